/*
 * On confirmation, resets three link-button preferences to "0", "1" and "2" and deletes the
 * store's database. It then starts a new mainmenu and finishes this one.
 */
package com.misano.psychological_test_prof;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;

final class RestartDialogListener implements OnClickListener{
	final mainmenu owner;

	RestartDialogListener(mainmenu owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int n) {
	    SharedPreferences.Editor editor = owner.defaultPrefs.edit();
	    editor.putString("linkbutton1", "0");
	    editor.putString("linkbutton2", "1");
	    editor.putString("linkbutton3", "2");
	    // commit writes synchronously, so the new preferences are saved before the database is
	    // removed and the activity restarts.
	    editor.commit();
	    owner.store.deleteDatabase();
		Intent intent = new Intent(owner, mainmenu.class);
		owner.startActivity(intent);
		owner.finish();
	}
}
