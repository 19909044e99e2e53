/*
 * Turns worker result codes into UI updates for mainmenu. It runs on the looper the owner's
 * handler was built on. Codes 1 (download done) and 2 (network error) requery the shared cursor
 * and bind a new adapter. Code 1 also zeroes the current category's counter, and code 3 increments
 * it. Codes 1 and 3 choose their toast from owner.cancelled.
 */
package com.misano.psychological_test_prof;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.misano.formworkfunny_cartoons.R;

final class MessageHandler extends Handler{

	final mainmenu owner;
	
	MessageHandler(mainmenu mainmenu) {
		owner = mainmenu;
	}

	public final void handleMessage(Message msg) {
		if (msg.arg1 == 1) {
			if (!owner.cancelled)
				Toast.makeText(owner.getApplicationContext(), "已更新！",
						Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(owner.getApplicationContext(), "已取消！",
						Toast.LENGTH_SHORT).show();
			owner.cursor.requery();
			SimpleCursorAdapter cursorAdapter = new SimpleCursorAdapter(
					owner.getApplicationContext(), 
					R.layout.row, 
					owner.cursor, 
					new String[] {"title", "time", "sign"}, 
					new int[] {R.id.TextViewtitle, R.id.TextViewtime, R.id.TextViewsign}
			);
			owner.setListAdapter(cursorAdapter);
			owner.newItemCounts[owner.currentTable] = 0;
		} else if (msg.arg1 == 2) {
			Toast.makeText(owner.getApplicationContext(), "网络异常！",
					Toast.LENGTH_SHORT).show();
			owner.cursor.requery();
			SimpleCursorAdapter cursorAdapter = new SimpleCursorAdapter(
					owner.getApplicationContext(), 
					R.layout.row, 
					owner.cursor, 
					new String[] {"title", "time", "sign"}, 
					new int[] {R.id.TextViewtitle, R.id.TextViewtime, R.id.TextViewsign}
			);
			owner.setListAdapter(cursorAdapter);
		} else if (msg.arg1 == 3) {
			if (!owner.cancelled)
				Toast.makeText(owner.getApplicationContext(), "已更新！",
						Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(owner.getApplicationContext(), "已取消！",
						Toast.LENGTH_SHORT).show();
			owner.newItemCounts[owner.currentTable]++;
			owner.cursor.requery();
		} else if (msg.arg1 == 4) {
			owner.cursor.requery();
		}
		// Cleared after every message, including unrecognised codes, so one cancel affects only
		// the next result.
		owner.cancelled = false;
	}
}
