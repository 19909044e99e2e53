/*
 * Confirm-button handler for a dialog that redraws the main menu's list and then calls its
 * save-and-quit routine.
 */
package com.misano.psychological_test_prof;

import android.content.DialogInterface;

final class ConfirmDialogListener implements
		DialogInterface.OnClickListener {

	ConfirmDialogListener(mainmenu mainmenu) {
		this.mainMenu = mainmenu;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The list refresh comes before saveAndQuit in this order.
		mainMenu.refreshList();
		mainMenu.saveAndQuit();
	}

	final mainmenu mainMenu;
}
