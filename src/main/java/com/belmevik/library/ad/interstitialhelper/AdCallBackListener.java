/*
 * Receives how an ad flow ended for a screen. Only onAdProgressStart must be implemented, and the
 * one-argument onAdEnd forwards with isRewardVideo false.
 */
package com.belmevik.library.ad.interstitialhelper;

import com.belmevik.library.admob.AdMobController;

public interface AdCallBackListener {

    default void onAdEnd(AdMobController.ADScreen screen) {
        onAdEnd(screen, false);
    }

    default void onAdEnd(AdMobController.ADScreen screen, boolean isRewardVideo) {
    }

    default void onAdShow() {
    }

    void onAdProgressStart(int page);

    default void onAdEndProgress(int page) {
    }
}
