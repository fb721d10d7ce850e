/*
 * Settings screen built from the preferences XML resource. On creation it applies the stored
 * portrait-lock choice through MainActivity, sets up the two signal seek-bar preferences, and then
 * checks the launching intent for four boolean extras. These are checked in a fixed order, and
 * only the first true one opens its sub-entry of the settings screen.
 */
package com.torvovio.wifianalyzer;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import de.mrapp.android.androidseekbarpreference.SeekBarPreference;

public class Preferences extends PreferenceActivity {
	
	/**
	 * Starts true and is overwritten from the default shared preferences in onCreate, where a
	 * missing key also yields true.
	 */
	private boolean forcePortraitMode = true;
	
	private void loadForcePortraitMode() {
		forcePortraitMode = PreferenceManager.getDefaultSharedPreferences(this)
            .getBoolean("checkboxPrefForcePortraitMode", true);
	}
	
	// Opens the item at the given position of the settings screen.
    @SuppressWarnings("deprecation")
	private void openTextSizeScreen() {
        ((PreferenceScreen)findPreference("preference_screen_settings")).
        	onItemClick(null, null, 5, 0);
    }
    
    /**
     * Each opener acts as a click on a fixed item position of the settings screen (4 here, 1 and 9
     * below), so adding or reordering items in the XML changes which entry opens.
     */
    @SuppressWarnings("deprecation")
	private void openThemeScreen() {
        ((PreferenceScreen)findPreference("preference_screen_settings")).
        	onItemClick(null, null, 4, 0);
    }
    
    @SuppressWarnings("deprecation")
	private void openLanguageScreen() {
        ((PreferenceScreen)findPreference("preference_screen_settings")).
        	onItemClick(null, null, 1, 0);
    }
    
    @SuppressWarnings("deprecation")
	private void openGraphColorsScreen() {
        ((PreferenceScreen)findPreference("preference_screen_settings")).
        	onItemClick(null, null, 9, 0);
    }
    
	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The XML must be loaded before any findPreference call below; otherwise the lookups
		// return null and the seek-bar setup fails.
		addPreferencesFromResource(R.xml.preferences);

		loadForcePortraitMode();
		MainActivity.applyForcePortraitMode(this, forcePortraitMode);
		
        // Both seek bars get the same "dBm" and "-" texts and differ only in their dialog message;
        // each key must name a SeekBarPreference in the XML, or the cast fails.
        SeekBarPreference seekBar = (SeekBarPreference) getPreferenceScreen().
				findPreference("stringPrefMinSignalStrength");
        seekBar.c("dBm");
        seekBar.b("-");
        seekBar.setDialogMessage(getString(R.string.preferenceSeekBarMinSignalStrengthMsg));
        	        
        seekBar = (SeekBarPreference) getPreferenceScreen().
				findPreference("stringPrefMaxGraphSignalLevel");
        seekBar.c("dBm");
        seekBar.b("-");
        seekBar.setDialogMessage(getString(R.string.preferenceSeekBarMaxGraphSignalLevelMsg));
		
        // A null intent, or one with none of these extras set to true, leaves the top-level
        // settings screen showing.
        Intent intent = getIntent();
        if (intent != null) {
        	if (intent.getBooleanExtra("openTextSize", false)) {
        		// call the open text size screen.
        		openTextSizeScreen();
        	} else if (intent.getBooleanExtra("openTheme", false)) {
        		// call the open theme screen.
        		openThemeScreen();
        	} else if (intent.getBooleanExtra("openLanguage", false)) {
        		// call the open language screen.
        		openLanguageScreen();
        	} else if (intent.getBooleanExtra("openGraphColors", false)) {
        		// call the open graph colors screen.
        		openGraphColorsScreen();
        	}
        }
    }
	
}
