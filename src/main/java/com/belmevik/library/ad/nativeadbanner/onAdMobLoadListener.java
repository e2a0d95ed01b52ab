package com.belmevik.library.ad.nativeadbanner;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

import java.util.ArrayList;

/**
 * Callbacks from AdmobHelperBackFill. onAdMobError receives the same list passed to loadAd.
 */
public interface onAdMobLoadListener {

    void onAdMobLoad(NativeAppInstallAd appInstallAd);

    void onAdMobError(ArrayList<String> backFill);

}
