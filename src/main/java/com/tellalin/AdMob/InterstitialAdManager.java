/*
 * Caches and shows AdMob interstitials, one AdConfig at a time. cacheAd resolves the ad unit id,
 * locks the manager to a clone of the config in cachedConfig and starts a load on the UI thread.
 * Its InterstitialAdListener2 stores the loaded ad in interstitialAds under that id and reports
 * through the shared adCallback. showAd and isAdAvailable look the ad up by the same id and refuse
 * other configs while the lock is held. The lock is released when the ad closes or fails to load,
 * on timeout, and when showAd finds no ad.
 */
package com.tellalin.AdMob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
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

public class InterstitialAdManager {

    private static final String CLASS_TAG = InterstitialAdManager.class.getName();
    /**
     * Keyed by resolved ad unit id, not by AdConfig. An entry is added on load and removed on
     * close or when showAd finds it unusable.
     */
    private Map<String, InterstitialAd> interstitialAds = new HashMap<>();
    private AdNetworkInfo networkInfo;
    /**
     * Replaced by each cacheAd call that starts a load; listeners report to whatever is stored
     * here when their result arrives.
     */
    private Callbacks.WithSuccessAndFailure<Double, String> adCallback;
    private String testDeviceIds = "";
    // Set once a load result has been reported or the request timed out
    private boolean timedOut;
    /**
     * Null when unlocked. While set, cacheAd, showAd and isAdAvailable reject any config that does
     * not equal it.
     */
    private AdConfig cachedConfig = null;

    /**
     * The Context must be an Activity because the load is posted with runOnUiThread. Any other
     * type throws ClassCastException, which the catch reports as a failure before unlocking.
     */
    public void cacheAd(final AdConfig adConfig, final Callbacks.WithSuccessAndFailure<Double, String> adListener, final Context activityContext) {
        Logger.d(CLASS_TAG + " cache Ad called !");
        final InterstitialAdListener2 interstitialAdListener = new InterstitialAdListener2(adConfig);

        try {

            String adUnitId = resolveAdUnitId(adConfig);
            if (TextUtils.isEmpty(adUnitId)) {
                adListener.onFailure("Ad Caching Failed");
                return;
            }

            // Example: after caching config A, a call with config B fails here until A's lock is
            // released, while A itself passes again.
            if (cachedConfig != null  && !adConfig.equals(cachedConfig)) {
                adListener.onFailure("Fetch Ad Failed. Wrong AdConfig.");
                return;
            }

            if (cachedConfig == null) {
                cachedConfig = adConfig.clone();
            }

            // An already loaded ad answers at once with 0.0, and adCallback keeps its previous
            // value.
            InterstitialAd addedMobInterstitial = interstitialAds.get(resolveAdUnitId(adConfig));
            if (addedMobInterstitial != null && addedMobInterstitial.isLoaded()) {
                adListener.onSuccess(0.0);
                return;
            }
            adCallback = adListener;

            final InterstitialAd newInterstitial = new InterstitialAd(activityContext);
            newInterstitial.setAdUnitId(adUnitId);
            interstitialAdListener.adUnitId = adUnitId;
            interstitialAdListener.interstitialAd = newInterstitial;

            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Request building, loadAd and setAdListener all run inside this runnable on
                    // the UI thread, in that order.
                    AdRequest.Builder builder = new AdRequest.Builder();
                    if (testDeviceIds != null && testDeviceIds.length() > 0) {
                        List<String> testDevices = Arrays.asList(testDeviceIds.split(","));
                        for (String testDevice : testDevices) {
                            Logger.d(CLASS_TAG + " Test Device Id for AdMob: " + testDevice);
                            builder.addTestDevice(testDevice);
                        }
                        // Request non-personalized ads when data use is GDPR restricted
                        if (TellalinAds.getDataAccessConsent().isGDPRRestricted()) {
                            Bundle extras = new Bundle();
                            extras.putString("npa", "1");
                            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                        }
                        newInterstitial.loadAd(builder.build());
                    } else {
                        if (TellalinAds.getDataAccessConsent().isGDPRRestricted()) {
                            Bundle extras = new Bundle();
                            extras.putString("npa", "1");
                            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                        }
                        newInterstitial.loadAd(builder.build());
                    }

                    newInterstitial.setAdListener(interstitialAdListener);

                }
            });

            // Cleared so the listener reports this request's first result; the catch leaves it set
            // so nothing is reported after a failed start.
            timedOut = false;
        } catch (Throwable throwable) {
            cachedConfig = null;
            timedOut = true;
            Logger.printStackTrace(CLASS_TAG + " Cache Ad failed", throwable);
            adListener.onFailure("Ad Caching Failed");
        }
    }

    /**
     * One listener per cacheAd call. It keeps the config for display and close notifications, and
     * cacheAd sets adUnitId and interstitialAd before loading.
     */
    class InterstitialAdListener2 extends AdListener {
        String adUnitId = "";
        InterstitialAd interstitialAd = null;
        private AdConfig config;

        InterstitialAdListener2(AdConfig adConfig) {
            config = adConfig;
        }

        @Override
        public void onAdLoaded() {
            Logger.d(CLASS_TAG + " onAdLoadSucceeded !");
            // Stored even after a timeout, so a late ad still becomes available to showAd and
            // isAdAvailable although no callback fires.
            interstitialAds.put(adUnitId, interstitialAd);
            if (!timedOut) {
                timedOut = true;
                adCallback.onSuccess(0.0);
            }
        }

        @Override
        public void onAdOpened() {
            Logger.d(CLASS_TAG + " onAdOpened !");
            AdManager.getInstance().getDelegateHelper().notifyAdDisplayed(this.config, networkInfo);
        }

        @Override
        public void onAdClosed() {
            Logger.d(CLASS_TAG + " onAdClosed !");
            // Closing consumes the ad: the entry is dropped, shown and closed are reported, and
            // the lock is released for another config.
            interstitialAds.remove(adUnitId);
            AdManager.getInstance().getDelegateHelper().notifyAdShown(this.config, networkInfo);
            AdManager.getInstance().adClosed(this.config, networkInfo);
            cachedConfig = null;
        }

        @Override
        public void onAdLeftApplication() {
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // Only the first result of a request is reported; a failure also releases the lock and
            // stores nothing.
            if (!timedOut) {
                timedOut = true;
                adCallback.onFailure("Ad Load Failed ! " + errorCode);
                cachedConfig = null;
            }
        }
    }

    /**
     * Success is not reported here; the listener's onAdOpened and onAdClosed report it. Every
     * failure except a config mismatch also drops the map entry and releases the lock.
     */
    public void showAd(final AdConfig adConfig, final Callbacks.WithOnlyFailure<String> adListener) {
        Logger.d(CLASS_TAG + " show Interstitial called !");
        String adUnitId = "";
        try {
            adUnitId = resolveAdUnitId(adConfig);
            if (TextUtils.isEmpty(adUnitId)) {
                interstitialAds.remove(adUnitId);
                cachedConfig = null;
                adListener.onFailure("Ad Not Available !");
                return;
            }

            if (cachedConfig != null  && !adConfig.equals(cachedConfig)) {
                adListener.onFailure("Fetch Ad Failed. Wrong AdConfig.");
                return;
            }

            // An unlocked manager is locked to this config before the lookup and released again
            // below if no ad is found.
            if (cachedConfig == null) {
                cachedConfig = adConfig.clone();
            }

            InterstitialAd interstitialAd = interstitialAds.get(adUnitId);
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
                return;
            }
            Logger.d(CLASS_TAG + " No Ad is currently available !");
            interstitialAds.remove(adUnitId);
            cachedConfig = null;
            adListener.onFailure("Ad Not Available !");
        } catch (Throwable throwable) {
            // Any throwable gets the same cleanup and message as a missing ad.
            interstitialAds.remove(adUnitId);
            cachedConfig = null;
            adListener.onFailure("Ad Not Available !");
        }
    }

    public InterstitialAdManager(AdNetworkInfo networkInfo, String testDeviceIds) {
        this.networkInfo = networkInfo;
        this.testDeviceIds = testDeviceIds;
    }


    /**
     * Same lookup as the banner manager, but under the AdMob_Interstitial key: a non-empty trimmed
     * network_screen wins, otherwise adConfig.screenName is used.
     */
    private String resolveAdUnitId(AdConfig adConfig) {
        String mappedData = "";
        if (networkInfo.getCustomData().containsKey("screens_mapping_data")) {
            try {
                JSONObject jsonObject = new JSONObject((String) networkInfo.getCustomData().get("screens_mapping_data"));
                String admob = jsonObject.optString("AdMob_Interstitial");
                if (!TextUtils.isEmpty(admob)) {
                    JSONObject admobObject = new JSONObject(admob);
                    mappedData = admobObject.optString("network_screen", "").trim();
                }
            } catch (Exception e) {
                Logger.printStackTrace(CLASS_TAG + " Invalid Mapping Json", e);
            }
        }
        return mappedData.length() == 0 ? adConfig.screenName : mappedData;
    }

    /**
     * Unlike the banner manager's timeout, this also releases the lock, and a load still in flight
     * can later land in interstitialAds.
     */
    public void onTimeout() {
        timedOut = true;
        cachedConfig = null;
        Logger.e(CLASS_TAG + " Time Out In Fetching Ad");
    }

    /**
     * True only for a loaded ad under this config's unit when the lock is free or held by an equal
     * config. An empty unit id skips the lock check, and any throwable is logged and gives false.
     */
    public boolean isAdAvailable(AdConfig adConfig) {

        try {

            String adUnitId = resolveAdUnitId(adConfig);
            if (!TextUtils.isEmpty(adUnitId) && cachedConfig != null  && !adConfig.equals(cachedConfig)) {
                Logger.d(CLASS_TAG + " Fetch Ad Failed. Wrong AdConfig.");
                return false;
            }

            InterstitialAd interstitialAd = interstitialAds.get(resolveAdUnitId(adConfig));
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                Logger.d(CLASS_TAG + " ad is available and ready !");
                return true;
            }
        } catch (Throwable throwable) {
            Logger.printStackTrace(CLASS_TAG + " Failed to find availability", throwable);
        }
        return false;
    }
}
