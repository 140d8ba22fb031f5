package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service not served here).
 */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
