package com.belmevik.library.admob;

import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Paid-event (impression revenue) listeners per ad. An ad is held weakly, so a registration ends
 * with the ad; a new registration for the same ad replaces the old one.
 */
public final class AdEvents {

    private static final Map<Object, OnPaidEventListener> PAID_LISTENERS =
            Collections.synchronizedMap(new WeakHashMap<Object, OnPaidEventListener>());

    private AdEvents() {
    }

    public interface OnPaidEventListener {
        void onPaidEvent(AdValue adValue);
    }

    public static void setOnPaidEventListener(NativeAd nativeAd, OnPaidEventListener listener) {
        register(nativeAd, listener);
    }

    public static void setOnPaidEventListener(InterstitialAd interstitialAd, OnPaidEventListener listener) {
        register(interstitialAd, listener);
    }

    private static void register(Object ad, OnPaidEventListener listener) {
        if (ad != null) {
            PAID_LISTENERS.put(ad, listener);
        }
    }

    /**
     * Called by the loaders when the SDK reports revenue for ad.
     */
    static void reportPaidEvent(Object ad, AdValue adValue) {
        OnPaidEventListener listener = PAID_LISTENERS.get(ad);
        if (listener != null) {
            listener.onPaidEvent(adValue);
        }
    }
}
