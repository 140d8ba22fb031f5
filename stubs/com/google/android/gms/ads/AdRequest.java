package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service not served here). There is no ad server,
 * so every load fails unless a test sets testFill to make the loads fill.
 */
public class AdRequest {

    public static boolean testFill = false;

    public static class Builder {
        /**
         * Extras are dropped here; the SDK sends them with the request.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
