package com.belmevik.library.activity.winner.InterstitialHelper;

/**
 * One receiver for both ad networks; onAdClose follows either network's own close callback.
 */
public interface InterstitialCallBacks {

    void loadAdMobInterstitial(); // When fan fail to show call back admob

    void onAdClose();

    void onAdMobAdLoadSuccess(); // After admob success call back

    void onFanAdClosed();

    void onFanAdLoadSuccess(); // Fan load success

    void onFanAdLoadFailure(); // when Fan load fails

    void onAdMobAdLoadFailure(); // when admob fails to load ad

    void onAdMobAdClosed();

}
