/*
 * Button listener whose onClick does nothing; it only keeps a reference to its contentshow owner.
 */
package com.misano.psychological_test_prof;

import android.content.DialogInterface;

final class EditCancelListener implements DialogInterface.OnClickListener {

	final contentshow owner;
	
	EditCancelListener(contentshow contentshow) {
		owner = contentshow;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}

}
