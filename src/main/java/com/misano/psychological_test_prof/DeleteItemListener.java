/*
 * Handles the confirm click for deleting one list row. It removes the record whose id belongs to
 * the pressed item from the owner's current table, requeries the shared cursor, then rebinds the
 * list and shows a toast.
 */
package com.misano.psychological_test_prof;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import app.config.AppConfig;

import com.misano.formworkfunny_cartoons.R;

final class DeleteItemListener implements OnClickListener{
	final mainmenu owner;

	DeleteItemListener(mainmenu owner, AdapterContextMenuInfo menuInfo) {
		this.owner = owner;
		this.menuInfo = menuInfo;
	}

	private final AdapterContextMenuInfo menuInfo;

	public final void onClick(DialogInterface dialog, int n) {
	    owner.store.deleteById(AppConfig.tableNames[owner.currentTable], this.menuInfo.id);
	    owner.cursor.requery();
		// The new adapter maps the title, time and sign columns onto the row layout's three text
		// views, pairing them in order.
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(owner.getApplicationContext(), R.layout.row,
				owner.cursor, new String[] { "title", "time", "sign" }, new int[] { R.id.TextViewtitle, R.id.TextViewtime,
						R.id.TextViewsign });
	    owner.setListAdapter(adapter);
	    Toast.makeText(owner.getApplicationContext(), "已删除！", Toast.LENGTH_SHORT).show();
	}
}
