package com.misano.psychological_test_prof;

import android.view.View;

import app.config.AppConfig;

final class SelectSecondCategoryListener implements View.OnClickListener {

	SelectSecondCategoryListener(mainmenu mainmenu) {
		this.mainMenu = mainmenu;
	}

	@Override
	public final void onClick(View v) {
		// Items are queried before currentCategory changes. The title and tab (2) follow the new
		// category.
		mainMenu.items = mainMenu.database.query(AppConfig.tableNames[mainMenu.secondCategory]);
		mainMenu.currentCategory = mainMenu.secondCategory;
		mainMenu.categoryTitle.setText(AppConfig.categoryNames[mainMenu.currentCategory]);
		mainMenu.selectedTab = 2;
		mainMenu.selectTab(mainMenu.selectedTab);
		mainMenu.showItems();
	}

	final mainmenu mainMenu;
}
