package com.misano.psychological_test_prof;

import android.content.DialogInterface;

import app.config.AppConfig;

final class ItemSelectedDialogListener implements DialogInterface.OnClickListener {

	ItemSelectedDialogListener(ShowItemsDialogListener showitemsdialoglistener) {
		this.parentListener = showitemsdialoglistener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which indexes both categoryNames and tableNames, so those arrays must list categories in
		// the same order.
		parentListener.mainMenu.currentCategory = which;
		parentListener.mainMenu.categoryTitle.setText(AppConfig.categoryNames[parentListener.mainMenu.currentCategory]);
		// A pick matching one of the three shortcut categories highlights that tab (1–3). Any
		// other pick maps to tab 4.
		if (which == parentListener.mainMenu.firstCategory)
			parentListener.mainMenu.selectedTab = 1;
		else if (which == parentListener.mainMenu.secondCategory)
			parentListener.mainMenu.selectedTab = 2;
		else if (which == parentListener.mainMenu.thirdCategory)
			parentListener.mainMenu.selectedTab = 3;
		else
			parentListener.mainMenu.selectedTab = 4;
		parentListener.mainMenu.selectTab(parentListener.mainMenu.selectedTab);
		// Items are queried after the tab is selected, then shown.
		parentListener.mainMenu.items = parentListener.mainMenu.database.query(AppConfig.tableNames[which]);
		parentListener.mainMenu.showItems();
	}

	final ShowItemsDialogListener parentListener;
}
