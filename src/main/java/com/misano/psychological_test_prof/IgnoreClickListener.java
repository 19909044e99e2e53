/*
 * Dialog button handler with an empty onClick: a click leaves the owner activity and its data
 * untouched.
 */
package com.misano.psychological_test_prof;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class IgnoreClickListener implements OnClickListener{
	final mainmenu owner;

	IgnoreClickListener(mainmenu owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int n) {
	}
}
