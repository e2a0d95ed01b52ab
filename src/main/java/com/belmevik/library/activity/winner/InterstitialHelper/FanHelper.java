/*
 * Wraps an Audience Network interstitial and forwards its load, error and dismiss events to an
 * InterstitialCallBacks. setInterstitialCallBacks registers this helper as the ad's listener, so
 * it must run before loadFanAd or no event reaches the callbacks. showFanAd shows the ad only once
 * it has loaded; otherwise it asks the callbacks to load the AdMob interstitial instead. A
 * dismissal fires onFanAdClosed and then the shared onAdClose, and destroyFanAd releases the ad
 * and clears the field.
 */
package com.belmevik.library.activity.winner.InterstitialHelper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.belmevik.library.utils.Logger;

public class FanHelper implements InterstitialAdListener {

    private String TAG = FanHelper.class.getSimpleName();
    private InterstitialAd interstitialAd;
    private InterstitialCallBacks interstitialCallBacks;

    public FanHelper( InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;

    }

    /**
     * The listener is attached here rather than in the constructor, so events only flow once a
     * callback target exists.
     */
    public void setInterstitialCallBacks(InterstitialCallBacks interstitialCallBacks) {
        interstitialAd.setAdListener(this);
        this.interstitialCallBacks = interstitialCallBacks;
    }

    public void loadFanAd() {
        interstitialAd.loadAd();
    }

    public void showFanAd() {
        if (interstitialAd.isAdLoaded()) {
            Logger.e(TAG, "Fan .show() method called");
            interstitialAd.show();
        } else {
            // When the ad is not ready, AdMob is used in its place, so the caller never has to
            // check the load state.
            Logger.e(TAG, "Load backfill Here");
            interstitialCallBacks.loadAdMobInterstitial();
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Logger.e("FanHelper", "onInterstitialDisplayed");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Logger.e("FanHelper", "onInterstitialDismissed");
        // The network-specific close runs before the generic onAdClose.
        interstitialCallBacks.onFanAdClosed();
        interstitialCallBacks.onAdClose();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Logger.e("FanHelper", "onError");
        interstitialCallBacks.onFanAdLoadFailure();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Logger.e("FanHelper", "onAdLoaded");
        interstitialCallBacks.onFanAdLoadSuccess();
    }

    @Override
    public void onAdClicked(Ad ad) {
        Logger.e("FanHelper", "onAdClicked");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Logger.e("FanHelper", "onLoggingImpression");
    }

    public void destroyFanAd() {
        // Repeated calls are harmless because the field is set to null after the first destroy.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

}
