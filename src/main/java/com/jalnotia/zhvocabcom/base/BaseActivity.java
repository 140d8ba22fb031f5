/*
 * Base for plain activities that handles ads, the shared promo app list, language and volume
 * setup. onCreate applies the saved language and routes volume keys to music, and onStart fetches
 * DefJalnotiaApp.appList at once if it is empty. initAds may load an interstitial. When the device
 * is online and pro mode is off, finish calls displayInterstitial before closing, which shows the
 * ad or, without one, may open a rating or promo screen.
 */
package com.jalnotia.zhvocabcom.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.jalnotia.zhvocabcom.R;
import com.jalnotia.zhvocabcom.common.AdsUtil;
import com.jalnotia.zhvocabcom.common.GoogleMobileAdsConsentManager;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import eaglecs.lib.awabeapp.AdmodJalnotiaAppActivity;
import eaglecs.lib.awabeapp.AppEntry;
import eaglecs.lib.awabeapp.JalnotiaAppController;
import eaglecs.lib.awabeapp.DefJalnotiaApp;
import eaglecs.lib.awabeapp.RatingJalnotiaAppActivity;
import eaglecs.lib.common.UtilFunction;
import eaglecs.lib.common.UtilLanguage;
import eaglecs.lib.common.UtilRandom;
import eaglecs.lib.common.WebserviceMess;
import eaglecs.lib.controler.ReferenceControl;

import java.util.ArrayList;

public class BaseActivity extends Activity {

    /**
     * Null until a load succeeds, and set back to null when a load fails; displayInterstitial
     * checks it before showing.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Records the isInterstitial argument of the last initAds call made outside pro mode.
     */
    protected boolean isShowInterstitial = false;

    @Override
    protected void onStart() {
        // The list request starts before the superclass start runs.
        getAppList();

        super.onStart();
    }

    /**
     * Event Activity started
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Volume keys then change media volume while this screen is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        UtilLanguage.updateLanguage(this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        // Offline or pro users close without any ad; otherwise the ad or fallback screen is
        // launched first, then this activity finishes.
        if (UtilFunction.isOnline(this))
            if (ReferenceControl.isProActive(this))
                super.finish();
            else {
                displayInterstitial();
                super.finish();
            }
        else super.finish();

    }

    /**
     * Init admob at first.
     *
     * @param isAddAdmod :true => load admod
     */
    protected void initAds(boolean isAddAdmod, boolean isInterstitial) {
        // Pro mode skips both banner and interstitial, and isShowInterstitial stays unchanged.
        if (ReferenceControl.isProActive(this))
            return;

        isShowInterstitial = isInterstitial;

        if (isAddAdmod)
            AdsUtil.addAdMod(this);

        if (isInterstitial) {
            // When the random value is below 1, no interstitial is requested and mInterstitialAd
            // keeps its previous value.
            int result = UtilRandom.random(0, 9);
            if (result < 1)
                return;

            // Request an ad
            Bundle extras = new Bundle();
            // Without consent to request ads, the "npa" extra asks AdMob for non-personalized ads.
            if (!GoogleMobileAdsConsentManager.getInstance(this).canRequestAds()) {
                extras.putString("npa", "1");
            }
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            InterstitialAd.load(
                    this,
                    getString(R.string.admob_id_interstitial),
                    adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            mInterstitialAd = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            mInterstitialAd = null;
                        }
                    });
        }
    }

    public void displayInterstitial() {
        // These checks repeat the conditions in finish, so direct callers get the same behavior.
        if (!UtilFunction.isOnline(this)) return;

        if (ReferenceControl.isProActive(this)) return;


        if (mInterstitialAd != null) {
            // If an ad is available, display it
            mInterstitialAd.show(this);
        } else {
            // Without a loaded ad, only a random value of at most 1 leads to a fallback screen;
            // any other value shows nothing.
            int result = UtilRandom.random(0, 9);
            if (result <= 1) {
                AppEntry appEntryAdmod = getAppEntryAdmod(this);
                // The rating screen comes first unless the app says to skip it; next a promo
                // screen for an uninstalled app; last the rating screen again if the app has not
                // been rated.
                if (!DefJalnotiaApp.isSkipRatingApp(this)) {
                    Intent intent = new Intent(this, RatingJalnotiaAppActivity.class);
                    this.startActivity(intent);
                } else if (appEntryAdmod != null) {
                    Intent i = new Intent(this, AdmodJalnotiaAppActivity.class);
                    i.putExtra("EXTRA_APP_ENTRY", appEntryAdmod);
                    this.startActivity(i);
                } else if (!ReferenceControl.isRatedApp(this)) {
                    Intent intent = new Intent(this, RatingJalnotiaAppActivity.class);
                    this.startActivity(intent);
                }
            }
        }
    }

    /**
     * Same search as in the action-bar base: the first app not installed whose stored counter is
     * below 1, or null.
     */
    private AppEntry getAppEntryAdmod(Context mContext) {
        if (DefJalnotiaApp.appList == null || DefJalnotiaApp.appList.isEmpty())
            return null;

        for (AppEntry entry : DefJalnotiaApp.appList) {
            if (!UtilFunction.isAppInstall(mContext, entry.getStrpackage())
                    && ReferenceControl.getIntValue(mContext, entry.getStrpackage()) < 1)
                return entry;
        }

        return null;
    }

    /**
     * Unlike the action-bar base, the request is sent at once with no delay, and the reply handler
     * stores the list in DefJalnotiaApp.appList.
     */
    private void getAppList() {
        if (DefJalnotiaApp.appList != null && DefJalnotiaApp.appList.size() > 0)
            return;

        WebserviceMess mess = new WebserviceMess();
        mess.setMessId(0);
        JalnotiaAppController appController = new JalnotiaAppController(
                this, new Handler(message -> {
            DefJalnotiaApp.appList = (ArrayList<AppEntry>)
                    ((WebserviceMess) message.obj).getData();
            return false;
        }), mess);

        appController.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
