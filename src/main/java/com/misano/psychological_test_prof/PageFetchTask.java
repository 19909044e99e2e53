/*
 * Worker-thread body started by PageNavigationClient. It fetches the linked page through
 * fetchSourceContent, then posts arg1 1 to refreshHandler on success or 2 on any exception, so the
 * UI thread shows the result.
 */
package com.misano.psychological_test_prof;

import android.os.Message;

final class PageFetchTask implements Runnable {
	final PageNavigationClient navigationClient;

	PageFetchTask(PageNavigationClient c) {
		navigationClient = c;
	}

	@Override
	public final void run() {
		try {
			navigationClient.contentShow.fetchSourceContent();
			Message message = navigationClient.contentShow.refreshHandler
					.obtainMessage();
			message.arg1 = 1;
			navigationClient.contentShow.refreshHandler.sendMessage(message);
		} catch (Exception e) {
			Message message = navigationClient.contentShow.refreshHandler
					.obtainMessage();
			message.arg1 = 2;
			navigationClient.contentShow.refreshHandler.sendMessage(message);
		}
	}
}
