/*
 * Loads and shows AdMob rewarded video ads for one AdConfig at a time. Each ad is keyed by an ad
 * unit name taken from the network's screen mapping or from the config's screen name. cacheAd
 * starts a load and parks the caller's callback in pendingCallback, and the inner listener later
 * stores the loaded ad in loadedAds and answers that callback, unless onTimeout has already closed
 * the load. showVideo plays a loaded ad, and the listener then reports display, reward and close
 * to AdManager. currentConfig locks the cache to the first config seen until a failure, timeout,
 * close or missing ad clears it.
 */
package com.tellalin.AdMob;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.tellalin.TellalinAds;
import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.AdManager;
import com.tellalin.sdk.adnetworks.AdNetworkInfo;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.listeners.Callbacks;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RewardedVideoCache {

    private static final String TAG = RewardedVideoCache.class.getName();
    /**
     * Loaded ads by resolved ad unit name; the listener fills it on load, and close or a failed
     * showVideo removes entries.
     */
    private Map<String, RewardedVideoAd> loadedAds = new HashMap<String, RewardedVideoAd>();
    private AdNetworkInfo networkInfo;
    /**
     * Callback of the most recent load; each cacheAd that starts a load replaces it, so only the
     * latest caller receives the outcome.
     */
    private Callbacks.WithSuccessAndFailure<Double, String> pendingCallback;
    /**
     * Comma-separated test device ids; null or empty means no test devices are added.
     */
    private String testDeviceIds = "";
    /**
     * True when the current load has no answer pending (answered, timed out, closed or failed);
     * cacheAd sets it false after starting a load so at most one listener outcome reaches
     * pendingCallback.
     */
    private boolean hasFailed;
    /**
     * Clone of the config the cache is locked to; null means any config is accepted and the next
     * cacheAd or showVideo adopts its own.
     */
    private AdConfig currentConfig = null;

    /**
     * Answers at once when the name is empty, the config conflicts with currentConfig, or an ad
     * for the name is already loaded (success value 0.0); otherwise the outcome arrives later
     * through the listener.
     */
    public void cacheAd(AdConfig adConfig, Callbacks.WithSuccessAndFailure<Double, String> withSuccessAndFailure, Context context) {

        Logger.d(TAG + " cache Ad called !");
        // The listener keeps this config so display, reward and close reports name the config the
        // ad was loaded for.
        RewardedVideoListener rewardedVideoListener = new RewardedVideoListener(adConfig);
        try {

            String tellalinScreenName = resolveScreenName(adConfig);
            if (TextUtils.isEmpty(tellalinScreenName)) {
                withSuccessAndFailure.onFailure("Ad Caching Failed");
            } else if (currentConfig != null && !adConfig.equals(currentConfig)) {
                withSuccessAndFailure.onFailure("Fetch Ad Failed. Wrong AdConfig.");
            } else {
                if (currentConfig == null) {
                    currentConfig = adConfig.clone();
                }
                RewardedVideoAd ad = loadedAds.get(resolveScreenName(adConfig));
                if (ad != null && ad.isLoaded()) {
                    withSuccessAndFailure.onSuccess(0.0);
                } else {
                    // Stored before loading so the listener can answer this caller when the load
                    // finishes.
                    pendingCallback = withSuccessAndFailure;
                    ad = MobileAds.getRewardedVideoAdInstance(context);
                    rewardedVideoListener.key = tellalinScreenName;
                    rewardedVideoListener.ad = ad;
                    AdRequest.Builder builder = new AdRequest.Builder();
                    if (testDeviceIds != null && testDeviceIds.length() > 0) {
                        // For example "A,B" registers two test devices, A and B.
                        List<String> testDevices = Arrays.asList(testDeviceIds.split(","));
                        for (String testDevice : testDevices) {
                            Logger.d(TAG + " Test Device Id for AdMob: " + testDevice);
                            builder.addTestDevice(testDevice);
                        }
                        // With GDPR-restricted consent the request carries the AdMob extra npa set
                        // to "1".
                        if (TellalinAds.getDataAccessConsent().isGDPRRestricted()) {
                            Bundle extras = new Bundle();
                            extras.putString("npa", "1");

                            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                        }
                        ad.loadAd(tellalinScreenName, builder.build());
                    } else {
                        if (TellalinAds.getDataAccessConsent().isGDPRRestricted()) {
                            Bundle extras = new Bundle();
                            extras.putString("npa", "1");

                            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                        }
                        ad.loadAd(tellalinScreenName, builder.build());
                    }
                    hasFailed = false;
                    // The listener holds the key and ad set above, which onRewardedVideoAdLoaded
                    // uses to fill loadedAds.
                    ad.setRewardedVideoAdListener(rewardedVideoListener);

                }
            }
        } catch (Throwable e) {
            // Any error while resolving or requesting unlocks the config and marks the load
            // answered before reporting failure.
            currentConfig = null;
            hasFailed = true;
            Logger.printStackTrace(TAG + " Cache Ad Failed", e);
            withSuccessAndFailure.onFailure("Ad Caching Failed");
        }

    }

    /**
     * Success is not reported here but through the listener's display, reward and close events; on
     * any failure path except a config conflict the lock is cleared.
     */
    public void showVideo(AdConfig adConfig, Callbacks.WithOnlyFailure<String> withOnlyFailure) {
        Logger.d(TAG + " show Video ad called !");

        String tellalinScreenName = "";
        try {

            tellalinScreenName = resolveScreenName(adConfig);

            if (TextUtils.isEmpty(tellalinScreenName)) {
                loadedAds.remove(tellalinScreenName);
                currentConfig = null;

                withOnlyFailure.onFailure("Ad Not Available !");
            } else if (currentConfig != null && !adConfig.equals(currentConfig)) {
                withOnlyFailure.onFailure("Fetch Ad Failed. Wrong AdConfig.");
            } else {
                if (currentConfig == null) {
                    currentConfig = adConfig.clone();
                }

                RewardedVideoAd ad = loadedAds.get(tellalinScreenName);

                if (ad != null && ad.isLoaded()) {
                    ad.show();
                } else {
                    Logger.d(TAG + " No Ad is currently available !");
                    // An entry that exists but is not loaded is dropped, so the next cacheAd
                    // requests a new ad instead of reusing it.
                    loadedAds.remove(tellalinScreenName);
                    currentConfig = null;

                    withOnlyFailure.onFailure("Ad Not Available !");
                }
            }
        } catch (Throwable throwable) {
            loadedAds.remove(tellalinScreenName);
            currentConfig = null;

            withOnlyFailure.onFailure("Ad Not Available !");
        }
    }

    RewardedVideoCache(AdNetworkInfo networkInfo, String testDeviceIds) {
        this.networkInfo = networkInfo;
        this.testDeviceIds = testDeviceIds;

    }

    /**
     * screens_mapping_data is JSON text whose AdMob_Rewarded_Video or AdMob_Non_Rewarded_Video
     * entry, chosen by isRewarded, is itself JSON text holding network_screen. For example
     * {"AdMob_Rewarded_Video":"{\"network_screen\":\" unit1 \"}"} yields "unit1" for a rewarded
     * config. A missing key, bad JSON or empty value falls back to adConfig.screenName, which may
     * itself be empty or null.
     */
    private String resolveScreenName(AdConfig adConfig) {
        String tellalinScreenName = "";
        if (networkInfo.getCustomData().containsKey("screens_mapping_data")) {
            try {
                // A mapping value that is not a String throws ClassCastException, which is caught
                // and logged like invalid JSON.
                JSONObject mappingObject = new JSONObject((String) networkInfo.getCustomData().get("screens_mapping_data"));
                if (adConfig.isRewarded) {
                    String admobScreen = mappingObject.optString("AdMob_Rewarded_Video");
                    if (!TextUtils.isEmpty(admobScreen)) {
                        JSONObject rewardedScreen = new JSONObject(admobScreen);
                        tellalinScreenName = rewardedScreen.optString("network_screen", "").trim();
                    }
                } else {
                    String admobScreen = mappingObject.optString("AdMob_Non_Rewarded_Video");
                    if (!TextUtils.isEmpty(admobScreen)) {
                        JSONObject nonRewardedScreen = new JSONObject(admobScreen);
                        tellalinScreenName = nonRewardedScreen.optString("network_screen", "").trim();
                    }
                }

            } catch (Exception e) {
                Logger.printStackTrace(TAG + " Invalid Mapping Json", e);
            }
        }
        return tellalinScreenName.length() == 0 ? adConfig.screenName : tellalinScreenName;
    }

    /**
     * Marking the load answered stops a late result from calling pendingCallback, though a late
     * success still stores its ad; clearing currentConfig lets any config be cached next.
     */
    public void onTimeout() {
        hasFailed = true;
        currentConfig = null;
        Logger.e(TAG + " Time Out In Fetching Ad");
    }

    /**
     * True only when an ad for the resolved name is loaded and the config does not conflict with
     * the locked one; any error yields false.
     */
    public boolean isAdAvailable(AdConfig adConfig) {

        try {
            if (!TextUtils.isEmpty(resolveScreenName(adConfig)) && currentConfig != null && !adConfig.equals(currentConfig)) {
                Logger.d(TAG + " Fetch Ad Failed. Wrong AdConfig.");
                return false;
            }

            RewardedVideoAd ad = loadedAds.get(resolveScreenName(adConfig));
            if (ad != null && ad.isLoaded()) {
                Logger.d(TAG + " ad is available and ready !!");
                return true;
            }
        } catch (Throwable throwable) {
            Logger.printStackTrace(TAG + " Failed to find availability", throwable);
            return false;
        }
        return false;
    }

    /**
     * One instance per cacheAd call; cacheAd assigns key and ad before attaching it, and they
     * decide where the loaded ad is stored.
     */
    class RewardedVideoListener implements RewardedVideoAdListener {
        private final AdConfig adConfig;
        private RewardedVideoCache outer = RewardedVideoCache.this;

        String key = "";
        RewardedVideoAd ad = null;

        RewardedVideoListener(AdConfig adConfig) {
            this.adConfig = adConfig;
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            Logger.d(TAG + " onAdLoadSucceeded !");
            // Stored even after a timeout answered the load, so a late ad can still be shown.
            loadedAds.put(key, ad);
            if (!outer.hasFailed) {
                outer.hasFailed = true;
                outer.pendingCallback.onSuccess(0.0);
            }
        }

        @Override
        public void onRewardedVideoAdOpened() {
            Logger.d(TAG + " onAdOpened !");
            AdManager.getInstance().getDelegateHelper().notifyAdDisplayed(adConfig, outer.networkInfo);
        }

        @Override
        public void onRewardedVideoStarted() {

        }

        @Override
        public void onRewardedVideoCompleted() {
        }

        @Override
        public void onRewardedVideoAdClosed() {
            Logger.d(TAG + " onAdClosed !");
            // Closing consumes the ad: its entry is removed and the lock cleared so the next
            // cacheAd loads a fresh ad for any config.
            outer.loadedAds.remove(key);
            outer.currentConfig = null;
            outer.hasFailed = true;
            AdManager.getInstance().adClosed(adConfig, outer.networkInfo);
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            // Rewards are forwarded only for rewarded configs, with the amount from the
            // RewardItem.
            if (adConfig.isRewarded) {
                AdManager.getInstance().getDelegateHelper().notifyAdRewarded(adConfig, rewardItem.getAmount(), outer.networkInfo);
            }
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {

        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int i) {
            // Same once-only guard as on load; the error code is appended, so code 3 gives "Ad
            // Load Failed ! 3".
            if (!outer.hasFailed) {
                outer.currentConfig = null;
                outer.hasFailed = true;
                outer.pendingCallback.onFailure("Ad Load Failed ! " + String.valueOf(i));
            }
        }
    }

}
