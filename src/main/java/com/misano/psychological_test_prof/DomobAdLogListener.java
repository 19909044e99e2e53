/*
 * Implements the ad library's callback interface t, and each of the four callbacks only writes one
 * event line to the log.
 */
package com.misano.psychological_test_prof;

import android.util.Log;

import cn.domob.android.ads.t;

final class DomobAdLogListener implements t {
	final contentshow contentShow;

	DomobAdLogListener(contentshow v) {
		contentShow = v;
	}

	@Override
	public final void a() {
		Log.i("DomobSDKDemo", "onReceivedFreshAd");
	}

	@Override
	public final void b() {
		Log.i("DomobSDKDemo", "onFailedToReceiveFreshAd");
	}

	@Override
	public final void c() {
		Log.i("DomobSDKDemo", "onLandingPageOpening");
	}

	@Override
	public final void d() {
		Log.i("DomobSDKDemo", "onLandingPageClose");
	}
}
