/*
 * Callbacks for a rewarded-video flow that deals only with RewardedVideoController listeners:
 * there is no game-join end callback, and a close click carries no listener.
 */
package com.belmevik.library.ad.listener;

import com.belmevik.library.rewardedVideo.RewardedVideoController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public interface MobvistaRewardVideoListener {
    void onAdLoaded();

    void onAdEnd(WeakReference<RewardedVideoController.RewardeVideosListener> rewardeVideosListener);


    void onAdCloseClick();

    void loadBackFill(String rewardType, ArrayList<String> adList);

    void onAdLoadError();
}
