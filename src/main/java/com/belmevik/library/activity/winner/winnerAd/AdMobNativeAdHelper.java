/*
 * Requests native ads through the library's AdLoader builder and sends each loaded ad either into
 * this helper's own field or to a caller-supplied listener. The two listener-free loadAd variants
 * store the ad through setNativeAppInstallAd, and getNativeAppInstallAd reads it back. When this
 * helper has no ad, getNativeAppInstallAd falls back to the helper held by TemporaryCache. The
 * listener variant holds its listener weakly and passes the ad straight to it without storing it.
 * Every variant's failure handler calls the no-argument loadAd, so a failed request is followed by
 * another request on the fixed ad unit, and that retry stores its result in the field.
 */
package com.belmevik.library.activity.winner.winnerAd;

import android.content.Context;
import android.util.Log;

import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.belmevik.library.admob.AdEvents;
import com.belmevik.library.admob.AdLoader;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.admob.AdSdkCompat;
import com.belmevik.library.admob.NativeAdLoader;
import com.belmevik.library.admob.NativeAdOptions;
import com.belmevik.library.utils.TemporaryCache;

import java.lang.ref.WeakReference;

public class AdMobNativeAdHelper{

    /**
     * Set only through setNativeAppInstallAd by the two listener-free loads, and null until one of
     * them succeeds.
     */
    private NativeAd nativeAppInstallAd;
    private final Context context;
    /**
     * Held weakly so the helper does not keep the caller's listener alive. Each call of the
     * listener variant of loadAd replaces it, so only the latest listener receives an ad.
     */
    private  WeakReference<AdMobController.AdMobControllerListener> listenerWeakReference;
    private final String TAG = "AdMobNativeAdHelper";

    /**
     * Returns this helper's ad when one is set. Otherwise it reads the field of the TemporaryCache
     * helper directly rather than through its getter, so the lookup goes at most one level deep.
     */
    public NativeAd getNativeAppInstallAd() {
        if (nativeAppInstallAd != null) {
            return nativeAppInstallAd;
        }
        return TemporaryCache.getInstance().getAdMobNativeAdHelper().nativeAppInstallAd;
    }

    public AdMobNativeAdHelper(Context context) {
        this.context = context;
    }
    public void init(){
        AdSdkCompat.initialize(context);
    }
    /**
     * Loads from the fixed ad unit below. Every failure handler in this class retries through this
     * method, including its own, so each failure starts a new request.
     */
    public void loadAd()
    {
        new AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000000")
                .forNativeAd(new NativeAdLoader.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Replaces any earlier stored ad, so getNativeAppInstallAd returns the
                        // most recent one.
                        setNativeAppInstallAd(nativeAd);
                        AdEvents.setOnPaidEventListener(nativeAd, new AdEvents.OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(AdValue adValue) {

                            }
                        });

                    }
                })
                .withAdListener(new com.belmevik.library.admob.AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Retry with the default ad unit
                        loadAd();
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .build())
                .build()
                .loadAd(null);
    }
    public void setNativeAppInstallAd(NativeAd nativeAppInstallAd) {
        this.nativeAppInstallAd = nativeAppInstallAd;
    }

    public void init(String adId) {
        AdSdkCompat.initialize(context);
        AdMobController.initializer(context);
    }

    /**
     * Works the same way as loadAd(), but uses the caller's ad unit. On failure it falls back to
     * the fixed unit rather than retrying adId.
     */
    public void loadAd(String adId)
    {
        new AdLoader.Builder(context, adId)
                .forNativeAd(new NativeAdLoader.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        setNativeAppInstallAd(nativeAd);
                        AdEvents.setOnPaidEventListener(nativeAd, new AdEvents.OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(AdValue adValue) {

                            }
                        });

                    }
                })
                .withAdListener(new com.belmevik.library.admob.AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Retry with the default ad unit
                        loadAd();
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .build())
                .build()
                .loadAd(null);
    }


    /**
     * Does nothing when context is null. Unlike the other variants, the loaded ad goes to the
     * listener and is not stored, so getNativeAppInstallAd does not see it.
     */
    public void loadAd(final AdMobController.AdMobControllerListener listener, String adId)
    {
        if (context != null) {
            listenerWeakReference=new WeakReference<>(listener);

            Log.d(TAG,"show_ad");
            new AdLoader.Builder(context, adId)
                    .forNativeAd(new NativeAdLoader.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            AdEvents.setOnPaidEventListener(nativeAd, new AdEvents.OnPaidEventListener() {
                                @Override
                                public void onPaidEvent(AdValue adValue) {

                                }
                            });
                            // The listener may have been garbage-collected while the request was
                            // in flight. In that case the ad is only logged and then dropped.
                            if (listenerWeakReference != null && listenerWeakReference.get() != null) {
                                Log.d(TAG,"show_ad_not_null");
                                listenerWeakReference.get().onNativeInstallAdLoaded(nativeAd);
                                Log.d(TAG,"show_ad_one");
                            }
                            else {
                                Log.d(TAG, "listenerWeakReference null");
                            }
                        }
                    })
                    .withAdListener(new com.belmevik.library.admob.AdListener() {
                        // The retry uses loadAd(), which stores the ad in the field instead of
                        // calling the listener, so the listener is not notified after a failure.
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Retry with the default ad unit
                            loadAd();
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
}
