/*
 * Loads a native ad for the unit set in initAd and passes it to a weakly held listener. initAd
 * must run before loadAd because it stores adId and the controller; a load before it builds the
 * request with a null unit id. A failed load is only logged. The private loadBackFill loads a
 * Facebook Audience Network native ad into a given layout when the remote-config flag is off.
 */
package com.belmevik.library.ad;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.NativeAdLayout;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.belmevik.library.admob.AdEvents;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.admob.AdSdkCompat;
import com.belmevik.library.admob.NativeAdLoader;
import com.belmevik.library.admob.NativeAdOptions;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;

import java.lang.ref.WeakReference;

public class AdMobNativeAdHelperWithFanBackFill {

    private final Context context;
    private WeakReference<AdMobController.AdMobControllerListener> listenerWeakReference;
    /**
     * Set by initAd from AdMobController.initializer and kept for the lifetime of the helper.
     */
    private AdMobController adMobController;
    private final String TAG = "AdMobNativeAdHelperWithFanBackFill";
    private String adId;

    public AdMobNativeAdHelperWithFanBackFill(Context context) {
        this.context = context;
    }

    /**
     * Reads the remote-config flag on each call. When isShowAd is false, it initializes the FAN
     * SDK and loads a native ad for placementIdNative into nativeAdLayout; when the flag is true,
     * nothing happens.
     */
    private void loadBackFill(NativeAdLayout nativeAdLayout, String placementIdNative) {
        FirebaseConfiguarationHelper configarationHelper = new FirebaseConfiguarationHelper(context);
        boolean isShowAd = configarationHelper.isShowAd();
        if (!isShowAd) {
            FanNativeAd fanNativeAd = new FanNativeAd(context, nativeAdLayout);
            FanNativeAd.initializer(context);
            fanNativeAd.loadNativeAd(placementIdNative);
        }
    }

    public void initAd(String addId) {
        AdSdkCompat.initialize(context);
        adMobController = AdMobController.initializer(context);
        adId = addId;
    }

    /**
     * Replaces the stored listener, so when calls overlap every result goes to the latest
     * listener.
     */
    public void loadAd(final AdMobController.AdMobControllerListener listener, final NativeAdLayout nativeAdLayout, String placementIdNative) {
        listenerWeakReference = new WeakReference<>(listener);
        Log.d(TAG, "show_ad");
        new NativeAdLoader.Builder(context, adId)
                .forNativeAd(new NativeAdLoader.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        Log.e("Singular----","*********onNativeAdLoaded***********");

                        AdEvents.setOnPaidEventListener(nativeAd, new AdEvents.OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(AdValue adValue) {

                            }
                        });
                        // If the listener was garbage-collected before the ad arrived, the ad is
                        // logged and dropped rather than stored.
                        if (listenerWeakReference != null && listenerWeakReference.get() != null) {
                            Log.d(TAG, "show_ad_not_null");
                            listenerWeakReference.get().onNativeInstallAdLoaded(nativeAd);
                            Log.d(TAG, "show_ad_one");
                        } else {
                            Log.d(TAG, "listenerWeakReference null");
                        }
                    }
                })
                .withAdListener(new com.belmevik.library.admob.AdListener() {
                    // No retry happens here, and the listener gets no callback after a failure, so
                    // callers must handle the absence of an ad themselves.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(TAG, "show_ad_fail");
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .build())
                .build()
                .loadAd(null);
    }
}
