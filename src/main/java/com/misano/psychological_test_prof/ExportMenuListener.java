/*
 * Handles the choice in contentshow's export list, and ignores any index other than 0 or 1.
 * owner.running is set before the thread starts, so the flag is already up when the worker begins.
 */
package com.misano.psychological_test_prof;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Item 0 calls exportText. Item 1 runs exportImages on a worker thread, only when connected.
 */
final class ExportMenuListener implements DialogInterface.OnClickListener {

	final contentshow owner;
	
	ExportMenuListener(contentshow contentshow) {
		owner = contentshow;
	}

	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			owner.exportText();
			break;
		case 1:
			if (owner.isNetworkAvailable()) {
				Thread thread = new Thread(new ImageExportTask(this));
				owner.running = true;
				thread.start();
			} else {
				Toast.makeText(owner.getApplicationContext(), "无网络", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
