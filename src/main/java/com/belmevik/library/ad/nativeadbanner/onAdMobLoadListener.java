/*
 * Receives a loaded native ad, or the backFill list on failure. The open-bidding callback does
 * nothing by default.
 */
package com.belmevik.library.ad.nativeadbanner;

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;

import java.util.ArrayList;

public interface onAdMobLoadListener {

    void onAdMobLoad(NativeAd appInstallAd);

    default void onAdMobLoadOpenBidding(NativeAd nativeAd) {}

    void onAdMobError(ArrayList<String> backFill);

}
