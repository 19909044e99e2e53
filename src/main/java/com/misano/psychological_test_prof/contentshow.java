/*
 * Shows one stored article in a WebView and offers copying, sharing and export around it; the row
 * id and table index come from the launching intent. onCreate reads those extras, opens PageStore
 * and calls loadCurrentItem. That method either renders the stored content or, when the content
 * column holds the not-downloaded marker, starts a ContentDownloadTask thread. Fetched pages are
 * cut down to the text between AppConfig markers by extractBetween, and rendering appends
 * prev/next links. The cursor, localContent, autoRefreshCount, loadState and running fields are
 * shared between the UI methods and helper objects such as the handler, loaders and listeners.
 */
package com.misano.psychological_test_prof;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.format.Time;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.config.AppConfig;
import app.db.PageStore;

import cn.domob.android.ads.DomobAdView;

import com.misano.formworkfunny_cartoons.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/*
 * 内容显示类
 */
public class contentshow extends Activity implements
		GestureDetector.OnGestureListener, View.OnTouchListener {
	TextView logoView;
	TextView titleView;
	TextView timeView;
	ProgressBar progressBar;
	ImageButton backButton;
	ImageButton refreshButton;
	RelativeLayout contentLayout;
	WebView webView;
	DomobAdView adView;
	/**
	 * Index into AppConfig.tableNames and AppConfig.categoryNames; onCreate overwrites it from the
	 * intent extras.
	 */
	int tableIndex = 1;
	/**
	 * Row id of the current item, taken from a long extra and cast to int, so values beyond the
	 * int range are truncated.
	 */
	int itemId;
	/**
	 * One-row cursor for the current item; loadCurrentItem and buildShareContent (with add_title
	 * on) replace it, and the show and export methods requery it before reading.
	 */
	Cursor cursor = null;
	PageStore store = null;
	SharedPreferences prefs = null;
	GestureDetector gestureDetector;
	/**
	 * Address that fetchSourceContent downloads, and that showLocalContent uses both as the base
	 * URL and as the page loaded when extraction failed.
	 */
	String pageUrl;
	/**
	 * showLocalContent clears this when it finishes rendering.
	 */
	boolean reloading = false;

	ClipboardManager clipboard;

	// 保持屏幕常亮用的唤醒锁
	private static PowerManager.WakeLock wakeLock;
	/* 下载内容用消息处理类的实例对象 */
	Handler refreshHandler = new ContentResultHandler(this);
	/**
	 * Both show methods schedule the delayed reload only while this is 0, and both reset it to 0
	 * at the end.
	 */
	int autoRefreshCount = 0;
	int loadState = 0;
	/**
	 * Page body held in memory by fetchSourceContent; while it is null, the export methods read
	 * the content column from the cursor instead; onCreate and onResume reset it to null.
	 */
	String localContent = null;
	/**
	 * exportImages keeps looping only while this is true; onStop sets it to false, so an export in
	 * progress stops after its current image.
	 */
	boolean running = false;

	// 通过标识查找字段值的函数
	static String extractBetween(String source, final String beginToken,
			final String endToken) {
		// Only the first occurrence of each token is used. If the begin token is missing, or the
		// end token is missing or comes before the begin token, substring throws
		// StringIndexOutOfBoundsException, and storeOfflineContent and fetchSourceContent turn that
		// exception into the fallback text.
		int startIndex = source.indexOf(beginToken);
		int endIndex = source.indexOf(endToken);
		// Example: source "a[b]c" with tokens "[" and "]" gives startIndex 1 and endIndex 3;
		// substring(1, 3) is "[b", and dropping the one-character begin token leaves "b".
		return source.substring(startIndex, endIndex).substring(beginToken.length());
	}

	// 获取网页内容
	private static String fetchPage(String address) {
		// Any exception during connect or read leaves this value as the result, and callers pass
		// it straight to extractBetween without checking for it.
		String result = "netgeterror";
		try {
			URL pageAddr = new URL(address);
			HttpURLConnection pageLink = (HttpURLConnection) pageAddr
					.openConnection();
			pageLink.setDoInput(true);
			pageLink.connect();
			InputStream pageContent = pageLink.getInputStream();
			BufferedReader contentReader = new BufferedReader(
					new InputStreamReader(pageContent, AppConfig.charset));
			StringBuffer pageHtml = new StringBuffer("");
			String s = "";
			// Lines are decoded with AppConfig.charset and rejoined with CRLF, so every line
			// ending becomes CRLF and a CRLF also follows the last line.
			while ((s = contentReader.readLine()) != null) {
				pageHtml.append(s + "\r\n");
			}
			contentReader.close();
			result = pageHtml.toString();
		} catch (Exception e) {
		}
		return result;
	}

	// 获取网页图片
	static Bitmap fetchBitmap(String address) {
		URL url;
		Bitmap bitmap = null;
		try {
			url = new URL(address);
		} catch (MalformedURLException e3) {
			// A relative address counts as a failed download.
			return bitmap;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			InputStream is = conn.getInputStream();
			// decodeStream returns null when the bytes are not a decodable image, and an
			// IOException also leaves null; exportImages treats null as a failed download.
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
		}
		return bitmap;
	}

	// 在指定目录下取得文件，文件须位于该目录之内
	private static File childFile(File dir, String name) throws IOException {
		// Canonical paths resolve ".." and links, so names that escape the directory are rejected.
		// Example: dir /sd/app/text and name "../a" resolve to /sd/app/a, which does not start
		// with "/sd/app/text/", so an IOException is thrown; a name such as "sub/a" is accepted.
		String basePath = dir.getCanonicalPath();
		File file = new File(basePath + "/" + name);
		if (!file.getCanonicalPath().startsWith(basePath + File.separator))
			throw new IOException("Invalid file name: " + name);
		return file;
	}

	// 在文章正文后边添加上“前一项”和“后一项”的文本链接
	static String appendNavLinks(String sourceString) {
		sourceString += "<center><br><a href=\"http://prev_item\" target=\"_blank\">前一项</a><br><br><a href=\"http://next_item\" target=\"_blank\">后一项</a></center>";
		return sourceString;
	}

	// 载入当前条目
	final void loadCurrentItem() {
		// moveToFirst assumes the query returns a row; on an empty cursor the getString calls
		// below throw.
		cursor = store.queryById(AppConfig.tableNames[tableIndex], itemId);
		cursor.moveToFirst();
		titleView.setText(cursor.getString(cursor
				.getColumnIndex("title")));
		timeView.setText(cursor.getString(cursor.getColumnIndex("time")));
		// 判断是否已下载过
		if (cursor.getString(cursor.getColumnIndex("content")).equals(
				"未下载"))
			startFetch();
		else
			showContent();
	}

	// 网络是否已经连接
	final boolean isNetworkAvailable() {
		// getActiveNetworkInfo returns null when no network is active, which counts as
		// unavailable.
		final ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = conMan.getActiveNetworkInfo();
		if ((activeInfo != null) && activeInfo.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 导出文本到SD卡，优先使用已读取到内存中的内容，否则使用收藏库中的内容
	 */
	final void exportText() {
		// 判断是否存在sd卡
		String sdStatus = Environment.getExternalStorageState();
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(getApplicationContext(), "没有SD卡", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		String contentString = "";
		// Content already in memory is preferred. Otherwise the cursor is requeried to pick up
		// content written after it was opened, and moveToFirst must follow because requery resets
		// the position.
		if (localContent == null) {
			cursor.requery();
			cursor.moveToFirst();
			contentString = cursor.getString(cursor
					.getColumnIndex("content"));
		} else
			contentString = localContent;
		// The title always comes from the cursor, and ".txt" is appended to form the file name;
		// for example, "Spring Notes" becomes "Spring Notes.txt". A title that resolves outside
		// the text folder is rejected by childFile.
		String text_title = cursor.getString(cursor
				.getColumnIndex("title"))
				+ ".txt";
		// 将Html代码分析为易阅读的文本
		String text_content = Html.fromHtml(contentString).toString();
		File sdCardDir = Environment.getExternalStorageDirectory();
		RandomAccessFile save_file = null;
		try {
			// 进行文档配置
			File other = new File(sdCardDir.getCanonicalPath() + "/"
					+ getString(R.string.sd_name));
			if (!other.exists())
				other.mkdir();
			File cacheSdDir = new File(other.getCanonicalPath() + "/text");
			if (!cacheSdDir.exists())
				cacheSdDir.mkdir();
			File cacheFile = childFile(cacheSdDir, text_title);
			save_file = new RandomAccessFile(cacheFile, "rw");
			// Seeking to the current length means each export appends; exporting the same item
			// twice leaves its text in the file twice.
			save_file.seek(cacheFile.length());
			// getBytes encodes with the platform default charset.
			save_file.write(text_content.getBytes());
			save_file.close();
			Toast.makeText(getApplicationContext(), "已导出到\n" + cacheFile.getPath(),
					Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			Toast.makeText(getApplicationContext(), e.toString(),
					Toast.LENGTH_LONG).show();
		}
	}

	// 导出正文中的图片到SD卡
	static void exportImages(contentshow activity) {
		int imageIndex = 0;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String contentString;
			if (activity.localContent == null) {
				activity.cursor.requery();
				activity.cursor.moveToFirst();
				contentString = activity.cursor.getString(activity.cursor
						.getColumnIndex("content"));
			} else {
				contentString = activity.localContent;
			}
			// Each fragment that contains the first image marker counts as one image. For example,
			// if the split yields three fragments and two contain imgMarkers[0], imageCount is 2
			// and both URL and bitmap arrays get length 2.
			String[] parts = contentString.split(AppConfig.imgTag);
			// 统计含有图片标识的片段数
			int imageCount = 0;
			for (int n = 0; n < parts.length; n++) {
				if (parts[n].indexOf(AppConfig.imgMarkers[0]) != -1) {
					imageCount++;
				}
			}
			// 截取图片地址
			String[] imageUrls = new String[imageCount];
			int urlIndex = 0;
			for (int n = 0; n < parts.length && activity.running; n++) {
				if (parts[n].indexOf(AppConfig.imgMarkers[0]) != -1) {
					// A fragment with the begin marker but no end marker after it makes
					// extractBetween throw, and that exception is not caught inside this method.
					imageUrls[urlIndex] = extractBetween(parts[n],
							AppConfig.imgMarkers[0], AppConfig.imgMarkers[1]);
					urlIndex++;
				}
			}
			Bitmap[] bitmaps = new Bitmap[imageUrls.length];
			if (imageUrls.length != 0) {
				// Each image is downloaded and written in the same pass. imageIndex advances even
				// after a failed download, so file numbers follow each image's position in the
				// content.
				for (; imageIndex < imageUrls.length && activity.running; imageIndex++) {
					bitmaps[imageIndex] = fetchBitmap(imageUrls[imageIndex]);
					File sdCardDir = Environment.getExternalStorageDirectory();
					try {
						// Files are named from the title plus the image index, for example
						// "Title0.jpg" and "Title1.jpg". Existing files with these names are
						// overwritten by a successful download.
						String imageName = activity.cursor.getString(activity.cursor
								.getColumnIndex("title"))
								+ imageIndex + ".jpg";
						File other = new File(sdCardDir.getCanonicalPath() + "/"
								+ activity.getString(R.string.sd_name));
						if (!other.exists())
							other.mkdir();
						File imageDir = new File(other.getCanonicalPath()
								+ "/images");
						if (!imageDir.exists())
							imageDir.mkdir();
						File imageFile = childFile(imageDir, imageName);
						// The empty file is created before the download result is checked, so a
						// failed download with no earlier file leaves an empty file under that
						// name.
						if (!imageFile.exists())
							imageFile.createNewFile();
						// 图片下载失败时跳过，已有的文件保持不变
						if (bitmaps[imageIndex] != null) {
							FileOutputStream stream = new FileOutputStream(
									imageFile.getCanonicalPath());
							// Images are always re-encoded as JPEG at quality 100, whatever their
							// original format.
							bitmaps[imageIndex].compress(
									Bitmap.CompressFormat.JPEG, 100, stream);
							stream.close();
						}
					} catch (IOException e) {
					}
				}
				return;
			}
			return;
		}
		// ImageExportTask reports this as a failed export.
		throw new IllegalStateException("没有SD卡");
	}

	// 摘录、发送短信和邮件内容的基本内容
	private String[] buildShareContent() {
		// Returns three strings: the HTML text, its plain-text form and the timestamp. It returns
		// an empty array when the clipboard holds no text, and every caller checks the length
		// before indexing.
		String[] result;
		if (clipboard.hasText()) {
			String clipText = clipboard.getText().toString();
			Time t = new Time();
			t.setToNow();
			// Time.month counts from 0, hence the + 1.
			int year = t.year, month = t.month + 1, day = t.monthDay, hour = t.hour, minute = t.minute, second = t.second;
			// Only minutes and seconds are zero-padded; for example, hour 9, minute 5 and second 7
			// give "9:05:07".
			String minuteText = minute < 10 ? "0" + minute : "" + minute;
			String secondText = second < 10 ? "0" + second : "" + second;
			final String timeString = year + "-" + month + "-" + day + " "
					+ hour + ":" + minuteText + ":" + secondText;
			String shareText = "\n\n<br><br>" + clipText + "\n\n<br><br>"
					+ timeString + "\n\n<br><br>";
			// With add_title on, this replaces the shared cursor with a fresh query and prepends
			// the title, postid and time lines.
			if (prefs.getBoolean("add_title", false)) {
				cursor = store.queryById(AppConfig.tableNames[tableIndex],
						itemId);
				cursor.moveToFirst();
				shareText = "\n\n<br><br>"
						+ cursor.getString(cursor
								.getColumnIndex("title")) + "\n<br>"
						+ cursor.getString(cursor
								.getColumnIndex("postid")) + "\n<br>"
						+ cursor.getString(cursor.getColumnIndex("time"))
						+ shareText;
			}
			// Index 0 keeps the <br> tags for the excerpt store, and index 1 is the plain text
			// used by SMS and email.
			result = new String[] { shareText,
					Html.fromHtml(shareText).toString(), timeString };
		} else {
			Toast.makeText(getApplicationContext(), "请先复制内容",
					Toast.LENGTH_SHORT).show();
			result = new String[] {};
		}
		return result;
	}

	// 摘录
	final void saveExcerpt() {
		String[] obtainContent = buildShareContent();
		if (obtainContent.length != 0) {
			String excerpt = obtainContent[0];
			String timeString = obtainContent[2];
			try {
				// Stores the HTML form together with the same timestamp that appears inside the
				// text.
				store.prependContent(excerpt, timeString);
				Toast.makeText(getApplicationContext(), "已摘录", Toast.LENGTH_SHORT)
						.show();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), e.toString(),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	// 发送短信
	final void shareBySms() {
		String[] obtainContent = buildShareContent();
		if (obtainContent.length != 0) {
			// Uses the plain-text form at index 1, so the <br> tags do not reach the message.
			String shareText = obtainContent[1];
			Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			sms.putExtra("sms_body", shareText);
			startActivity(sms);
		}
	}

	// 发送邮件
	final void shareByEmail() {
		String[] obtainContent = buildShareContent();
		if (obtainContent.length != 0) {
			String shareText = obtainContent[1];
			// The chooser lets the user pick which app sends text/plain.
			Intent email = new Intent(Intent.ACTION_SEND);
			email.setType("text/plain");
			// 添加标题和正文
			email.putExtra(Intent.EXTRA_SUBJECT, "内容来自"
					+ getString(R.string.app_name));
			email.putExtra(Intent.EXTRA_TEXT, shareText);
			startActivity(Intent.createChooser(email, "请选择邮件发送软件"));
		}
	}

	// 显示编辑对话框
	final void showEditDialog() {
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.dialogedittext,
				null);
		EditText editText = (EditText) textEntryView
				.findViewById(R.id.EditTextdialog);
		// 将剪贴内容文本显示到editText中
		editText.setText(clipboard.getText());
		new AlertDialog.Builder(this)
				.setTitle("编辑")
				.setView(textEntryView)
				.setPositiveButton("修改到剪贴板", new EditSaveListener(this, textEntryView))
				.setNegativeButton("取消", new EditCancelListener(this))
				.show();
	}

	/*
	 * 在线收藏内容
	 */
	// 下载内容并保存
	public final void storeOfflineContent() {
		// 获取网页内容字段
		String tempContent = fetchPage(cursor.getString(cursor
				.getColumnIndex("postid")));
		// 截取正文内容
		String localContent = "";
		String status = "";
		try {
			localContent = extractBetween(tempContent, AppConfig.infoMarkers[0],
					AppConfig.infoMarkers[1]);
			// Status becomes "off-line" only when extraction succeeds; on the fallback path it
			// stays empty.
			status = "off-line";
		} catch (Exception e) {
			localContent = "非标准数据，请查看具体网页！";
		}
		// The shared cursor is not refreshed here; showContent requeries it before reading.
		store.updateRecord(AppConfig.tableNames[tableIndex], itemId,
				localContent, status);
	}

	/*
	 * 从原始网页载入内容
	 */
	public final void fetchSourceContent() {
		// 获取网页内容字段
		String tempContent = fetchPage(pageUrl);
		// 截取正文内容
		String localContent = "非标准数据，请查看具体网页！";
		try {
			localContent = extractBetween(tempContent, AppConfig.infoMarkers[0],
					AppConfig.infoMarkers[1]);
		} catch (Exception e) {
			// 无法取出内容
		}
		// This is the only place in this class that gives the field a non-null value.
		this.localContent = localContent;
	}

	/*
	 * 从收藏库中载入已收藏的内容
	 */
	public final void showContent() {
		progressBar.setVisibility(View.VISIBLE);
		// 每当执行页面切换后，游标随之切换。此处初始化游标。
		cursor.requery();
		cursor.moveToFirst();
		String contentString = cursor.getString(cursor
				.getColumnIndex("content"));
		if (prefs.getBoolean("nopicture", false))
			webView.getSettings().setLoadsImagesAutomatically(false);
		else
			webView.getSettings().setLoadsImagesAutomatically(true);
		// Anything other than the fallback text is rendered as extracted HTML; the fallback makes
		// the WebView open the postid address directly.
		if (!contentString.equals("非标准数据，请查看具体网页！")) {
			webView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			contentString = appendNavLinks(contentString);
			if (prefs.getBoolean("nightmode", false))
				contentString = "<font color=\"#9D9D9D\">" + contentString
						+ "</font>";
			// zoom优先采用WebView.
			if (prefs.getBoolean("contentzoom", false)) {
				webView.getSettings().setBuiltInZoomControls(true);
				webView.getSettings().setSupportZoom(true);
			} else
				webView.getSettings().setBuiltInZoomControls(false);
			// Using postid as the base URL lets relative links and images in the extracted body
			// resolve against the source page.
			webView.loadDataWithBaseURL(cursor.getString(cursor
					.getColumnIndex("postid")), contentString,
					"text/html", "utf-8", null);
			// On this branch the progress bar stays visible and CursorContentLoader runs after
			// refreshtime milliseconds. A refreshtime value that is not numeric makes parseInt
			// throw.
			if (autoRefreshCount == 0
					&& !prefs.getBoolean("nopicture", false)) {
				int refreshTime = Integer.parseInt(prefs.getString(
						"refreshtime", getString(R.string.refresh_time)));
				// 隔指定时间后界面呈现网页图片
				new Handler().postDelayed(new CursorContentLoader(this),
						refreshTime);
			} else {
				progressBar.setVisibility(View.GONE);
			}
		} else {
			// When ads are enabled, the NORMAL layout is used for the raw page; otherwise single
			// column.
			if (AppConfig.enableAds)
				webView.getSettings().setLayoutAlgorithm(
						WebSettings.LayoutAlgorithm.NORMAL);
			else
				webView.getSettings().setLayoutAlgorithm(
						WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setSupportZoom(true);
			// 尝试使用WebView直接打开原网页。
			try {
				webView.loadUrl(cursor.getString(cursor
						.getColumnIndex("postid")));
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "响应异常" + e.toString(),
						Toast.LENGTH_LONG).show();
			}
			progressBar.setVisibility(View.GONE);
		}
		// Both counters are reset on every path, so the next call to either show method can
		// schedule a delayed reload again.
		loadState = 0;
		autoRefreshCount = 0;
	}

	/**
	 * 显示本地内存中的内容
	 */
	public final void showLocalContent() {
		// Precondition: fetchSourceContent must have run first, because a null field makes the
		// equals call below throw.
		String localContent = this.localContent;
		progressBar.setVisibility(View.VISIBLE);
		if (prefs.getBoolean("nopicture", false))
			webView.getSettings().setLoadsImagesAutomatically(false);
		else
			webView.getSettings().setLoadsImagesAutomatically(true);
		if (!localContent.equals("非标准数据，请查看具体网页！")) {
			webView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			localContent = appendNavLinks(localContent);
			if (prefs.getBoolean("nightmode", false))
				localContent = "<font color=\"#9D9D9D\">" + localContent
						+ "</font>";
			// zoom优先采用WebView.
			if (prefs.getBoolean("contentzoom", false)) {
				webView.getSettings().setBuiltInZoomControls(true);
				webView.getSettings().setSupportZoom(true);
			} else
				webView.getSettings().setBuiltInZoomControls(false);
			// pageUrl is the base URL here, as postid is in showContent.
			webView.loadDataWithBaseURL(pageUrl, localContent, "text/html",
					"utf-8", null);
			if (autoRefreshCount == 0
					&& !prefs.getBoolean("nopicture", false)) {
				int refreshTime = Integer.parseInt(prefs.getString(
						"refreshtime", getString(R.string.refresh_time)));
				// Same delayed reload as showContent, but LocalContentLoader is used for the
				// in-memory copy.
				new Handler().postDelayed(new LocalContentLoader(this),
						refreshTime);
			} else {
				progressBar.setVisibility(View.GONE);
			}
		} else {
			if (AppConfig.enableAds)
				webView.getSettings().setLayoutAlgorithm(
						WebSettings.LayoutAlgorithm.NORMAL);
			else
				webView.getSettings().setLayoutAlgorithm(
						WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setSupportZoom(true);
			try {
				webView.loadUrl(pageUrl);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "响应异常" + e.toString(),
						Toast.LENGTH_LONG).show();
			}
			progressBar.setVisibility(View.GONE);
		}
		loadState = 0;
		autoRefreshCount = 0;
		reloading = false;
	}

	/*
	 * 手势监控
	 */
	// 滑动：右滑返回，左滑执行快捷操作
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean result;
		// Both thresholds are stored as strings and parsed on every fling, with defaults of 300
		// and 600; non-numeric values throw. Example: a rightward drag of 350 px at 700 px/s
		// passes both checks.
		int slidingDistance = Integer.parseInt(prefs.getString("Slidingdistance",
				"300"));
		int slidingSpeed = Integer.parseInt(prefs.getString(
				"Slidingdistancespeed", "600"));
		if (e2.getX() - e1.getX() > slidingDistance
				&& Math.abs(velocityX) > slidingSpeed) {
			// A right fling closes the screen only when contentback is on, but it is reported as
			// handled either way.
			if (prefs.getBoolean("contentback", false))
				finish();
			result = true;
		} else if (e1.getX() - e2.getX() > slidingDistance
				&& Math.abs(velocityX) > slidingSpeed) {
			if (prefs.getBoolean("left_strokes_quick", false))
				switch (Integer.parseInt(prefs.getString(
						"left_strokes_quick_l", "600"))) {
				case 0:
					saveExcerpt();
					break;
				case 1:
					shareBySms();
					break;
				case 2:
					shareByEmail();
					break;
				case 3:
					showEditDialog();
					break;
				default:
					break;
				}
			// The fling counts as handled even when the quick action is off or the switch matched
			// no case.
			result = true;
		} else
			result = false;
		return result;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	// 扩展Activity用来监听手势事件的dispatchTouchEvent方法
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch reaches the gesture detector before normal dispatch. Its result is ignored,
		// so child views such as the WebView still receive the event.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	// 提示网络连接
	// 开启一个新的线程，进行读网页的任务
	public final void startFetch() {
		// Without a network, only a toast appears and the item stays unloaded.
		if (isNetworkAvailable()) {
			progressBar.setVisibility(View.VISIBLE);
			// Each call starts its own thread, so repeated calls run separate downloads.
			new Thread(new ContentDownloadTask(this)).start();
		} else
			Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT)
					.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contentread);
		adView = (DomobAdView) findViewById(R.id.domobAdXML);
		adView.a(new DomobAdLogListener(this));
		clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		webView = (WebView) findViewById(R.id.WebViewcontent);
		// Starting with null makes the export methods read from the database until a fetch fills
		// the field.
		localContent = null;
		contentLayout = (RelativeLayout) findViewById(R.id.RelativeLayoutcontent);
		gestureDetector = new GestureDetector(this);
		contentLayout.setOnTouchListener(this);
		logoView = (TextView) findViewById(R.id.TextViewcontentlogo);
		titleView = (TextView) findViewById(R.id.TextViewcontenttitle);
		timeView = (TextView) findViewById(R.id.TextViewcontenttime);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		backButton = (ImageButton) findViewById(R.id.ImageButtoncontentback);
		refreshButton = (ImageButton) findViewById(R.id.ImageButtoncontentrefresh);
		webView.getSettings().setUserAgent(1);
		// 将webView的背景设置为透明
		webView.setBackgroundColor(Color.TRANSPARENT);
		// JavaScript is enabled for both extracted content and pages loaded directly.
		webView.getSettings().setJavaScriptEnabled(true);
		// 初始化存储使用的数据库
		store = new PageStore(getApplicationContext());
		// 获取上一页传递过来的行号
		Bundle bundle = getIntent().getExtras();
		// The extras must be present, or getExtras returns null and this line throws.
		itemId = (int) bundle.getLong("MY_REQUEST_CODE");
		tableIndex = bundle.getInt("MY_REQUEST_CODE_TABLE_No");
		// tableIndex must be a valid index into both name arrays. This line and the
		// loadCurrentItem call below need store, prefs, webView and the text views already
		// assigned, because showContent and startFetch use them at once.
		logoView.setText(AppConfig.categoryNames[tableIndex]);
		// 切换到此行号对应的条目页面
		loadCurrentItem();
		//监听返回键事件
		backButton.setOnClickListener(new FinishClickListener(this));
		//监听刷新键
		refreshButton.setOnClickListener(new ContentRefreshListener(this));
		webView.setWebViewClient(new PageNavigationClient(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The third argument is the sort order, so the menu shows favorites, export, clipboard,
		// open page, clear cache and settings, whatever the id order.
		menu.add(Menu.NONE, Menu.FIRST + 0, 4, "打开原网页");
		menu.add(Menu.NONE, Menu.FIRST + 1, 5, "清除缓存");
		menu.add(Menu.NONE, Menu.FIRST + 2, 6, "设置");
		menu.add(Menu.NONE, Menu.FIRST + 3, 1, "添加到收藏夹");
		menu.add(Menu.NONE, Menu.FIRST + 4, 3, "剪贴板");
		menu.add(Menu.NONE, Menu.FIRST + 5, 2, "导出到SD卡");
		menu.findItem(Menu.FIRST + 0).setIcon(
				R.drawable.image_menu_primary_webpage);
		menu.findItem(Menu.FIRST + 1).setIcon(
				R.drawable.image_menu_clear_search_history);
		menu.findItem(Menu.FIRST + 2).setIcon(R.drawable.image_menu_settings);
		menu.findItem(Menu.FIRST + 3).setIcon(R.drawable.image_menu_add_favorite);
		menu.findItem(Menu.FIRST + 4).setIcon(R.drawable.image_menu_share);
		menu.findItem(Menu.FIRST + 5).setIcon(R.drawable.image_menu_download);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Menu.FIRST + 0:
			try {
				// Opens the postid address in an outside app; a failed parse or launch is shown as
				// a toast.
				Uri uri = Uri.parse(cursor.getString(cursor
						.getColumnIndex("postid")));
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (Exception e1) {
				Toast.makeText(getApplicationContext(), e1.toString(),
						Toast.LENGTH_LONG).show();
			}
			break;
		case Menu.FIRST + 1:
			// Passing true also removes the disk cache, not only the memory cache.
			webView.clearCache(true);
			Toast.makeText(getApplicationContext(), "已清除", Toast.LENGTH_SHORT)
					.show();
			break;
		case Menu.FIRST + 2:
			startActivity(new Intent(this, EditPreferences.class));
			break;
		case Menu.FIRST + 3:
			try {
				store.copyToCollection(AppConfig.tableNames[tableIndex],
						itemId);
				Toast.makeText(getApplicationContext(), "已添加！", Toast.LENGTH_SHORT)
						.show();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), e.toString(),
						Toast.LENGTH_LONG).show();
			}
			break;
		case Menu.FIRST + 4:
			new AlertDialog.Builder(this).setTitle("对剪贴板中的内容：")
					.setItems(new String[] { "摘记", "发短信", "发邮件", "编辑" },
							new MenuItemClickListener(this))
					.show();
			break;
		case Menu.FIRST + 5:
			// With thumbnails enabled the user chooses text or images; otherwise text is exported
			// directly.
			if (AppConfig.enableThumbnails)
				new AlertDialog.Builder(this)
						.setTitle("请选择：")
						.setItems(new String[] { "导出文本", "导出图片" },
								new ExportMenuListener(this)).show();
			else
				exportText();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The wake lock is static and shared, so pausing any instance releases it and clears the
		// field for the next onResume.
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
		com.gfan.a.a.h.b(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Dropping the in-memory copy on every resume sends later exports back to the database
		// content.
		localContent = null;
		// Font size is reapplied on each resume so changes made in the settings screen take
		// effect; a non-numeric word_size makes parseInt throw.
		webView.getSettings().setDefaultFontSize(
				Integer.parseInt(prefs.getString("word_size", "18")));
		// 设置背景以及控件是否显示
		if (prefs.getBoolean("nightmode", false)) {
			contentLayout.setBackgroundColor(getResources().getColor(
					R.color.nightmode));
			titleView.setTextColor(getResources().getColor(R.color.gray));
		} else {
			contentLayout.setBackgroundColor(getResources().getColor(
					R.color.white));
			titleView.setTextColor(getResources().getColor(R.color.black));
		}
		// 保持屏幕打开
		if (prefs.getBoolean("backlight", false)) {
			// The lock is static and so shared by all instances. It is acquired only when none
			// exists, and released when the screen pauses or the setting is off.
			if (wakeLock == null) {
				PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
				wakeLock = pm.newWakeLock(
						PowerManager.SCREEN_BRIGHT_WAKE_LOCK
								| PowerManager.ON_AFTER_RELEASE,
						getClass().getCanonicalName());
				wakeLock.acquire();
			}
		} else if (wakeLock != null) {
			// A lock object that exists but is not held is left assigned here.
			if (wakeLock.isHeld()) {
				wakeLock.release();
				wakeLock = null;
			}
		}
		com.gfan.a.a.h.a(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clearing the flag stops exportImages loops that are still running.
		running = false;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Touches on the content layout also go to the detector, and the layout consumes them only
		// when the detector reports them handled.
		return gestureDetector.onTouchEvent(event);
	}
}
