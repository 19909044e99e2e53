/*
 * Draws the current item from the cursor. It requeries, reads the first row's content, appends
 * navigation links and greys it in night mode. It then loads the result into the web view with the
 * row's postid as base URL and hides the progress bar.
 */
package com.misano.psychological_test_prof;

import android.view.View;

final class CursorContentLoader implements Runnable {
	final contentshow contentShow;

	CursorContentLoader(contentshow c) {
		contentShow = c;
	}

	@Override
	public final void run() {
		contentShow.cursor.requery();
		// The query is by item, so the first row is the item shown.
		contentShow.cursor.moveToFirst();
		String showcontent = contentShow.cursor
				.getString(contentShow.cursor.getColumnIndex("content"));
		showcontent = contentshow.appendNavLinks(showcontent);
		if (contentShow.prefs.getBoolean("nightmode", false))
			showcontent = "<font color=\"#9D9D9D\">" + showcontent
					+ "</font>";
		contentShow.webView.loadDataWithBaseURL(
				contentShow.cursor.getString(contentShow.cursor
						.getColumnIndex("postid")),
				showcontent, "text/html", "utf-8", null);
		contentShow.progressBar.setVisibility(View.GONE);
	}
}
