/*
 * Handles a pick from the category list dialog: which is the chosen index into
 * AppConfig.categoryNames and becomes the main menu's current table.
 */
package com.misano.psychological_test_prof;

import android.content.DialogInterface;

import app.config.AppConfig;

final class ItemSelectedDialogListener implements DialogInterface.OnClickListener {

	ItemSelectedDialogListener(ShowItemsDialogListener showitemsdialoglistener) {
		this.parentListener = showitemsdialoglistener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parentListener.mainMenu.currentTable = which;
		parentListener.mainMenu.subListTitle.setText(AppConfig.categoryNames[parentListener.mainMenu.currentTable]);
		// Tabs 1 to 3 are chosen only when the index equals firstTable, secondTable or thirdTable;
		// any other category marks tab 4. For example, if secondTable is 5, picking item 5 selects
		// tab 2.
		if (which == parentListener.mainMenu.firstTable)
			parentListener.mainMenu.selectedTab = 1;
		else if (which == parentListener.mainMenu.secondTable)
			parentListener.mainMenu.selectedTab = 2;
		else if (which == parentListener.mainMenu.thirdTable)
			parentListener.mainMenu.selectedTab = 3;
		else
			parentListener.mainMenu.selectedTab = 4;
		parentListener.mainMenu.updateTabButtons(parentListener.mainMenu.selectedTab);
		// Queries the table for the chosen index, so refreshList then redraws from the new cursor.
		parentListener.mainMenu.cursor = parentListener.mainMenu.store.queryAll(AppConfig.tableNames[which]);
		parentListener.mainMenu.refreshList();
	}

	final ShowItemsDialogListener parentListener;
}
