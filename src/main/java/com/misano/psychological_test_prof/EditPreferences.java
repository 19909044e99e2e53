/*
 * Settings screen built from an XML preference resource over the default shared preferences.
 * onCreate loads the screen, finds each preference by key and attaches click listeners. Two of
 * those listeners receive this activity and turn dependent list preferences on or off when their
 * checkbox is clicked. onResume applies the same enable rules from the stored values, so the
 * dependent lists match the flags whenever the screen returns. Fields are package-visible because
 * those listener classes read prefs and the list preferences directly.
 */
package com.misano.psychological_test_prof;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import app.config.AppConfig;

import com.misano.formworkfunny_cartoons.R;

public class EditPreferences extends PreferenceActivity {
	/**
	 * Null until onCreate runs; the listeners and onResume read it only afterwards.
	 */
	SharedPreferences prefs = null;
	ListPreference slidingDistancePref;
	ListPreference slidingSpeedPref;
	ListPreference leftStrokesQuickLPref;
	CheckBoxPreference contentBackPref;
	CheckBoxPreference removeAdPref;
	CheckBoxPreference listMorePref;
	CheckBoxPreference leftStrokesQuickPref;
	PreferenceScreen feedbackScreen;

	final Handler handler = new Handler();

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		com.gfan.a.a.h.a(this);

		// findPreference returns null for keys the resource does not define, so the casts and
		// calls below need every key present with the matching preference type.
		addPreferencesFromResource(R.xml.contentcustom);

		slidingDistancePref = (ListPreference) findPreference("Slidingdistance");
		slidingSpeedPref = (ListPreference) findPreference("Slidingdistancespeed");
		leftStrokesQuickLPref = (ListPreference) findPreference("left_strokes_quick_l");

		contentBackPref = (CheckBoxPreference) findPreference("contentback");
		removeAdPref = (CheckBoxPreference) findPreference("removeadsign");
		listMorePref = (CheckBoxPreference) findPreference("listmore");
		leftStrokesQuickPref = (CheckBoxPreference) findPreference("left_strokes_quick");

		// The load-more option can be changed only when AppConfig.enableSearch is on.
		listMorePref.setEnabled(AppConfig.enableSearch);

		feedbackScreen = (PreferenceScreen) findPreference("feedback");

		contentBackPref.setOnPreferenceClickListener(new ContentBackClickListener(this));
		leftStrokesQuickPref.setOnPreferenceClickListener(new QuickStrokesClickListener(this));
		feedbackScreen.setOnPreferenceClickListener(new FeedbackClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.gfan.a.a.h.b(this);
	}

	@Override
	protected void onResume() {
		// Missing keys read as false here, which leaves the dependent lists disabled.
		if (prefs.getBoolean("contentback", false)) {
			slidingDistancePref.setEnabled(true);
			slidingSpeedPref.setEnabled(true);
		} else {
			slidingDistancePref.setEnabled(false);
			slidingSpeedPref.setEnabled(false);
		}

		if (prefs.getBoolean("left_strokes_quick", false))
			leftStrokesQuickLPref.setEnabled(true);
		else
			leftStrokesQuickLPref.setEnabled(false);

		com.gfan.a.a.h.a(this);

		super.onResume();
	}
}
