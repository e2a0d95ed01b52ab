/*
 * Manages one AdMob interstitial for a screen and reports its load, failure and close events to an
 * InterstitialCallBacks. The constructor creates the ad and initialises AdMobController.
 * cacheAdmobInterstitialAd sets the unit id, attaches a listener and starts a load.
 * showInterstitial displays the ad only once that load has finished. The callbacks must be set
 * through setInterstitialCallBacks before any ad event arrives, because the listener calls them
 * directly.
 */
package com.belmevik.library.activity.winner.InterstitialHelper;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.utils.Logger;

public class InterstitialHelper {

    private String TAG = InterstitialHelper.class.getSimpleName();
    private InterstitialAd interstitialAd;
    private Context context;
    private AdMobController adMobController;
    private InterstitialCallBacks interstitialCallBacks;

    public InterstitialHelper(Context context) {
        this.context = context;
        interstitialAd = new InterstitialAd(context);
        adMobController = AdMobController.initializer(context);
    }

    /**
     * The unit id is set only while the ad has none, so a later call with a different id keeps the
     * first one. The listener is replaced on every call, and each call still requests a load.
     */
    public void cacheAdmobInterstitialAd(String adUnitId) {
        try {
            Logger.e(TAG, "exit ad id " + adUnitId);
            if (interstitialAd.getAdUnitId() == null) {
                interstitialAd.setAdUnitId(adUnitId);
            }
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    Logger.e(TAG, "onAdFailedToLoad");
                    super.onAdFailedToLoad(i);
                    interstitialCallBacks.onAdMobAdLoadFailure();
                }

                @Override
                public void onAdLoaded() {
                    Logger.e(TAG, "onAdLoaded");
                    super.onAdLoaded();
                    interstitialCallBacks.onAdMobAdLoadSuccess();
                }

                @Override
                public void onAdClosed() {
                    // The AdMob-specific close runs before the shared onAdClose, in the same order
                    // FanHelper uses.
                    Logger.e(TAG, "onAdClosed");
                    interstitialCallBacks.onAdMobAdClosed();
                    interstitialCallBacks.onAdClose();
                }
            });

            // A call made while a request is in flight or an ad is already waiting starts no
            // second request, so repeated caching is cheap.
            if (interstitialAd.isLoading() || interstitialAd.isLoaded()) {
                Logger.e(TAG, "Not loaded from Helper");
            } else {
                // Every request registers AdMobController.TESTINGDEVICEID as a test device.
                AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdMobController.TESTINGDEVICEID).build();
                interstitialAd.loadAd(adRequest);
            }
        } catch (NullPointerException nullPointer) {
            nullPointer.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public com.google.android.gms.ads.InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    /**
     * A replacement ad gets no listener or unit id here; cacheAdmobInterstitialAd has to run again
     * to set them.
     */
    public void setInterstitialAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    public void showInterstitial() {
        Logger.e(TAG, "showInterstitial");
        // Unlike FanHelper, an ad that is not ready is only logged, with no fallback network and
        // no callback.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Logger.e(TAG, "Not loaded from Helper And Show Interstitial Method");
        }
    }

    public InterstitialCallBacks getInterstitialCallBacks() {
        return interstitialCallBacks;
    }

    public void setInterstitialCallBacks(InterstitialCallBacks interstitialCallBacks) {
        this.interstitialCallBacks = interstitialCallBacks;
    }
}
