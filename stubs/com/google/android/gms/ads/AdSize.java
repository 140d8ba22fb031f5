package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service not served here).
 */
public class AdSize {
    /**
     * BANNER has no dimensions here; in the SDK it is 320 by 50 dp.
     */
    public static final AdSize BANNER = new AdSize();
}
