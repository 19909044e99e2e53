/*
 * Opens contentshow from rows of mainmenu and checks how it downloads, stores and shows entry
 * text, moves between entries, reacts to flings and options menus, exports, and applies display
 * settings. Each reader is built from the intent that a list click starts. Shown text is taken
 * from the WebView's last loadDataWithBaseURL call and polled with await while worker threads
 * fetch from the site server. Link taps are simulated through the WebView's client, and menu
 * choices through the latest AlertDialog. Export tests switch the external storage state to cover
 * both removed and mounted storage.
 */
package com.misano.psychological_test_prof;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;

import app.config.AppConfig;

import com.misano.formworkfunny_cartoons.R;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ContentShowTest extends AppTestBase {
	/**
	 * This is the page of the first row of the first category, and the reader uses it as its base
	 * URL.
	 */
	static final String FIRST = AppConfig.siteUrl + "/tupian/gaoxiaomanhua/101.htm";

	/** Clicks the row at position in mainmenu and starts the reader that the click asks for. */
	static ActivityController<contentshow> open(mainmenu main, int position) {
		ListView list = main.getListView();
		// The click passes the adapter's own row id, as a real tap would, so the started intent
		// names the right row.
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
		return Robolectric.buildActivity(contentshow.class, shadowOf(main).getNextStartedActivity()).setup();
	}

	/** The first entry of 搞笑漫画, once its text has been downloaded and shown. */
	static contentshow openFirst() throws InterruptedException {
		// Download first, so the row has an address to fetch from.
		contentshow reader = open(MainListTest.downloaded(), 0).get();
		awaitShown(reader, "小猫坐在河边钓鱼。");
		return reader;
	}

	static String shown(contentshow reader) {
		ShadowWebView.LoadDataWithBaseURL last = shadowOf(reader.webView).getLastLoadDataWithBaseURL();
		// An empty string before any load lets contains-checks simply fail until text arrives.
		return last == null ? "" : last.data;
	}

	static void awaitShown(contentshow reader, String text) throws InterruptedException {
		await(() -> shown(reader).contains(text));
	}

	static WebViewClient links(contentshow reader) {
		// Calling shouldOverrideUrlLoading on this client stands in for tapping a link in the
		// page.
		return shadowOf(reader.webView).getWebViewClient();
	}

	static boolean fling(contentshow reader, float fromX, float toX) {
		// The down and up events share y 100, and the x velocity is three times the distance: 50
		// to 450 gives 1200 to the right.
		return reader.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0),
				MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, toX, 100, 0), (toX - fromX) * 3, 0);
	}

	/** Picks an item of the list dialog that the options menu item opens. */
	static void pickFromMenu(contentshow reader, int menuId, int which) {
		shadowOf(reader).clickMenuItem(menuId);
		// The options item opens a list dialog, and which selects its entry by index.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
	}

	static String sdFolder(contentshow reader) throws IOException {
		// This matches the folder that ContentResultHandler and exportText put into their toasts.
		return Environment.getExternalStorageDirectory().getCanonicalPath() + "/" + reader.getString(R.string.sd_name);
	}

	static void setClipboard(contentshow reader, String text) {
		((ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
	}

	static Cursor excerptRow(contentshow reader) {
		// Row id 1 of table_collection is the excerpt row.
		Cursor row = reader.store.queryById("table_collection", 1);
		row.moveToFirst();
		return row;
	}

	@Test
	public void openingAnEntryDownloadsStoresAndShowsItsText() throws Exception {
		// A fresh download: the title, time and category labels appear before the text arrives.
		contentshow reader = open(MainListTest.downloaded(), 0).get();
		assertEquals("小猫钓鱼", reader.titleView.getText().toString());
		assertEquals("2026-12-01", reader.timeView.getText().toString());
		assertEquals("搞笑漫画", reader.logoView.getText().toString());
		awaitShown(reader, "小猫坐在河边钓鱼。");
		assertTrue(shown(reader).contains("前一项") && shown(reader).contains("后一项"));
		assertEquals(FIRST, shadowOf(reader.webView).getLastLoadDataWithBaseURL().baseUrl);
		// After showing the text, the row is stored and marked off-line in table_1.
		Cursor row = reader.store.queryById("table_1", 1);
		row.moveToFirst();
		assertEquals("off-line", row.getString(row.getColumnIndex("sign")));

		// The progress bar is hidden only after a delay, which the one-second idle covers.
		assertEquals(View.VISIBLE, reader.progressBar.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(View.GONE, reader.progressBar.getVisibility());
	}

	@Test
	public void storedTextIsShownAtOnceAndNonStandardTextOpensThePage() throws Exception {
		// off-linedata downloads the whole category when its tab is pressed, so row 0 shows at
		// once from the store.
		prefs().edit().putBoolean("off-linedata", true).commit();
		mainmenu main = MainListTest.start();
		main.secondButton.performClick();
		awaitToast();
		assertTrue(shown(open(main, 0).get()).contains("石头一到晚上就唱歌。"));
		String page = AppConfig.siteUrl + "/tupian/qiwenguaishi/203.htm";
		// Row 2 is expected to open the page itself through loadUrl rather than show stored text.
		contentshow nonStandard = open(main, 2).get();
		assertEquals(page, shadowOf(nonStandard.webView).getLastLoadedUrl());
		// Once the stored text is reset to not downloaded, opening row 2 loads the page again from
		// a worker thread, hence await.
		main.store.updateRecord("table_2", 3, "未下载", "");
		contentshow fetched = open(main, 2).get();
		await(() -> page.equals(shadowOf(fetched.webView).getLastLoadedUrl()));
	}

	@Test
	public void previousAndNextLinksMoveToNeighbouringRows() throws Exception {
		contentshow reader = openFirst();
		// prev_item and next_item are pseudo-links that the client turns into moves to
		// neighbouring rows; at either end a toast is shown instead.
		links(reader).shouldOverrideUrlLoading(reader.webView, "http://prev_item/");
		assertEquals("没有前一项", awaitToast());
		links(reader).shouldOverrideUrlLoading(reader.webView, "http://next_item/");
		assertEquals("熊猫上班", reader.titleView.getText().toString());
		awaitShown(reader, "熊猫又迟到了。");
		links(reader).shouldOverrideUrlLoading(reader.webView, "http://next_item/");
		assertEquals("老鼠搬家", reader.titleView.getText().toString());
		links(reader).shouldOverrideUrlLoading(reader.webView, "http://next_item/");
		assertEquals("没有后一项", awaitToast());
		links(reader).shouldOverrideUrlLoading(reader.webView, "http://prev_item/");
		assertEquals("熊猫上班", reader.titleView.getText().toString());
	}

	@Test
	public void otherLinkIsFetchedAndRefreshShowsItAgain() throws Exception {
		contentshow reader = openFirst();
		String page = AppConfig.siteUrl + "/tupian/gaoxiaomanhua/103.htm";
		links(reader).shouldOverrideUrlLoading(reader.webView, page);
		awaitShown(reader, "老鼠把家搬进了米缸。");
		// A followed link is fetched and shown with that link as the base URL.
		assertEquals(page, shadowOf(reader.webView).getLastLoadDataWithBaseURL().baseUrl);
		assertEquals(View.VISIBLE, reader.progressBar.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(View.GONE, reader.progressBar.getVisibility());

		// Blanking the view makes the refresh visible; no await is needed because the fetched page
		// is held and ContentRefreshListener shows it directly.
		reader.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		reader.refreshButton.performClick();
		assertTrue(shown(reader).contains("老鼠把家搬进了米缸。"));
	}

	@Test
	public void refreshDownloadsTheEntryAgainOrShowsTheExcerpt() throws Exception {
		contentshow reader = openFirst();
		// The stored text is made stale, so a refresh has to download the entry again to show the
		// real text.
		reader.store.updateRecord("table_1", 1, "旧的内容", "off-line");
		reader.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		reader.refreshButton.performClick();
		awaitShown(reader, "小猫坐在河边钓鱼。");
		assertEquals(View.GONE, reader.progressBar.getVisibility());

		mainmenu main = MainListTest.start();
		shadowOf(main).clickMenuItem(6);
		// Row 0 of the collection is the excerpt, whose refresh requeries the cursor and so picks
		// up text prepended after opening.
		contentshow excerpt = open(main, 0).get();
		excerpt.store.prependContent("新摘的一句", "2026-12-16 9:05:03");
		excerpt.refreshButton.performClick();
		assertTrue(shown(excerpt).contains("新摘的一句"));
	}

	@Test
	public void backButtonAndSwipesCloseOrRunTheQuickAction() throws Exception {
		contentshow reader = openFirst();
		// A 400-pixel fling to the right is handled but does not finish while contentback is off;
		// a 100-pixel fling is not handled.
		assertTrue(fling(reader, 50, 450));
		assertFalse(reader.isFinishing());
		assertFalse(fling(reader, 50, 150));

		// With the left-swipe quick action on and set to option 0, a left fling excerpts the
		// clipboard.
		prefs().edit().putBoolean("left_strokes_quick", true).putString("left_strokes_quick_l", "0").commit();
		setClipboard(reader, "好笑的一句");
		assertTrue(fling(reader, 450, 50));
		assertEquals("已摘录", awaitToast());

		// With contentback on, the same right fling finishes the reader.
		prefs().edit().putBoolean("contentback", true).commit();
		fling(reader, 50, 450);
		assertTrue(reader.isFinishing());

		contentshow other = open(MainListTest.start(), 0).get();
		other.backButton.performClick();
		assertTrue(other.isFinishing());
	}

	@Test
	public void menuOpensThePageClearsCacheOpensSettingsAndAddsToCollection() throws Exception {
		contentshow reader = openFirst();
		// Menu.FIRST opens the entry's page; the next three items clear the WebView cache, open
		// settings and add the entry to the collection.
		shadowOf(reader).clickMenuItem(Menu.FIRST);
		Intent view = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(FIRST, view.getDataString());

		shadowOf(reader).clickMenuItem(Menu.FIRST + 1);
		assertEquals("已清除", awaitToast());
		assertTrue(shadowOf(reader.webView).wasClearCacheCalled());

		shadowOf(reader).clickMenuItem(Menu.FIRST + 2);
		assertEquals(EditPreferences.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());

		shadowOf(reader).clickMenuItem(Menu.FIRST + 3);
		assertEquals("已添加！", awaitToast());
		mainmenu main = MainListTest.start();
		shadowOf(main).clickMenuItem(6);
		assertEquals(asList("摘记", "小猫钓鱼"), column(main.getListAdapter(), "title"));
	}

	@Test
	public void excerptPutsClipboardTextBeforeTheExcerptRow() throws Exception {
		contentshow reader = openFirst();
		// The excerpt action needs clipboard text and otherwise asks for it to be copied first.
		pickFromMenu(reader, Menu.FIRST + 4, 0);
		assertEquals("请先复制内容", awaitToast());

		setClipboard(reader, "第一句");
		pickFromMenu(reader, Menu.FIRST + 4, 0);
		assertEquals("已摘录", awaitToast());
		// With add_title on, the excerpt is preceded by the title, page address and time, and
		// newer text is placed before older text.
		prefs().edit().putBoolean("add_title", true).commit();
		setClipboard(reader, "第二句");
		pickFromMenu(reader, Menu.FIRST + 4, 0);
		Cursor excerpt = excerptRow(reader);
		String content = excerpt.getString(excerpt.getColumnIndex("content"));
		assertTrue(content, content.startsWith("\n\n<br><br>小猫钓鱼\n<br>" + FIRST + "\n<br>2026-12-01\n\n<br><br>第二句"));
		assertTrue(content.indexOf("第一句") > content.indexOf("第二句"));
		// The stored time has unpadded month, day and hour, but padded minutes and seconds.
		assertTrue(excerpt.getString(excerpt.getColumnIndex("time"))
				.matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d\\d:\\d\\d"));
	}

	@Test
	public void smsAndEmailCarryTheClipboardText() throws Exception {
		contentshow reader = openFirst();
		setClipboard(reader, "好笑的一句");
		// Item 1 builds an SMS to no recipient; item 2 wraps an email in a chooser, so the email
		// sits in EXTRA_INTENT.
		pickFromMenu(reader, Menu.FIRST + 4, 1);
		Intent sms = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains("好笑的一句"));

		pickFromMenu(reader, Menu.FIRST + 4, 2);
		Intent email = shadowOf(reader).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("内容来自" + reader.getString(R.string.app_name), email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("好笑的一句"));
	}

	@Test
	public void editPutsTheEditedTextOnTheClipboard() throws Exception {
		contentshow reader = openFirst();
		setClipboard(reader, "原来的话");
		// Item 3 opens an edit dialog prefilled from the clipboard; the positive button runs
		// EditSaveListener, which writes the edit back.
		pickFromMenu(reader, Menu.FIRST + 4, 3);
		EditText edit = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.EditTextdialog);
		assertEquals("原来的话", edit.getText().toString());
		edit.setText("改过的话");
		CollectionSettingsTest.pressDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
		assertEquals("已修改", awaitToast());
		assertEquals("改过的话", ((ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
	}

	@Test
	public void exportTextWritesTheEntryUnderTheSdFolder() throws Exception {
		contentshow reader = openFirst();
		// Removed storage stops the text export with a toast; mounted storage writes the
		// title-named text file under the text folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		pickFromMenu(reader, Menu.FIRST + 5, 0);
		assertEquals("没有SD卡", awaitToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		pickFromMenu(reader, Menu.FIRST + 5, 0);
		File text = new File(sdFolder(reader) + "/text/小猫钓鱼.txt");
		assertEquals("已导出到\n" + text.getPath(), awaitToast());
		assertTrue(new String(Files.readAllBytes(text.toPath()), Charset.defaultCharset()).contains("小猫坐在河边钓鱼。"));
	}

	@Test
	public void exportImagesDownloadsEachImageOfTheEntry() throws Exception {
		contentshow reader = openFirst();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// Image export runs on a worker thread: removed storage makes it post arg1 4, so
		// ContentResultHandler shows the failure toast.
		pickFromMenu(reader, Menu.FIRST + 5, 1);
		assertEquals("导出失败", awaitToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		pickFromMenu(reader, Menu.FIRST + 5, 1);
		String folder = sdFolder(reader) + "/images/";
		assertEquals("导出到\n" + folder, awaitToast());
		// Images are named after the title plus their index in the entry.
		assertTrue(new File(folder + "小猫钓鱼0.jpg").length() > 0);
		assertTrue(new File(folder + "小猫钓鱼1.jpg").length() > 0);
		assertEquals(0, new File(folder + "小猫钓鱼2.jpg").length()); // its address is relative
	}

	@Test
	public void displaySettingsAreReadOnResume() throws Exception {
		// These settings are set before the reader opens, so its first resume applies them all.
		prefs().edit().putBoolean("nightmode", true).putString("word_size", "22").putBoolean("contentzoom", true)
				.putBoolean("nopicture", true).putBoolean("backlight", true).commit();
		ActivityController<contentshow> controller = open(MainListTest.downloaded(), 0);
		contentshow reader = controller.get();
		awaitShown(reader, "小猫坐在河边钓鱼。");
		assertEquals(reader.getColor(R.color.nightmode), ((ColorDrawable) reader.contentLayout.getBackground()).getColor());
		assertEquals(reader.getColor(R.color.gray), reader.titleView.getCurrentTextColor());
		// Night mode wraps the shown text in a grey font tag.
		assertTrue(shown(reader).startsWith("<font color=\"#9D9D9D\">"));
		assertEquals(22, reader.webView.getSettings().getDefaultFontSize());
		assertTrue(reader.webView.getSettings().getBuiltInZoomControls());
		assertFalse(reader.webView.getSettings().getLoadsImagesAutomatically());
		assertEquals(View.GONE, reader.progressBar.getVisibility());
		// backlight holds a wake lock while resumed, and pause releases it.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

		prefs().edit().putBoolean("backlight", false).putBoolean("nightmode", false).commit();
		// After backlight and nightmode are turned off, a resume releases the lock and restores
		// the white background.
		controller.pause().resume();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals(reader.getColor(R.color.white), ((ColorDrawable) reader.contentLayout.getBackground()).getColor());
	}
}
