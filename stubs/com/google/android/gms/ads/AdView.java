package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads SDK banner (an ad service not served here). With no ad
 * server it never fills, so it stays an empty view.
 */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Loads nothing here; the SDK fetches and shows a banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
