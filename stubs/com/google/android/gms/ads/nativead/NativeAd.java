package com.google.android.gms.ads.nativead;

/**
 * Stand-in for the Google Mobile Ads SDK native ad (an ad service not served here).
 */
public class NativeAd {
    private final String headline;

    public NativeAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }

    /**
     * Nothing is held in this stand-in, so there is nothing to release.
     */
    public void destroy() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
