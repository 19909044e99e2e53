package com.misano.psychological_test_prof;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.Toast;

final class ClearAllListener implements OnClickListener {
	final mainmenu owner;

	ClearAllListener(mainmenu owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int n) {
	    // An exception from resetCollection is only printed, without the toast; the requery still
	    // runs.
	    try {
	    	owner.store.resetCollection();
	    	Toast.makeText(owner.getApplicationContext(), "已清空！", Toast.LENGTH_SHORT).show();
	      }
	    catch (Exception e) {
	    	e.printStackTrace();
	    }
	    // Requery so the list shows the cleared table.
	    owner.cursor.requery();
	}
}
