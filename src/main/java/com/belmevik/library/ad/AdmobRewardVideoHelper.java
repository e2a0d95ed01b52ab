/*
 * loadAdMobRewardAd requests the ad through loadRewardedAd and hands a loaded ad to
 * showRewardedAd; both are protected, so a subclass can change how ads are loaded or shown.
 * showRewardedAd reports the load, registers the event callback, then shows the ad with a reward
 * listener. The rewardEarned flag links the two: the reward callback only records the reward, and
 * the dismissal callback chooses between onAdEnd and onAdCloseClick. The failed load, the missing
 * screen and the failed show all end in loadBackFill, which hands admobType and adPreference back
 * to the listener.
 */
package com.belmevik.library.ad;

import android.app.Activity;
import android.content.Context;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdEventCallback;
import com.belmevik.library.ad.listener.AdmobRewardListener;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Loads one AdMob rewarded video for a section type and plays it on the given Activity as soon as
 * it loads. A watched video goes to admobRewardListener.onAdEnd; a failed load or show asks the
 * same listener for a backfill with the section type and preference list.
 */
public class AdmobRewardVideoHelper {

    private static final String TAG = AdmobRewardVideoHelper.class.getSimpleName();

    protected final Context context;
    protected final ArrayList<String> adPreference;
    /**
     * The weak reference is only passed on to the listener's onAdEnd and onAdCloseClick; this
     * class never reads it.
     */
    protected final WeakReference<RewardedVideoController.RewardeVideosListener> listener;
    protected final AdmobRewardListener admobRewardListener;
    protected final String admobType;
    /**
     * Written by the reward listener given to show and read by the dismissal callback, so it must
     * hold its value from the reward until the video closes.
     */
    private boolean rewardEarned;

    public AdmobRewardVideoHelper(Context context, ArrayList<String> adPreference,
                                  WeakReference<RewardedVideoController.RewardeVideosListener> listener,
                                  AdmobRewardListener admobRewardListener, String admobType) {
        this.context = context;
        this.adPreference = adPreference;
        this.listener = listener;
        this.admobRewardListener = admobRewardListener;
        this.admobType = admobType;
    }

    /**
     * With a null activity the loaded video cannot be played, so the backfill is asked for.
     */
    public void loadAdMobRewardAd(String adId, final Activity activity) {
        Logger.e(TAG, "load rewarded " + admobType + " " + adId);
        loadRewardedAd(adId, new AdLoadCallback<RewardedAd>() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                showRewardedAd(rewardedAd, activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Logger.e(TAG, "rewarded load failed " + loadAdError.getMessage());
                // The error is reported before the backfill request, so the listener sees the
                // failed load first.
                admobRewardListener.onAdLoadError();
                loadBackFill();
            }
        });
    }

    protected void loadRewardedAd(String adId, AdLoadCallback<RewardedAd> callback) {
        RewardedAd.load(new AdRequest.Builder(adId).build(), callback);
    }

    protected void showRewardedAd(RewardedAd rewardedAd, Activity activity) {
        // onAdLoaded is reported even when the video then cannot be shown, so a load notice may be
        // followed by a backfill request instead of a show.
        admobRewardListener.onAdLoaded();
        // A finishing Activity can no longer host the full-screen video either; in both cases the
        // loaded ad is left unused.
        if (activity == null || activity.isFinishing()) {
            Logger.e(TAG, "no screen to show the rewarded video on");
            loadBackFill();
            return;
        }
        // Reset before each show, so a reward from an earlier video on the same helper does not
        // count for this one. For example, a video watched to its reward and then closed calls
        // onAdEnd, while one closed before the reward leaves the flag false and calls
        // onAdCloseClick.
        rewardEarned = false;
        // The callback is set before show, so both the dismissal and a show failure of this video
        // are caught.
        rewardedAd.setAdEventCallback(new RewardedAdEventCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // The reward is paid out only after the video has closed.
                if (rewardEarned) {
                    admobRewardListener.onAdEnd(listener);
                } else {
                    admobRewardListener.onAdCloseClick(listener);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(FullScreenContentError fullScreenContentError) {
                Logger.e(TAG, "rewarded show failed");
                loadBackFill();
            }
        });
        rewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                Logger.d(TAG, "reward earned " + rewardItem.getAmount());
                // Only records the reward; the payout waits for the dismissal callback.
                rewardEarned = true;
            }
        });
    }

    protected void loadBackFill() {
        try {
            // An exception from the listener's backfill is caught here and its stack trace
            // printed, so it does not escape into the load or show callbacks that call this
            // method.
            admobRewardListener.loadBackFill(admobType, adPreference);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
