/*
 * Wraps a Mintegral rewarded-video handler so that one ad is loaded and shown on demand, with the
 * outcome reported to a MobvistaRewardVideoListener. A caller resolves a placement type with
 * getAdId, hands in the handler through initRewardVideoAd, then calls showMobVistaRewardVideo,
 * which registers this object as the handler's listener and starts a load. From then on the SDK
 * callbacks drive the flow: the video is shown as soon as it loads, and a load failure asks the
 * listener to backfill with the recorded type and ad preference list.
 */
package com.belmevik.library.ad;

import android.content.Context;
import android.util.Log;

import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.belmevik.library.ad.listener.MobvistaRewardVideoListener;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.rewardedVideo.RewardedVideoGameJoinController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MobVistaRewardVideo implements RewardVideoListener {

    private String TAG = MobVistaRewardVideo.class.getSimpleName();
    /**
     * Strong reference taken from the weak one at construction, so it stays fixed for this
     * object's life and is the target of every SDK callback below.
     */
    private MobvistaRewardVideoListener mobvistaRewardVideoListener;
    private WeakReference<RewardedVideoController.RewardeVideosListener> listener;
    private ArrayList<String> adPreference;
    private WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> listenerGameJoin;
    private MTGRewardVideoHandler rewardedVideoAd;

    /**
     * Last placement type given to getAdId; a load failure hands it to loadBackFill, so it is
     * still empty if getAdId was never called.
     */
    private String Type = "";


    public MobVistaRewardVideo(WeakReference<MobvistaRewardVideoListener> mobvistaRewardVideoListener,
                               WeakReference<RewardedVideoController.RewardeVideosListener> listener, ArrayList<String> adPreference) {
        this.mobvistaRewardVideoListener = mobvistaRewardVideoListener.get();
        this.listener = listener;
        this.adPreference = adPreference;

    }

    /**
     * Game-join variant: it keeps listenerGameJoin and leaves listener unset, so onAdClose passes
     * null to onAdEnd for objects built this way.
     */
    public MobVistaRewardVideo(WeakReference<MobvistaRewardVideoListener> mobvistaRewardVideoListener,
                               WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> listenerGameJoin, ArrayList<String> adPreference, String i) {

        this.mobvistaRewardVideoListener = mobvistaRewardVideoListener.get();
        this.listenerGameJoin = listenerGameJoin;
        this.adPreference = adPreference;
    }


    /**
     * Must run before showMobVistaRewardVideo or setListernerRewardListener, since both call
     * straight into the stored handler.
     */
    public void initRewardVideoAd(MTGRewardVideoHandler rewardedVideoAd) {
        this.rewardedVideoAd = rewardedVideoAd;
    }


    public void showMobVistaRewardVideo(String adListener, String adId) {

        setListernerRewardListener();

        // Any cached video is dropped before a new load starts.
        rewardedVideoAd.clearVideoCache();
        rewardedVideoAd.load();
    }


    public void setListernerRewardListener() {
        rewardedVideoAd.setRewardVideoListener(this);
    }


    /**
     * Maps a placement type to its fixed unit id by exact, case-sensitive match, recording the
     * type for a later backfill; a null or unmatched type returns null. For example,
     * "quizrewardMobvistaSection" yields "87544".
     */
    public String getAdId(Context mContext, String type) {
        Type = type;

        String adId = null;

        if (type != null && type.equals("rewardMobvistaSection")) {
            adId = "87543";
        } else if (type != null && type.equals("rewardMobvistaHourlySection")) {
            adId = "113286";
        } else if (type != null && type.equals("quizrewardMobvistaSection")) {
            adId = "87544";
        } else if (type != null && type.equals("brainGameDashRewardSection")) {
            adId = "87546";
        } else if (type != null && type.equals("cricketDashRewardSection")) {
            adId = "87545";
        } else if (type != null && type.equals("brainGameContestRewardSection")) {
            adId = "87547";
        } else if (type != null && type.equals("cricketVideoEntry")) {
            adId = "87549";
        } else if (type != null && type.equals("brainGameVideoEntrySection")) {
            adId = "87550";
        } else if (type != null && type.equals("videoMiniQuizReward")) {
            adId = "87551";
        } else if (type != null && type.equals("brainGameNotEnoughCoinSection")) {
            adId = "87548";
        } else if (type != null && type.equals("Q2_0_AftermainQuiz_Rewarded")) {
            adId = "88769";
        } else if (type != null && type.equals("Cricket_Not_enough_coin_video")) {
            adId = "89302";
        } else if (type != null && type.equals("Hourly_Quiz_Earn_Coin_Mob")) {
            adId = "113288";
        }
        return adId;
    }


    @Override
    public void onVideoLoadSuccess(String unitId) {
        Log.d("MobVista--->", "onVideoLoadSuccess");
        if (rewardedVideoAd.isReady()) {
            rewardedVideoAd.show(unitId);
            mobvistaRewardVideoListener.onAdLoaded();
        }
    }

    @Override
    public void onLoadSuccess(String s) {
        Log.d("MobVista--->", "onLoadSuccess" + s);
    }

    @Override
    public void onVideoLoadFail(String s) {
        Log.d("MobVista--->", "onVideoLoadFail --" + s);
        // The error is reported first, then the listener is asked to try the next network with the
        // type and preference list held here.
        mobvistaRewardVideoListener.onAdLoadError();
        mobvistaRewardVideoListener.loadBackFill(Type, adPreference);
    }

    @Override
    public void onAdShow() {
        Log.d("MobVista--->", "onAdShow");
    }

    @Override
    public void onAdClose(boolean b, String rwardName, float rewardAmout) {
        Log.d("MobVista--->", "onAdClose");
        if (b) {
            mobvistaRewardVideoListener.onAdEnd(listener);
        } else {
            mobvistaRewardVideoListener.onAdCloseClick();
        }
    }

    @Override
    public void onShowFail(String s) {
        Log.d("MobVista--->", "onShowFail");
    }

    @Override
    public void onVideoAdClicked(String s) {
        Log.d("MobVista--->", "onVideoAdClicked");
    }
}
