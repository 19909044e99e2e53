package com.misano.psychological_test_prof;

import android.view.View;

import app.config.AppConfig;

final class SelectThirdCategoryListener implements View.OnClickListener {

	SelectThirdCategoryListener(mainmenu mainmenu) {
		this.mainMenu = mainmenu;
	}

	@Override
	public final void onClick(View v) {
		// Items are queried before currentCategory changes. The title and tab (3) follow the new
		// category.
		mainMenu.items = mainMenu.database.query(AppConfig.tableNames[mainMenu.thirdCategory]);
		mainMenu.currentCategory = mainMenu.thirdCategory;
		mainMenu.categoryTitle.setText(AppConfig.categoryNames[mainMenu.currentCategory]);
		mainMenu.selectedTab = 3;
		mainMenu.selectTab(mainMenu.selectedTab);
		mainMenu.showItems();
	}

	final mainmenu mainMenu;
}
