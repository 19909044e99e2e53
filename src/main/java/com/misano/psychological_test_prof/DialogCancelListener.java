/*
 * Cancel listener for the download progress dialog; it clears owner.loading so the worker's item
 * loop stops, and sets cancelled so MessageHandler reports a cancel.
 */
package com.misano.psychological_test_prof;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {

	final mainmenu owner;
	
	DialogCancelListener(mainmenu mainmenu) {
		owner = mainmenu;
	}

	public final void onCancel(DialogInterface dialog) {
		owner.loading = false;
		owner.cancelled = true;
	}

}
