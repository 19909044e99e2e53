package com.misano.psychological_test_prof;

import android.view.View;

import app.config.AppConfig;

final class NavigationButtonClickListener implements View.OnClickListener {
	final contentshow contentShow;

	NavigationButtonClickListener(contentshow c) {
		contentShow = c;
	}

	@Override
	public final void onClick(View view) {
		// The last category's first item is read from the cursor. Other items reuse a fetched page
		// if one is held, or else reload.
		if (contentShow.categoryIndex == AppConfig.categoryCount
				&& contentShow.itemIndex == 1) {
			contentShow.showCursorContent();
			contentShow.cursor.requery();
		} else if (contentShow.webPageContent != null) {
			contentShow.showWebPage();
		} else {
			contentShow.reloadItem();
		}
		// Set on every path.
		contentShow.buttonClicked = 1;
	}
}
