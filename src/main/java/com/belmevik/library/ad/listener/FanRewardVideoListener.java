/*
 * Callbacks for a rewarded-video flow. Unlike AdmobRewardListener, a close click must be handled
 * with the listener reference, because there is no no-argument onAdCloseClick.
 */
package com.belmevik.library.ad.listener;

import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.rewardedVideo.RewardedVideoGameJoinController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public interface FanRewardVideoListener {
    void onAdLoaded();

    void onAdEnd(WeakReference<RewardedVideoController.RewardeVideosListener> rewardeVideosListener);

    void onGameJoinAdEnd(WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> rewardeVideosListener);


    void onAdCloseClick(WeakReference<RewardedVideoController.RewardeVideosListener> rewardeVideosListener);

    void loadBackFill(String rewardType, ArrayList<String> adList);

    void onAdLoadError();
}
