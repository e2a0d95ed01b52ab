/*
 * Loads and shows one Audience Network rewarded video and passes its callbacks on to a
 * FanRewardVideoListener. getAdId picks a placement ID for a screen type, with some types rotating
 * through several IDs using counters kept in preferences, and it records the type for later
 * backfill. An ad handed to initRewardVideoAd is loaded by setListernerRewardListener or
 * showFanRewardVideo, with this object as its listener. On failure, onError asks the listener to
 * load a backfill for the recorded type; on completion or close, it hands back whichever
 * controller listener the chosen constructor stored.
 */
package com.belmevik.library.ad;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.belmevik.library.ExamPrep.watchvideo.ExamPrepWatchVideoHelper;
import com.belmevik.library.ad.listener.FanRewardVideoListener;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.rewardedVideo.RewardedVideoGameJoinController;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FanRewardVideo implements RewardedVideoAdListener {
    private final String TAG = "FanRewardVideo";
    /**
     * Taken from the weak reference once, in the constructor, and held strongly from then on, so
     * every callback goes to that same object.
     */
    private final FanRewardVideoListener fanRewardVideoListener;
    private RewardedVideoAd rewardedVideoAd;
    private final WeakReference<FanRewardVideoListener> videoListenerWeakReference;
    /**
     * Set only by the first constructor. onRewardedVideoClosed forwards a close only when this is
     * non-null.
     */
    private WeakReference<RewardedVideoController.RewardeVideosListener> listener;
    /**
     * Set only by the second constructor. The completion callback passes it along even when it is
     * null.
     */
    private WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> listenerr;
    /**
     * Passed unchanged to loadBackFill when loading fails.
     */
    private final ArrayList<String> adPreference;
    /**
     * Screen type from the latest getAdId call. onError uses it to choose the backfill.
     */
    private String Type = "";

    public FanRewardVideo(WeakReference<FanRewardVideoListener> fanRewardVideoListenerWeakReference, WeakReference<RewardedVideoController.RewardeVideosListener> listener, ArrayList<String> adPreferences) {
        videoListenerWeakReference = fanRewardVideoListenerWeakReference;
        fanRewardVideoListener = videoListenerWeakReference.get();
        this.listener = listener;
        adPreference = adPreferences;
    }

    /**
     * The checks are tried in order and the first match wins. Most compare whole strings, but
     * those using endsWith also match any type ending in that suffix, so "Home_HourlyQuizSection"
     * reaches the HourlyQuizSection branch. A type that matches nothing, including null, takes the
     * final else.
     */
    public String getAdId(Context context, String Type) {
        this.Type = Type;
        AppPreferenceManager preferenceManager = AppPreferenceManager.get(context);
        // Read up front for the dashboardPatternSection rotation; the other branches ignore it.
        int adID = AppPreferenceManager.get(context).getInt("lastFanIdUsedDASHBOARD");
        if (Type != null && Type.equals("Watch_Video_Hourly_Quiz_Backfill")) {
            return "YOUR_FAN_PLACEMENT_ID_01";

        } else if (Type != null && Type.equals("CricketQuizSectionQuiz")) {
            return "YOUR_FAN_PLACEMENT_ID_02";

        } else if (Type != null && Type.equals("Brin_Game_Level_Up_RW_Fan")) {
            return "YOUR_FAN_PLACEMENT_ID_03";

        } else if (Type != null && Type.equals("BattelSection")) {

            return "YOUR_FAN_PLACEMENT_ID_04";

        } else if (Type != null && Type.equals("VideoSection")) {

            return "YOUR_FAN_PLACEMENT_ID_05";

        } else if (Type != null && Type.equals("BatteldeshboardSection")) {

            return "YOUR_FAN_PLACEMENT_ID_06";

        } else if (Type != null && Type.equals("watchvideoentryearncoin")) {

            return "YOUR_FAN_PLACEMENT_ID_07";

        } else if (Type != null && Type.equals("watchvideoentry")) {

            return "YOUR_FAN_PLACEMENT_ID_08";

        } else if (Type != null && Type.equals("watchvideoentry")) {

            return "YOUR_FAN_PLACEMENT_ID_09";
        } else if (Type != null && Type.equals("Current_Affair_Dashboard_Entry_Fan")) {

            return "YOUR_FAN_PLACEMENT_ID_10";
        } else if (Type != null && Type.equals("Watch_Video_Cricket_Quiz")) {

            return "YOUR_FAN_PLACEMENT_ID_11";
        } else if (Type != null && Type.equals("Watch_Video_Current_Affair")) {

            return "YOUR_FAN_PLACEMENT_ID_12";
        } else if (Type != null && Type.equals("Exam_Prep_Unclock_Set_Fan_Questions")) {

            return "YOUR_FAN_PLACEMENT_ID_13";
        } else if (Type != null && Type.equals("Watch_Video_CP")) {

            return "YOUR_FAN_PLACEMENT_ID_14";
        }
        else if (Type != null && Type.equals("dashboardCricketQuiz")) {

            return "YOUR_FAN_PLACEMENT_ID_15";
        }
        else if (Type != null && Type.equals("dashboardCricketQuiz")) {

            return "YOUR_FAN_PLACEMENT_ID_16";
        }
        else if (Type != null && Type.equals("dashboardpredictionstrip")) {

            return "YOUR_FAN_PLACEMENT_ID_17";
        }
        else if (Type != null && Type.equals("dashboardvsBattle")) {

            // Shares its placement with BattelSection.
            return "YOUR_FAN_PLACEMENT_ID_04";
        }
        else if (Type != null && Type.equals("Earn_Coin_CP")) {

            return "YOUR_FAN_PLACEMENT_ID_18";
        }
        else if (Type != null && Type.equals("tutorialPatternSection")) {


            return "YOUR_FAN_PLACEMENT_ID_19";


        }
        else if (Type != null && Type.equals("dashboardPatternSection")) {
            // rotates through three placements
            if (adID > 2) {
                // After the third step the stored value is 3, which wraps to 0 here, so successive
                // calls return placements ending 20, 19, 18, 20 and so on. A negative stored value
                // matches no step and falls through to the final return null.
                adID = 0;
            }
            if (adID == 0) {
                AppPreferenceManager.get(context).putInt("lastFanIdUsedDASHBOARD", adID + 1);
                Logger.e(TAG,"YOUR_FAN_PLACEMENT_ID_20");
                return "YOUR_FAN_PLACEMENT_ID_20";

            } else if (adID == 1) {
                AppPreferenceManager.get(context).putInt("lastFanIdUsedDASHBOARD", adID + 1);
                return "YOUR_FAN_PLACEMENT_ID_19";

            } else if (adID == 2) {
                AppPreferenceManager.get(context).putInt("lastFanIdUsedDASHBOARD", adID + 1);
                return "YOUR_FAN_PLACEMENT_ID_18";
            }
        } else if (Type != null && Type.equals("rewardFanSection")) {
            // This counter lives in SharedPrefController rather than AppPreferenceManager.
            final SharedPrefController sharedPrefController = SharedPrefController.getSharedPreferencesController(context);
            adID = sharedPrefController.getInt("lastFanIdUsedReward");
            // The counter is incremented before matching. A stored -1 gives 0 and placement 21,
            // stored 0 gives 22, 1 gives 19, 2 gives 23, and 3 gives 24 and stores -1 again, a
            // cycle of five. A stored 4 or more gives 5 or more, which no branch matches, so the
            // method returns null.
            adID = adID + 1;
            if (adID <= 0) {
                sharedPrefController.setInt("lastFanIdUsedReward", adID);
                return "YOUR_FAN_PLACEMENT_ID_21";

            } else if (adID == 1) {
                sharedPrefController.setInt("lastFanIdUsedReward", adID);

                return "YOUR_FAN_PLACEMENT_ID_22";

            } else if (adID == 2) {
                sharedPrefController.setInt("lastFanIdUsedReward", adID);

                return "YOUR_FAN_PLACEMENT_ID_19";
            } else if (adID == 3) {
                sharedPrefController.setInt("lastFanIdUsedReward", adID);

                return "YOUR_FAN_PLACEMENT_ID_23";
            } else if (adID == 4) {
                sharedPrefController.setInt("lastFanIdUsedReward", -1);

                return "YOUR_FAN_PLACEMENT_ID_24";
            }

        } else if (Type != null && Type.equals("miniQuizFanSection")) {
            return "YOUR_FAN_PLACEMENT_ID_25";

        } else if (Type != null && Type.equals("dashboardPatternQuiz")) {
            // Toggles dashboardFanId between 0 and 1, so calls alternate between placements 26 and
            // 24. Any nonzero stored value counts as 1.
            if (preferenceManager.getInt("dashboardFanId") == 0) {
                preferenceManager.putInt("dashboardFanId", 1);

                return "YOUR_FAN_PLACEMENT_ID_26";

            } else {
                preferenceManager.putInt("dashboardFanId", 0);

                return "YOUR_FAN_PLACEMENT_ID_24";

            }
        } else if (Type != null && Type.equals("dashboardPatternGame")) {
            // Same toggle on dashboardFanIdBrain, alternating between placements 19 and 25.
            if (preferenceManager.getInt("dashboardFanIdBrain") == 0) {
                preferenceManager.putInt("dashboardFanIdBrain", 1);

                return "YOUR_FAN_PLACEMENT_ID_19";

            } else {
                preferenceManager.putInt("dashboardFanIdBrain", 0);
                return "YOUR_FAN_PLACEMENT_ID_25";
            }
        } else if (Type != null && Type.endsWith("Dashboard_Section_Detail_GAME")) {
            return "YOUR_FAN_PLACEMENT_ID_27";
        } else if (Type != null && Type.endsWith("Dashboard_Section_Detail_Contest")) {
            return "YOUR_FAN_PLACEMENT_ID_27";
        } else if (Type != null && Type.endsWith("All_Brain_PatternQuiz")) {
            // Shares dashboardFanIdBrainDetail with the final else, so calls through either path
            // advance one alternation between placements 28 and 29.
            if (preferenceManager.getInt("dashboardFanIdBrainDetail") == 0) {
                preferenceManager.putInt("dashboardFanIdBrainDetail", 1);
                return "YOUR_FAN_PLACEMENT_ID_28";
            } else {
                preferenceManager.putInt("dashboardFanIdBrainDetail", 0);
                return "YOUR_FAN_PLACEMENT_ID_29";

            }
        } else if (Type != null && Type.endsWith("BrainGameSection")) {
            return "YOUR_FAN_PLACEMENT_ID_29";
        } else if (Type != null && Type.endsWith("Q2_0_AftermainQuiz_Rewarded_Section")) {
            return "YOUR_FAN_PLACEMENT_ID_30";
        } else if (Type != null && Type.endsWith("HourlyQuizSection")) {
            return "YOUR_FAN_PLACEMENT_ID_31";
        } else if (Type != null && Type.endsWith("Watch_Video_Hourly_Quiz")) {
            return "YOUR_FAN_PLACEMENT_ID_32";
        } else if (Type != null && Type.equals("Watch_Video_BrainGames")) {
            return null;
        }
        else if (Type != null && Type.equals("Watch_Video_WordPower")) {
            return "YOUR_FAN_PLACEMENT_ID_33";
        }
        else if (Type != null && Type.equals("Word_Power_Unlock_NextSet")) {
            return "YOUR_FAN_PLACEMENT_ID_34";
        }
        else if (Type != null && Type.equals("Word_Power_Unlock_Section")) {
            return "YOUR_FAN_PLACEMENT_ID_33";
        }
        else if (Type != null && Type.equals(ExamPrepWatchVideoHelper.ExampPrepAdType.Over.adType)) {
            return "YOUR_FAN_PLACEMENT_ID_35";
        }else if (Type != null && Type.equals(ExamPrepWatchVideoHelper.ExampPrepAdType.Questions.adType)) {
            return "YOUR_FAN_PLACEMENT_ID_35";
        }
        else if (Type != null && Type.equals("Exam_Prep_Video_Entry_Fan")){
            return "YOUR_FAN_PLACEMENT_ID_36";
        }
        else if (Type != null && Type.equals("Exam_Prep_Dashboard_Entry_Fan")){
            return "YOUR_FAN_PLACEMENT_ID_37";
        }
        else if (Type != null && Type.equals("Exam_Prep_New_Not_Enough_Coins_Fan")){
            return "YOUR_FAN_PLACEMENT_ID_38";
        } else if (Type != null && Type.equals("Current_Affair_Not_Enough_Coins_Fan")){
            return "YOUR_FAN_PLACEMENT_ID_39";
        }
        else {
            // Fallback for unmatched or null types, using the same toggle as
            // All_Brain_PatternQuiz.
            if (preferenceManager.getInt("dashboardFanIdBrainDetail") == 0) {
                preferenceManager.putInt("dashboardFanIdBrainDetail", 1);
                return "YOUR_FAN_PLACEMENT_ID_28";
            } else {
                preferenceManager.putInt("dashboardFanIdBrainDetail", 0);
                return "YOUR_FAN_PLACEMENT_ID_29";
            }
        }


        // Reached only when a rotation counter holds a value that none of its steps match.
        return null;
    }

    /**
     * Must run before setListernerRewardListener or showFanRewardVideo, because both use this ad.
     */
    public void initRewardVideoAd(RewardedVideoAd rewardedVideoAd) {
        this.rewardedVideoAd = rewardedVideoAd;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Logger.e(TAG, "FanRewardVideo Error" + adError.getErrorMessage() + adError.getErrorCode());
        // The listener hears of the failure first and is then asked to load a backfill. An
        // exception from the backfill is printed and not rethrown.
        fanRewardVideoListener.onAdLoadError();
        try {
            fanRewardVideoListener.loadBackFill(Type, adPreference);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        fanRewardVideoListener.onAdLoaded();
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onRewardedVideoCompleted() {
        // Both forwards run on every completion. One of listener and listenerr is always null,
        // depending on which constructor was used.
        fanRewardVideoListener.onAdEnd(listener);
        fanRewardVideoListener.onGameJoinAdEnd(listenerr);
    }

    @Override
    public void onRewardedVideoClosed() {
        if (listener != null) {
            // Only instances built with the RewardedVideoController constructor get a close
            // callback, and only if that reference was passed non-null.
            fanRewardVideoListener.onAdCloseClick(listener);
        }
    }

    public void setListernerRewardListener() {
        // Registers this object as the ad listener while requesting the ad, so every load and
        // reward callback above arrives here.
        rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(this).build());
    }

    public void showFanRewardVideo() {
// Check rewardedVideoAd has loaded ad canBeShown.
        try {
            // An ad that has not loaded yet is only requested here, not shown; onAdLoaded reports
            // when it is ready, and a later call shows it. Any exception, such as one from a
            // missing ad, is dropped.
            if (rewardedVideoAd.isAdLoaded()) {
                rewardedVideoAd.show();
            } else {
                setListernerRewardListener();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Game-join variant that stores the RewardedVideoGameJoinController listener in listenerr and
     * leaves listener null.
     */
    public FanRewardVideo(WeakReference<FanRewardVideoListener> fanRewardVideoListenerWeakReference, WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> listener, ArrayList<String> adPreferences, String Type) {
        videoListenerWeakReference = fanRewardVideoListenerWeakReference;
        fanRewardVideoListener = videoListenerWeakReference.get();
        listenerr = listener;
        adPreference = adPreferences;
    }


}
