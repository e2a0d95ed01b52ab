/*
 * Builds on AdmobRewardVideoHelper and uses its loadAdMobRewardAd, showRewardedAd and
 * loadRewardedAd. One loaded ad and its unit id are kept in static fields shared by every
 * instance, so an ad loaded after one request can be played by a later request from any instance.
 * A request uses the cached ad only when its unit id matches, and it always starts another load
 * for that unit afterwards.
 */
package com.belmevik.library.rewardedvideocasha;

import android.app.Activity;
import android.content.Context;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.belmevik.library.ad.AdmobRewardVideoHelper;
import com.belmevik.library.ad.listener.AdmobRewardListener;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Rewarded video with one ad kept loaded ahead: a request plays the cached ad of the same unit at
 * once when there is one (otherwise it loads and plays as AdmobRewardVideoHelper does), and then
 * loads the next ad into the cache.
 */
public class AdmobRewardVideoCashaHelper extends AdmobRewardVideoHelper {

    private static final String TAG = AdmobRewardVideoCashaHelper.class.getSimpleName();
    /**
     * Holds at most one ad, and a load for another unit overwrites it. Example: a request for unit
     * A caches an A ad; a request for B misses, plays a fresh B ad and caches a B ad in place of
     * the A one.
     */
    private static RewardedAd cachedAd;
    private static String cachedAdId;

    public AdmobRewardVideoCashaHelper(Context context, ArrayList<String> adPreference,
                                       WeakReference<RewardedVideoController.RewardeVideosListener> listener,
                                       AdmobRewardListener admobRewardListener, String admobType) {
        super(context, adPreference, listener, admobRewardListener, admobType);
    }

    public void loadAdMobRewardAdCache(String adId, Activity activity) {
        RewardedAd rewardedAd = takeCachedAd(adId);
        if (rewardedAd != null) {
            Logger.d(TAG, "playing cached rewarded " + adId);
            showRewardedAd(rewardedAd, activity);
        } else {
            loadAdMobRewardAd(adId, activity);
        }
        // Runs whether or not the cache was hit, so on a miss two loads for the unit run at once:
        // one to play now and one to keep.
        cacheNextAd(adId);
    }

    /**
     * Takes the ad and clears the slot in one step under the class lock, so two requests can never
     * play the same ad. A null or different id returns null and leaves the cached ad in place.
     */
    private static synchronized RewardedAd takeCachedAd(String adId) {
        if (cachedAd == null || adId == null || !adId.equals(cachedAdId)) {
            return null;
        }
        RewardedAd rewardedAd = cachedAd;
        cachedAd = null;
        return rewardedAd;
    }

    private void cacheNextAd(final String adId) {
        loadRewardedAd(adId, new AdLoadCallback<RewardedAd>() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                // Locks the same class object as the static synchronized takeCachedAd, so writing
                // the ad and its id cannot interleave with a take.
                synchronized (AdmobRewardVideoCashaHelper.class) {
                    cachedAd = rewardedAd;
                    cachedAdId = adId;
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed preload leaves the slot as it was, so the next request for this unit
                // loads directly.
                Logger.d(TAG, "cache load failed " + loadAdError.getMessage());
            }
        });
    }
}
