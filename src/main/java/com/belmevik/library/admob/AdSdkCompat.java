package com.belmevik.library.admob;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.belmevik.library.utils.Logger;

/**
 * Bridges the ad SDK the native ads are loaded with (Google Mobile Ads) and the ad types the
 * screens bind (next-gen NativeAd / NativeAdView).
 */
public final class AdSdkCompat {

    private static final String TAG = AdSdkCompat.class.getSimpleName();
    private static boolean initialized;

    private AdSdkCompat() {
    }

    /**
     * Initialises the Mobile Ads SDK once per process; later calls return at once.
     */
    public static synchronized void initialize(Context context) {
        if (initialized || context == null) {
            return;
        }
        try {
            MobileAds.initialize(context.getApplicationContext());
            initialized = true;
        } catch (Exception e) {
            Logger.e(TAG, "Mobile Ads initialisation failed: " + e.getMessage());
        }
    }

    /**
     * Registers nativeAd with the ad view after its asset views are bound, using the view's own
     * MediaView when the layout has one.
     */
    public static void registerNativeAd(NativeAdView adView, NativeAd nativeAd) {
        adView.registerNativeAd(nativeAd, adView.getMediaView());
    }
}
