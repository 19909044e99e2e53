/*
 * Starts the app as a user would, with Robolectric as its host and the site stand-in
 * (stubs/server, stubs/site, started by AppTestBase) serving: the splash, then the main list;
 * then it presses the refresh button once and prints the list that the download brought.
 * See README.md.
 */
package com.misano.psychological_test_prof;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestBase {
	@Test
	public void start() throws Exception {
		startimage splash = Robolectric.buildActivity(startimage.class).setup().get();
		System.out.println("启动画面: " + splash.getString(com.misano.formworkfunny_cartoons.R.string.app_name));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		mainmenu main = Robolectric
				.buildActivity(mainmenu.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		print(main);
		System.out.println("按下刷新按钮");
		main.refreshButton.performClick();
		System.out.println("提示: " + awaitToast());
		print(main);
	}

	/** Prints what the main list screen shows: title, tab labels and rows. */
	static void print(mainmenu main) {
		System.out.println("栏目: " + main.subListTitle.getText());
		System.out.println("按钮: " + main.firstButton.getText() + " | " + main.secondButton.getText()
				+ " | " + main.thirdButton.getText() + " | " + main.fourthButton.getText());
		ListAdapter rows = main.getListAdapter();
		System.out.println("条目: " + rows.getCount());
		List<String> titles = column(rows, "title"), times = column(rows, "time"), signs = column(rows, "sign");
		for (int i = 0; i < titles.size(); i++)
			System.out.println("  " + titles.get(i) + "  " + times.get(i) + "  " + signs.get(i));
	}
}
