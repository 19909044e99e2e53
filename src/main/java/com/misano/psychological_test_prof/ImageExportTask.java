package com.misano.psychological_test_prof;

import android.os.Message;

/**
 * Runs exportImages off the UI thread and posts arg1 3 on success or 4 on any exception.
 */
final class ImageExportTask implements Runnable{

	final ExportMenuListener parent;
	
	ImageExportTask(ExportMenuListener listener) {
		parent = listener;
	}

	public final void run() {
		try {
			contentshow.exportImages(parent.owner);
			Message message = parent.owner.refreshHandler.obtainMessage();
			message.arg1 = 3;
			parent.owner.refreshHandler.sendMessage(message);
		} catch (Exception ex) {
			Message message = parent.owner.refreshHandler.obtainMessage();
			message.arg1 = 4;
			parent.owner.refreshHandler.sendMessage(message);
		}
	}

}
