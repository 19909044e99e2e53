package com.misano.psychological_test_prof;

import android.view.View;

import app.config.AppConfig;

final class SelectFirstCategoryListener implements View.OnClickListener {

	SelectFirstCategoryListener(mainmenu mainmenu) {
		this.mainMenu = mainmenu;
	}

	@Override
	public final void onClick(View v) {
		// Items are queried before currentTable changes. The title and tab (1) follow the new
		// category.
		mainMenu.cursor = mainMenu.store.queryAll(AppConfig.tableNames[mainMenu.firstTable]);
		mainMenu.currentTable = mainMenu.firstTable;
		mainMenu.subListTitle.setText(AppConfig.categoryNames[mainMenu.currentTable]);
		mainMenu.selectedTab = 1;
		mainMenu.updateTabButtons(mainMenu.selectedTab);
		mainMenu.refreshList();
	}

	final mainmenu mainMenu;
}
