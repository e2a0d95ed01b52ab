/*
 * Loads AdMob banner views and places a loaded one into the first container of a banner unit.
 * cacheBannerAd resolves the ad unit id, builds a sized AdView, starts the request and attaches a
 * BannerAdListener, which reports through the stored cacheCallback. Loaded views stay in
 * bannerViews, keyed by AdConfig, until they are destroyed, so a repeat request for the same
 * config succeeds at once. A single timedOut flag, shared by all requests, lets only the first
 * result after a request be acted on.
 */
package com.tellalin.AdMob;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.tellalin.TellalinAds;
import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.adnetworks.AdNetworkInfo;
import com.tellalin.sdk.banners.BannerUnit;
import com.tellalin.sdk.banners.TellalinBannerView;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.listeners.Callbacks;
import com.tellalin.sdk.models.adcampaign.AdCampaign;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BannerAdManager {

    private static final String TAG = BannerAdManager.class.getName();
    /**
     * Filled only in onAdLoaded and emptied by destroyBannerAd or onAdLeftApplication.
     */
    private Map<AdConfig, AdView> bannerViews = new HashMap<>();
    private AdNetworkInfo networkInfo;
    /**
     * Set by each cacheBannerAd call that passes the ad unit check; every pending listener reports
     * to the latest one.
     */
    private Callbacks.WithSuccessAndFailure<AdCampaign, String> cacheCallback;
    private String testDeviceIds = "";
    // Set once a load result has been reported or the request timed out
    private boolean timedOut;

    /**
     * loadBannerAd calls this on the Activity's UI thread. Early failures and any throwable go
     * straight to adListener; the load outcome arrives later through BannerAdListener.
     */
    public void cacheBannerAd(final AdConfig adConfig, final BannerUnit bannerUnit, final Callbacks.WithSuccessAndFailure<AdCampaign, String> adListener, final Context activityContext) {
        Logger.d(TAG + " cache Ad called !");
        BannerAdListener interstitialAdListener = new BannerAdListener(adConfig);

        try {
            String bannerId = resolveAdUnitId(adConfig);

            if (TextUtils.isEmpty(bannerId)) {
                adListener.onFailure("Invalid Ad Unit");
                return;
            }
            cacheCallback = adListener;
            AdView adView = bannerViews.get(adConfig);
            // A view already loaded for this config counts as success at once; it is neither
            // reattached to bannerUnit nor reloaded.
            if (adView != null) {
                adListener.onSuccess(null);
                return;
            }

            adView = new AdView(activityContext);
            adView.setAdUnitId(bannerId);
            adView.setAdSize(getAdSize(adConfig));

            interstitialAdListener.adView = adView;
            interstitialAdListener.bannerUnit = bannerUnit;

            AdRequest.Builder builder = new AdRequest.Builder();

            // Ids are split on commas without trimming, so "a, b" adds "a" and " b".
            if (testDeviceIds != null && testDeviceIds.length() > 0) {
                List<String> testDevices = Arrays.asList(testDeviceIds.split(","));
                for (String testDevice : testDevices) {
                    Logger.d(TAG + " Test Device Id for AdMob: " + testDevice);
                    builder.addTestDevice(testDevice);
                }
                // Request non-personalized ads when data use is GDPR restricted
                if (TellalinAds.getDataAccessConsent().isGDPRRestricted()) {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                }
                adView.loadAd(builder.build());
            } else {
                // Both branches add the same npa=1 extra; they differ only in the test devices.
                if (TellalinAds.getDataAccessConsent().isGDPRRestricted()) {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                }
                adView.loadAd(builder.build());
            }
            // Reset after the request starts so the listener acts on its first result; the catch
            // below leaves the flag set instead.
            timedOut = false;
            adView.setAdListener(interstitialAdListener);

        } catch (Throwable throwable) {
            timedOut = true;
            Logger.printStackTrace(TAG + " Load Banner failed", throwable);
            adListener.onFailure(" Ad Caching Failed");
        }
    }

    public BannerAdManager(AdNetworkInfo networkInfo, String testDeviceIds) {
        this.networkInfo = networkInfo;
        this.testDeviceIds = testDeviceIds;
    }


    /**
     * Reads custom data key screens_mapping_data as JSON text, parses its AdMob_Banner entry again
     * as JSON and takes the trimmed network_screen. If that is missing or empty, or the JSON is
     * malformed, adConfig.screenName is used. Custom data must be non-null, which initNetwork
     * checks before building this manager.
     */
    private String resolveAdUnitId(AdConfig adConfig) {
        String mappedData = "";
        if (networkInfo.getCustomData().containsKey("screens_mapping_data")) {
            try {
                JSONObject jsonObject = new JSONObject((String) networkInfo.getCustomData().get("screens_mapping_data"));
                String admob = jsonObject.optString("AdMob_Banner");
                if (!TextUtils.isEmpty(admob)) {
                    JSONObject admobObject = new JSONObject(admob);
                    mappedData = admobObject.optString("network_screen", "").trim();
                }
            } catch (Exception e) {
                Logger.printStackTrace(TAG + " Invalid Mapping Json", e);
            }
        }
        return mappedData.length() == 0 ? adConfig.screenName : mappedData;
    }

    /**
     * Only silences the listener; the pending view is neither destroyed nor reported.
     */
    public void onTimeout() {
        timedOut = true;
        Logger.e(TAG + " Time Out In Fetching Ad");
    }

    /**
     * The id only screens out configs without a unit. The lookup uses the AdConfig key, so only
     * views that finished loading are affected.
     */
    public void destroyBannerAd(final AdConfig adConfig) {
        String bannerId = resolveAdUnitId(adConfig);
        if (TextUtils.isEmpty(bannerId)) {
            return;
        }
        AdView adView = bannerViews.get(adConfig);
        if (adView != null) {
            adView.destroy();
            bannerViews.remove(adConfig);
        }
    }

    /**
     * One listener per cacheBannerAd call; cacheBannerAd sets adView and bannerUnit before
     * attaching it.
     */
    class BannerAdListener extends AdListener {
        AdView adView = null;
        BannerUnit bannerUnit;
        private final AdConfig config;

        BannerAdListener(AdConfig adConfig) {
            this.config = adConfig;
        }

        @Override
        public void onAdLoaded() {

            Logger.d(TAG + " onAdLoadSucceeded !");
            if (!timedOut) {

                if (!bannerViews.containsKey(config)) {
                    bannerViews.put(config, adView);
                }

                timedOut  = true;
                List<TellalinBannerView> bannerList = bannerUnit.getContainerList();
                // Only the first container is used, and its child at index 0 is removed before the
                // view is added. With no container the view is destroyed and removed from
                // bannerViews, and no callback fires.
                if (bannerList.size() > 0) {
                    TellalinBannerView bannerView = bannerList.get(0);
                    if (bannerView.getChildAt(0) == null) {
                        bannerView.addView(adView);
                    } else {
                        bannerView.removeView(bannerView.getChildAt(0));
                        bannerView.addView(adView);
                    }
                    cacheCallback.onSuccess(null);
                } else {
                    destroyBannerAd(this.config);
                }
            }
        }

        @Override
        public void onAdOpened() {
            Logger.d(TAG + " onAdOpened !");
        }

        @Override
        public void onAdClosed() {
            Logger.d(TAG + " onAdClosed !");
        }

        @Override
        public void onAdLeftApplication() {
            // Destroying the view here means the next cacheBannerAd for this config loads a new
            // one.
            if (adView != null) {
                Logger.d(TAG + " banner leave app ");
                adView.destroy();
                bannerViews.remove(config);
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // A view that failed to load never entered bannerViews, so only the view itself is
            // destroyed.
            if (!timedOut) {
                Logger.d(TAG + " banner load failed " + errorCode);
                timedOut = true;
                cacheCallback.onFailure("Ad Load Failed " + errorCode);
                if (adView != null) {
                    adView.destroy();
                }
            }
        }

    }

    // Picks the first standard size that fits the requested slot, falling back to a smart banner
    private AdSize getAdSize(AdConfig adConfig) {
        int height = adConfig.sHeight;
        int width = adConfig.sWidth;

        AdSize adSize = AdSize.SMART_BANNER;
        // The first fit in this order wins: a 320x250 slot gets LARGE_BANNER (320x100), while a
        // 300x250 slot is too narrow for every earlier size and gets MEDIUM_RECTANGLE.
        if (height >= AdSize.LEADERBOARD.getHeight() && width >= AdSize.LEADERBOARD.getWidth()) {
            return AdSize.LEADERBOARD;
        } else if (height >= AdSize.LARGE_BANNER.getHeight() && width >= AdSize.LARGE_BANNER.getWidth()) {
            return AdSize.LARGE_BANNER;
        } else if (height >= AdSize.FULL_BANNER.getHeight() && width >= AdSize.FULL_BANNER.getWidth()) {
            return AdSize.FULL_BANNER;
        } else if (height >= AdSize.BANNER.getHeight() && width >= AdSize.BANNER.getWidth()) {
            return AdSize.BANNER;
        } else if (height >= AdSize.MEDIUM_RECTANGLE.getHeight() && width >= AdSize.MEDIUM_RECTANGLE.getWidth()) {
            return AdSize.MEDIUM_RECTANGLE;
        } else if (height >= AdSize.WIDE_SKYSCRAPER.getHeight() && width >= AdSize.WIDE_SKYSCRAPER.getWidth()) {
            return AdSize.WIDE_SKYSCRAPER;
        }
        // Reached when the slot fits none of the sizes, e.g. 100x40.
        return adSize;
    }
}
