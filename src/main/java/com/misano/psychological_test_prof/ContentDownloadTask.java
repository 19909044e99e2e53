package com.misano.psychological_test_prof;

import android.os.Message;

/**
 * Sends arg1 1 after storeOfflineContent succeeds and 2 on any exception, so results reach the UI
 * thread.
 */
final class ContentDownloadTask implements Runnable {
	final contentshow contentShow;

	ContentDownloadTask(contentshow c) {
		contentShow = c;
	}

	@Override
	public final void run() {
		try {
			contentShow.storeOfflineContent();
			Message message = contentShow.refreshHandler.obtainMessage();
			message.arg1 = 1;
			contentShow.refreshHandler.sendMessage(message);
		} catch (Exception e) {
			Message message = contentShow.refreshHandler.obtainMessage();
			message.arg1 = 2;
			contentShow.refreshHandler.sendMessage(message);
		}
	}
}
