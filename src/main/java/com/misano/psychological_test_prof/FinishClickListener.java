/*
 * Closes the contentshow activity when the listened view is clicked.
 */
package com.misano.psychological_test_prof;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final contentshow contentShow;

	FinishClickListener(contentshow c) {
		contentShow = c;
	}

	@Override
	public final void onClick(View view) {
		contentShow.finish();
	}
}
