/*
 * On click, marks tab 4 as selected and opens a dialog listing every category name, with the pick
 * handled by ItemSelectedDialogListener.
 */
package com.misano.psychological_test_prof;

import android.app.AlertDialog;
import android.view.View;

import app.config.AppConfig;

final class ShowItemsDialogListener implements View.OnClickListener {

	ShowItemsDialogListener(mainmenu mainmenu) {
		this.mainMenu = mainmenu;
	}

	@Override
	public final void onClick(View view) {
		// Set before any pick: a chosen item overwrites selectedTab, while cancelling the dialog
		// leaves it at 4.
		mainMenu.selectedTab = 4;
		(new AlertDialog.Builder(mainMenu)).setTitle("选择栏目：").setItems(AppConfig.categoryNames, new ItemSelectedDialogListener(this)).show();
	}

	final mainmenu mainMenu;
}
