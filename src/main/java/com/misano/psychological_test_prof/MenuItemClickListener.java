/*
 * Maps the index chosen in a list dialog to a contentshow action: 0 saves an excerpt, 1 shares by
 * SMS, 2 by email, and 3 opens the edit dialog. Other indexes do nothing.
 */
package com.misano.psychological_test_prof;

import android.content.DialogInterface;

final class MenuItemClickListener implements DialogInterface.OnClickListener {
	final contentshow contentShow;

	MenuItemClickListener(contentshow c) {
		contentShow = c;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		switch (i) {
		case 0:
			contentShow.saveExcerpt();
			break;

		case 1:
			contentShow.shareBySms();
			break;

		case 2:
			contentShow.shareByEmail();
			break;

		case 3:
			contentShow.showEditDialog();
			break;
		}
	}
}
