package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service not served here): the answer to a load
 * that found no ad.
 */
public class LoadAdError {
}
