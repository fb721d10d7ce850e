// Stand-in for the ad consent SDK's com.google.ads.consent.ConsentInformation (not on Maven
// Central). No consent server is asked: the chosen status is kept in SharedPreferences.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {

    private static final String PREFS_NAME = "consent_information";
    private static final String KEY_STATUS = "consent_status";

    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, 0);
    }

    // A fresh view on the stored status; every instance reads the same preferences.
    public static ConsentInformation getInstance(Context context) {
        // The consent SDK's getInstance always answers one shared instance instead.
        return new ConsentInformation(context);
    }

    // Answers the stored status at once.
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        // Never calls onFailedToUpdateConsentInfo, unlike the SDK, which asks its server first and
        // reports a failed request there.
        listener.onConsentInfoUpdated(getConsentStatus());
    }

    public void setConsentStatus(ConsentStatus status) {
        preferences.edit().putString(KEY_STATUS, status.name()).apply();
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(preferences.getString(KEY_STATUS, ConsentStatus.UNKNOWN.name()));
    }

    // Whether the user is in the EEA or the location is unknown: no server can say, so always true.
    public boolean d() {
        return true;
    }
}
