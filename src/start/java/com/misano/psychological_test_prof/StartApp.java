/*
 * Starts the app as a user would, with Robolectric as its host and the site stand-in
 * (stubs/server, stubs/site) serving: the splash, then the main list; then it presses the
 * refresh button once and prints the list that the download brought. See README.md.
 */
package com.misano.psychological_test_prof;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.widget.ListAdapter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import site.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		dalvik.system.CloseGuard.setEnabled(false);
		SiteServer site = SiteServer.start();
		try {
			startimage splash = Robolectric.buildActivity(startimage.class).setup().get();
			System.out.println("启动画面: " + splash.getString(com.misano.formworkfunny_cartoons.R.string.app_name));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			mainmenu main = Robolectric
					.buildActivity(mainmenu.class, shadowOf(splash).getNextStartedActivity()).setup().get();
			print(main);
			System.out.println("按下刷新按钮");
			main.refreshButton.performClick();
			for (int i = 0; i < 400 && ShadowToast.getTextOfLatestToast() == null; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			System.out.println("提示: " + ShadowToast.getTextOfLatestToast());
			print(main);
		} finally {
			site.stop();
		}
	}

	/** Prints what the main list screen shows: title, tab labels and rows. */
	static void print(mainmenu main) {
		System.out.println("栏目: " + main.subListTitle.getText());
		System.out.println("按钮: " + main.firstButton.getText() + " | " + main.secondButton.getText()
				+ " | " + main.thirdButton.getText() + " | " + main.fourthButton.getText());
		ListAdapter rows = main.getListAdapter();
		System.out.println("条目: " + rows.getCount());
		for (int i = 0; i < rows.getCount(); i++) {
			Cursor row = (Cursor) rows.getItem(i);
			System.out.println("  " + row.getString(row.getColumnIndex("title")) + "  "
					+ row.getString(row.getColumnIndex("time")) + "  " + row.getString(row.getColumnIndex("sign")));
		}
	}
}
