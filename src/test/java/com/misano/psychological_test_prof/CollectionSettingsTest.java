/*
 * Drives mainmenu under Robolectric to check the collection's context-menu actions, the about,
 * settings, initialise and exit menu items, and the EditPreferences screen. Context menus are
 * exercised by calling onCreateContextMenu and onContextItemSelected directly, with an
 * AdapterContextMenuInfo whose only varying input is a row id. Confirmations go through the
 * buttons of the latest AlertDialog. Most tests begin from MainListTest.start or
 * MainListTest.downloaded, then read results from toasts, preferences, the store and list columns.
 * awaitToast resets the recorded toasts, so a test that expects a later toast first consumes any
 * earlier one.
 */
package com.misano.psychological_test_prof;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.ContextMenu;
import android.widget.AdapterView.AdapterContextMenuInfo;

import app.config.AppConfig;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.misano.formworkfunny_cartoons.R;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CollectionSettingsTest extends AppTestBase {
	/** The title of the one item that the row's context menu offers. */
	static String contextMenuOffer(mainmenu main, long rowId) {
		// The activity fills this menu as it would on a long press; position 0 and a null view are
		// passed, and the row id is what the tests vary.
		ContextMenuBuilder menu = new ContextMenuBuilder(main);
		main.onCreateContextMenu(menu, main.getListView(), new AdapterContextMenuInfo(null, 0, rowId));
		// Item 0 is the one offer that each tested row is expected to show.
		return menu.getItem(0).getTitle().toString();
	}

	static void chooseFromContextMenu(mainmenu main, int itemId, long rowId) {
		AdapterContextMenuInfo info = new AdapterContextMenuInfo(null, 0, rowId);
		// The override supplies the info that onContextItemSelected reads, so the chosen row id
		// reaches the activity.
		main.onContextItemSelected(new RoboMenuItem(itemId) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return info;
			}
		});
	}

	static void pressDialogButton(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		// Idling the main looper lets the messages and toasts posted by the click run before the
		// caller asserts.
		idle();
	}

	@Test
	public void rowIsAddedToCollectionOnce() throws Exception {
		mainmenu main = MainListTest.downloaded();
		// Row id 2 of the downloaded list is not yet collected, so adding is offered.
		assertEquals("添加到收藏夹", contextMenuOffer(main, 2));
		chooseFromContextMenu(main, 1, 2);
		assertEquals("已添加！", awaitToast());
		// Adding the same row a second time must not duplicate it: menu item 6 then lists only the
		// excerpt row and the one added title.
		chooseFromContextMenu(main, 1, 2);
		shadowOf(main).clickMenuItem(6);
		assertEquals("收藏夹", main.subListTitle.getText().toString());
		assertEquals(asList("摘记", "熊猫上班"), column(main.getListAdapter(), "title"));
	}

	@Test
	public void collectionRowIsDeletedAfterConfirming() throws Exception {
		mainmenu main = MainListTest.downloaded();
		chooseFromContextMenu(main, 1, 3);
		shadowOf(main).clickMenuItem(6);
		// This consumes the add toast, so the next awaitToast sees the delete result rather than
		// the earlier toast.
		awaitToast();
		// Inside the collection, row id 2 is the added entry; item 2 deletes it once the neutral
		// button confirms.
		assertEquals("删除", contextMenuOffer(main, 2));
		chooseFromContextMenu(main, 2, 2);
		pressDialogButton(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("已删除！", awaitToast());
		assertEquals(asList("摘记"), column(main.getListAdapter(), "title"));
		// Row id 1 is the excerpt row, and choosing delete on it only produces a refusal toast.
		chooseFromContextMenu(main, 2, 1);
		assertEquals("摘记无法删除", awaitToast());
	}

	@Test
	public void excerptRowIsClearedAfterConfirming() throws Exception {
		mainmenu main = MainListTest.start();
		// The excerpt row is given content and a time, so the clear has something to empty.
		main.store.prependContent("摘录的文字", "2026-12-16 9:05:03");
		shadowOf(main).clickMenuItem(6);
		assertEquals("清空", contextMenuOffer(main, 1));
		chooseFromContextMenu(main, 3, 1);
		pressDialogButton(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("已清空！", awaitToast());
		// Clearing empties content and time but keeps the row and its title.
		Cursor excerpt = main.store.queryById("table_collection", 1);
		excerpt.moveToFirst();
		assertEquals("", excerpt.getString(excerpt.getColumnIndex("content")));
		assertEquals("", excerpt.getString(excerpt.getColumnIndex("time")));
		assertEquals("摘记", excerpt.getString(excerpt.getColumnIndex("title")));
	}

	@Test
	public void aboutShowsTheAboutText() {
		mainmenu main = MainListTest.start();
		// Menu item 2 shows an alert whose message is the about string resource.
		shadowOf(main).clickMenuItem(2);
		assertEquals(main.getString(R.string.about),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void settingsScreenHoldsEveryReadPreferenceAndFollowsItsCheckboxes() {
		mainmenu main = MainListTest.start();
		// Menu item 3 starts the settings screen, which is then built from that started intent.
		shadowOf(main).clickMenuItem(3);
		ActivityController<EditPreferences> controller = Robolectric
				.buildActivity(EditPreferences.class, shadowOf(main).getNextStartedActivity()).setup();
		EditPreferences settings = controller.get();
		// Each boolean key must be a CheckBoxPreference. Every entry value of each list preference
		// must parse as an int below 5000, so a non-numeric value fails the test with an
		// exception.
		for (String key : asList("off-linedata", "auto_clear_cache", "fase_scroll", "nightmode", "nopicture",
				"contentzoom", "backlight", "add_title"))
			assertTrue(key, settings.findPreference(key) instanceof CheckBoxPreference);
		for (String key : asList("linkbutton1", "linkbutton2", "linkbutton3", "refreshtime", "word_size")) {
			for (CharSequence value : ((ListPreference) settings.findPreference(key)).getEntryValues())
				assertTrue(key, Integer.parseInt(value.toString()) < 5000);
		}
		// With fresh preferences, the list-more option is enabled, while the options tied to
		// contentback and left_strokes_quick start disabled.
		assertTrue(settings.listMorePref.isEnabled());
		assertFalse(settings.slidingDistancePref.isEnabled());
		assertFalse(settings.leftStrokesQuickLPref.isEnabled());

		// Clicking a checkbox stores its new value and enables the options that depend on it.
		settings.contentBackPref.performClick(settings.getPreferenceScreen());
		assertTrue(prefs().getBoolean("contentback", false));
		assertTrue(settings.slidingDistancePref.isEnabled() && settings.slidingSpeedPref.isEnabled());
		settings.leftStrokesQuickPref.performClick(settings.getPreferenceScreen());
		assertTrue(settings.leftStrokesQuickLPref.isEnabled());

		// Writing the preferences directly bypasses the click handlers, so only pause then resume
		// can re-read them and disable the dependents again.
		prefs().edit().putBoolean("contentback", false).putBoolean("left_strokes_quick", false).commit();
		controller.pause().resume();
		assertFalse(settings.slidingSpeedPref.isEnabled());
		assertFalse(settings.leftStrokesQuickLPref.isEnabled());
	}

	@Test
	public void feedbackOpensTheAuthorsPage() {
		EditPreferences settings = Robolectric.buildActivity(EditPreferences.class).setup().get();
		// The click is expected to start a view intent for AppConfig.authorUrl.
		settings.feedbackScreen.performClick(settings.getPreferenceScreen());
		Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(AppConfig.authorUrl, intent.getDataString());
	}

	@Test
	public void changedSettingsReachTheMainList() {
		ActivityController<mainmenu> controller = Robolectric.buildActivity(mainmenu.class).setup();
		mainmenu main = controller.get();
		// The preferences change after setup, so the activity can only pick them up through the
		// pause and resume that follow.
		prefs().edit().putBoolean("nightmode", true).putBoolean("fase_scroll", true)
				.putString("linkbutton2", "5").commit();
		controller.pause().resume();
		assertEquals(main.getColor(R.color.nightmode), ((ColorDrawable) main.mainLayout.getBackground()).getColor());
		// The list's mFastScrollEnabled field is read by reflection to confirm that fase_scroll
		// took effect.
		assertTrue((Boolean) ReflectionHelpers.getField(main.getListView(), "mFastScrollEnabled"));
		// linkbutton2 set to 5 selects the category whose label the second tab then shows.
		assertEquals("名人爆笑", main.secondButton.getText().toString());
	}

	@Test
	public void initialiseResetsTabsAndDeletesAllData() throws Exception {
		// A non-default first tab makes it visible that initialise resets the tab choices.
		prefs().edit().putString("linkbutton1", "4").commit();
		mainmenu main = MainListTest.start();
		main.store.prependContent("摘录的文字", "");
		shadowOf(main).clickMenuItem(4);
		// Menu item 4 asks first; after the neutral button confirms, the tabs read 0, 1, 2 and the
		// activity finishes and starts a new one.
		pressDialogButton(DialogInterface.BUTTON_NEUTRAL);
		assertEquals(asList("0", "1", "2"), asList(prefs().getString("linkbutton1", null),
				prefs().getString("linkbutton2", null), prefs().getString("linkbutton3", null)));
		assertTrue(main.isFinishing());

		// The restarted activity shows an empty list, and its collection holds only the excerpt
		// row, with its content emptied.
		mainmenu again = Robolectric.buildActivity(mainmenu.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("搞笑漫画", again.firstButton.getText().toString());
		assertEquals(0, again.getListAdapter().getCount());
		shadowOf(again).clickMenuItem(6);
		assertEquals(asList("摘记"), column(again.getListAdapter(), "title"));
		assertEquals(asList(""), column(again.getListAdapter(), "content"));
	}

	@Test
	public void exitAsksAndOnlyConfirmingSavesCountersAndEnds() throws Exception {
		prefs().edit().putBoolean("auto_clear_cache", true).commit();
		mainmenu main = MainListTest.downloaded();
		// Back asks for confirmation; the negative button dismisses the dialog without finishing.
		main.onBackPressed();
		assertEquals("确定退出？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());

		// Menu item 5 opens the exit dialog. A counter is set first so that its saving can be
		// checked.
		shadowOf(main).clickMenuItem(5);
		main.newItemCounts[0] = 3;
		// The exit path calls System.exit. This manager turns that call into a SecurityException
		// so the test JVM keeps running, lets every other permission check pass, and is removed in
		// finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			pressDialogButton(DialogInterface.BUTTON_POSITIVE);
			fail("the app did not exit");
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		assertTrue(main.isFinishing());
		// newItemCounts index 0 is saved under the key table_1, so the 3 set above reads back.
		assertEquals(3, main.appPrefs.getInt("table_1", 0));
	}
}
