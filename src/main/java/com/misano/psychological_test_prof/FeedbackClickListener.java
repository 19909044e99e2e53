/*
 * Registered as a preference click listener, it starts an ACTION_VIEW intent for
 * AppConfig.authorUrl from the EditPreferences screen that it was built with.
 */
package com.misano.psychological_test_prof;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import app.config.AppConfig;

/**
 * Opens the author's page, where feedback is given, in the browser.
 */
final class FeedbackClickListener implements
		 Preference.OnPreferenceClickListener {

	FeedbackClickListener(EditPreferences prefs) {
		this.editPreferences = prefs;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		editPreferences.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.authorUrl)));
		// True tells the preference that the click is handled.
		return true;
	}

	final EditPreferences editPreferences;

}
