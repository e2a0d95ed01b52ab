package com.belmevik.library.ad.interstitialhelper;

import com.belmevik.library.admob.AdMobController;

public interface AdCallBackListener {

    /**
     * Called when the ad flow for a screen ends, shown or not.
     */
    void onAdEnd(AdMobController.ADScreen screen);

    void onAdProgressStart(int page);

    void onAdEndProgress(int page);
}
