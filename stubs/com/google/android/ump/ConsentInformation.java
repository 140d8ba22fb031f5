package com.google.android.ump;

/**
 * Stand-in for Google's User Messaging Platform (a consent service not served here).
 */
public interface ConsentInformation {
    boolean canRequestAds();
}
