/*
 * Turns the result of a consent-information update into the activity's personalized-ads flag. If
 * the update fails, or the d() check on the ConsentInformation instance is false, ads are set to
 * personalized. Otherwise PERSONALIZED and NON_PERSONALIZED set the flag directly, and any other
 * status opens a consent form with the activity's privacy URL instead of setting it.
 */
package com.torvovio.wifianalyzer;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

class ConsentStatusListener implements ConsentInfoUpdateListener {
    final MainActivity activity;

    ConsentStatusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        if (ConsentInformation.getInstance(activity).d()) {
            if (consentStatus == ConsentStatus.PERSONALIZED) {
                activity.setPersonalizedAds(true);
            } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                activity.setPersonalizedAds(false);
            } else {
                activity.new ConsentFormLauncher().show(activity, MainActivity.PRIVACY_URL);
            }
        } else {
            activity.setPersonalizedAds(true);
        }
    }

    @Override
    public void onFailedToUpdateConsentInfo(String error) {
        activity.setPersonalizedAds(true);
    }
}
