package com.misano.psychological_test_prof;

import android.view.View;

import app.config.AppConfig;

final class SelectSecondCategoryListener implements View.OnClickListener {

	SelectSecondCategoryListener(mainmenu mainmenu) {
		this.mainMenu = mainmenu;
	}

	@Override
	public final void onClick(View v) {
		// Items are queried before currentTable changes. The title and tab (2) follow the new
		// category.
		mainMenu.cursor = mainMenu.store.queryAll(AppConfig.tableNames[mainMenu.secondTable]);
		mainMenu.currentTable = mainMenu.secondTable;
		mainMenu.subListTitle.setText(AppConfig.categoryNames[mainMenu.currentTable]);
		mainMenu.selectedTab = 2;
		mainMenu.updateTabButtons(mainMenu.selectedTab);
		mainMenu.refreshList();
	}

	final mainmenu mainMenu;
}
