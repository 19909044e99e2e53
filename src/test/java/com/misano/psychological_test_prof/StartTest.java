/*
 * Checks the launch path: after three seconds of main-looper time the splash activity starts
 * mainmenu and finishes itself. The intent it started then builds a mainmenu whose title and three
 * tabs show the default categories, with an empty list.
 */
package com.misano.psychological_test_prof;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void splashOpensMainListWithTitleAndTabs() {
		startimage splash = Robolectric.buildActivity(startimage.class).setup().get();
		// Advancing the paused main looper three seconds runs the splash's delayed hand-off.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(mainmenu.class.getName(), next.getComponent().getClassName());
		assertEquals(true, splash.isFinishing());

		mainmenu main = Robolectric.buildActivity(mainmenu.class, next).setup().get();
		assertEquals("搞笑漫画", main.subListTitle.getText().toString());
		assertEquals("搞笑漫画", main.firstButton.getText().toString());
		assertEquals("奇闻怪事", main.secondButton.getText().toString());
		assertEquals("动物图片", main.thirdButton.getText().toString());
		assertEquals(0, main.getListAdapter().getCount());
	}
}
