/*
 * Builds a banner view for the activity, puts it into the ln_ads container found under the given
 * view, and starts loading it. The consent manager decides whether the request carries the
 * non-personalized flag.
 */
package com.jalnotia.zhvocabcom.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotia.zhvocabcom.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Banner ads, placed in the ln_ads container of a layout.
 */
public class AdsUtil {

    public static void addAdMod(Activity activity) {
        // Looks up the container anywhere in the activity's content view.
        addAdMod(activity, activity.findViewById(android.R.id.content));
    }

    public static void addAdMod(Activity activity, View view) {
        ViewGroup lnAds = view.findViewById(R.id.ln_ads);
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.admob_id_banner));
        // The banner is added before its load starts, so the container holds it even if no ad
        // arrives.
        lnAds.addView(adView);

        Bundle extras = new Bundle();
        // Without consent to request ads, "npa" = "1" asks for non-personalized ads.
        if (!GoogleMobileAdsConsentManager.getInstance(activity).canRequestAds()) {
            extras.putString("npa", "1");
        }
        adView.loadAd(new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
    }
}
