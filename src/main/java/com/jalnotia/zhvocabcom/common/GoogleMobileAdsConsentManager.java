/*
 * Keeps one lazily built instance that wraps the consent information of the ads consent library.
 * It is built from the application context, so the static field holds no activity.
 */
package com.jalnotia.zhvocabcom.common;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * One shared holder of the user's ad consent.
 */
public class GoogleMobileAdsConsentManager {
    private static GoogleMobileAdsConsentManager instance;
    private final ConsentInformation consentInformation;

    private GoogleMobileAdsConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public static GoogleMobileAdsConsentManager getInstance(Context context) {
        // The first caller's context builds the instance, and later contexts are ignored. The
        // check is not synchronized, so callers are expected on one thread.
        if (instance == null)
            instance = new GoogleMobileAdsConsentManager(context.getApplicationContext());
        return instance;
    }

    /**
     * True once consent allows personalized ads.
     */
    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }
}
