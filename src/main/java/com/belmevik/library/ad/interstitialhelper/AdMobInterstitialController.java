/*
 * Requests one AdMob interstitial for the model's ad unit and passes on the result: a load goes to
 * onAdLoad and then shows, a close goes to onAdEnd, and a failure goes to onAdFailure. Both the
 * request and the show are skipped once AdCallBackHelper.isCallActivity is set, so a network that
 * claimed the screen first keeps it.
 */
package com.belmevik.library.ad.interstitialhelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.utils.Logger;

public class AdMobInterstitialController {
    private String TAG = AdMobInterstitialController.class.getSimpleName();
    private InterstitialAd interstitialAd;
    private AdInterstitialHelperModel adInterstitialHelperModel;
    private AdInterstitialListener adInterstitialListener;

    public AdMobInterstitialController(AdInterstitialHelperModel adInterstitialHelperModel, AdInterstitialListener adInterstitialListener) {
        this.adInterstitialHelperModel = adInterstitialHelperModel;
        this.adInterstitialListener = adInterstitialListener;
    }

    public void initAd() {
        // Each call builds a new ad object, so the listener set below is the only one on it and is
        // in place before the request is sent.
        interstitialAd = new InterstitialAd(adInterstitialHelperModel.getContext());
        interstitialAd.setAdUnitId(adInterstitialHelperModel.getAdMObAdId());

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                adInterstitialListener.onAdEnd(adInterstitialHelperModel);
            }


            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Shows only if no other network has claimed the screen. onAdLoad claims it and
                // cancels the pending fallback, so the timer cannot move the screen on later.
                if (!AdCallBackHelper.isCallActivity) {
                    adInterstitialListener.onAdLoad(adInterstitialHelperModel);
                    // The ad is shown only after onAdLoad has claimed the screen and cancelled the
                    // helper's timer.
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }

            }


            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Logger.e(TAG, "failure "+i);
                adInterstitialListener.onAdFailure(adInterstitialHelperModel);
                // Detaches the listener after a failure, so this ad object sends no further
                // callbacks.
                interstitialAd.setAdListener(null);
            }
        });
        // If the screen is already claimed, no request is sent, and this controller never calls
        // back.
        if (!AdCallBackHelper.isCallActivity) {
            if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdMobController.TESTINGDEVICEID).build();

                interstitialAd.loadAd(adRequest);
            }

        }
    }

    /**
     * Only detaches the listener, so later load, close or failure events from this ad are ignored.
     */
    public void destroyAdMob() {
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
        }
    }

}
