/*
 * startInterstitialAd initialises the ads SDK through AdMobController, then loads the given ad
 * unit; the load callback either shows the ad on the context or ends the launch step. The
 * destroyed flag set by destroyAd is read by every callback: once it is set, onLaunchAdEnd and
 * onAdShow stay silent and an ad that loads later is never shown. interstitialAd holds the ad only
 * from its load until it is dismissed or fails to show.
 */
package com.belmevik.library.ad;

import android.app.Activity;
import android.content.Context;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.utils.Logger;

/**
 * Loads the AdMob launch interstitial and shows it as soon as it loads. Whether the ad is
 * dismissed, fails to show or fails to load, the launch flow goes on through
 * adCallBackListener.onAdEnd(SPLASH_DUMMY_SCREEN), unless destroyAd ran first.
 */
public class AdmobIntersitialLaunch {

    private static final String TAG = AdmobIntersitialLaunch.class.getSimpleName();
    private final Context context;
    private final AdCallBackListener adCallBackListener;
    private InterstitialAd interstitialAd;
    /**
     * Set only by destroyAd and never cleared, so an instance stays silent for good after
     * destroyAd.
     */
    private boolean destroyed;

    public AdmobIntersitialLaunch(Context context, AdCallBackListener adCallBackListener) {
        this.context = context;
        this.adCallBackListener = adCallBackListener;
    }

    public void startInterstitialAd(final String adId) {
        AdMobController.initializer(context);
        InterstitialAd.load(new AdRequest.Builder(adId).build(), new AdLoadCallback<InterstitialAd>() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // The ad can load after the screen has closed or after destroyAd. In those cases,
                // or when the context is not an Activity the ad could be shown on, the step ends
                // at once instead of showing, so the launch flow is not left waiting.
                if (destroyed || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
                    onLaunchAdEnd();
                    return;
                }
                interstitialAd = ad;
                interstitialAd.setAdEventCallback(new InterstitialAdEventCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // onAdShow is only a notice; the launch flow goes on from onAdEnd once the
                        // ad is dismissed.
                        if (!destroyed && adCallBackListener != null) {
                            adCallBackListener.onAdShow();
                        }
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Clearing the reference first leaves destroyAd no callback to detach
                        // after a dismissal.
                        interstitialAd = null;
                        onLaunchAdEnd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(FullScreenContentError fullScreenContentError) {
                        Logger.e(TAG, "launch interstitial failed to show");
                        interstitialAd = null;
                        onLaunchAdEnd();
                    }
                });
                interstitialAd.show((Activity) context);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Logger.e(TAG, "launch interstitial failed to load " + loadAdError.getMessage());
                onLaunchAdEnd();
            }
        });
    }

    /**
     * Single exit of the launch step for dismissal, show failure and load failure; after
     * destroyAd, or with no listener, it does nothing.
     */
    private void onLaunchAdEnd() {
        if (!destroyed && adCallBackListener != null) {
            adCallBackListener.onAdEnd(AdMobController.ADScreen.SPLASH_DUMMY_SCREEN);
        }
    }

    public void destroyAd() {
        destroyed = true;
        if (interstitialAd != null) {
            // Detaching the callback means later dismissal or show-failure events of an ad still
            // on screen no longer reach this object.
            interstitialAd.setAdEventCallback(null);
            interstitialAd = null;
        }
    }
}
