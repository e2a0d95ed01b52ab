/*
 * Loads an AdMob interstitial for a given unit and shows it immediately on load. When asked, it
 * hands a failed load over to a FanInterstitialHelper as backfill. The constructor may be given an
 * already loaded ad, and each successful load replaces it. The private showInterstitial shows that
 * ad, or reports with a short toast when there is none.
 */
package com.belmevik.library.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback;
import com.belmevik.library.admob.AdMobController;

public class AdMobInterstitialHelper{
    private final Context context;
    private InterstitialAd mInterstitialAd;
    public AdMobInterstitialHelper(InterstitialAd mInterstitialAd,Context context)
    {
        this.mInterstitialAd=mInterstitialAd;
        this.context=context;
    }
    /**
     * Shows the held ad on the context cast to Activity. The cast throws if the context is not an
     * Activity.
     */
    private void showInterstitial() {
        Context appContext =  context;
        Activity activity = (Activity) context;

        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
        } else {
            Toast.makeText(appContext, "Ad did not load", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * isBackFill decides whether a load failure is passed on. fanInterstitialHelper is
     * dereferenced only in that case, so it may be null when isBackFill is false.
     */
    public void startInterstitialAd(final String addId, final boolean isBackFill,final FanInterstitialHelper fanInterstitialHelper){
        // Runs the controller initializer before every request, not just the first.
        AdMobController.initializer(context);
        Log.i("===onAdLoaded===","Ad id helper---------- "+addId);
        InterstitialAd.load(new AdRequest.Builder(addId).build(),
                new com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback<InterstitialAd>(){
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i("===onAdLoaded===","AdId_load_helper---------- "+addId);
                        mInterstitialAd.setAdEventCallback(new InterstitialAdEventCallback() {
                            // Clearing the field once the ad is shown means a later
                            // showInterstitial shows a toast instead of a spent ad.
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad showed the full screen content.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(FullScreenContentError fullScreenContentError) {
                                // Called when ad fails to show the full screen content.
                                Log.d("TAG", "The ad failed to show.");

                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad dismissed the full screen content.
                                Log.d("TAG", "The ad was dismissed.");

                            }

                        });
                        Log.i("===onAdLoaded===","onAdLoaded");
                        // The ad is shown straight from the load callback, so it appears as soon
                        // as it is ready.
                        Activity activity = (Activity) context;
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(activity);
                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                        }
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("====onAdFailed====",loadAdError.getMessage());
                        // Drops any ad from an earlier load or from the constructor before the
                        // backfill decision is made.
                        mInterstitialAd=null;
                        if (isBackFill){
                            // Backfill starts only after the AdMob request has failed, so the two
                            // networks never load in parallel here.
                            fanInterstitialHelper.loadFanAd("admob kutta hai");
                        }
                    }
                });
    }

}
