package com.belmevik.library.admob;

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

/**
 * Load and close events of an ad requested through NativeAdLoader. Every method is empty here, so
 * a listener overrides only the events it needs.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
