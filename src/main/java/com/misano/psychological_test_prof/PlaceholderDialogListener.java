/*
 * Dialog click handler that holds the main menu but runs no code when a button is pressed.
 */
package com.misano.psychological_test_prof;

import android.content.DialogInterface;

final class PlaceholderDialogListener implements
		DialogInterface.OnClickListener {

	PlaceholderDialogListener(mainmenu mainmenu) {
		this.mainMenu = mainmenu;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}

	final mainmenu mainMenu;
}
