/*
 * Callbacks for a rewarded-video flow with separate end and close callbacks for
 * RewardedVideoController and RewardedVideoGameJoinController listeners. Each listener arrives as
 * a weak reference, so holding it does not keep the listener reachable.
 */
package com.belmevik.library.ad.listener;

import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.rewardedVideo.RewardedVideoGameJoinController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public interface IronSourceListener {
    void onAdLoaded();

    void onAdEnd(WeakReference<RewardedVideoController.RewardeVideosListener> rewardeVideosListener);

    void onGameJoinAdEnd(WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> rewardeVideosListener);


    void onAdCloseClick(WeakReference<RewardedVideoController.RewardeVideosListener> rewardeVideosListener);

    /**
     * The game-join form of onAdCloseClick; among these listener interfaces, only this one has a
     * close callback for RewardedVideoGameJoinController.
     */
    void onGameAdCloseClick(WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> rewardeVideosListener);

    void loadBackFill(String rewardType, ArrayList<String> adList);

    void onAdLoadError();
}
