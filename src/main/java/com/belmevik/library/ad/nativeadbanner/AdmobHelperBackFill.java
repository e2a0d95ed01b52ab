/*
 * Loads one native ad from the Google mobile ads SDK and reports the outcome through an
 * onAdMobLoadListener. Callers construct it with a Context, call initAd to start the SDK and store
 * the ad unit id, register a listener with onAdmonAdListener, then call loadAd. A loaded ad goes
 * to onAdMobLoad, and a failure hands the caller's backFill list, unchanged, to onAdMobError.
 */
package com.belmevik.library.ad.nativeadbanner;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.belmevik.library.ad.AdMobNativeAdHelperWithFanBackFill;
import com.belmevik.library.admob.AdListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.admob.NativeAdLoader;
import com.belmevik.library.admob.NativeAdOptions;

import java.util.ArrayList;

public class AdmobHelperBackFill {

    /**
     * Used by both load callbacks and set only through onAdmonAdListener.
     */
    private onAdMobLoadListener onAdMobLoadListener;
    private String TAG = AdMobNativeAdHelperWithFanBackFill.class.getSimpleName();
    private Context context;
    private AdMobController adMobController;
    private String adId;

    public static final String AdMobBannerType = "ADMOB";

    public AdmobHelperBackFill(Context context) {
        this.context = context;
    }

    public void initAd(String adId) {
        MobileAds.initialize(context, "ca-app-pub-0000000000000000");
        adMobController = AdMobController.initializer(context);
        this.adId = adId;
    }

    /**
     * Builds a fresh loader on each call, so repeated calls start independent requests. adId comes
     * from initAd, which must run first.
     */
    public void loadAd(final ArrayList<String> backFill){

        Log.d(TAG,"show_ad");

        NativeAdLoader adLoader = new NativeAdLoader.Builder(context, adId)
                .forNativeAd(new NativeAdLoader.OnNativeAdLoadedListener() {

                    @Override
                    public void onNativeAdLoaded(NativeAd appInstallAd) {
                        onAdMobLoadListener.onAdMobLoad(appInstallAd);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        Log.d(TAG,"show_ad_fail");
                        // The same backFill list given to loadAd is passed back so the listener
                        // can pick the next ad source. It is never read here.
                        onAdMobLoadListener.onAdMobError(backFill);

                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();

        adLoader.loadAd(new AdRequest.Builder(adId).build());

    }

    public void onAdmonAdListener(onAdMobLoadListener onAdMobLoadListener){
        this.onAdMobLoadListener = onAdMobLoadListener;
    }
}
