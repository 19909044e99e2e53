/*
 * Triggers paging on the main list when scrolling stops at the last item. Per-category counts in
 * newItemCounts limit how many pages load. Below the category's page size it asks the main menu to
 * load more. At exactly that size it shows a toast once and pushes the count past the size, so
 * later scrolls neither load nor toast.
 */
package com.misano.psychological_test_prof;

import android.widget.AbsListView;
import android.widget.Toast;

import app.config.AppConfig;

final class MainMenuScrollListener implements
		 AbsListView.OnScrollListener {

	MainMenuScrollListener(mainmenu mainmenu) {
		this.mainMenu = mainmenu;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Together with the last position, the idle state makes this fire only once the
		// user stops at the bottom. The collection has no pages to load.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
			// Paging needs search enabled, a real category rather than the collection index, and
			// the stored listmore option.
			if (AppConfig.enableSearch && mainMenu.currentTable != AppConfig.categoryCount
					&& mainMenu.defaultPrefs.getBoolean("listmore", false)) {
				// With a page size of 3: counts 0 to 2 load more, a count of 3 shows the toast and
				// becomes 4, and from 4 on nothing happens.
				if (mainMenu.newItemCounts[mainMenu.currentTable] < AppConfig.pageSizes[mainMenu.currentTable])
					mainMenu.loadMoreData();
				else if (mainMenu.newItemCounts[mainMenu.currentTable] == AppConfig.pageSizes[mainMenu.currentTable]) {
					Toast.makeText(mainMenu.getApplicationContext(), "没有更多", Toast.LENGTH_SHORT).show();
					mainMenu.newItemCounts[mainMenu.currentTable] = mainMenu.newItemCounts[mainMenu.currentTable] + 1;
					// Every category's count is saved under its table name, each with its own
					// commit, not just the current one.
					for (int i = 0; i < AppConfig.categoryCount; i++)
						mainMenu.appPrefs.edit().putInt(AppConfig.tableNames[i], mainMenu.newItemCounts[i]).commit();
				}
			}
		}
	}

	final mainmenu mainMenu;

}
