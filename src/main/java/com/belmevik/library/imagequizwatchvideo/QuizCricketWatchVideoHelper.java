/*
 * Sets up and shows a rewarded video for the earn-coin screen, which is handed to the controller
 * as both context and listener. initAdPreference has to run first, because showRewardVideo uses
 * the controller and the listener it creates. The remote-config mediation switch picks the path:
 * when it is on, the AdMob unit from string resources is installed under the earnCoinCricketQuiz
 * key. When it is off, the controller's own preference flow runs under a separate key.
 */
package com.belmevik.library.imagequizwatchvideo;

import com.belmevik.library.R;
import com.belmevik.library.imagequiz.EarnCoinCricketQuizActivity;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.utils.Logger;

import java.lang.ref.WeakReference;

/**
 * Rewarded video for the image quiz earn-coin screen. The screen is the ad listener, so a finished
 * video reaches its callbacks, which credit the coins.
 */
public class QuizCricketWatchVideoHelper {

    private final EarnCoinCricketQuizActivity activity;
    private RewardedVideoController mRewardedVideoAd;
    private WeakReference<RewardedVideoController.RewardeVideosListener> listener;
    private final String TAG = QuizCricketWatchVideoHelper.class.getSimpleName();

    public QuizCricketWatchVideoHelper(EarnCoinCricketQuizActivity activity) {
        this.activity = activity;
    }

    /**
     * Must run before showRewardVideo.
     */
    public void initAdPreference() {
        mRewardedVideoAd = new RewardedVideoController(activity, activity);
        listener = mRewardedVideoAd.listener(activity);
        mRewardedVideoAd.initializer(activity, activity);
    }

    public void showRewardVideo() {
        // A new helper is built on every call, so the mediation switch is read again each time a
        // video is asked for.
        FirebaseConfiguarationHelper configuarationHelper = new FirebaseConfiguarationHelper(activity);
        Logger.d(TAG, "showRewardVideo");
        if (configuarationHelper.isShowAdMediation()) {
            mRewardedVideoAd.InstallRewardAd("earnCoinCricketQuiz", activity, activity.getResources().getString(R.string.Image_Quiz_Earn_Coin_OB_Admob), listener, false);
        } else {
            // No listener is passed on this path.
            mRewardedVideoAd.initAdPreference("imageQuizEarnCoinWatchVideo", null);
        }
    }
}
