/*
 * Click listener for the about dialog's ok button; onClick does nothing, so pressing ok just
 * closes the dialog.
 */
package com.misano.psychological_test_prof;

import android.content.DialogInterface;

final class AboutDialogListener implements DialogInterface.OnClickListener {

	final mainmenu owner;
	
	AboutDialogListener(mainmenu mainmenu) {
		owner = mainmenu;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}

}
