/*
 * When the load-more progress dialog is cancelled, clears the main menu's loading flag and sets
 * its cancelled flag.
 */
package com.misano.psychological_test_prof;

import android.content.DialogInterface;

final class LoadMoreCancelListener implements DialogInterface.OnCancelListener {
	LoadMoreCancelListener(mainmenu mainmenu) {
		this.mainMenu = mainmenu;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		mainMenu.loading = false;
		mainMenu.cancelled = true;
	}

	final mainmenu mainMenu;
}
