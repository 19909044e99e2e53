/*
 * Preference click handler that enables the left_strokes_quick list only while the stored
 * left_strokes_quick flag is true.
 */
package com.misano.psychological_test_prof;

import android.preference.Preference;

final class QuickStrokesClickListener implements
		 Preference.OnPreferenceClickListener {

	QuickStrokesClickListener(EditPreferences prefs) {
		this.editPreferences = prefs;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		// A missing key reads as false; returning false leaves default click handling in place.
		if (editPreferences.prefs.getBoolean("left_strokes_quick", false)) {
			editPreferences.leftStrokesQuickLPref.setEnabled(true);
		} else {
			editPreferences.leftStrokesQuickLPref.setEnabled(false);
		}
		return false;
	}

	final EditPreferences editPreferences;

}
