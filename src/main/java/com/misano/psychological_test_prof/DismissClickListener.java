/*
 * Dialog click handler whose onClick does nothing, so a click changes no state in the owner
 * activity.
 */
package com.misano.psychological_test_prof;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class DismissClickListener implements OnClickListener {
	final mainmenu owner;

	DismissClickListener(mainmenu owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int n) {
	}
}
