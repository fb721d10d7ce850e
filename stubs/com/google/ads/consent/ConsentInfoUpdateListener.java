// Stand-in for the ad consent SDK's com.google.ads.consent.ConsentInfoUpdateListener (not on Maven
// Central).
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {

    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String error);
}
