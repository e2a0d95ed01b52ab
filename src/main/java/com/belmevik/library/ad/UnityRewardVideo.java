/*
 * Loads and shows a Unity Ads rewarded video for one screen, falling back to the next network when
 * Unity reports an error or nothing happens in time. initRewardVideoAd starts the fallback timer
 * and initializes the SDK with this object as listener; onUnityAdsReady then shows the ad once the
 * placement matching the stored type becomes ready. The showUnityAd flag is shared by the ready
 * callback, the error callback and the timer, so whichever acts first wins and the others do
 * nothing. A completed view reaches the listener through onAdEnd.
 */
package com.belmevik.library.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.MiniQuizRewardedVideoActivity;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.earncoins.EarnCoinInstallCampaignActivity;
import com.belmevik.library.ad.listener.UnityListener;
import com.belmevik.library.brainGames.activity.EarnCoinBrainActivity;
import com.belmevik.library.cricketprediction.match.MatchInfoActivity;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.rewardedVideo.RewardedVideoGameJoinController;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class UnityRewardVideo implements IUnityAdsListener {

    private String TAG = UnityRewardVideo.class.getSimpleName();
    /**
     * Becomes true at the first show or backfill and is never reset, so one instance shows or
     * backfills at most once; the error path for cricketPredictionSection is the only exception.
     */
    private boolean showUnityAd = false;
    /**
     * Strong reference read once at construction; onUnityAdsFinish instead re-reads the weak
     * reference below on each call.
     */
    private UnityListener unityRewardVideoListener;
    private WeakReference<UnityListener> videoListenerWeakReference;
    private WeakReference<RewardedVideoController.RewardeVideosListener> listener;
    private WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> listenerWeakReference;
    private ArrayList<String> adPreference;
    private Context context;
    /**
     * Chooses which placement id onUnityAdsReady accepts, and is handed to loadBackFill on every
     * fallback.
     */
    private String Type ="";
    Activity activity;

    public UnityRewardVideo(Context context, WeakReference<UnityListener> videoListenerWeakReference,
            WeakReference<RewardedVideoController.RewardeVideosListener> listener, ArrayList<String> adPreference, String type, WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> listenerWeakReference) {

        this.videoListenerWeakReference = videoListenerWeakReference;
        this.unityRewardVideoListener = videoListenerWeakReference.get();
        this.listener = listener;
        this.adPreference = adPreference;
        this.context = context;
        this.Type = type;
        this.listenerWeakReference = listenerWeakReference;


    }

    public UnityRewardVideo(Context context, WeakReference<UnityListener> videoListenerWeakReference,
                            WeakReference<RewardedVideoController.RewardeVideosListener> listener, ArrayList<String> adPreference, String type, WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> listenerWeakReference, Activity activity) {

        this.videoListenerWeakReference = videoListenerWeakReference;
        this.unityRewardVideoListener = videoListenerWeakReference.get();
        this.listener = listener;
        this.adPreference = adPreference;
        this.context = context;
        this.Type = type;
        this.listenerWeakReference = listenerWeakReference;
        this.activity  = activity;

    }


    /**
     * The timer is posted before initialization, so the 20-second limit counts from this call. new
     * Handler() binds to the calling thread's looper, so this must run on a thread that has one,
     * and context must be an Activity, as the cast requires.
     */
    public void initRewardVideoAd() {
        scheduleTimerShowAd();
        UnityAds.initialize((Activity) context, "YOUR_UNITY_GAME_ID", this);
    }


    @Override
    public void onUnityAdsReady(String s) {

        // Each branch pairs a stored type with the ready placement id, both compared
        // case-insensitively. This first branch also needs UnityAds.isReady() and accepts two
        // types, for example Type "EarnCoin" with placement "rewardedVideo". Every branch casts
        // context to the activity class of its screen, so for a given type the context must be
        // that activity.
        if (UnityAds.isReady() && s.equalsIgnoreCase("rewardedVideo") && (Type.equalsIgnoreCase("EarnCoin") || Type.equalsIgnoreCase("EarnCoinInstallCampaign"))) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Rewarded_video_network_Came");
            unityRewardVideoListener.onAdLoaded();
            if (!showUnityAd) {
                showUnityAd = true;
                UnityAds.show((EarnCoinInstallCampaignActivity) context);
            }
        } else if (Type.equalsIgnoreCase("miniQuizSection") && s.equalsIgnoreCase("miniquiz_rewardedVideo")) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Rewarded_video_network_Came");
            unityRewardVideoListener.onAdLoaded();
            if (!showUnityAd) {
                showUnityAd = true;
                UnityAds.show((MiniQuizRewardedVideoActivity) context);
            }
        }else if (Type.equalsIgnoreCase("Q2_Dashboard_cricket_rewarded") && s.equalsIgnoreCase("Q2_Dashboard_cricket_rewarded")) {
            unityRewardVideoListener.onAdLoaded();
            if (!showUnityAd) {
                showUnityAd = true;
                UnityAds.show((BelmevikDashboard) context);
            }
        } else if (Type.equalsIgnoreCase("cricketPredictionSection")) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Rewarded_video_network_Came");
            unityRewardVideoListener.onAdLoaded();
            if (!showUnityAd) {
                showUnityAd = true;
                UnityAds.show((MatchInfoActivity) context);
            }
        } else if (Type.equalsIgnoreCase("Q2_livequizdashboard_ticker") && s.equalsIgnoreCase("Q2_livequizdashboard_ticker")) {
            unityRewardVideoListener.onAdLoaded();
            if (!showUnityAd) {
                showUnityAd = true;
                UnityAds.show((BelmevikDashboard) context);
            }
        } else if (Type.equalsIgnoreCase("Q2_After_1braingame_Video") && s.equalsIgnoreCase("Q2_After_1braingame_Video")) {
            unityRewardVideoListener.onAdLoaded();
            if (!showUnityAd) {
                showUnityAd = true;
                UnityAds.show((BelmevikDashboard) context);
            }
        } else if (Type.equalsIgnoreCase("All_Brain_PatternQuiz") && s.equalsIgnoreCase("All_Brain_PatternQuiz")) {
            unityRewardVideoListener.onAdLoaded();
            if (!showUnityAd) {
                showUnityAd = true;
                UnityAds.show((BelmevikDashboard) context);
            }
        }else if (Type.equalsIgnoreCase("Dashboard_Section_Detail_Contest") && s.equalsIgnoreCase("Dashboard_Section_Detail_Contest")) {
            unityRewardVideoListener.onAdLoaded();
            if (!showUnityAd) {
                showUnityAd = true;
                UnityAds.show((BelmevikDashboard) context);
            }
        }else if (Type.equalsIgnoreCase("Q2_Earncoinscreen_Braingames") && s.equalsIgnoreCase("Q2_Earncoinscreen_Braingames")) {
            unityRewardVideoListener.onAdLoaded();
            if (!showUnityAd) {
                showUnityAd = true;
                UnityAds.show((EarnCoinBrainActivity) context);
            }
        }
    }



    @Override
    public void onUnityAdsStart(String s) {

    }

    @Override
    public void onUnityAdsFinish(String rewardId, UnityAds.FinishState finishState) {

        if (videoListenerWeakReference != null && videoListenerWeakReference.get() != null) {
            if (finishState == UnityAds.FinishState.COMPLETED)
                videoListenerWeakReference.get().onAdEnd(listener);
        }


    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        // For most types an error backfills only if nothing was shown or backfilled yet; for
        // cricketPredictionSection it backfills on every error, even after a show.
        if (!showUnityAd || Type.equalsIgnoreCase("cricketPredictionSection")) {
            showUnityAd = true;
            unityRewardVideoListener.loadBackFill(Type, adPreference);
        }

    }


    // Falls back to the next ad network if no ad was shown within 20 seconds.
    private void scheduleTimerShowAd() {
        // Runs on the looper of the thread that called initRewardVideoAd; any exception inside is
        // caught and printed, so a failing backfill does not reach that thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    if (!showUnityAd) {
                        showUnityAd = true;
                        unityRewardVideoListener.loadBackFill(Type, adPreference);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000 * 20);
    }
}
