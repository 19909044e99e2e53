package com.misano.psychological_test_prof;

import android.app.ProgressDialog;
import android.os.Message;

import app.config.AppConfig;

import java.net.URL;

final class LoadMoreTask implements Runnable {
	LoadMoreTask(mainmenu mainmenu, ProgressDialog progressDialog) {
		this.mainMenu = mainmenu;
		this.progressDialog = progressDialog;
	}
	@Override
	public final void run() {
		// Requests the page after the ones already loaded for the current category, then reports
		// the outcome to the handler.
		try {
			// The base differs by enableCache: siteUrl, or the category's first page, against which
			// the site-rooted pagePaths resolve. The page number is always newItemCounts + 2. For
			// example, a count of 0 requests page "2" plus pageExtension.
			if (AppConfig.enableCache)
				mainMenu.pageUrl =  AppConfig.siteUrl + AppConfig.pagePaths[mainMenu.currentTable] + (String.valueOf(mainMenu.newItemCounts[mainMenu.currentTable] + 2) + AppConfig.pageExtension);
			else
				mainMenu.pageUrl = new URL(new URL(AppConfig.categoryUrls[mainMenu.currentTable]), AppConfig.pagePaths[mainMenu.currentTable] + (String.valueOf(mainMenu.newItemCounts[mainMenu.currentTable] + 2) + AppConfig.pageExtension)).toString();
			mainMenu.importItems(mainMenu.pageUrl);
			Message message = mainMenu.handler.obtainMessage();
			// arg1 3 reports success; any exception instead sends arg1 4.
			message.arg1 = 3;
			mainMenu.handler.sendMessage(message);
			// The progress dialog is dismissed on both the success and failure paths.
			progressDialog.dismiss();
			return;
		} catch (Exception e) {
			Message message1 = mainMenu.handler.obtainMessage();
			message1.arg1 = 4;
			mainMenu.handler.sendMessage(message1);
		}
		progressDialog.dismiss();
	}

	final mainmenu mainMenu;
	private final ProgressDialog progressDialog;

}
