package com.belmevik.library.ad;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.belmevik.library.utils.Logger;

/**
 * Loads an Audience Network interstitial and shows it as soon as it loads. When a backfill was set
 * through startFanInterstitialAd, a failed load falls back to the AdMob interstitial (without a
 * further backfill, so the two never call each other in a loop).
 */
public class FanInterstitialHelper implements InterstitialAdListener {

    private static final String TAG = FanInterstitialHelper.class.getSimpleName();
    private final InterstitialAd interstitialAd;
    private String admobId;
    private boolean isBackFill;
    private AdMobInterstitialHelper adMobInterstitialHelper;

    public FanInterstitialHelper(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    /**
     * Sets the AdMob unit and helper used when the Audience Network load fails. The load itself
     * starts with loadFanAd.
     */
    public void startFanInterstitialAd(String admobId, boolean isBackFill, AdMobInterstitialHelper adMobInterstitialHelper) {
        this.admobId = admobId;
        this.isBackFill = isBackFill;
        this.adMobInterstitialHelper = adMobInterstitialHelper;
    }

    public void loadFanAd(String from) {
        Logger.d(TAG, "loadFanAd " + from);
        try {
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(this).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Logger.d(TAG, "onAdLoaded");
        interstitialAd.show();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Logger.e(TAG, "onError " + adError.getErrorCode() + " " + adError.getErrorMessage());
        if (isBackFill && adMobInterstitialHelper != null) {
            adMobInterstitialHelper.startInterstitialAd(admobId, false, this);
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        interstitialAd.destroy();
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
