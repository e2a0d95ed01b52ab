/*
 * Adapts AdMob to the AdNetwork interface by routing calls to three managers built in initNetwork.
 * RewardedVideoCache handles VIDEO configs, InterstitialAdManager handles other configs passed to
 * cacheAd, showAd and isAdCached, and BannerAdManager handles banner loading and destruction.
 * initNetwork must succeed first: it stores the Activity, reads the reward amount and test device
 * ids from custom data, and builds the managers. cacheAd, showAd and loadBannerAd then post their
 * work to that Activity's UI thread. Until initNetwork stores an Activity, activityContext is
 * null, so those calls throw and their catch reports failure.
 */
package com.tellalin.AdMob;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.Keep;

import com.tellalin.TellalinAds;
import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.adnetworks.AdFormat;
import com.tellalin.sdk.adnetworks.AdNetwork;
import com.tellalin.sdk.adnetworks.AdNetworkInfo;
import com.tellalin.sdk.banners.BannerUnit;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.enums.OutStreamVideoType;
import com.tellalin.sdk.listeners.Callbacks;
import com.tellalin.sdk.models.adcampaign.AdCampaign;
import com.tellalin.sdk.utils.TellalinUtils;

@Keep
public class TellalinIntAdMobNetwork implements AdNetwork {

    private static final String CLASS_TAG = TellalinIntAdMobNetwork.class.getName();
    private Context activityContext = null;
    /**
     * Returned by getAdVC for rewarded configs; set from custom data key amount during
     * initNetwork.
     */
    private double adAmount = 0;
    private AdNetworkInfo networkInfo;
    /**
     * Set only at the end of a fully successful initNetwork.
     */
    private boolean initialized = false;
    private RewardedVideoCache videoAdManager;
    private InterstitialAdManager interstitialAdManager;
    private BannerAdManager bannerAdManager;

    @Override
    public boolean supportsAdConfig(final AdConfig adConfig) {

        // Example: a rewarded INTERSTITIAL config is rejected, while a rewarded VIDEO config that
        // is not IN_FEED is accepted.
        return !(OutStreamVideoType.IN_FEED == adConfig.outStreamVideoType
                || AdFormat.BRANDING == adConfig.adFormat
                || (AdFormat.INTERSTITIAL == adConfig.adFormat && adConfig.isRewarded));
    }

    @Override
    public void showAd(final AdConfig adConfig, final Callbacks.WithOnlyFailure<String> withOnlyFailure) {
        try {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Every non-VIDEO format, banners included, goes to the interstitial manager.
                    if (AdFormat.VIDEO == adConfig.adFormat) {
                        videoAdManager.showVideo(adConfig, withOnlyFailure);
                    } else {
                        interstitialAdManager.showAd(adConfig, withOnlyFailure);
                    }
                }
            });
        } catch (Throwable e) {
            // Catches throwables raised while posting, such as from a null activityContext.
            withOnlyFailure.onFailure("Failed to show ad");
        }
    }

    @Override
    public void showAdInContainer(AdConfig adConfig, Callbacks.WithSuccessAndFailure<AdCampaign, String> callback) {

    }

    @Override
    public void onBackPressed() {
    }


    @Override
    public boolean isTellalinNetwork() {
        return false;
    }

    /**
     * Nothing is forwarded here: the banner and interstitial managers read
     * TellalinAds.getDataAccessConsent() each time they build a request.
     */
    @Override
    public void notifyDataConsentChanged(TellalinAds.ConsentInfo consentInfo) {

    }


    @Override
    public void cacheAd(final AdConfig adConfig, final Callbacks.WithSuccessAndFailure<Double, String> callback) {
        try {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Dispatched inside the runnable, so each manager's cacheAd runs on the UI
                    // thread and InterstitialAdManager gets the Activity it needs.
                    if (AdFormat.VIDEO == adConfig.adFormat) {
                        videoAdManager.cacheAd(adConfig, callback, activityContext);
                    } else {
                        interstitialAdManager.cacheAd(adConfig, callback, activityContext);
                    }
                }
            });

        } catch (Throwable e) {
            callback.onFailure("Failed to cache ad");
        }
    }

    @Override
    public double getAdVC(AdConfig adConfig) {
        // Example: with amount "2.5" in custom data, a rewarded config yields 2.5 and any other
        // config yields 0.
        return adConfig.isRewarded ? adAmount : 0;
    }

    @Override
    public boolean verifyCampaignForAdConfig(AdConfig adConfig, boolean showingAd) {
        return true;
    }

    @Override
    public void adClosed(AdConfig adConfig) {
    }

    @Override
    public void initNetwork(final Context context, AdNetworkInfo network) {
        Logger.d(CLASS_TAG + " Init network called !");
        // Locks on the class, so initNetwork calls on any instance run one at a time. Each guard
        // after the first returns with initialized still false, so init can be retried.
        synchronized (TellalinIntAdMobNetwork.class) {
            if (initialized) {
                Logger.d(CLASS_TAG + " Network already initialized !");
                return;
            }
            if (!(context instanceof Activity)) {
                Logger.d(CLASS_TAG + " Activity context needed !");
                return;
            }
            if (!isSdkAvailable()) {
                Logger.d(CLASS_TAG + " Init Configurations Error !");
                return;
            }

            this.activityContext = context;
            // Null when the info or its custom data is null; resolveAdUnitId in the banner and
            // interstitial managers relies on custom data being non-null.
            AdNetworkInfo adMobNetwork = isInitSuccess(network);

            if (adMobNetwork == null) {
                Logger.d(CLASS_TAG + " Init Configurations Error or SDK Error !");
                return;
            }
            this.networkInfo = adMobNetwork;
            // Null when the key is absent; the banner and interstitial managers then add no test
            // devices.
            String testIds = (String) networkInfo.getCustomData().get("TestDeviceId");

            Logger.d(CLASS_TAG + " init network initialized !");

            if (networkInfo.getCustomData().containsKey("amount")) {
                try {
                    String amount = (String) networkInfo.getCustomData().get("amount");
                    if (TellalinUtils.isValidValue(amount)) {
                        // Parsed as a double, so " 2.5 " becomes 2.5. A bad value is
                        // logged and the amount stays 0.
                        adAmount = Double.parseDouble(amount.trim());
                    }
                } catch (Throwable throwable) {
                    Logger.printStackTrace(CLASS_TAG + " Could not parse amount", throwable);
                }
            }

            // All three managers share the same info and test ids, and initialized is set only
            // after they exist.
            videoAdManager = new RewardedVideoCache(networkInfo, testIds);
            interstitialAdManager = new InterstitialAdManager(networkInfo, testIds);
            bannerAdManager = new BannerAdManager(networkInfo, testIds);
            initialized = true;
        }
    }

    @Override
    public AdNetworkInfo getAdNetworkInfo() {
        return networkInfo;
    }

    @Override
    public boolean isInitialised() {
        return initialized;
    }


    @Override
    public boolean isAdCached(AdConfig adConfig) {
        try {
            // Before the managers are built the call throws, and this returns false.
            return AdFormat.VIDEO == adConfig.adFormat ? videoAdManager.isAdAvailable(adConfig) : interstitialAdManager.isAdAvailable(adConfig);
        } catch (Throwable throwable) {
            Logger.printStackTrace(CLASS_TAG + " Failed to find availability", throwable);
            return false;
        }
    }

    @Override
    public void loadBannerAd(final AdConfig config, final BannerUnit bannerUnit, final Callbacks.WithSuccessAndFailure<AdCampaign, String> adListener) {
        try {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The banner manager builds and loads its AdView inside this runnable, on the
                    // Activity's UI thread.
                    bannerAdManager.cacheBannerAd(config, bannerUnit, adListener, activityContext);
                }
            });

        } catch (Throwable e) {
            adListener.onFailure(" load banner Failed");
        }

    }


    /**
     * If any of these three Google Mobile Ads classes is missing, init stops before
     * activityContext is stored.
     */
    private static boolean isSdkAvailable() {
        try {
            Class.forName("com.google.android.gms.ads.AdRequest");
            Class.forName("com.google.android.gms.ads.AdListener");
            Class.forName("com.google.android.gms.ads.InterstitialAd");
        } catch (Throwable e) {
            Logger.e(CLASS_TAG + " SDK not found" );
            return false;
        }
        return true;
    }

    // Returns the network info only when it carries custom data, otherwise null
    private static AdNetworkInfo isInitSuccess(AdNetworkInfo network) {
        return network != null && network.getCustomData() != null ? network : null;
    }

    @Override
    public void notifyCachingTimeout(final AdConfig config) {
        // Other formats get no timeout handling here.
        if (AdFormat.VIDEO == config.adFormat) {
            videoAdManager.onTimeout();
        } else if (AdFormat.INTERSTITIAL == config.adFormat) {
            interstitialAdManager.onTimeout();
        } else if (AdFormat.BANNER == config.adFormat) {
            bannerAdManager.onTimeout();
        }
    }

    @Override
    public void destroyBannerAd(final AdConfig adConfig) {
        // Called directly, without the UI-thread posting that loadBannerAd uses.
        bannerAdManager.destroyBannerAd(adConfig);
    }
}
