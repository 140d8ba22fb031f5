package com.google.android.ump;

import android.content.Context;

/**
 * Stand-in for Google's User Messaging Platform (a consent service not served here). No consent
 * form is shown, so no consent has been gathered and ads can't be requested with it.
 */
public class UserMessagingPlatform {
    public static ConsentInformation getConsentInformation(Context context) {
        // Fixed false here, unlike the SDK's stored consent.
        return () -> false;
    }
}
