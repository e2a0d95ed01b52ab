package com.belmevik.library.ad;

import com.facebook.ads.InterstitialAd;
import com.belmevik.library.utils.Logger;

/**
 * Holds the Audience Network launch interstitial so that it can be released when the launch flow
 * ends.
 */
public class FanInterstitialLaunch {

    private static final String TAG = FanInterstitialLaunch.class.getSimpleName();
    private InterstitialAd interstitialAd;

    public FanInterstitialLaunch(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    public void onDestroyIntersititial() {
        if (interstitialAd != null) {
            Logger.d(TAG, "onDestroyIntersititial");
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }
}
