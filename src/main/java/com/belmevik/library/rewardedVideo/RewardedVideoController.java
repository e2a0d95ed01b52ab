/*
 * Builds ordered lists of rewarded-video ad networks for app screens, starts ad loads, and routes
 * the results back to the screen that asked. Load methods build an AdmobRewardVideoHelper,
 * AdmobRewardVideoCashaHelper or FanRewardVideo around one of the private listener objects. Those
 * listeners dismiss the host screen's progress UI and forward completion and close events to a
 * caller's RewardeVideosListener held through a WeakReference; on a failed load they pass the
 * remaining network list to loadAdPreference. initAdPreference builds the network list for a
 * section, advancing counters kept in preferences, and hands it to the host screen. getAdID maps
 * ADScreen values to string resources, rotating some through stored counters.
 */
package com.belmevik.library.rewardedVideo;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.RewardedVideoAd;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.belmevik.library.ExamPrep.ExamPrepActivity;
import com.belmevik.library.ExamPrep.ExamPrepOverActivity;
import com.belmevik.library.ExamPrep.watchvideo.ExamPrepWatchVideoHelper;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.MainQuizRewardedVideoActivity;
import com.belmevik.library.activity.MiniQuizRewardedVideoActivity;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.TutorialActivity;
import com.belmevik.library.activity.earncoins.EarnCoinActivity;
import com.belmevik.library.activity.earncoins.EarnCoinInstallCampaignActivity;
import com.belmevik.library.activity.wallet.CoinWalletActivity;
import com.belmevik.library.ad.AdmobRewardVideoHelper;
import com.belmevik.library.ad.FanRewardVideo;
import com.belmevik.library.ad.TellalinRewardedVideo;
import com.belmevik.library.ad.listener.AdmobRewardListener;
import com.belmevik.library.ad.listener.FanRewardVideoListener;
import com.belmevik.library.ad.listener.MobvistaRewardVideoListener;
import com.belmevik.library.ad.listener.TellalinRewardedVideoListener;
import com.belmevik.library.ad.listener.UnityListener;
import com.belmevik.library.ad.listener.VungleListener;
import com.belmevik.library.admob.AdSdkCompat;
import com.belmevik.library.brainGames.activity.EarnCoinBrainActivity;
import com.belmevik.library.brainGames.fragment.WebViewGameActivity;
import com.belmevik.library.cricketQuiz.CricketQuizInfoActivity;
import com.belmevik.library.currentAffairs.CurrentAffairInfoActivity;
import com.belmevik.library.currentAffairs.EarnCoinCurrentAffairsActivity;
import com.belmevik.library.examPrepNew.EarnCoinExamPrepNewActivity;
import com.belmevik.library.examPrepNew.ExamPrepNewInfoActivity;
import com.belmevik.library.hourlyQuizGame.EarnCoinHourlyQuizActivity;
import com.belmevik.library.hourlyQuizGame.HourlyQuizInfoActivity;
import com.belmevik.library.imagequiz.EarnCoinCricketQuizActivity;
import com.belmevik.library.rewardedvideocasha.AdmobRewardVideoCashaHelper;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.videoQuiz.EarnCoinBattleizActivity1;
import com.belmevik.library.vs_battle.activity.BattleInfoActivity;
import com.belmevik.library.vs_battle.activity.EarnCoinBattleizActivity;
import com.belmevik.library.vs_battle.activity.VideoPlayAds;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Holds per-screen state. The constructor fields pick the host screen for backfill and progress
 * calls, adPreference is rebuilt by initAdPreference and read by the AdMob load methods, and the
 * private listener objects are shared by every load this instance starts.
 */
public class RewardedVideoController {

    /**
     * Log tag used by the Logger and Log calls in this class; it is public and not final, so other
     * code can read or reassign it.
     */
    public static String TAG = RewardedVideoController.class.getSimpleName();
    /**
     * Set only by the one-argument constructor. No instanceof dispatch reads it; the AdMob load
     * methods use it as a fallback when the capitalised Activity field is null.
     */
    Activity activity;
    /**
     * Set by the two- and three-argument constructors. Host dispatch casts this field while its
     * instanceof tests read Activity, so both should refer to the same object for a matching
     * branch to cast without error.
     */
    private Context context;
    /**
     * Replaced by each loadFanRewardAd call; fanRewardVideoListener.onAdLoaded shows whichever
     * instance this field holds when the event arrives.
     */
    private FanRewardVideo fanRewardVideo;
    private TellalinRewardedVideo tellalinRewardedVideo;
    /**
     * Created by showProgress(ImageView) and cancelled by both hideProgress overloads; it stays
     * null until the first showProgress call, which is why the hide methods test it first.
     */
    private RotateAnimation rotate;
    /**
     * Rebuilt as a new list on each initAdPreference call. The InstallRewardAd overloads without a
     * list argument and InstallRewardCashaAd pass this field to their helper, so before
     * initAdPreference has run they pass null.
     */
    ArrayList<String> adPreference;
    boolean showUnityAd = false, videoUnavailable = false, videoUnavailableUnity = false;
    int count;
    /**
     * The field every instanceof dispatch tests, set by the two- and three-argument constructors.
     * With only the one-argument constructor it stays null, and the dispatch and progress methods
     * find no host.
     */
    Activity Activity;
    String userId, mob_AdID;
    ViewGroup viewGroup;
    /**
     * Set only by the three-argument constructor. initAdPreferencenew and the AdMob backfill for
     * the rewardedVideovsBattelCoinQuiz type call into it, so those paths need a controller built
     * that way.
     */
    VideoPlayAds videoPlayAds;
    private boolean showingAd = false;

    private RewardedAd mRewardedVideoAd;

    /**
     * Holds the last wrapper created by listener(); the load methods take the listener reference
     * as an argument, so callers pass in the value listener() returned.
     */
    WeakReference<RewardeVideosListener> listenerWeakReference;
    /**
     * Set by the Mobvista onAdEnd callback; until one Mobvista ad has ended on this controller it
     * is null, and onAdCloseClick forwards nothing.
     */
    WeakReference<RewardeVideosListener> listenerTeam;

    private AdmobRewardVideoHelper admobRewardVideoHelper;

    /**
     * Sets only the lowercase activity field, so host dispatch and progress dismissal see null
     * Activity and context; AdMob loads still receive this activity as their fallback.
     */
    public RewardedVideoController(Activity activity) {
        this.activity = activity;
    }

    /**
     * Sets both fields that host dispatch relies on; pass the same activity as context and
     * activity, because branches test one and cast the other.
     */
    public RewardedVideoController(Context context, Activity activity) {
        this.Activity = activity;
        this.context = context;
    }

    /**
     * Same as the two-argument form, plus the VideoPlayAds target needed by initAdPreferencenew
     * and by the battle-coin AdMob backfill.
     */
    public RewardedVideoController(Context context, Activity activity, VideoPlayAds videoPlayAds) {
        this.Activity = activity;
        this.context = context;
        this.videoPlayAds = videoPlayAds;
    }

    /**
     * Stores only the view group; none of the dispatch fields are set, so backfill and progress
     * calls reach no host.
     */
    public RewardedVideoController(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }


    /**
     * Starts an AdMob rewarded load through a new AdmobRewardVideoHelper built with the
     * adPreference field and admobRewardListener. The ad is not returned: the method returns null,
     * and load, backfill and end events come back through admobRewardListener, which in turn calls
     * the caller's listener.
     */
    public RewardedAd InstallRewardAd(final String admobType, final Context context, final String ADmobAdID, WeakReference<RewardeVideosListener> listenerWeakReference, final boolean progressVisible) {

        Logger.e(TAG, "admobType" + admobType);
        AdmobRewardVideoHelper admobRewardVideoHelper = new AdmobRewardVideoHelper(context, adPreference, listenerWeakReference, admobRewardListener, admobType);

        // Picks the activity for the load: the Activity field first, then the activity field, then
        // the context if it is an Activity, otherwise null. Example: a controller made with the
        // one-argument constructor and given an application context passes that constructor's
        // activity.
        Activity activity = this.Activity != null ? this.Activity : this.activity != null ? this.activity : context instanceof Activity ? (Activity) context : null;
        admobRewardVideoHelper.loadAdMobRewardAd(ADmobAdID, activity);
        return null;
    }

    /**
     * Same as the first overload, except that the helper gets the list passed in here rather than
     * the adPreference field; the field itself is left unchanged.
     */
    public RewardedAd InstallRewardAd(ArrayList<String> adPreference, final String admobType, final Context context, final String ADmobAdID, WeakReference<RewardeVideosListener> listenerWeakReference, final boolean progressVisible) {

        Logger.e(TAG, "====mis====admobType" + admobType);

        AdmobRewardVideoHelper admobRewardVideoHelper = new AdmobRewardVideoHelper(context, adPreference, listenerWeakReference, admobRewardListener, admobType);
        Activity activity = this.Activity != null ? this.Activity : this.activity != null ? this.activity : context instanceof Activity ? (Activity) context : null;
        admobRewardVideoHelper.loadAdMobRewardAd(ADmobAdID, activity);
        return null;
    }


    public RewardedAd InstallRewardAd(final String admobType, final Context context, final String ADmobAdID, final WeakReference<RewardeVideosListener> listenerWeakReference, final boolean progressVisible, Activity activity) {
        Logger.e(TAG, "admobType" + admobType);

        AdmobRewardVideoHelper admobRewardVideoHelper = new AdmobRewardVideoHelper(context, adPreference, listenerWeakReference, admobRewardListener, admobType);

        // An explicit activity argument outranks both fields and the context; with a null argument
        // the lookup falls back to the same order the other overloads use.
        Activity activity1 = activity != null ? activity : this.Activity != null ? this.Activity : this.activity != null ? this.activity : context instanceof Activity ? (Activity) context : null;
        admobRewardVideoHelper.loadAdMobRewardAd(ADmobAdID, activity1);
        return null;
    }


    /**
     * Cache variant: builds an AdmobRewardVideoCashaHelper with the same list field and listener
     * and calls loadAdMobRewardAdCache, resolving the activity as InstallRewardAd does. It logs
     * the ad unit after starting the load and returns null; outcomes arrive through
     * admobRewardListener.
     */
    public RewardedAd InstallRewardCashaAd(final String admobType, final Context context, final String ADmobAdID, WeakReference<RewardeVideosListener> listenerWeakReference, final boolean progressVisible) {

        Logger.e(TAG, "admobType" + admobType);

        AdmobRewardVideoCashaHelper admobRewardVideoCashaHelper = new AdmobRewardVideoCashaHelper(context, adPreference, listenerWeakReference, admobRewardListener, admobType);

        Activity activity = this.Activity != null ? this.Activity : this.activity != null ? this.activity : context instanceof Activity ? (Activity) context : null;
        admobRewardVideoCashaHelper.loadAdMobRewardAdCache(ADmobAdID, activity);

        Logger.e(TAG, "admob rewarded " + ADmobAdID);
        return null;
    }


    public void InstallRewardUnityAd(final Context context, String admobType, WeakReference<RewardeVideosListener> listenerWeakReference, final boolean false1, final boolean progressVisible, ArrayList<String> adPreference) {
    }

    /**
     * Builds a FanRewardVideo that holds two weak references: one to this class's
     * fanRewardVideoListener, which receives load, error and backfill events, and one to the
     * caller's listener, which receives completion and close. The helper maps fanType to a
     * placement ID. The Facebook RewardedVideoAd created with that ID is handed to the helper, and
     * showFanRewardVideo is called right away; onAdLoaded calls it again once the ad has loaded.
     */
    public void loadFanRewardAd(final Context context, String fanType, WeakReference<RewardeVideosListener> fanRewardVideoListener, ArrayList<String> adPreference) {

        Logger.e(TAG, "fanType" + fanType);
        fanRewardVideo = new FanRewardVideo(new WeakReference<FanRewardVideoListener>(this.fanRewardVideoListener), fanRewardVideoListener, adPreference);
        String str = fanRewardVideo.getAdId(context, fanType);
        Logger.e(TAG, "fan rewarded " + str);
        RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(context, str);
        fanRewardVideo.initRewardVideoAd(rewardedVideoAd);
        fanRewardVideo.showFanRewardVideo();
    }

    /**
     * Makes no ad request; it only dismisses the host's progress indicator, so a caller waiting on
     * Mobvista has its progress cleared at once.
     */
    public void loadMobVistaRewardAd(final Context context, String mobvistaType, WeakReference<RewardeVideosListener> mobvistaRewardVideoListener, ArrayList<String> adPreference) {
        dissmissProgress();
    }


    public void loadVungleAd(String vungleType, ArrayList<String> adPreference) {
    }


    public void loadTellalinRewardAd(final Context context, String tellalinType, WeakReference<RewardeVideosListener> TELLALINPlacementId, ArrayList<String> adPreference) {
    }


    /**
     * Resets showingAd and showUnityAd to false and stores the given counter in count.
     */
    public void counter(int counter) {
        showingAd = false;
        showUnityAd = false;
        count = counter;
    }

    /**
     * Returns a new controller built from the arguments instead of changing this one, and
     * initializes the ad SDK through AdSdkCompat on every call; the receiver's own fields stay as
     * they were.
     */
    public RewardedVideoController initializer(Context context, Activity activity) {
        RewardedVideoController rvController = new RewardedVideoController(context, activity);
        AdSdkCompat.initialize(context);
        return rvController;
    }

    /**
     * Receives a network's backfill: type names the screen or placement whose load failed, and
     * adPreference holds the networks still to try. The list goes to the host method that matches
     * both the type and the class of the Activity field. The early type tests are separate if
     * statements, so one type can trigger several host calls; from dashboardPatternQuiz onward the
     * tests form one else-if chain in which the first match wins.
     */
    private void loadAdPreference(ArrayList<String> adPreference, String type) {

        try {

            Log.d(TAG, "loadAdPreference: " + type);
            // Nothing is dispatched when both dispatch fields are null, which is the case for
            // controllers made with the one-argument or ViewGroup constructors.
            if (Activity != null || context != null) {
                // A null type skips every string test and dispatches on the host class alone,
                // calling loadAd on most hosts and loadAdHourly on WebViewGameActivity; the first
                // matching class wins.
                if (type != null) {
                    // This branch and several below cast context without an instanceof test; on
                    // any other host the cast throws, and the outer catch ends the method,
                    // skipping all later tests. Here the host receives a new empty list rather
                    // than the backfill list.
                    if (type.equals("rewardAdMobSectionOB")) {
                        Logger.e(TAG, "ExamPrep_new_Dashboard_section");
                        ((BelmevikDashboard) context).loadAdQuiz(new ArrayList<String>());
                    }
                    // Drops the head of the caller's list in place before forwarding, so [Fan,
                    // AdMob] reaches the game activity as [AdMob]. The inner catch keeps an empty
                    // list or a different host from aborting the later tests.
                    if (type.equals("Brin_Game_Level_Up_RW_Fan")) {
                        try {
                            adPreference.remove(0);
                            ((WebViewGameActivity) context).loadAdHourly(adPreference);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Forwards both the backfill list and the type to the dashboard's exam prep
                    // loader, casting context unchecked like the branch above.
                    if (type.equals("Exam_Prep_Dashboard_Entry_Fan")) {
                        Logger.e(TAG, "ExamPrep_new_Dashboard_section");
                        ((BelmevikDashboard) context).loadExamPrepAd(adPreference, type);
                    }
                    // Sends a fresh empty list, not the backfill list, together with the type.
                    if (type.equals("rewardAdMobWordPowerSectionOB")) {
                        Logger.e(TAG, "ExamPrep_new_Dashboard_section");
                        ((BelmevikDashboard) context).loadWordPowerAd(new ArrayList<String>(), type);
                    }
                    // Entry-screen types check the host class first, so on any other screen they
                    // are skipped rather than throwing.
                    if (type.equals("Watch_Video_Cricket_Quiz") && Activity instanceof CricketQuizInfoActivity) {
                        ((CricketQuizInfoActivity) context).loadEntryRewardAd(adPreference);
                    }
                    if (type.equals("Watch_Video_Current_Affair") && Activity instanceof CurrentAffairInfoActivity) {
                        ((CurrentAffairInfoActivity) context).loadEntryRewardAd(adPreference);
                    }
                    if (type.equals("rewardedVideoCurrentAffairEntryQuiz") && Activity instanceof CurrentAffairInfoActivity) {
                        ((CurrentAffairInfoActivity) context).addRunFanAd();
                    }

                    // This test and the next read context instead of Activity, so they match when
                    // context is the host even if Activity holds a different object.
                    if (type.equals("rewardedVideoCurrentAffairEarnCoinQuiz") && context instanceof EarnCoinCurrentAffairsActivity) {
                        ((EarnCoinCurrentAffairsActivity) context).addRunFanAd();
                    }

                    if (type.equals("Current_Affair_Not_Enough_Coins_Fan") && context instanceof EarnCoinCurrentAffairsActivity) {
                        ((EarnCoinCurrentAffairsActivity) context).loadCurrentAffairAd(adPreference);
                    }

                    if (type.equals("earnCoinCurrentAffair") && Activity instanceof EarnCoinCurrentAffairsActivity) {
                        ((EarnCoinCurrentAffairsActivity) context).loadCurrentAffairAd(adPreference);
                    }

                    // Three activity classes share the simple name EarnCoinCricketQuizActivity:
                    // the unqualified one is the imagequiz class from the imports, while the
                    // cricketQuiz and celebrityquiz ones are written out in full.
                    if (type.equals("CricketQuizSectionQuiz") ) {
                        if(Activity instanceof com.belmevik.library.cricketQuiz.EarnCoinCricketQuizActivity){
                            ((com.belmevik.library.cricketQuiz.EarnCoinCricketQuizActivity) context).loadAdHourly(adPreference);
                        }
                        if(Activity instanceof com.belmevik.library.celebrityquiz.EarnCoinCricketQuizActivity){
                            ((com.belmevik.library.celebrityquiz.EarnCoinCricketQuizActivity) context).loadAdHourly(adPreference);
                        }
                        else if (Activity instanceof EarnCoinCricketQuizActivity) {
                            ((EarnCoinCricketQuizActivity) context).loadAdHourly(adPreference);
                        }
                        if (Activity instanceof EarnCoinCricketQuizActivity) {
                            ((EarnCoinCricketQuizActivity) context).loadAdHourly(adPreference);
                        }

                    }

                    if (type.equals("earnCoinCricketQuiz") && Activity instanceof com.belmevik.library.cricketQuiz.EarnCoinCricketQuizActivity) {
                        ((com.belmevik.library.cricketQuiz.EarnCoinCricketQuizActivity) context).loadAdHourly(adPreference);
                    }

                    // Battle types reach loadAdHourly here. BattelSection, BatteldeshboardSection
                    // and watchvideoentryearncoin also appear in the else-if chain below, so on
                    // EarnCoinBattleizActivity such a type calls loadAdHourly and then loadAd with
                    // the same list.
                    if (type.equals("BattelSection") && Activity instanceof EarnCoinBattleizActivity) {
                        ((EarnCoinBattleizActivity) context).loadAdHourly(adPreference);
                    }
                    if (type.equals("BatteldeshboardSection") && Activity instanceof EarnCoinBattleizActivity) {
                        ((EarnCoinBattleizActivity) context).loadAdHourly(adPreference);
                    }
                    if (type.equals("watchvideoentryearncoin") && Activity instanceof EarnCoinBattleizActivity) {
                        ((EarnCoinBattleizActivity) context).loadAdHourly(adPreference);
                    }
                    if (type.equals("watchvideoentry") && Activity instanceof BattleInfoActivity) {
                        ((BattleInfoActivity) context).loadAdHourly(adPreference);
                    }
                    if (type.equals("watchvideoentry") && Activity instanceof com.belmevik.library.videoQuiz.CricketQuizInfoActivity) {
                        ((com.belmevik.library.videoQuiz.CricketQuizInfoActivity) context).loadAdHourly(adPreference);
                    }
                    // Checks the context field, not Activity, before casting.
                    if (type.equals("Current_Affair_Dashboard_Entry_Fan")) {
                        if (context instanceof BelmevikDashboard) {
                            ((BelmevikDashboard) context).loadCurrentAffairRewardAd(adPreference, type);
                        }
                    }
                    // On the dashboard, dashboardCricketQuiz triggers both loaders below, first
                    // the cricket video quiz and then the IPL one; the chain further down has its
                    // own dashboardCricketQuiz branch, which casts to the cricketQuiz earn-coin
                    // activity.
                    if (type.equals("dashboardCricketQuiz") && Activity instanceof BelmevikDashboard) {
                        ((BelmevikDashboard) context).loadCricketRewardVideoQuiz(adPreference, type);
                    }
                    if (type.equals("dashboardCricketQuiz") && Activity instanceof BelmevikDashboard) {
                        ((BelmevikDashboard) context).loadIPLVideoQuiz(adPreference, type);
                    }
                    // Passes an empty string instead of the type as the second argument.
                    if (type.equals("dashboardpredictionstrip") && Activity instanceof BelmevikDashboard) {
                        ((BelmevikDashboard) context).loadAdPrediction(adPreference, "");
                    }
                    // These two types are matched as literal strings and forward to the exam prep
                    // screens; the info screen receives null as its second argument.
                    if (type.equals("YOUR_FAN_PLACEMENT_ID_EXAM_PREP") && Activity instanceof ExamPrepNewInfoActivity) {
                        ((ExamPrepNewInfoActivity) context).loadEntryRewardAd(adPreference, null);
                    }
                    if (type.equals("YOUR_ADMOB_AD_UNIT_ID") && Activity instanceof ExamPrepActivity) {
                        ((ExamPrepActivity) context).watchVideoClick(adPreference);
                    }
                    // The addRunFanAd group ignores the list and only notifies the host; several
                    // types share the same dashboard call.
                    if (type.equals("rewardMobvistaHourlySectionOB") && Activity instanceof HourlyQuizInfoActivity) {
                        ((HourlyQuizInfoActivity) context).addRunFanAd();
                    }
                    if (type.equals("rewardedVideoExamPrepEntryQuiz") && Activity instanceof ExamPrepNewInfoActivity) {
                        ((ExamPrepNewInfoActivity) context).addRunFanAd();
                    }
                    if (type.equals("rewardedVideoExamPrepEarnCoinQuiz") && Activity instanceof EarnCoinExamPrepNewActivity) {
                        ((EarnCoinExamPrepNewActivity) context).addRunFanAd();
                    }
                    if (type.equals("rewardedVideoGetFreeCoin") && Activity instanceof EarnCoinInstallCampaignActivity) {
                        ((EarnCoinInstallCampaignActivity) context).addRunFanAd();
                    }
                    if (type.equals("rewardedVideoTutorial") && Activity instanceof TutorialActivity) {
                        ((TutorialActivity) context).addRunFanAd();
                    }
                    if (type.equals("rewardedVideoCricketQuiz") && Activity instanceof BelmevikDashboard) {
                        ((BelmevikDashboard) context).addRunFanAd();
                    }
                    if (type.equals("rewardedVideoVsbattle") && Activity instanceof BelmevikDashboard) {
                        ((BelmevikDashboard) context).addRunFanAd();
                    }
                    if (type.equals("allbrainGameSection") && Activity instanceof BelmevikDashboard) {
                        ((BelmevikDashboard) context).addRunFanAd();
                    }
                    if (type.equals("brainGameDetailSection") && Activity instanceof BelmevikDashboard) {
                        ((BelmevikDashboard) context).addRunFanAd();
                    }
                    if (type.equals("rewardedVideoipl") && Activity instanceof BelmevikDashboard) {
                        ((BelmevikDashboard) context).addRunFanAd();
                    }
                    if (type.equals("rewardedVideoprediction") && Activity instanceof BelmevikDashboard) {
                        ((BelmevikDashboard) context).addRunFanAd();
                    }
                    if (type.equals("rewardedVideoCurrentAffairQuiz") && Activity instanceof BelmevikDashboard) {
                        ((BelmevikDashboard) context).addRunFanAd();
                    }
                    if (type.equals("rewardMobvistaHourlySection") && Activity instanceof HourlyQuizInfoActivity) {
                        ((HourlyQuizInfoActivity) context).loadEntryRewardAd(adPreference);
                    }
                    if (type.equals("rewardMobvistaHourlySection") && Activity instanceof CricketQuizInfoActivity) {
                        ((CricketQuizInfoActivity) context).loadEntryRewardAd(adPreference);
                    }
                    if (type.equals("tutorialRewardAdMobSection") && Activity instanceof TutorialActivity) {
                        ((TutorialActivity) context).loadAd(adPreference);
                    }
                    if (type.equals("tutorialPatternSection") && Activity instanceof TutorialActivity) {
                        ((TutorialActivity) context).loadAd(adPreference);
                    }
                    if (type.equals("All_Brain_PatternQuiz") && Activity instanceof BelmevikDashboard) {
                        ((BelmevikDashboard) context).loadAdAllBrainGame(adPreference, type);
                    }



                    if (type.equals("Watch_Video_Hourly_Quiz") && Activity instanceof HourlyQuizInfoActivity) {
                        ((HourlyQuizInfoActivity) context).loadEntryRewardAd(adPreference);
                    }
                    if (type.equals("Watch_Video_Cricket_Quiz") && Activity instanceof CricketQuizInfoActivity) {
                        ((CricketQuizInfoActivity) context).loadEntryRewardAd(adPreference);
                    }

                    if (type.equals("rewardedVideovsBattelCoinQuiz") && Activity instanceof EarnCoinBattleizActivity) {
                        ((EarnCoinBattleizActivity) context).loadAdHourly(adPreference);
                    }
                    if (type.equals("rewardedVideoVideoCoinQuiz") && Activity instanceof EarnCoinBattleizActivity1) {
                        ((EarnCoinBattleizActivity1) context).loadAdHourly(adPreference);
                    }
                    if (type.equals("rewardedVideovsBattelCoinQuiz") && Activity instanceof BattleInfoActivity) {
                        ((BattleInfoActivity) context).loadAdHourly(adPreference);
                    }
                    if (type.equals("rewardedVideovsEntryCoinQuiz") && Activity instanceof com.belmevik.library.videoQuiz.CricketQuizInfoActivity) {
                        ((com.belmevik.library.videoQuiz.CricketQuizInfoActivity) context).loadAdHourly(adPreference);
                    }
                    // From here the tests form one else-if chain: only the first matching type
                    // runs, and most branches cast context with no class test, so a type arriving
                    // from the wrong screen throws into the outer catch. The ExamPrep branches
                    // compare against an ExampPrepAdType constant's adType string and pass that
                    // constant on. The last two tests match by suffix, so a type such as
                    // FanBrainGameSection goes to EarnCoinBrainActivity.
                    if (type.equals("dashboardPatternQuiz")) {
                        if (Activity instanceof BelmevikDashboard) {
                            ((BelmevikDashboard) context).loadAdQuiz(adPreference);
                        }

                    } else if (type.equals("dashboardPatternGame")) {
                        //Call for Game
                        if (Activity instanceof BelmevikDashboard) {
                            ((BelmevikDashboard) context).loadAdBrainGame(adPreference, "BrainGame");
                        }
                    } else if (type.equals("dashboardPatternContest")) {
                        //Call for Contest
                        ((BelmevikDashboard) context).loadAdBrainContestGame(adPreference, "BrainGame_detailsContest");
                    } else if (type.equals("Dashboard_Section_Detail_Contest")) {
                        //Call for Contest
                        ((BelmevikDashboard) context).loadAdBrainContestGame(adPreference, "BrainGame_detailsContest");
                    } else if (type.equals("videoMiniQuizReward") || type.equals("miniQuizSection") || type.equals("miniQuizFanSection")) {
                        ((MiniQuizRewardedVideoActivity) context).loadAd(adPreference);
                    } else if (type.equals("Q2_0_AftermainQuiz_Rewarded_Section") || type.equals("Q2_0_AftermainQuiz_Rewarded")) {
                        ((MainQuizRewardedVideoActivity) context).loadAd(adPreference);
                    } else if (type.equals("brainGameDashRewardSection")) {
                        ((BelmevikDashboard) context).loadAdAllBrainGame(adPreference, type);
                    } else if (type.equals("quizrewardMobvistaSection")) {
                        ((BelmevikDashboard) context).loadAdQuiz(adPreference);
                    } else if (type.equals("HourlyQuizSection")) {
                        ((EarnCoinHourlyQuizActivity) context).loadAd(adPreference);
                    } else if (type.equals("dashboardCricketQuiz")) {
                        ((com.belmevik.library.cricketQuiz.EarnCoinCricketQuizActivity) context).loadAd(adPreference);
                    } else if (type.equals("rewardAdMobSection")) {
                        ((BelmevikDashboard) context).loadAdQuiz(adPreference);
                    } else if (type.equals("rewardFanSection")) {
                        ((EarnCoinInstallCampaignActivity) context).loadAd(adPreference);
                    } else if (type.equals("rewardedAdmobGetCoins")) {
                        ((EarnCoinInstallCampaignActivity) context).loadAd(adPreference);
                    } else if (type.equals("dashboardPatternSection")) {
                        ((BelmevikDashboard) context).loadAd(adPreference);
                    } else if (type.equals("BattelSection")) {
                        ((EarnCoinBattleizActivity) context).loadAd(adPreference);
                    } else if (type.equals("BatteldeshboardSection")) {
                        ((EarnCoinBattleizActivity) context).loadAd(adPreference);
                    } else if (type.equals("watchvideoentryearncoin")) {
                        ((EarnCoinBattleizActivity) context).loadAd(adPreference);
                    } else if (type.equals("YOUR_FAN_PLACEMENT_ID_BATTLE")) {
                        ((EarnCoinBattleizActivity) context).loadAd(adPreference);
                    } else if (type.equals("watchvideoentry")) {
                        ((BattleInfoActivity) context).loadAd(adPreference);
                    } else if (type.equals("Watch_Video_WordPower")) {
                        ((BelmevikDashboard) context).loadWordPowerAd(adPreference, type);
                    } else if (type.equals("rewardAdMobWordPowerSection")) {
                        ((BelmevikDashboard) context).loadWordPowerAd(adPreference, type);
                    } else if (type.equals("Word_Power_Unlock_Section")) {
                        ((BelmevikDashboard) context).loadWordPowerAd(adPreference, type);
                    } else if (type.equals("Word_Power_Unlock_NextSet")) {
                        ((BelmevikDashboard) context).loadWordPowerAd(adPreference, type);
                    } else if (type.equals(ExamPrepWatchVideoHelper.ExampPrepAdType.Over.adType)) {
                        ((ExamPrepOverActivity) context).loadExamPrepAd(adPreference, ExamPrepWatchVideoHelper.ExampPrepAdType.Over);
                    } else if (type.equals(ExamPrepWatchVideoHelper.ExampPrepAdType.Questions.adType)) {
                        ((ExamPrepActivity) context).loadExamPrepAd(adPreference, ExamPrepWatchVideoHelper.ExampPrepAdType.Questions);
                    } else if (type.endsWith("BrainGameSection")) {
                        ((EarnCoinBrainActivity) context).loadAd(adPreference);
                    } else if (type.endsWith("Exam_Prep_Video_Entry_Fan")) {
                        ((ExamPrepNewInfoActivity) context).loadEntryRewardAd(adPreference, type);
                    }
                } else if (Activity instanceof com.belmevik.library.cricketQuiz.EarnCoinCricketQuizActivity) {
                    ((com.belmevik.library.cricketQuiz.EarnCoinCricketQuizActivity) context).loadAd(adPreference);
                } else if (Activity instanceof BelmevikDashboard) {
                    ((BelmevikDashboard) context).loadAd(adPreference);
                } else if (Activity instanceof EarnCoinBrainActivity) {
                    ((EarnCoinBrainActivity) context).loadAd(adPreference);
                } else if (Activity instanceof EarnCoinInstallCampaignActivity) {
                    ((EarnCoinInstallCampaignActivity) context).loadAd(adPreference);
                } else if (Activity instanceof EarnCoinActivity) {
                    ((EarnCoinActivity) context).loadAd(adPreference);
                } else if (Activity instanceof MiniQuizRewardedVideoActivity) {
                    ((MiniQuizRewardedVideoActivity) context).loadAd(adPreference);
                } else if (Activity instanceof MainQuizRewardedVideoActivity) {
                    Logger.e(TAG, "load ad main is called activity");
                    ((MainQuizRewardedVideoActivity) context).loadAd(adPreference);
                } else if (Activity instanceof CoinWalletActivity) {
                    ((CoinWalletActivity) context).loadAd(adPreference);
                } else if (Activity instanceof WebViewGameActivity) {
                    ((WebViewGameActivity) context).loadAdHourly(adPreference);
                }
            }
        } catch (Exception error) {
          // The catch covers every branch, so a failed cast or an exception inside a host method
          // ends the dispatch with only a stack trace; the caller is not told.
          error.printStackTrace();
        }
    }

    /**
     * Handles Tellalin events. A backfill goes to loadAdPreference; load success, load error and
     * end dismiss host progress, and the end callbacks then tell a still-live listener that the ad
     * completed. Close clicks do nothing.
     */
    private final TellalinRewardedVideoListener tellalinRewardVideoListener = new TellalinRewardedVideoListener() {
        @Override
        public void loadBackFill(String type, ArrayList<String> array) {
            loadAdPreference(array, type);
        }

        @Override
        public void onAdLoaded() {
            dissmissProgress();
        }

        @Override
        public void onAdEnd(WeakReference<RewardeVideosListener> listener) {
            dissmissProgress();
            // Checks both the reference and its referent, so a listener that has already been
            // collected is skipped without error.
            if (listener != null && listener.get() != null) {
                listener.get().adTellalinCompleted();
            }
        }

        // Same as onAdEnd, but for the game-join controller's listener type, which has its own
        // adTellalinCompleted.
        @Override
        public void onAdEndJoinController(WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> listener) {
            dissmissProgress();
            if (listener != null && listener.get() != null) {
                listener.get().adTellalinCompleted();
            }
        }

        @Override
        public void onAdCloseClick() {

        }

        @Override
        public void onAdLoadError() {
            dissmissProgress();
        }
    };

    /**
     * Handles Mobvista events. A backfill goes to loadAdPreference; load, error and end dismiss
     * host progress, and onAdEnd also remembers the listener so that a later close click can reach
     * the game screen.
     */
    private final MobvistaRewardVideoListener mobvistaRewardVideoListener = new MobvistaRewardVideoListener() {
        @Override
        public void loadBackFill(String type, ArrayList<String> array) {
            loadAdPreference(array, type);
        }

        @Override
        public void onAdCloseClick() {
            // A close click is forwarded only after some Mobvista ad has ended on this controller
            // and only when the host is WebViewGameActivity; here the cast is on the Activity
            // field, not context.
            if (listenerTeam != null) {
                if (Activity instanceof WebViewGameActivity) {
                    ((WebViewGameActivity) Activity).clickToCloseMObvista();
                }
            }
        }

        @Override
        public void onAdEnd(WeakReference<RewardeVideosListener> listener) {
            dissmissProgress();
            if (listener != null && listener.get() != null) {
                // Stored before notifying; onAdCloseClick only checks that this field is non-null,
                // not its referent.
                listenerTeam = listener;
                listener.get().adMobVistaCompleted();
            }
        }

        @Override
        public void onAdLoadError() {
            Logger.e(TAG, "MOBIVistaAdloaded");
            dissmissProgress();
        }

        @Override
        public void onAdLoaded() {
            dissmissProgress();
        }
    };

    /**
     * Dismisses the progress indicator on the host screen by calling whichever method that class
     * exposes. Hosts not listed, such as TutorialActivity or MainQuizRewardedVideoActivity, get no
     * call. The first matching class wins, and Activity is tested while context is cast.
     */
    private void dissmissProgress() {
        try {
            // The unqualified CricketQuizInfoActivity is the cricketQuiz class; the videoQuiz
            // class of the same name is tested further down by its full name.
            if (Activity instanceof CricketQuizInfoActivity) {
                ((CricketQuizInfoActivity) context).dismissProgressDialog();
            } else if (Activity instanceof HourlyQuizInfoActivity) {
                ((HourlyQuizInfoActivity) context).dismissProgressDialog();
            } else if (Activity instanceof BelmevikDashboard) {
                ((BelmevikDashboard) context).dismissProgress();
            } else if (Activity instanceof EarnCoinInstallCampaignActivity) {
                ((EarnCoinInstallCampaignActivity) context).dismissProgress();
            } else if (Activity instanceof EarnCoinActivity) {
                ((EarnCoinActivity) context).dismissProgress();
            } else if (Activity instanceof MiniQuizRewardedVideoActivity) {
                ((MiniQuizRewardedVideoActivity) context).dismissProgress();
            } else if (Activity instanceof CoinWalletActivity) {
                ((CoinWalletActivity) context).dismissProgressAd();
            } else if (Activity instanceof ExamPrepNewInfoActivity) {
                ((ExamPrepNewInfoActivity) context).dismissProgressDialog();
            } else if (Activity instanceof CurrentAffairInfoActivity) {
                ((CurrentAffairInfoActivity) context).dismissProgressDialog();
            } else if (Activity instanceof WebViewGameActivity) {
                ((WebViewGameActivity) context).dismissProgress();
            } else if (Activity instanceof com.belmevik.library.videoQuiz.CricketQuizInfoActivity) {
                ((com.belmevik.library.videoQuiz.CricketQuizInfoActivity) context).onDismissProgress();
            } else if (Activity instanceof EarnCoinCricketQuizActivity) {
                ((EarnCoinCricketQuizActivity) context).dismissProgress();
            }
        } catch (ClassCastException ex) {
            // Both catches only print the trace, so a failed dismissal never propagates to the ad
            // callback that called it.
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void getActivityContext() {
        if (Activity instanceof EarnCoinActivity) {
        } else if (Activity instanceof EarnCoinInstallCampaignActivity) {
        }
    }

    /**
     * Handles Fan events from FanRewardVideo: a backfill goes to loadAdPreference, a loaded ad is
     * shown, and end and close are forwarded to the caller's listener. A load error is only
     * logged, so the progress indicator is not cleared by that callback.
     */
    private final FanRewardVideoListener fanRewardVideoListener = new FanRewardVideoListener() {
        @Override
        public void loadBackFill(String type, ArrayList<String> array) {
            Logger.d("onAdLoadErrorloadBackFill", "loadBackFill");
            Logger.e(TAG, "type " + type);
            loadAdPreference(array, type);
        }

        @Override
        public void onAdLoaded() {
            // Progress is dismissed before the show call; any exception from showing is dropped
            // without a trace.
            dissmissProgress();
            getActivityContext();
            try {
                fanRewardVideo.showFanRewardVideo();
            } catch (Exception ignored) {

            }
        }

        @Override
        public void onAdEnd(WeakReference<RewardeVideosListener> listener) {
            try {
                dissmissProgress();
                getActivityContext();
                if (listener != null && listener.get() != null) {
                    // adFanCompleted fires before adMobClosed, so a listener sees completion
                    // before the close. A cleared referent is skipped, and any exception in the
                    // handlers is printed rather than thrown.
                    listener.get().adFanCompleted();
                    listener.get().adMobClosed();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onAdCloseClick(WeakReference<RewardeVideosListener> listener) {
            // adFanClosed has an empty default in RewardeVideosListener, so listeners that do not
            // override it ignore this event.
            if (listener != null && listener.get() != null) {
                listener.get().adFanClosed();
            }
        }

        @Override
        public void onAdLoadError() {
            Logger.d("onAdLoadErrorFAN", "onAdLoadError");
        }


        @Override
        public void onGameJoinAdEnd(WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> listener) {

        }
    };


    /**
     * Spins the image from 0 to 180 degrees around its centre over 3000 ms at constant speed, i.e.
     * 60 degrees per second, restarting from 0 each cycle and repeating forever. Each call
     * replaces rotate, so only the latest animation can be cancelled through hideProgress.
     */
    public void showProgress(ImageView imageView) {
        try {

            rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(3000);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            imageView.startAnimation(rotate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the latest rotation and hides the layout with GONE, which also frees its space in
     * the parent; exceptions such as a null layout are printed and ignored.
     */
    public void hideProgress(LinearLayout linearLayout) {
        try {
            if (rotate != null) {
                rotate.cancel();
            }
            linearLayout.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the host's own progress indicator, matched on the Activity field; only five host
     * classes are covered, and other hosts get nothing. Unlike the other dispatchers, this one has
     * no try-catch.
     */
    private void showProgress() {
        if (Activity instanceof BelmevikDashboard) {
            ((BelmevikDashboard) context).showProgress();
        } else if (Activity instanceof EarnCoinInstallCampaignActivity) {
            ((EarnCoinInstallCampaignActivity) context).showProgress(true);
        } else if (Activity instanceof EarnCoinActivity) {
            ((EarnCoinActivity) context).showProgress();
        } else if (Activity instanceof MiniQuizRewardedVideoActivity) {
            ((MiniQuizRewardedVideoActivity) context).showProgress();
        } else if (Activity instanceof CoinWalletActivity) {
            ((CoinWalletActivity) context).showProgressAd();
        }
    }

    /**
     * Stops the rotation but leaves every view visible; the LinearLayout overload also hides the
     * container.
     */
    public void hideProgress() {
        try {
            if (rotate != null) {
                rotate.cancel();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Wraps the listener in a WeakReference, keeps it in listenerWeakReference and returns it for
     * passing to the load methods. The controller holds only this weak reference, so the caller
     * must keep its own strong reference for callbacks to reach the listener.
     */
    public WeakReference<RewardeVideosListener> listener(RewardeVideosListener listener) {
        listenerWeakReference = new WeakReference<>(listener);
        return listenerWeakReference;
    }

    /**
     * Ad placements understood by getAdID; each constant carries the key string that getAdID uses
     * as a preference key for the constants it tracks. PREMATCH_JOIN has no case in getAdID and
     * yields null.
     */
    public enum ADScreen {
        APP_AdMOBREWARDED1("APP_REWARDED1"),
        APP_REWARDED_INMOBI("APP_REWARDED_INMOBI"),
        PREMATCH_JOIN("PREMATCHJOIN"),
        EXEM_PREP_ROOM("EXEM_PREP_ROOM"),
        CRICKET_QUIZ_ROOM("CRICKET_QUIZ_ROOM"),
        Word_Power_Unlock_Section_Unlock("Word_Power_Unlock_Section_Unlock"),
        EARN_COIN_CRICKET_ID("EARN_COIN_CRICKET_ID"),
        APP_AdMOBREWARDED_MINIQUIZ("APP_AdMOBREWARDED_MINIQUIZ"),
        APP_AdMOBREWARDED_MAINQUIZ("APP_AdMOBREWARDED_MAINQUIZ"),
        HOURLY_QUIZ_EARNCOIN("HOURLY_QUIZ_EARNCOIN"),
        Q2_0_livequizdashboard_ticker("Q2_0_livequizdashboard_ticker"),
        Q2_0_livequizdashboard_ticker_OB("Q2_0_livequizdashboard_ticker_OB"),
        Belmevik2_0_Dashboard_Rewarded("Belmevik2_0_Dashboard_Rewarded"),
        Watch_Video_WordPower("Watch_Video_WordPower"),
        Word_Power_Unlock_NextSet("Word_Power_Unlock_NextSet"),
        Watch_Video_Tutorial("Watch_Video_Tutorial"),
        Word_Power_Unlock_Section("Word_Power_Unlock_Section"),

        ExamPrep_Watch_Video("ExamPrep_Watch_Video"),
        CurrentAffair_Earn_Coin_Watch_Video("CurrentAffair_Earn_Coin_Watch_Video"),
        VS_Battle_Video_Strip_Category_OB_Admob("VS_Battle_Video_Strip_Category_OB_Admob"),
        IPL_Watch_Video_Strip_OB("IPL_Watch_Video_Strip_OB");


        /**
         * Key string used for preference storage; for most constants it equals the constant name,
         * while APP_AdMOBREWARDED1 and PREMATCH_JOIN use different spellings.
         */
        public final String adScreen;

        ADScreen(String prologue) {
            this.adScreen = prologue;
        }
    }

    /**
     * Receives AdMob events from every AdMob and cache helper this class builds. A backfill is
     * routed to either VideoPlayAds or loadAdPreference, load success logs an analytics event and
     * clears progress, and end hands a null reward and then a close to the caller's listener.
     */
    private final AdmobRewardListener admobRewardListener = new AdmobRewardListener() {


        @Override
        public void loadBackFill(String type, ArrayList<String> array) {
            Logger.e(TAG, "type on ad mob error " + type);
            try {

                // Only this type, matched ignoring case, bypasses loadAdPreference and goes to
                // VideoPlayAds. A null type throws on equalsIgnoreCase and the empty catch drops
                // it, so AdMob backfill never reaches the class-only dispatch in loadAdPreference.
                if (type.equalsIgnoreCase("rewardedVideovsBattelCoinQuiz")) {
                    videoPlayAds.loadAd(array);
                } else {
                    loadAdPreference(array, type);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onAdLoaded() {
            Logger.d(TAG, "Ad Mob onAdLoaded");
            // The Firebase event is logged on every load, even when no host is set; progress is
            // dismissed only when the Activity field is set.
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Rewarded_video_network_Came");
            if (Activity != null) {
                dissmissProgress();
            }

        }

        @Override
        public void onAdLoadError() {
            Logger.d(TAG, "Ad Mob onAdLoadError");
        }

        @Override
        public void onAdCloseClick(WeakReference<RewardeVideosListener> listener) {
            Logger.d(TAG, "Ad Mob onAdCloseClick");
            // Only the wrapper is tested here and in the end callbacks below, not its referent;
            // adMobTutorialClose has an empty default in the interface.
            if (listener != null) {
                listener.get().adMobTutorialClose();
            }
        }

        @Override
        public void onAdCloseClick() {
            Logger.d(TAG, "Ad Mob onAdCloseClick");
        }

        @Override
        public void onAdEnd(WeakReference<RewardeVideosListener> listener) {
            Logger.d(TAG, "Ad Mob onAdEnd");
            if (listener != null) {
                // rewardData always receives null, so a listener cannot read the reward type or
                // amount from it; adMobClosed follows, and the host progress is dismissed last.
                listener.get().rewardData(null);
                listener.get().adMobClosed();
            }
            dissmissProgress();
        }

        @Override
        public void onGameJoinAdEnd(WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> listener) {
            Logger.d(TAG, "Ad Mob onGameJoinAdEnd");
            // Game-join variant of onAdEnd, with the same two calls but no progress dismissal.
            if (listener != null) {
                listener.get().rewardData(null);
                listener.get().adMobClosed();
            }
        }
    };

    /**
     * Vungle events: a backfill goes to loadAdPreference, load and error clear progress, and end
     * calls adMobClosed and then adVungleComplete on the listener, the reverse of the Fan order of
     * completion then close.
     */
    private final VungleListener vungleListener = new VungleListener() {

        @Override
        public void loadBackFill(String type, ArrayList<String> array) {
            Logger.e(TAG, "loadBackFill");
            loadAdPreference(array, type);
        }

        @Override
        public void onAdLoaded() {
            Logger.e(TAG, "Adloaded");
            dissmissProgress();
        }

        @Override
        public void onAdEnd(WeakReference<RewardeVideosListener> listener) {
            Logger.e(TAG, "onAdEnd");
            if (listener != null) {
                listener.get().adMobClosed();
                listener.get().adVungleComplete();
            }
        }

        @Override
        public void onGameJoinAdEnd(WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> listener) {
            if (listener != null) {
                listener.get().adMobClosed();
                listener.get().adVungleComplete();
            }
        }

        @Override
        public void onAdCloseClick() {
            Logger.e(TAG, " onAdCloseClick");
        }

        @Override
        public void onAdLoadError() {
            Logger.e(TAG, "onAdLoadError");
            dissmissProgress();
        }
    };


    /**
     * Unity events: a backfill goes to loadAdPreference, only load success clears progress, and
     * end reports adUnityClosed followed by rewardunityData with the fixed string map.
     */
    private final UnityListener unityListener = new UnityListener() {

        @Override
        public void loadBackFill(String type, ArrayList<String> array) {
            Logger.e(TAG, "loadBackFill");
            loadAdPreference(array, type);
        }

        @Override
        public void onAdLoaded() {
            Logger.e(TAG, "Adloaded");
            dissmissProgress();
        }

        @Override
        public void onAdEnd(WeakReference<RewardeVideosListener> listener) {
            Logger.e(TAG, "onAdEnd");
            if (listener != null) {
                Logger.e(TAG, "unity ad close callbackshould call");
                listener.get().adUnityClosed();
                listener.get().rewardunityData("map");
            }
        }

        @Override
        public void onGameJoinAdEnd(WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> listener) {
            // The game-join end reports only the close; no reward data is sent.
            if (listener != null) {
                listener.get().adUnityClosed();
            }
        }

        @Override
        public void onAdCloseClick() {
            Logger.e(TAG, " onAdCloseClick");
        }

        @Override
        public void onAdLoadError() {
            Logger.e(TAG, "onAdLoadError");
        }
    };

    /**
     * Rebuilds adPreference, the ordered list of network names for the section named by type, then
     * passes it to the host screen. adType selects the host method: null dispatches on the host
     * class alone; otherwise the dashboard section names below pick a BelmevikDashboard or exam
     * prep loader. Two sections, 012 and any unknown type, rotate counters in
     * AppPreferenceManager, so repeated calls can give different lists.
     */
    public void initAdPreference(String type, String adType) {

        // A new list is made on each call, so a list handed to a host by an earlier call is not
        // changed by this one.
        adPreference = new ArrayList<>();
        // This test stands alone before the chain, so ImageQuizSection also falls into the final
        // else: with lastPatternSection at 2, the list becomes [AdMob, Fan] and the counter moves
        // to 3.
        if (type.equals("ImageQuizSection")) {
            adPreference.add("AdMob");
        }
        // Each branch adds names in a fixed order, and several sections share a list; for example,
        // current affairs, exam prep and word power sections all get Fan, AdMob, Mobvista.
        if (type.equals("CricketQuizSection")) {
            adPreference.add("AdMob");
        } else if (type.equals("CurrentAffairEarnCoinSection")) {
            adPreference.add("Fan");
            adPreference.add("AdMob");
            adPreference.add("Mobvista");
        } else if (type.equals("CurrentAffairSection")) {
            adPreference.add("Fan");
            adPreference.add("AdMob");
            adPreference.add("Mobvista");
        } else if (type.equals("Current_Affair_Watch_Video_Section")) {
            adPreference.add("Fan");
            adPreference.add("AdMob");
            adPreference.add("Mobvista");
        } else if (type.equals("CURRENT_AFFAIR_VIDEO_ENTRY")) {
            adPreference.add("Fan");
            adPreference.add("AdMob");
            adPreference.add("Mobvista");
        } else if (type.equals("tutorialSectionWatchVideo")) {
            adPreference.add("AdMob");
        } else if (type.equals("Exam_Prep_Video_Entry")) {
            adPreference.add("Fan");
            adPreference.add("AdMob");
            adPreference.add("Mobvista");
        } else if (type.equals("hourlyQuizSectionWatchVideo")) {
            adPreference.add("Fan");
            adPreference.add("AdMob");
        } else if (type.equals("Word_Power_Unlock_Section")) {
            adPreference.add("Fan");
            adPreference.add("AdMob");
            adPreference.add("Mobvista");
        } else if (type.equals("Word_Power_Unlock_NextSet")) {
            adPreference.add("Fan");
            adPreference.add("AdMob");
            adPreference.add("Mobvista");
        } else if (type.equals("WordPowerWatchVideoSection")) {
            adPreference.add("Fan");
            adPreference.add("AdMob");
            adPreference.add("Mobvista");
        } else if (type.equals("hourlyQuizSection")) {
            adPreference.add("AdMob");
        } else if (type.equals("examPrepNewEarnCoinSection")) {
            adPreference.add("Fan");
            adPreference.add("AdMob");
            adPreference.add("Mobvista");
        } else if (type.equals("brainGameSection")) {
            adPreference.add("AdMob");
            Log.d("Ad", "BrainGameSection+ Not Enough Coins" + EarnCoinBrainActivity.TAG);
        } else if (type.equals("afterQuizRewardVideoSection")) {
            adPreference.add("AdMob");
        } else if (type.equals("allbrainGameCoinSection")) {
            adPreference.add("AdMob");
            Log.d("Ad", "ALLBrainGameCoinSection + AllGamesDetails ka video strip");
        } else if (type.equals("brainGameDetailSection")) {
            adPreference.add("AdMob");
            Log.d("Ad", "BrainGameDetailSection");
        } else if (type.equals("brainContestGameDetailSection")) {
            adPreference.add("AdMob");
            Log.d("Ad", "ContestBrainGameDetailSection + BG ki Video Entry");
        } else if (type.equals("dashboardQuizPatternSection")) {
            adPreference.add("Fan");
            adPreference.add("AdMob");
            adPreference.add("Mobvista");
        } else if (type.equals("iplEarnCoinSection")) {
            adPreference.add("AdMob");
            adPreference.add("Fan");
            Log.d("Ad", "iplEarnCoinSection + iplEarnCoinSection ka Video Strip");
        } else if (type.equals("battlePatternSection")) {
            adPreference.add("AdMob");
            adPreference.add("Fan");
        } else if (type.equals("allbrainGameSection")) {
            adPreference.add("AdMob");
            adPreference.add("Fan");
            Log.d("Ad", "ALLBrainGameSection + AllGames ka Video Strip");
        } else if (type.equals("dashboardPatternSection")) {
            adPreference.add("AdMob");
            adPreference.add("Fan");
            Log.d("Ad", "DashboardSection");
        } else if (type.equals("cricketSection")) {
            adPreference.add("Fan");
            adPreference.add("Mobvista");
            Log.d("Ad", "CricketSection");
        } else if (type.equals("quizSection")) {
            adPreference.add("Fan");
            adPreference.add("Mobvista");
        } else if (type.equals("brainGameVideo")) {
            adPreference.add("AdMob");
        } else if (type.equals("BattleSection")) {
            adPreference.add("AdMob");
        } else if (type.equals("VideoSection")) {
            adPreference.add("AdMob");
            Log.d(TAG, "initAdPreference: videosection");
        } else if (type.equals("videowatchVideoEntry")) {
            adPreference.add("AdMob");
            Log.d(TAG, "initAdPreference: videosection" + type);
        } else if (type.equals("012")) {
            // Checks for a new day first: if the saved timestamp is not from today, the 012
            // counter is set to 1 before it is read below.
            resetRewardedVideoCode();
            int watchCount = AppPreferenceManager.getManager().getInt("012");
            // Counts 1 to 8 each get all three networks. Trace from a new day: count 1 gives the
            // list and stores 2, and so on up to 7, which stores 8; count 8 still gets the list
            // and stores 1. A stored value outside 1..8 gives an empty list and stores 1.
            if (watchCount >= 1 && watchCount <= 8) {
                adPreference.add("Fan");
                adPreference.add("AdMob");
                adPreference.add("Mobvista");
            }
            // counter restarts at 1 once it leaves the range 1..7
            int nextCount = (watchCount >= 1 && watchCount <= 7) ? watchCount + 1 : 1;
            AppPreferenceManager.getManager().putInt("012", nextCount);
        } else if (type.equals("examPrepNewSection")) {
            adPreference.add("Fan");
            adPreference.add("AdMob");
            adPreference.add("Mobvista");
        } else {
            // Fallback for any other type: a value from 1 to 4 adds Fan alone and advances the
            // counter, with 4 wrapping to 1, so the cycle 1, 2, 3, 4 gives Fan every time. A value
            // of 0 gives an empty list and stores 1; a value above 4 gives an empty list and keeps
            // increasing.
            int patternCount = AppPreferenceManager.getManager().getInt("lastPatternSection");
            if (patternCount >= 1 && patternCount <= 4) {
                adPreference.add("Fan");
            }
            // after the fourth pattern the counter starts again from 1
            int nextPattern = patternCount == 4 ? 1 : patternCount + 1;
            AppPreferenceManager.getManager().putInt("lastPatternSection", nextPattern);
        }

        // The catch covers both dispatch forms, so a wrong cast or a host failure leaves
        // adPreference built but not delivered, with only a printed trace.
        try {
            // With a null adType, the first chain covers the tutorial and the two info screens,
            // and a second, separate chain starting at CurrentAffairInfoActivity covers the rest;
            // in each chain the first class matching the Activity field wins, and context is cast
            // to it.
            if (adType == null) {
                if (Activity instanceof TutorialActivity) {
                    ((TutorialActivity) context).loadAd(adPreference);
                } else if (Activity instanceof HourlyQuizInfoActivity) {
                    ((HourlyQuizInfoActivity) context).loadEntryRewardAd(adPreference);
                } else if (Activity instanceof CricketQuizInfoActivity) {
                    ((CricketQuizInfoActivity) context).loadEntryRewardAd(adPreference);
                }
                if (Activity instanceof CurrentAffairInfoActivity) {
                    ((CurrentAffairInfoActivity) context).loadEntryRewardAd(adPreference);
                } else if (Activity instanceof BelmevikDashboard) {
                    ((BelmevikDashboard) context).loadAd(adPreference);
                } else if (Activity instanceof EarnCoinInstallCampaignActivity) {
                    ((EarnCoinInstallCampaignActivity) context).loadAd(adPreference);
                } else if (Activity instanceof EarnCoinActivity) {
                    ((EarnCoinActivity) context).loadAd(adPreference);
                } else if (Activity instanceof MiniQuizRewardedVideoActivity) {
                    ((MiniQuizRewardedVideoActivity) context).loadAd(adPreference);
                } else if (Activity instanceof MainQuizRewardedVideoActivity) {
                    ((MainQuizRewardedVideoActivity) context).loadAd(adPreference);
                } else if (Activity instanceof CoinWalletActivity) {
                    ((CoinWalletActivity) context).loadAd(adPreference);
                } else if (Activity instanceof EarnCoinBrainActivity) {
                    ((EarnCoinBrainActivity) context).loadAd(adPreference);
                } else if (Activity instanceof EarnCoinHourlyQuizActivity) {
                    ((EarnCoinHourlyQuizActivity) context).loadAdHourly(adPreference);
                } else if (Activity instanceof EarnCoinExamPrepNewActivity) {
                    ((EarnCoinExamPrepNewActivity) context).loadExamPrepAd(adPreference);
                } else if (Activity instanceof EarnCoinCurrentAffairsActivity) {
                    ((EarnCoinCurrentAffairsActivity) context).loadCurrentAffairAd(adPreference);
                } else if (Activity instanceof com.belmevik.library.cricketQuiz.EarnCoinCricketQuizActivity) {
                    ((com.belmevik.library.cricketQuiz.EarnCoinCricketQuizActivity) context).loadAdHourly(adPreference);
                } else if (Activity instanceof com.belmevik.library.celebrityquiz.EarnCoinCricketQuizActivity) {
                    ((com.belmevik.library.celebrityquiz.EarnCoinCricketQuizActivity) context).loadAdHourly(adPreference);
                } else if (Activity instanceof EarnCoinCricketQuizActivity) {
                    ((EarnCoinCricketQuizActivity) context).loadAdHourly(adPreference);
                } else if (Activity instanceof EarnCoinCricketQuizActivity) {
                    ((EarnCoinCricketQuizActivity) context).loadAdHourly(adPreference);
                } else if (Activity instanceof EarnCoinBattleizActivity) {
                    ((EarnCoinBattleizActivity) context).loadAdHourly(adPreference);
                } else if (Activity instanceof EarnCoinBattleizActivity1) {
                    ((EarnCoinBattleizActivity1) context).loadAdHourly(adPreference);
                } else if (Activity instanceof BattleInfoActivity) {
                    ((BattleInfoActivity) context).loadAdHourly(adPreference);
                } else if (Activity instanceof com.belmevik.library.videoQuiz.CricketQuizInfoActivity) {
                    ((com.belmevik.library.videoQuiz.CricketQuizInfoActivity) context).loadAdHourly(adPreference);
                } else if (Activity instanceof WebViewGameActivity) {
                    ((WebViewGameActivity) context).loadAdHourly(adPreference);
                }
            } else {
                // This is a standalone if. Cricket_Quiz_Dashboard_section matches none of the
                // strings in the chain below, so on BelmevikDashboard it also reaches the class test
                // there, and loadAdQuiz runs after loadCricketRewardVideoQuiz.
                if (adType.equals("Cricket_Quiz_Dashboard_section")) {
                    ((BelmevikDashboard) context).loadCricketRewardVideoQuiz(adPreference, adType);
                }
                // The BelmevikDashboard class test sits before the dashboardPatternSection and
                // dashboardCricketQuiz string tests. On the dashboard, those two values therefore
                // end in loadAdQuiz rather than in their own branches.
                if (adType.equals("ipl_Dashboard_section")) {
                    ((BelmevikDashboard) context).loadIPLVideoQuiz(adPreference, adType);
                } else if (adType.equals("prediction_Dashboard_section")) {
                    ((BelmevikDashboard) context).loadAdPrediction(adPreference, adType);
                } else if (adType.equals("Vs_Battle_Dashboard_section")) {
                    ((BelmevikDashboard) context).loadVsBattleRewardVideoQuiz(adPreference, adType);
                } else if (adType.equals("BrainGame")) {
                    ((BelmevikDashboard) context).loadAdBrainGame(adPreference, adType);
                } else if (adType.equals("ExamPrep_new_Dashboard_section")) {
                    ((BelmevikDashboard) context).loadExamPrepAd(adPreference, adType);
                } else if (adType.equals("CurrentAffair_Dashboard_section")) {
                    ((BelmevikDashboard) context).loadCurrentAffairRewardAd(adPreference, adType);
                } else if (adType.equals("AllBrainGame")) {
                    ((BelmevikDashboard) context).loadAdAllBrainGame(adPreference, adType);
                } else if (adType.equals("BrainGame_details")) {
                    ((BelmevikDashboard) context).loadAdBrainGame(adPreference, adType);
                } else if (adType.equals("BrainGame_detailsContest")) {
                    ((BelmevikDashboard) context).loadAdBrainContestGame(adPreference, adType);
                } else if (adType.equals("Word_Power_Unlock_Section")) {
                    ((BelmevikDashboard) context).loadWordPowerAd(adPreference, adType);
                } else if (adType.equals("Word_Power_Unlock_NextSet")) {
                    ((BelmevikDashboard) context).loadWordPowerAd(adPreference, adType);
                } else if (adType.equals("ExamPrep_new_VideoEntry_section")) {
                    ((ExamPrepNewInfoActivity) context).loadEntryRewardAd(adPreference, adType);
                } else if (Activity instanceof BelmevikDashboard) {
                    ((BelmevikDashboard) context).loadAdQuiz(adPreference);
                } else if (adType.equals("dashboardPatternSection")) {
                    ((BelmevikDashboard) context).loadAd(adPreference);
                } else if (adType.equals("dashboardCricketQuiz")) {
                    ((BelmevikDashboard) context).loadAd(adPreference);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores both arguments: builds [AdMob], passes it to VideoPlayAds.loadAd and removes the
     * element once loadAd returns, leaving the list empty. It needs the three-argument
     * constructor, since videoPlayAds is otherwise null.
     */
    public void initAdPreferencenew(String type, String adType) {

        ArrayList<String> adPreference = new ArrayList<>();
        adPreference.add(0, "AdMob");
        videoPlayAds.loadAd(adPreference);
        adPreference.remove(0);
    }

    /**
     * Returns the string resource holding the ad unit for a placement, with side effects in shared
     * preferences for some placements. APP_AdMOBREWARDED1 rotates three units through a stored
     * index: 0 returns RW_life_3 and stores 1, 1 returns RW_life_2 and stores 2, and any other
     * value returns RW_life_1 and stores 0, so consecutive calls go 3, 2, 1, 3. Placements without
     * a case, such as PREMATCH_JOIN, return null.
     */
    public String getAdID(ADScreen adScreen, Context ctx) {

        switch (adScreen) {
            case APP_AdMOBREWARDED1:
                if (SharedPrefController.getSharedPreferencesController(ctx).getInt(ADScreen.APP_AdMOBREWARDED1.adScreen) == 0) {
                    SharedPrefController.getSharedPreferencesController(ctx).setInt(ADScreen.APP_AdMOBREWARDED1.adScreen, 1);
                    return ctx.getString(R.string.RW_life_3);
                } else if (SharedPrefController.getSharedPreferencesController(ctx).getInt(ADScreen.APP_AdMOBREWARDED1.adScreen) == 1) {
                    SharedPrefController.getSharedPreferencesController(ctx).setInt(ADScreen.APP_AdMOBREWARDED1.adScreen, 2);
                    return ctx.getString(R.string.RW_life_2);
                } else {
                    SharedPrefController.getSharedPreferencesController(ctx).setInt(ADScreen.APP_AdMOBREWARDED1.adScreen, 0);
                    return ctx.getString(R.string.RW_life_1);
                }
            case APP_REWARDED_INMOBI:
                if (SharedPrefController.getSharedPreferencesController(ctx).getBooleanValue(ADScreen.APP_REWARDED_INMOBI.adScreen)) {
                }
                // Whatever the stored flag holds, it is set to true and the same unit is returned.
                SharedPrefController.getSharedPreferencesController(ctx).setBoolean(ADScreen.APP_REWARDED_INMOBI.adScreen, true);
                return ctx.getString(R.string.AppRewarded_inmobi_Int1);

            case EXEM_PREP_ROOM:
                return ctx.getString(R.string.watch_video_examprep_look);
            case CRICKET_QUIZ_ROOM:
                return ctx.getString(R.string.Cricket_Quiz_Video_Strip_dashboard);
            case Word_Power_Unlock_Section_Unlock:
                return ctx.getString(R.string.Word_Power_Watch_Video_next_set);
            case EARN_COIN_CRICKET_ID:
                return ctx.getString(R.string.Cricket_Quiz_Earn_Coin_Latest_OB);
            case APP_AdMOBREWARDED_MINIQUIZ:
                return ctx.getString(R.string.Rewarded_Video_After_MiniQuiz_Latest_OB);
            case APP_AdMOBREWARDED_MAINQUIZ:
                return ctx.getString(R.string.AftermainQuiz_Rewarded_Latest_OB);
            case HOURLY_QUIZ_EARNCOIN:
                return ctx.getString(R.string.Hourly_Quiz_Earn_Coin_Latest_OB);
            case Q2_0_livequizdashboard_ticker:
                // This case and two below it record a true flag under the placement's key before
                // returning the unit.
                SharedPrefController.getSharedPreferencesController(ctx).setBoolean(ADScreen.Q2_0_livequizdashboard_ticker.adScreen, true);
                return ctx.getString(R.string.Q2_0_livequizdashboard_ticker_AdMob);
            case Q2_0_livequizdashboard_ticker_OB:
                return ctx.getString(R.string.Q2_0_livequizdashboard_ticker_OB);
            case Belmevik2_0_Dashboard_Rewarded:
                SharedPrefController.getSharedPreferencesController(ctx).setBoolean(ADScreen.Belmevik2_0_Dashboard_Rewarded.adScreen, true);
                return ctx.getString(R.string.Belmevik2_0_Dashboard_Rewarded_AdMob);
            case Watch_Video_WordPower:
                SharedPrefController.getSharedPreferencesController(ctx).setBoolean(ADScreen.Watch_Video_WordPower.adScreen, true);
                return ctx.getString(R.string.Word_Power_Unlock_Section_AdMob);
            case Word_Power_Unlock_NextSet:
                return ctx.getString(R.string.Word_Power_Unlock_NextSet);
            case Watch_Video_Tutorial:
                return ctx.getString(R.string.Welcome_Screen_RV_Latest_OB);
            case Word_Power_Unlock_Section:
                return ctx.getString(R.string.Word_Power_Unlock_Section_AdMob);
            case ExamPrep_Watch_Video:
                return ctx.getString(R.string.watch_video_not_enough_coins_admob);
            case CurrentAffair_Earn_Coin_Watch_Video:
                return ctx.getString(R.string.Current_affair_earn_coin_Section_AdMob);
            case VS_Battle_Video_Strip_Category_OB_Admob:
                return ctx.getString(R.string.VS_Battle_Video_Strip_Category_dashboard_OB_Admob);
            case IPL_Watch_Video_Strip_OB:
                return ctx.getString(R.string.IPL_Watch_Video_Strip_OB_Admob);
            default:
                return null;
        }
    }

    /**
     * Resets the 012 watch counter once per calendar day. The saved timestamp and now are compared
     * by year and day of year in the default time zone; if both match, nothing changes. Otherwise,
     * including when the saved value is 0, now is stored and the counter is set to 1. Example:
     * saved at 23:50 on day 100 and called at 00:10 on day 101 resets; day 100 of a later year
     * also resets, because the years differ.
     */
    private void resetRewardedVideoCode() {

        long savedTime = SharedPrefController.getSharedPreferencesController(context).getLongValue("watch_rewarded_videos_");
        if (savedTime != 0) {
            Calendar currentCalender = Calendar.getInstance();
            Calendar savedCalender = Calendar.getInstance();
            savedCalender.setTimeInMillis(savedTime);
            int currentDayOfTheYear = currentCalender.get(Calendar.DAY_OF_YEAR);
            int savedCalenderDayOfTheYear = savedCalender.get(Calendar.DAY_OF_YEAR);
            if (currentCalender.get(Calendar.YEAR) == savedCalender.get(Calendar.YEAR) && currentDayOfTheYear == savedCalenderDayOfTheYear) {
                return;
            }
        }
        // The timestamp is written before the counter, so the next call on the same day returns
        // early and leaves counting to initAdPreference.
        SharedPrefController.getSharedPreferencesController(context).setLongValue("watch_rewarded_videos_", System.currentTimeMillis());

        AppPreferenceManager.getManager().putInt("012", 1);
    }

    public RewardedAd getRewardedVideoAd() {
        return mRewardedVideoAd;
    }

    /**
     * Callbacks that the controller's ad listeners forward to the screen that requested the ad.
     * Methods with default bodies are optional; the rest must be implemented even if the screen
     * uses only one network.
     */
    public interface RewardeVideosListener {
        default void adFanClosed() {}

        /**
         * Called by the Fan end callback, before adMobClosed.
         */
        void adFanCompleted();

        /**
         * Called at the end of AdMob, Fan and Vungle ads, so a screen cannot tell from this call
         * alone which network played.
         */
        void adMobClosed();

        default void adMobTutorialClose() {}

        default void ironSourceClosed() {}

        default void ironSourceComplete() {}

        /**
         * Called by the Mobvista end callback right after listenerTeam is set.
         */
        void adMobVistaCompleted();

        void adTellalinCompleted();

        void adUnityClosed();

        void adVungleComplete();

        void adinMobiClosed();

        /**
         * The AdMob listener passes null here, so implementations cannot rely on receiving a
         * RewardItem.
         */
        void rewardData(RewardItem rewardItem);

        void rewardinMobiData(Object data);

        /**
         * The Unity end callback passes the fixed string map.
         */
        void rewardunityData(String data);
    }

}
