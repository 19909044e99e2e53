/*
 * Preference click handler that enables the two sliding list preferences only while the stored
 * "contentback" flag is true, and disables them otherwise.
 */
package com.misano.psychological_test_prof;

import android.preference.Preference;

final class ContentBackClickListener implements
		 Preference.OnPreferenceClickListener {

	ContentBackClickListener(EditPreferences prefs) {
		this.editPreferences = prefs;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		// A missing key reads as false, so both lists stay disabled until the flag is stored.
		if (editPreferences.prefs.getBoolean("contentback", false)) {
			editPreferences.slidingDistancePref.setEnabled(true);
			editPreferences.slidingSpeedPref.setEnabled(true);
		} else {
			editPreferences.slidingDistancePref.setEnabled(false);
			editPreferences.slidingSpeedPref.setEnabled(false);
		}
		// Returning false leaves any further default click handling in place.
		return false;
	}

	final EditPreferences editPreferences;

}
