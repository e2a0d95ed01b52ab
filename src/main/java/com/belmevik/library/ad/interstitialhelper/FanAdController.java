/*
 * Loads one interstitial through the com.facebook.ads SDK and reports to the
 * AdInterstitialListener. It shows the ad as soon as it loads and then calls onAdLoad; a dismissal
 * calls onAdEnd and any error calls onAdFailure.
 */
package com.belmevik.library.ad.interstitialhelper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.belmevik.library.utils.Logger;

public class FanAdController implements InterstitialAdListener {
    public static String TESTINGDEVICEID = "YOUR_TEST_DEVICE_ID";
    private AdInterstitialHelperModel adInterstitialHelperModel;
    private AdInterstitialListener adInterstitialListener;
    private com.facebook.ads.InterstitialAd interstitialAd;
    private String TAG = FanAdController.class.getSimpleName();

    public FanAdController(AdInterstitialHelperModel adInterstitialHelperModel, AdInterstitialListener adInterstitialListener) {
        this.adInterstitialHelperModel = adInterstitialHelperModel;
        this.adInterstitialListener = adInterstitialListener;
    }

    public void initAd() {
        // Each call builds a new ad object with this controller as its listener.
        interstitialAd = new com.facebook.ads.InterstitialAd(adInterstitialHelperModel.getContext(), adInterstitialHelperModel.getFanAdId());
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();

    }


    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        adInterstitialListener.onAdEnd(adInterstitialHelperModel);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Logger.e(TAG, "ad error");

        // Errors are not told apart; each one makes the helper try the next network or end the
        // flow.
        adInterstitialListener.onAdFailure(adInterstitialHelperModel);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows without checking AdCallBackHelper.isCallActivity; onAdLoad then claims the screen
        // and cancels any pending timer.
        interstitialAd.show();
        adInterstitialListener.onAdLoad(adInterstitialHelperModel);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    /**
     * interstitialAd is set only in initAd, so initAd must run first.
     */
    public void onDestroy() {
        interstitialAd.destroy();
    }


}
