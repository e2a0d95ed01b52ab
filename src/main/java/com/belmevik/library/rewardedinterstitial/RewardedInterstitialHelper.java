/*
 * A process-wide singleton turns a placement into an ad unit through Firebase Remote Config.
 * loadRewardedInterstitial then requests a rewarded ad for that unit and shows it as soon as it
 * loads, using the caller's Activity. Each outcome goes to the listener passed in. A failed load
 * gives onAdsFail with ERROR_LOAD. A failed show, or a context that cannot host the ad, gives
 * onAdsFail with ERROR_SHOW. Otherwise the listener gets onAdShow, then onAdsLoad with true on
 * reward or false when the ad closes without one.
 */
package com.belmevik.library.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdEventCallback;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.belmevik.library.Belmevik;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.utils.Logger;

/**
 * Loads a rewarded interstitial for an entry placement and shows it as soon as it loads. The
 * listener is held only for the one request.
 */
public class RewardedInterstitialHelper {

    private static final String TAG = RewardedInterstitialHelper.class.getSimpleName();
    public static final int ERROR_LOAD = 404;
    public static final int ERROR_SHOW = 405;
    private static final String DEFAULT_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static RewardedInterstitialHelper instance;

    private RewardedInterstitialHelper() {
    }

    /**
     * Synchronized so that two threads calling at once for the first time cannot each create an
     * instance.
     */
    public static synchronized RewardedInterstitialHelper getInstance() {
        if (instance == null) {
            instance = new RewardedInterstitialHelper();
        }
        return instance;
    }

    /**
     * The ad unit for a placement ("hourly_quiz", "cricket_quiz", "exam_prep"...) is the remote
     * config value under the placement name; the default unit is used until one is fetched.
     */
    public String getAdsId(String placement) {
        // Stays null when the config helper throws or returns null; it is then replaced by the
        // default unit.
        String adId = null;
        try {
            // A new FirebaseConfiguarationHelper is built on every call, from the application held
            // by Belmevik.
            FirebaseRemoteConfig remoteConfig = new FirebaseConfiguarationHelper(Belmevik.getInstance().application).initFirebaseConfigurationSetting();
            if (remoteConfig != null) {
                // Remote Config returns an empty string for a key with no value, and the isEmpty
                // check below turns that into the default unit too.
                adId = remoteConfig.getString(placement);
            }
        } catch (Exception e) {
            Logger.e(TAG, "remote config unavailable: " + e.getMessage());
        }
        return TextUtils.isEmpty(adId) ? DEFAULT_AD_UNIT_ID : adId;
    }

    public void loadRewardedInterstitial(final Context context, String adId, final RewardedInterstitialListener listener) {
        Logger.d(TAG, "load rewarded interstitial " + adId);
        RewardedAd.load(new AdRequest.Builder(adId).build(), new AdLoadCallback<RewardedAd>() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                // The ad is shown straight from the load callback, so it appears whenever loading
                // ends, possibly after the user has moved on; show() therefore checks the Activity
                // again.
                show(context, rewardedAd, listener);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Logger.e(TAG, "load failed " + loadAdError.getMessage());
                // After a failed load nothing more happens; the listener gets only this one call.
                listener.onAdsFail(ERROR_LOAD);
            }
        });
    }

    private void show(Context context, RewardedAd rewardedAd, final RewardedInterstitialListener listener) {
        // A non-Activity context, such as the application, or a finishing Activity cannot host a
        // full-screen ad, so the loaded ad is dropped and ERROR_SHOW is reported.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            listener.onAdsFail(ERROR_SHOW);
            return;
        }
        // A one-element array lets both anonymous callbacks share and change this flag. It records
        // whether the reward arrived before the ad closed.
        final boolean[] rewardEarned = {false};
        rewardedAd.setAdEventCallback(new RewardedAdEventCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                listener.onAdShow();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // A reward has already sent onAdsLoad(true), so closing the ad reports false only
                // when no reward came; this avoids a second onAdsLoad after a reward.
                if (!rewardEarned[0]) {
                    listener.onAdsLoad(false);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(FullScreenContentError fullScreenContentError) {
                // A failed show reports ERROR_SHOW, and no onAdsLoad follows it.
                listener.onAdsFail(ERROR_SHOW);
            }
        });
        rewardedAd.show((Activity) context, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                rewardEarned[0] = true;
                listener.onAdsLoad(true);
            }
        });
    }
}
