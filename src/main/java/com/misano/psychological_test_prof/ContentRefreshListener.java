package com.misano.psychological_test_prof;

import android.view.View;

import app.config.AppConfig;

final class ContentRefreshListener implements View.OnClickListener {
	final contentshow contentShow;

	ContentRefreshListener(contentshow c) {
		contentShow = c;
	}

	@Override
	public final void onClick(View view) {
		// The collection's first item is read from the cursor. Other items reuse a fetched page
		// if one is held, or else reload.
		if (contentShow.tableIndex == AppConfig.categoryCount
				&& contentShow.itemId == 1) {
			contentShow.showContent();
			contentShow.cursor.requery();
		} else if (contentShow.localContent != null) {
			contentShow.showLocalContent();
		} else {
			contentShow.startFetch();
		}
		// Set on every path.
		contentShow.autoRefreshCount = 1;
	}
}
