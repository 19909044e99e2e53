package com.misano.psychological_test_prof;

import android.view.View;

/**
 * Shows the page text held by fetchSourceContent, using its URL as the base URL.
 */
final class LocalContentLoader implements Runnable {
	final contentshow contentShow;

	LocalContentLoader(contentshow c) {
		contentShow = c;
	}

	@Override
	public final void run() {
		String showcontent = contentShow.localContent;
		showcontent = contentshow.appendNavLinks(showcontent);
		if (contentShow.prefs.getBoolean("nightmode", false))
			showcontent = "<font color=\"#9D9D9D\">" + showcontent
					+ "</font>";
		contentShow.webView.loadDataWithBaseURL(contentShow.pageUrl,
				showcontent, "text/html", "utf-8", null);
		contentShow.progressBar.setVisibility(View.GONE);
	}
}
