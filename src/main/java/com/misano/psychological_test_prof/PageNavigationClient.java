package com.misano.psychological_test_prof;

import android.database.Cursor;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.config.AppConfig;

/**
 * Handles every link clicked in the content web view. The addresses prev_item and next_item step
 * itemId through the current table and reload that item. Any other URL is stored in pageUrl and
 * fetched on a background PageFetchTask, and reloading makes its result show as page text.
 */
final class PageNavigationClient extends
		WebViewClient {
	final contentshow contentShow;

	PageNavigationClient(contentshow c) {
		super();
		contentShow = c;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.equals("http://prev_item/")) {
			// itemId 1 is taken as the first item, so stepping back stops there.
			if (contentShow.itemId == 1)
				Toast.makeText(contentShow.getApplicationContext(),
						"没有前一项", Toast.LENGTH_SHORT).show();
			else {
				contentShow.itemId--;
				contentShow.loadCurrentItem();
			}
		} else if (url.equals("http://next_item/")) {
			// Probes itemId + 1 before moving, so itemId never goes past the last stored row.
			Cursor nextItem = contentShow.store
					.queryById(AppConfig.tableNames[contentShow.tableIndex],
							contentShow.itemId + 1);
			if (nextItem.getCount() == 0)
				Toast.makeText(contentShow.getApplicationContext(),
						"没有后一项", Toast.LENGTH_SHORT).show();
			else {
				contentShow.itemId++;
				contentShow.loadCurrentItem();
			}
			// Closed in both branches once the count has been read.
			nextItem.close();
		} else {
			// Set even when offline, so a later success message still shows page text.
			contentShow.reloading = true;
			contentShow.pageUrl = url;
			if (contentShow.isNetworkAvailable()) {
				// The page is fetched off the UI thread.
				contentShow.progressBar.setVisibility(View.VISIBLE);
				(new Thread(new PageFetchTask(this))).start();
			} else {
				Toast.makeText(contentShow.getApplicationContext(),
						"无网络！", Toast.LENGTH_SHORT).show();
			}
		}
		// Returning true stops the web view from loading any URL itself.
		return true;
	}
}
