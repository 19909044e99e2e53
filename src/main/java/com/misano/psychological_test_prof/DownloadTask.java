/*
 * Runs off the UI thread for startUpdate. It downloads owner.currentTable, then posts arg1 1 to
 * the owner's handler, or arg1 2 if anything throws. It dismisses the progress dialog in both
 * cases.
 */
package com.misano.psychological_test_prof;

import android.app.ProgressDialog;
import android.os.Message;

final class DownloadTask implements Runnable{

	final mainmenu owner;
	private final ProgressDialog dialog;
	
	DownloadTask(mainmenu mainmenu, ProgressDialog progressdialog) {
		owner = mainmenu;
		dialog = progressdialog;
	}

	public final void run() {
		try {
			owner.downloadTable(owner.currentTable);
			Message message = owner.handler.obtainMessage();
			message.arg1 = 1;
			owner.handler.sendMessage(message);
			dialog.dismiss();
		} catch (Exception ex) {
			Message message = owner.handler.obtainMessage();
			message.arg1 = 2;
			owner.handler.sendMessage(message);
			dialog.dismiss();
		}
	}

}
