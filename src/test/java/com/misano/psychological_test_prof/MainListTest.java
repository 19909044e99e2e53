/*
 * Drives the mainmenu activity under Robolectric and checks its list adapter after refresh,
 * cancel, category switching, search and end-of-list loading. Results are read from the toast the
 * activity shows and from adapter columns. Helpers build the activity, run a first refresh that
 * must end in the update toast, and fake a scroll to the last row. Several tests set preferences
 * before start() so the activity reads them when it is built. One test changes the static
 * AppConfig.enableCache and restores it in a finally block, so later tests see the default.
 */
package com.misano.psychological_test_prof;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.widget.AbsListView;

import app.config.AppConfig;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainListTest extends AppTestBase {
	/**
	 * Runs the activity through its full create-to-resume cycle, so its buttons, list and
	 * preferences exist when this returns.
	 */
	static mainmenu start() {
		return Robolectric.buildActivity(mainmenu.class).setup().get();
	}

	/**
	 * Clicks refresh once and waits for the update toast, so callers start from a list already
	 * filled with the default category's rows.
	 */
	static mainmenu downloaded() throws InterruptedException {
		mainmenu main = start();
		main.refreshButton.performClick();
		assertEquals("已更新！", awaitToast());
		return main;
	}

	static void scrollToEnd(mainmenu main) {
		AbsListView list = main.getListView();
		// Selects the last index, count minus one, so the final row is on screen.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the list out
		// Calls the activity's registered scroll listener directly with the idle state, as a
		// finished scroll would.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void refreshReplacesCategoryWithDownloadedEntries() throws Exception {
		mainmenu main = downloaded();
		// A second refresh must still leave exactly three rows, so downloaded entries replace the
		// list rather than being appended.
		main.refreshButton.performClick();
		assertEquals("已更新！", awaitToast());
		assertEquals(asList("小猫钓鱼", "熊猫上班", "老鼠搬家"), column(main.getListAdapter(), "title"));
		assertEquals(asList("2026-12-01", "2026-12-02", "2026-12-03"), column(main.getListAdapter(), "time"));
		// With the off-line preference unset, sign stays empty and content holds the same
		// placeholder for every row.
		assertEquals(asList("", "", ""), column(main.getListAdapter(), "sign"));
		assertEquals(asList("未下载", "未下载", "未下载"), column(main.getListAdapter(), "content"));
		// postid holds the entry's full page address, AppConfig.siteUrl followed by the path.
		assertEquals(AppConfig.siteUrl + "/tupian/gaoxiaomanhua/101.htm", column(main.getListAdapter(), "postid").get(0));
	}

	@Test
	public void offLineDataStoresEachEntrysText() throws Exception {
		// commit() writes at once, so the activity built next already sees the flag.
		prefs().edit().putBoolean("off-linedata", true).commit();
		mainmenu main = downloaded();
		assertEquals(asList("off-line", "off-line", "off-line"), column(main.getListAdapter(), "sign"));
		assertTrue(column(main.getListAdapter(), "content").get(0).contains("小猫坐在河边钓鱼。"));
	}

	@Test
	public void cancellingTheDownloadSaysCancelled() throws Exception {
		mainmenu main = start();
		main.refreshButton.performClick();
		// Cancelling the progress dialog that refresh opened must end in the cancelled toast
		// instead of the update toast.
		ShadowDialog.getLatestDialog().cancel();
		assertEquals("已取消！", awaitToast());
	}

	@Test
	public void pageWithoutTheListSaysNetworkError() throws Exception {
		mainmenu main = start();
		main.thirdButton.performClick(); // 动物图片: its stand-in page has an entry but no list block
		assertEquals("网络异常！", awaitToast());
		assertEquals(0, main.getListAdapter().getCount());
	}

	@Test
	public void refreshOnCollectionOnlyAsksForACategory() throws Exception {
		mainmenu main = start();
		// Menu item id 6 switches to the collection, whose single row is shown; refresh there only
		// shows a prompt and leaves that row.
		shadowOf(main).clickMenuItem(6);
		main.refreshButton.performClick();
		assertEquals("请选择要更新的项目！", awaitToast());
		assertEquals(asList("摘记"), column(main.getListAdapter(), "title"));
	}

	@Test
	public void tabsAndPickerSwitchCategory() throws Exception {
		mainmenu main = start();
		main.secondButton.performClick();
		assertEquals("已更新！", awaitToast());
		assertEquals("奇闻怪事", main.subListTitle.getText().toString());
		assertFalse(main.secondButton.isEnabled());
		assertTrue(main.firstButton.isEnabled() && main.thirdButton.isEnabled());
		assertEquals(asList("会唱歌的石头", "倒着流的河", "没有影子的人"), column(main.getListAdapter(), "title"));

		main.fourthButton.performClick();
		// The item at index AppConfig.categoryCount picks the collection, as the title check below
		// confirms; it downloads nothing, so no toast appears.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(AppConfig.categoryCount);
		// With no toast to wait for, idle() lets the click's posted work finish.
		idle();
		assertEquals("收藏夹", main.subListTitle.getText().toString());
		assertTrue(main.firstButton.isEnabled() && main.secondButton.isEnabled());
		assertEquals(asList("摘记"), column(main.getListAdapter(), "title"));
		assertNull(ShadowToast.getTextOfLatestToast());

		main.fourthButton.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("已更新！", awaitToast());
		assertEquals("搞笑漫画", main.subListTitle.getText().toString());
		assertFalse(main.firstButton.isEnabled());
		assertEquals(3, main.getListAdapter().getCount());
	}

	@Test
	public void tabsFollowTheLinkButtonSettings() throws Exception {
		// The values are category indexes: 1 puts the second category on the first tab, 0 puts the
		// first category on the third tab.
		prefs().edit().putString("linkbutton1", "1").putString("linkbutton3", "0").commit();
		mainmenu main = start();
		assertEquals("奇闻怪事", main.firstButton.getText().toString());
		assertEquals("搞笑漫画", main.thirdButton.getText().toString());
		main.thirdButton.performClick();
		assertEquals("已更新！", awaitToast());
		assertEquals("搞笑漫画", main.subListTitle.getText().toString());
		assertEquals("小猫钓鱼", column(main.getListAdapter(), "title").get(0));
	}

	@Test
	public void searchListsRowsWhoseTitleContainsTheText() throws Exception {
		mainmenu main = downloaded();
		// Setting the text filters at once: of the three downloaded titles, two contain the
		// character.
		main.searchBox.setText("猫");
		assertEquals(asList("小猫钓鱼", "熊猫上班"), column(main.getListAdapter(), "title"));
	}

	@Test
	public void loadMoreFetchesTheNextPageWhenListmoreIsOn() throws Exception {
		mainmenu main = downloaded();
		// With listmore off, reaching the end opens no new dialog; the latest one is from the
		// first refresh and is closed.
		scrollToEnd(main);
		idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		prefs().edit().putBoolean("listmore", true).commit();
		scrollToEnd(main);
		assertEquals("已更新！", awaitToast());
		assertEquals(asList("小猫钓鱼", "熊猫上班", "老鼠搬家", "兔子赛跑", "乌龟散步"), column(main.getListAdapter(), "title"));
		// Five titles after one load: the three first-page rows plus two from the next page, and
		// newItemCounts[0] rises to 1.
		assertEquals(1, main.newItemCounts[0]);

		// The flag is static, so the finally block restores it for the remaining tests.
		AppConfig.enableCache = false;
		try {
			mainmenu other = start();
			scrollToEnd(other);
			assertEquals("已更新！", awaitToast());
			assertEquals(7, other.getListAdapter().getCount());
		} finally {
			AppConfig.enableCache = true;
		}

		// On the collection, reaching the end loads nothing and shows no toast, even with listmore
		// on.
		shadowOf(main).clickMenuItem(6);
		scrollToEnd(main);
		idle();
		assertEquals(asList("摘记"), column(main.getListAdapter(), "title"));
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void loadMoreAtThePageLimitSaysNoMoreOnceAndSavesCounters() throws Exception {
		prefs().edit().putBoolean("listmore", true).commit();
		mainmenu main = start();
		// With the counter already at the limit N, reaching the end shows the no-more toast and
		// saves N + 1 under table_1.
		main.newItemCounts[0] = AppConfig.pageSizes[0];
		scrollToEnd(main);
		assertEquals("没有更多", awaitToast());
		assertEquals(AppConfig.pageSizes[0] + 1, main.appPrefs.getInt("table_1", 0));
		// A second reach at the limit must show nothing, so the message appears only once.
		scrollToEnd(main);
		idle();
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void offLineMenuShowsOnlyOffLineRows() throws Exception {
		prefs().edit().putBoolean("off-linedata", true).commit();
		mainmenu main = start();
		main.secondButton.performClick();
		assertEquals("已更新！", awaitToast());
		// Reads the second tab's table straight from the store; its last row's page lacked the
		// expected format, so content holds the fallback text.
		Cursor rows = main.store.queryAll("table_2");
		rows.moveToLast();
		assertEquals("非标准数据，请查看具体网页！", rows.getString(rows.getColumnIndex("content")));
		// Menu item id 1 lists only rows stored off-line, which leaves out that last row.
		shadowOf(main).clickMenuItem(1);
		assertEquals(asList("会唱歌的石头", "倒着流的河"), column(main.getListAdapter(), "title"));
	}
}
