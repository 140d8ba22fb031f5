package com.google.ads.mediation.admob;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service not served here): only names the adapter
 * whose extras carry "npa".
 */
public class AdMobAdapter {
}
