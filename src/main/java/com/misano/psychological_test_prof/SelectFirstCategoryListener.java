package com.misano.psychological_test_prof;

import android.view.View;

import app.config.AppConfig;

final class SelectFirstCategoryListener implements View.OnClickListener {

	SelectFirstCategoryListener(mainmenu mainmenu) {
		this.mainMenu = mainmenu;
	}

	@Override
	public final void onClick(View v) {
		// Items are queried before currentCategory changes. The title and tab (1) follow the new
		// category.
		mainMenu.items = mainMenu.database.query(AppConfig.tableNames[mainMenu.firstCategory]);
		mainMenu.currentCategory = mainMenu.firstCategory;
		mainMenu.categoryTitle.setText(AppConfig.categoryNames[mainMenu.currentCategory]);
		mainMenu.selectedTab = 1;
		mainMenu.selectTab(mainMenu.selectedTab);
		mainMenu.showItems();
	}

	final mainmenu mainMenu;
}
