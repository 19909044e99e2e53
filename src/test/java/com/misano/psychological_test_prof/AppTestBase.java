package com.misano.psychological_test_prof;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import site.SiteServer;

/** The site stand-in serving for each test class, and waits for the app's worker threads. */
abstract class AppTestBase {
	static SiteServer site;

	@BeforeClass
	public static void startSite() throws Exception {
		dalvik.system.CloseGuard.setEnabled(false);
		site = SiteServer.start();
	}

	@AfterClass
	public static void stopSite() {
		site.stop();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until done holds, while the app's worker threads go on. */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Waits for the next toast and returns its text. */
	static String awaitToast() throws InterruptedException {
		await(() -> ShadowToast.shownToastCount() > 0);
		String text = ShadowToast.getTextOfLatestToast();
		ShadowToast.reset();
		return text;
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** The given column of every row that the list shows. */
	static List<String> column(ListAdapter rows, String name) {
		List<String> values = new ArrayList<>();
		for (int i = 0; i < rows.getCount(); i++) {
			Cursor row = (Cursor) rows.getItem(i);
			values.add(row.getString(row.getColumnIndex(name)));
		}
		return values;
	}
}
