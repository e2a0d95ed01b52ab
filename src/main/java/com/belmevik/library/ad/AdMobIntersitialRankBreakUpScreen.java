/*
 * Loads an interstitial for a given ad unit and shows it as soon as it loads, using the stored
 * context as the host Activity. The class also acts as an AdListener and as an annotation-based
 * lifecycle observer. Of those callbacks, only ON_CREATE does anything: it logs once the instance
 * has been added to a Lifecycle. The loaded ad stays in mInterstitialAd until the show callback
 * clears it.
 */
package com.belmevik.library.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback;
import com.belmevik.library.admob.AdEvents;
import com.belmevik.library.admob.AdListener;
import com.belmevik.library.utils.Logger;

public class AdMobIntersitialRankBreakUpScreen extends AdListener implements LifecycleObserver {

    /**
     * Cast to Activity whenever an ad is shown, so it must be an Activity.
     */
    private final Context context;
    private InterstitialAd mInterstitialAd;
    private final String TAG = "AdMobIntersitialRankBreakUpScreen";
    /**
     * Stored by the constructor but not read by startInterstitialAd, which takes its ad unit as a
     * parameter.
     */
    String addId;
    public AdMobIntersitialRankBreakUpScreen(Context context, String addId) {
        this.context =context;
        this.addId = addId;
    }


    /**
     * Shows the held ad, if there is one. The catch absorbs a ClassCastException when context is
     * not an Activity, along with any exception thrown by show.
     */
    private void showInterstitial() {
        try
        {
            Activity activity = (Activity) context;

            if (mInterstitialAd != null) {
                mInterstitialAd.show(activity);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Called only after this object is registered with a Lifecycle through addObserver.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        Logger.e(TAG,"Rank Break up onCreate");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(){
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(){
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLoaded() {
    }

    /**
     * Uses the argument s as the ad unit, not the addId field. Each call starts a new request, and
     * its result replaces mInterstitialAd.
     */
    public void startInterstitialAd(final String s){

        InterstitialAd.load(new AdRequest.Builder(s).build(),
                new com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback<InterstitialAd>(){

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setAdEventCallback(new InterstitialAdEventCallback() {
                            // Clearing the field once the ad is shown keeps showInterstitial from
                            // showing the same ad again.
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
                        // Unlike in showInterstitial, this cast is not inside a try, so a
                        // non-Activity context throws from the load callback.
                        Activity activity = (Activity) context;
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(activity);
                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                        }
                        AdEvents.setOnPaidEventListener(mInterstitialAd, new AdEvents.OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(AdValue adValue) {

                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("====onAdFailed====",loadAdError.getMessage());
                        // Clears any earlier ad, so showInterstitial does nothing after a failed
                        // load.
                        mInterstitialAd=null;


                    }
                });
    }
}
