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
	    // An exception from clearAll is only printed; the toast and requery still run.
	    try {
	    	owner.store.resetCollection();
	      }
	    catch (Exception e) {
	    	e.printStackTrace();
	    }
	    Toast.makeText(owner.getApplicationContext(), "已清空！", Toast.LENGTH_SHORT).show();
	    // Requery so the list shows the cleared table.
	    owner.cursor.requery();
	}
}
