package com.misano.psychological_test_prof;

import android.view.View;

import app.config.AppConfig;

final class SelectThirdCategoryListener implements View.OnClickListener {

	SelectThirdCategoryListener(mainmenu mainmenu) {
		this.mainMenu = mainmenu;
	}

	@Override
	public final void onClick(View v) {
		// Items are queried before currentTable changes. The title and tab (3) follow the new
		// category.
		mainMenu.cursor = mainMenu.store.queryAll(AppConfig.tableNames[mainMenu.thirdTable]);
		mainMenu.currentTable = mainMenu.thirdTable;
		mainMenu.subListTitle.setText(AppConfig.categoryNames[mainMenu.currentTable]);
		mainMenu.selectedTab = 3;
		mainMenu.updateTabButtons(mainMenu.selectedTab);
		mainMenu.refreshList();
	}

	final mainmenu mainMenu;
}
