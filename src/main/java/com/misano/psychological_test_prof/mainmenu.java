/*
 * Main list screen that shows one stored category of fetched entries through a cursor-backed list,
 * and can refill that category from the web. Category tabs, the options menu, the search box and
 * the context menu all swap the shared cursor, then bind a new SimpleCursorAdapter with the same
 * title/time/sign mapping. Downloads run on a worker thread that polls the volatile loading flag
 * once per item, so cancel, stop or exit can end the loop. Results come back to handler as arg1
 * codes. Per-category counters in newItemCounts are loaded from private preferences and saved back
 * to them.
 */
package com.misano.psychological_test_prof;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.misano.formworkfunny_cartoons.R;

import app.config.AppConfig;
import app.db.PageStore;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class mainmenu extends ListActivity implements TextWatcher {
	RelativeLayout mainLayout;
	TextView subListTitle;
	ImageButton refreshButton;
	EditText searchBox;
	Button firstButton;
	Button secondButton;
	Button thirdButton;
	Button fourthButton;
	int selectedTab; 
	String pageUrl;
	/**
	 * Index into AppConfig.tableNames of the list on screen. The value categoryCount, one past the
	 * downloadable categories, selects favorites and is set by option 6.
	 */
	int currentTable = 0;
	/**
	 * Category indexes shown on the three tab buttons. onResume overwrites these defaults from the
	 * linkbutton preferences.
	 */
	int firstTable = 0;
	int secondTable = 1;
	int thirdTable = 2;
	/**
	 * Shared by every list rebuild. Code that swaps it closes the old cursor first, and
	 * MessageHandler requeries it.
	 */
	Cursor cursor = null;
	SharedPreferences defaultPrefs = null;
	SharedPreferences appPrefs= null;
	PageStore store = null;
	/**
	 * Set by DialogCancelListener; MessageHandler reads it to pick the toast after a download,
	 * then clears it.
	 */
	boolean cancelled = false;
	/**
	 * Built while the activity is constructed, so it posts to the main thread's looper; worker
	 * threads send arg1 codes here.
	 */
	Handler handler = new MessageHandler(this);
	/**
	 * Volatile because worker threads poll it between items, while the UI thread clears it on
	 * cancel, stop or exit.
	 */
	volatile boolean loading = false;
	boolean exitAllowed = false;
	/**
	 * One counter per downloadable category, read from appPrefs in onCreate and written back by
	 * saveAndQuit. It has no slot for the favorites index.
	 */
	int[] newItemCounts = new int[AppConfig.categoryCount];
	
	/**
	 * Returns the text after the first start up to the first end. Example: "a[b]c" with "[" and
	 * "]" gives indexes 1 and 3, so substring(1, 3) is "[b", which is "b" once the marker is cut.
	 * A missing marker, or end before start, makes substring throw.
	 */
	private static String extractBetween(String s, String start, String end) {
		int startIndex = s.indexOf(start);
		int endIndex = s.indexOf(end);
		return s.substring(startIndex, endIndex).substring(start.length());
	}
	
	/**
	 * Splits what extractBetween returns. String.split treats delimiter as a regular
	 * expression.
	 */
	private static String[] extractSplitBetween(String s, String start, String end, String delimiter) {
		return extractBetween(s, start, end).split(delimiter);
	}
	
	/**
	 * Downloads a URL as text decoded with AppConfig.charset. Any exception, even one in the
	 * middle of reading, drops what was read and returns the sentinel "netgeterror".
	 */
	private static String fetchUrl(String url) {
		String result = "netgeterror";
		try{
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(is, AppConfig.charset));
			String row = "";
			StringBuffer sb = new StringBuffer("");
			while ((row=br.readLine())!=null){
				// readLine strips line endings, so each line gets \r\n put back.
				sb.append(row + "\r\n");
			}
			br.close();
			result = sb.toString();
		} catch (Exception e) {
			return result;
		}
		return result;
	}
	
	/**
	 * Starts a background download of currentTable behind a cancelable progress dialog. Without a
	 * connection it only shows a toast.
	 */
	final void startUpdate() {
		if (isNetworkAvailable()) {
			ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("请稍等...");
			progressDialog.setMessage("正在下载/更新数据");
			progressDialog.setCancelable(true);
			progressDialog.onBackPressed();
			// Cancelling clears loading, which ends the worker's loop, and sets cancelled for
			// MessageHandler's toast.
			progressDialog.setOnCancelListener(new DialogCancelListener(this));
			progressDialog.show();
			Thread thread = new Thread(new DownloadTask(this, progressDialog));
			// Must be set before start, or downloadTable could read false and stop at its first
			// item.
			loading = true;
			thread.start();
		} else {
			Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Builds the five values stored per entry. [0] is the link made absolute with siteUrl, and [1]
	 * is the second marker pair's text with HTML removed. [2] is empty when image caching is on,
	 * otherwise the third marker pair's text. [3] and [4] are the detail text and an "off-line"
	 * tag. If the item lacks the first two marker pairs, extractBetween throws and the exception
	 * reaches the caller.
	 */
	private String[] parseEntry(String item) {
		String[] result = new String[5];
		result[0] = extractBetween(item, AppConfig.itemMarkers[0], AppConfig.itemMarkers[1]);
		result[0] = AppConfig.siteUrl + result[0];
		result[1] = extractBetween(item, AppConfig.itemMarkers[2], AppConfig.itemMarkers[3]);
		result[1] = Html.fromHtml(result[1]).toString();
		if (AppConfig.enableImageCache) {
			result[2] = "";
		} else {
			result[2] = extractBetween(item, AppConfig.itemMarkers[4], AppConfig.itemMarkers[5]);
			result[2] = Html.fromHtml(result[2]).toString();
		}
		// With the off-linedata preference on, each entry's linked page is fetched as well. A page
		// without the info markers, including a failed fetch, stores a notice and an empty tag
		// instead.
		boolean downloadInfo = defaultPrefs.getBoolean("off-linedata", false);
		if (downloadInfo) {
			String totalPage = fetchUrl(result[0]);
			try {
				result[3] = extractBetween(totalPage, AppConfig.infoMarkers[0], AppConfig.infoMarkers[1]);
				result[4] = "off-line";
			} catch (Exception ex) {
				result[3] = "非标准数据，请查看具体网页！";
				result[4] = "";
			}
		} else {
			result[3] = "未下载";
			result[4] = "";
		}
		return result;
	}
	
	/**
	 * Uses the same dialog and loading handshake as startUpdate, but hands the work to
	 * LoadMoreTask and LoadMoreCancelListener.
	 */
	final void loadMoreData() {
		if (isNetworkAvailable()) {
			ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("请稍等...");
			progressDialog.setMessage("加载更多数据");
			progressDialog.setCancelable(true);
			progressDialog.onBackPressed();
			progressDialog.setOnCancelListener(new LoadMoreCancelListener(this));
			progressDialog.show();
			Thread thread = new Thread(new LoadMoreTask(this, progressDialog));
			loading = true;
			thread.start();
		} else {
			Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * True only when there is an active network that reports itself connected; a null NetworkInfo
	 * gives false.
	 */
	final boolean isNetworkAvailable()
	{	
	    ConnectivityManager connectivityManager = (ConnectivityManager) this
	            .getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
	    if (activeNetInfo != null && activeNetInfo.isConnected()) {
	        return true;
	    } else {
	        return false;
	    }
	}
	
	private void confirmExit() {
		boolean clearWebCache = defaultPrefs.getBoolean("auto_clear_cache", false);
		if (clearWebCache) {
			// WebView's cache is shared across the application, so clearing it through an
			// inflated, never-shown WebView clears it for every WebView in the app.
			WebView localWeb = (WebView) getLayoutInflater().inflate(R.layout.contentread, null).findViewById(R.id.WebViewcontent);
			localWeb.clearCache(true);
		}
		// Stops any running download loop before the exit prompt appears.
		loading = false;
		new AlertDialog.Builder(this)
			.setTitle("退出")
			.setMessage("确定退出？")
			.setPositiveButton("确定", new ConfirmDialogListener(this))
			.setNegativeButton("取消", new BlankDialogListener(this))
			.show();
	}
	
	/**
	 * Starts a download when the current category is empty, never for favorites, then requeries
	 * and rebinds at once. The download's result arrives later through handler, which rebinds
	 * again.
	 */
	public final void refreshList() {
		if (cursor.getCount() == 0 && currentTable != AppConfig.categoryCount) {
			startUpdate();
		}
		cursor.requery();
		SimpleCursorAdapter cursorAdapter = new SimpleCursorAdapter(
				getApplicationContext(), 
				R.layout.row, 
				cursor, 
				new String[] {"title", "time", "sign"}, 
				new int[] {R.id.TextViewtitle, R.id.TextViewtime, R.id.TextViewsign}
				);
		this.setListAdapter(cursorAdapter);
	}
	
	/**
	 * Disables the tab for index 1 to 3 so the selected one cannot be pressed again. Any other
	 * index, such as the 4 passed for favorites, enables all four buttons.
	 */
	public final void updateTabButtons(int index){
		switch (index) {
			case 1:
				firstButton.setEnabled(false);
				secondButton.setEnabled(true);
				thirdButton.setEnabled(true);
				fourthButton.setEnabled(true);
				break;
			case 2:
				secondButton.setEnabled(false);
				firstButton.setEnabled(true);
				thirdButton.setEnabled(true);
				fourthButton.setEnabled(true);
				break;
			case 3:
				thirdButton.setEnabled(false);
				secondButton.setEnabled(true);
				firstButton.setEnabled(true);
				fourthButton.setEnabled(true);
				break;
			default:
				firstButton.setEnabled(true);
				secondButton.setEnabled(true);
				thirdButton.setEnabled(true);
				fourthButton.setEnabled(true);
				break;
		}
	}
	
	/**
	 * Works like downloadTable, but reads any URL and files entries under currentTable.
	 */
	public final void importItems(String url) {
		String source = fetchUrl(url);
		// The list region between listMarkers[0] and [1] is split on listMarkers[2]. A page
		// without those markers makes extractBetween throw before anything is stored.
		String[] items = extractSplitBetween(source, AppConfig.listMarkers[0], AppConfig.listMarkers[1], AppConfig.listMarkers[2]);
		for (String item : items) {
			// Cleared by a cancel, onStop or confirmExit; it is checked per item, so the loop ends
			// between inserts.
			if (loading == false) {
				break;
			}
			// Fragments without the link marker are skipped rather than parsed.
			if (item.indexOf(AppConfig.itemMarkers[0]) != -1) {
				String[] clip = parseEntry(item);
				PageStore localStore = new PageStore(this.getApplicationContext());
				try{
					localStore.insertRecord(AppConfig.tableNames[currentTable], clip[0], clip[1], clip[2], clip[3], clip[4]);
				} catch (Exception ex) {
					// The first failed insert ends the whole import; entries already inserted
					// stay.
					break;
				}
			}
		}
	}

	public void afterTextChanged(Editable s) {
	}

	/**
	 * Saves each category's counter under its table name, closes the store, then finishes and ends
	 * the process with System.exit(0), so code after this call does not run.
	 */
	public final void saveAndQuit() {
		for (int i=0; i<AppConfig.categoryCount; i++) {
			appPrefs.edit().putInt(AppConfig.tableNames[i], newItemCounts[i]).commit();
		}
		store.close();
		this.finish();
		System.exit(0);
	}

	/**
	 * Fills the table at index from its category URL. When DownloadTask calls it, any exception
	 * thrown here, such as a page without list markers or a failing parseEntry, becomes arg1 2.
	 */
	public final void downloadTable(int index) {
		String source = fetchUrl(AppConfig.categoryUrls[index]);
		String[] items = extractSplitBetween(source, AppConfig.listMarkers[0], AppConfig.listMarkers[1], AppConfig.listMarkers[2]);
		for (String item : items) {
			if (loading == false) {
				break;
			}
			if (item.indexOf(AppConfig.itemMarkers[0]) != -1) {
				// parseEntry sits outside the try, so its exceptions leave the method instead of
				// just ending the loop.
				String[] clip = parseEntry(item);
				PageStore localStore = new PageStore(this.getApplicationContext());
				try{
					localStore.insertRecord(AppConfig.tableNames[index], clip[0], clip[1], clip[2], clip[3], clip[4]);
				} catch (Exception ex) {
					break;
				}
			}
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onBackPressed() {
		// confirmExit shows a dialog and returns at once; default back handling runs only if
		// exitAllowed is already true.
		confirmExit();
		if (exitAllowed) {
			super.onBackPressed();
		}
	}

	/**
	 * Item ids match those added in onCreateContextMenu, and info.id is the row id of the
	 * long-pressed entry.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch (item.getItemId()) {
			case 1:
				try {
					// Failures are shown as a long toast of the exception text instead of ending
					// the activity.
					store.copyToCollection(AppConfig.tableNames[currentTable], info.id);
					cursor.requery();
					Toast.makeText(
							this.getApplicationContext(), 
							"已添加！",
							Toast.LENGTH_SHORT).show();
				} catch (Exception ex) {
					ex.printStackTrace();
					Toast.makeText(this.getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
				}
				break;
			case 2:
				// Row id 1 cannot be deleted. For that row in favorites, onCreateContextMenu
				// offers clear-all (id 3) instead of delete.
				if (info.id == 1) {
					Toast.makeText(
							this.getApplicationContext(), 
							"摘记无法删除",
							Toast.LENGTH_SHORT).show();
				} else {
					new AlertDialog.Builder(this)
					.setMessage("确定执行？")
					.setNeutralButton("确定", new DeleteItemListener(this, info))
					.setNegativeButton("取消", new IgnoreClickListener(this))
					.show();
				}
				break;
			case 3:
				new AlertDialog.Builder(this)
				.setMessage("确定执行？")
				.setNeutralButton("确定", new ClearAllListener(this))
				.setNegativeButton("取消", new PlaceholderDialogListener(this))
				.show();
			default:
				break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		com.gfan.a.a.h.a(this);
		com.gfan.a.a.h.a(true);
		
		mainLayout = (RelativeLayout) this.findViewById(R.id.RelativeLayoutmain);
		subListTitle = (TextView) this.findViewById(R.id.TextView_sublistname);
		refreshButton = (ImageButton) this.findViewById(R.id.ImageButton_mainrefresh);
		searchBox = (EditText) this.findViewById(R.id.EditText_search);
		firstButton = (Button) this.findViewById(R.id.Button_1st);
		secondButton = (Button) this.findViewById(R.id.Button_2ed);
		thirdButton = (Button) this.findViewById(R.id.Button_3rd);
		fourthButton = (Button) this.findViewById(R.id.Button_4th);
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		appPrefs = this.getSharedPreferences("mySharedPreferences",
				Activity.MODE_PRIVATE);
		store = new PageStore(this.getApplicationContext());
		searchBox.addTextChangedListener(this);
		
		// firstTable is still 0 here, because onResume reads the tab preferences only after
		// onCreate.
		cursor = store.queryAll(AppConfig.tableNames[firstTable]);
		SimpleCursorAdapter cursorAdapter = new SimpleCursorAdapter(
				getApplicationContext(), 
				R.layout.row, 
				cursor, 
				new String[] {"title", "time", "sign"}, 
				new int[] {R.id.TextViewtitle, R.id.TextViewtime, R.id.TextViewsign}
		);
		this.setListAdapter(cursorAdapter);
		this.registerForContextMenu(this.getListView());

		subListTitle.setText(AppConfig.categoryNames[firstTable]);
		
		// Writes a 0 counter for each category missing from appPrefs, so the getInt below reads a
		// stored value.
		for (int i=0; i<AppConfig.categoryCount; i++) {
			if (!appPrefs.contains(AppConfig.tableNames[i])) {
				appPrefs.edit().putInt(AppConfig.tableNames[i], 0).commit();
			}
			newItemCounts[i] = appPrefs.getInt(AppConfig.tableNames[i], 0);
		}
		
		this.getListView().setOnScrollListener(new MainMenuScrollListener(this));
		
		refreshButton.setOnClickListener(new UpdateButtonListener(this));
		
		firstButton.setOnClickListener(new SelectFirstCategoryListener(this));
		secondButton.setOnClickListener(new SelectSecondCategoryListener(this));
		thirdButton.setOnClickListener(new SelectThirdCategoryListener(this));
		fourthButton.setOnClickListener(new ShowItemsDialogListener(this));
	}

	/**
	 * In favorites (currentTable == categoryCount), row id 1 gets clear-all (3) and other rows get
	 * delete (2). Otherwise every row gets add-to-favorites (1).
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		if (info.id == 1 && currentTable == AppConfig.categoryCount) {
			menu.add(0, 3, 3, "清空");
		} else if (currentTable == AppConfig.categoryCount) {
			menu.add(0, 2, 2, "删除");
		} else {
			menu.add(0, 1, 1, "添加到收藏夹");
		}
		super.onCreateContextMenu(menu, view, menuInfo);
	}

	/**
	 * Item ids 1 to 6 match onOptionsItemSelected. The order arguments put favorites (id 6, order
	 * 1) first and offline items (id 1, order 2) second.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 2, "显示离线项目");
		menu.add(0, 2, 3, "关于");
		menu.add(0, 3, 4, "设置");
		menu.add(0, 4, 5, "初始化");
		menu.add(0, 5, 6, "退出");
		menu.add(0, 6, 1, "收藏夹");
		menu.findItem(1).setIcon(R.drawable.image_menu_download);
		menu.findItem(2).setIcon(R.drawable.image_menu_about);
		menu.findItem(3).setIcon(R.drawable.image_menu_settings);
		menu.findItem(4).setIcon(R.drawable.image_menu_clear_search_history);
		menu.findItem(5).setIcon(R.drawable.image_menu_exit);
		menu.findItem(6).setIcon(R.drawable.image_menu_favorites);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onListItemClick(ListView listView, View view, int position,
			long id) {
		// Passes the row id plus the current table's name and index to contentshow.
		Bundle bundle = new Bundle();
		Intent intent = new Intent(this, contentshow.class);
		bundle.putLong("MY_REQUEST_CODE", id);
		bundle.putString("MY_REQUEST_CODE_TABLE", AppConfig.tableNames[currentTable]);
		bundle.putInt("MY_REQUEST_CODE_TABLE_No", currentTable);
		intent.putExtras(bundle);
		startActivity(intent);
		super.onListItemClick(listView, view, position, id);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 1:
				// Closes the old cursor before replacing it; the adapter built below binds the new
				// one.
				cursor.close();
				cursor = store.queryOffline(AppConfig.tableNames[currentTable]);
				cursor.requery();
				SimpleCursorAdapter cursorAdapter = new SimpleCursorAdapter(
						this, 
						R.layout.row, 
						cursor, 
						new String[] {"title", "time", "sign"}, 
						new int[] {R.id.TextViewtitle, R.id.TextViewtime, R.id.TextViewsign}
				);
				this.setListAdapter(cursorAdapter);
				break;
			case 2:
				new AlertDialog.Builder(this)
					.setTitle("关于")
					.setMessage(getString(R.string.about))
					.setNeutralButton("ok", new AboutDialogListener(this))
					.show();
				break;
			case 3:
				Intent prefIntent = new Intent(this, EditPreferences.class);
				startActivity(prefIntent);
				break;
			case 4:
				new AlertDialog.Builder(this)
					.setTitle("初始化")
					.setMessage("该操作会清空一切数据，确定执行？")
					.setNeutralButton("确定", new RestartDialogListener(this))
					.setNegativeButton("取消", new DismissClickListener(this))
					.show();
				break;
			case 5:
				confirmExit();
				break;
			case 6:
				// 4 matches no tab case, so all four buttons become enabled.
				updateTabButtons(4);
				// Index categoryCount is used for favorites; refreshList and onCreateContextMenu
				// test for it.
				currentTable = AppConfig.categoryCount;
				subListTitle.setText(AppConfig.categoryNames[currentTable]);
				cursor.close();
				cursor = store.queryAll(AppConfig.tableNames[currentTable]);
				cursor.requery();
				SimpleCursorAdapter cursorAdapter2 = new SimpleCursorAdapter(
						getApplicationContext(), 
						R.layout.row, 
						cursor, 
						new String[] {"title", "time", "sign"}, 
						new int[] {R.id.TextViewtitle, R.id.TextViewtime, R.id.TextViewsign}
				);
				this.setListAdapter(cursorAdapter2);
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.gfan.a.a.h.b(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.getListView().setFastScrollEnabled(defaultPrefs.getBoolean("fase_scroll", false));
		com.gfan.a.a.h.a(this);
		// Tab mappings are stored as strings, so a non-numeric value makes parseInt throw. The
		// defaults map the tabs to categories 0, 1 and 2.
		firstTable = Integer.parseInt(defaultPrefs.getString("linkbutton1", "0"));
        secondTable = Integer.parseInt(defaultPrefs.getString("linkbutton2", "1"));
        thirdTable = Integer.parseInt(defaultPrefs.getString("linkbutton3", "2"));
        firstButton.setText(AppConfig.categoryNames[firstTable]);
		secondButton.setText(AppConfig.categoryNames[secondTable]);
		thirdButton.setText(AppConfig.categoryNames[thirdTable]);
		boolean nightmode = defaultPrefs.getBoolean("nightmode", false);
		if (nightmode) {
			mainLayout.setBackgroundColor(getResources().getColor(R.color.nightmode));
		} else {
			mainLayout.setBackgroundColor(getResources().getColor(R.color.white));
		}
		// Requery so changes made while the activity was paused appear in the list.
		cursor.requery();
	}

	@Override
	protected void onStop() {
		// Stops any worker loop once the activity is no longer visible. The download then still
		// posts arg1 1 for the items stored so far.
		loading = false;
		super.onStop();
	}

	/**
	 * Called on each edit of the search box. It closes the old cursor and swaps in queryByTitle's
	 * result for the current table.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (currentTable != -1) {
			cursor.close();
			cursor = store.queryByTitle(AppConfig.tableNames[currentTable], searchBox.getText().toString());
			cursor.requery();
			SimpleCursorAdapter cursorAdapter = new SimpleCursorAdapter(
					getApplicationContext(), 
					R.layout.row, 
					cursor, 
					new String[] {"title", "time", "sign"}, 
					new int[] {R.id.TextViewtitle, R.id.TextViewtime, R.id.TextViewsign}
				);
			this.setListAdapter(cursorAdapter);
		}
	}
}
