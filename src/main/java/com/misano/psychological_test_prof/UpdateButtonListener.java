/*
 * Update button handler: with a network available and a real category selected, it recreates that
 * category's table and starts the update. Otherwise it shows a short toast.
 */
package com.misano.psychological_test_prof;

import android.view.View;
import android.widget.Toast;

import app.config.AppConfig;

final class UpdateButtonListener implements
		View.OnClickListener {

	UpdateButtonListener(mainmenu mainmenu) {
		this.mainMenu = mainmenu;
	}

	@Override
	public final void onClick(View v)
	{
		if (mainMenu.isNetworkAvailable())
			if (mainMenu.currentTable == AppConfig.categoryCount) {
				Toast.makeText(mainMenu.getApplicationContext(), "请选择要更新的项目！", Toast.LENGTH_SHORT).show();
			} else {
				mainMenu.store.recreateTable(AppConfig.tableNames[mainMenu.currentTable]);
				mainMenu.startUpdate();
			}
		else
			Toast.makeText(mainMenu.getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
	}

	final mainmenu mainMenu;
}
