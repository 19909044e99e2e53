/*
 * Turns worker results into UI updates on the handler's thread. Every message first sets loadState
 * to 1. Then arg1 1 redraws the view, 3 toasts the export folder, and 4 toasts an export failure.
 * A message with arg1 2 only resets loadState.
 */
package com.misano.psychological_test_prof;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.misano.formworkfunny_cartoons.R;

import java.io.File;
import java.io.IOException;

final class ContentResultHandler extends
		Handler {
	final contentshow contentShow;

	ContentResultHandler(contentshow c) {
		super();
		contentShow = c;
	}

	// arg1: 1 = content loaded, 2 = loading failed, 3 = exported, 4 = export failed
	@Override
	public final void handleMessage(Message msg) {
		contentShow.loadState = 1;
		if (msg.arg1 == 1) {
			// reloading is set when a followed link was fetched, so the result is the page text
			// rather than the cursor row.
			if (contentShow.reloading)
				contentShow.showLocalContent();
			else
				contentShow.showContent();
		} else if (msg.arg1 == 3) {
			// Builds the same sd_name/images folder path under external storage so the toast can
			// name it.
			File sdAddress = Environment.getExternalStorageDirectory();
			String target = null;
			try {
				target = sdAddress.getCanonicalPath() + "/"
						+ contentShow.getString(R.string.sd_name) + "/images/";
			} catch (IOException e) {
				e.printStackTrace();
			}
			Toast.makeText(contentShow.getApplicationContext(),
					"导出到\n" + target, Toast.LENGTH_LONG)
					.show();
		} else if (msg.arg1 == 4)
			Toast.makeText(contentShow.getApplicationContext(), "导出失败", Toast.LENGTH_LONG)
					.show();
	}
}
