/*
 * Drives rewarded-video ads for the exam prep screens through a RewardedVideoController and reacts
 * to its callbacks. initAd builds the controller, registers this object as its listener and keeps
 * the weak reference it gets back, which every later request passes on. showAd and the load
 * methods all call through mRewardedVideoAd, so initAd must run first. Load requests map a section
 * name onto a network-specific ad type before calling the controller. Completion and close
 * callbacks branch on the runtime type of context: a BelmevikDashboard has its progress dismissed
 * and coins credited, while an ExamPrepNewInfoActivity only has its progress dialog dismissed.
 */
package com.belmevik.library.examPrepNew.helper;

import android.content.Context;
import android.widget.Toast;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.ad.listener.AdmobRewardListener;
import com.belmevik.library.examPrepNew.ExamPrepNewInfoActivity;
import com.belmevik.library.examPrepNew.model.ExamPrepNew;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.rewardedVideo.RewardedVideoGameJoinController;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Starts rewarded-video ads for the exam prep screens and handles their callbacks. What happens
 * when an ad finishes depends on whether the context is a BelmevikDashboard or an
 * ExamPrepNewInfoActivity.
 */
public class ExamPrepNewDashboardWatchVideoStripHelper implements RewardedVideoController.RewardeVideosListener, AdmobRewardListener {
    private final String TAG = ExamPrepNewDashboardWatchVideoStripHelper.class.getSimpleName();
    private final Context context;
    private ExamPrepNew examPrepNew;

    private RewardedAd rewardedVideoAd;
    /**
     * Weak reference returned when this helper registers with the controller in initAd; passed
     * unchanged to every show and load call.
     */
    private WeakReference<RewardedVideoController.RewardeVideosListener> listener;
    /**
     * Created in initAd and null until then, so calling showAd or any load method first throws
     * NullPointerException.
     */
    private RewardedVideoController mRewardedVideoAd;
    /**
     * Set only by the two-argument constructor; it stays null when the one-argument constructor is
     * used.
     */
    private ExamPrepNewInfoActivity examPrepNewInfoActivity;


    /**
     * Leaves examPrepNew and examPrepNewInfoActivity null, so initAd then hands the controller a
     * null activity.
     */
    public ExamPrepNewDashboardWatchVideoStripHelper(Context context) {
        this.context = context;
    }

    public ExamPrepNewDashboardWatchVideoStripHelper(Context context, ExamPrepNew examPrepNew) {
        this.context = context;
        // This cast requires context to be an ExamPrepNewInfoActivity; any other Context throws
        // ClassCastException at construction.
        this.examPrepNewInfoActivity = (ExamPrepNewInfoActivity) context;
        this.examPrepNew = examPrepNew;
    }

    @Override
    public void rewardData(RewardItem item) {

    }

    @Override
    public void rewardunityData(String id) {

    }

    @Override
    public void rewardinMobiData(Object o) {

    }

    public void onAdCloseClick(WeakReference<RewardedVideoController.RewardeVideosListener> listener) {

    }

    @Override
    public void adMobVistaCompleted() {

        // Same dashboard and info-activity split as adMobClosed; a context of any other type gets
        // no action.
        if (context instanceof BelmevikDashboard) {
            ((BelmevikDashboard) context).dismissProgress();

            ((BelmevikDashboard) context).UpdateCoin(AppConstant.COIN_MULTIPLE);

        } else if (context instanceof ExamPrepNewInfoActivity) {
            ((ExamPrepNewInfoActivity) context).dismissProgressDialog();
        }
    }

    @Override
    public void adVungleComplete() {

    }

    /**
     * Does what adFanClosed does: the context type decides the result.
     */
    @Override
    public void adMobTutorialClose() {
        adFanClosed();
    }

    @Override
    public void adinMobiClosed() {

    }

    @Override
    public void adUnityClosed() {

    }

    /**
     * Like adMobTutorialClose, but the dashboard gets no toast.
     */
    @Override
    public void adMobClosed() {
        if (context instanceof BelmevikDashboard) {
            ((BelmevikDashboard) context).dismissProgress();
            ((BelmevikDashboard) context).UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else if (context instanceof ExamPrepNewInfoActivity) {
            ((ExamPrepNewInfoActivity) context).dismissProgressDialog();
        }
    }

    /**
     * Casts without an instanceof check, so this callback expects an ExamPrepNewInfoActivity
     * context; with a dashboard context the cast throws ClassCastException.
     */
    @Override
    public void adTellalinCompleted() {
        ((ExamPrepNewInfoActivity) context).dismissProgressDialog();
    }

    @Override
    public void adFanClosed() {
        if (context instanceof BelmevikDashboard) {
            ((BelmevikDashboard) context).dismissProgress();
            ((BelmevikDashboard) context).UpdateCoin(AppConstant.COIN_MULTIPLE);
            // The toast text is fixed and does not read AppConstant.COIN_MULTIPLE, so changing
            // that constant leaves the message as it is.
            Toast.makeText(context, "10 Coins has been updated!", Toast.LENGTH_SHORT).show();
        } else if (context instanceof ExamPrepNewInfoActivity) {
            ((ExamPrepNewInfoActivity) context).dismissProgressDialog();
        }
    }

    /**
     * Same unchecked cast as adTellalinCompleted, so it also expects an ExamPrepNewInfoActivity
     * context.
     */
    @Override
    public void adFanCompleted() {

        ((ExamPrepNewInfoActivity) context).dismissProgressDialog();

    }

    public void initAd() {

        // Passes context and the info activity, which is null when the helper was built with the
        // one-argument constructor.
        mRewardedVideoAd = new RewardedVideoController(context, examPrepNewInfoActivity);
        // Registers this helper for the controller's callbacks and keeps the returned weak
        // reference for the show and load calls below.
        listener = mRewardedVideoAd.listener(this);
        mRewardedVideoAd.initializer(context, examPrepNewInfoActivity);


    }

    public void showAd() {
        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
        // Remote configuration picks the path: with mediation on, an AdMob rewarded ad is
        // installed directly using fixed string arguments; otherwise the controller is given a
        // preference entry name and the video-entry section.
        if (firebaseConfiguarationHelper.isShowAdMediation()) {
            mRewardedVideoAd.InstallRewardAd("rewardMobvistaHourlySection", context, "YOUR_ADMOB_REWARDED_AD_UNIT_ID", listener, false);
        } else {
            mRewardedVideoAd.initAdPreference("Exam_Prep_Video_Entry", "ExamPrep_new_VideoEntry_section");
        }

    }

    /**
     * Maps the section to a MobVista ad type before loading. Matching ignores case, and section
     * must not be null. An unmatched section leaves adType null, which is still logged and passed
     * on. For example, both "ExamPrep_new_Dashboard_section" and "Exam_Prep_Dashboard_Entry_Fan"
     * yield "Exam_Prep_New_Dashboard_MobVista".
     */
    public void loadMobvistaAd(ArrayList<String> adDetailList, String section) {
        String adType = null;
        if (section.equalsIgnoreCase("ExamPrep_new_Dashboard_section")) {
            adType = "Exam_Prep_New_Dashboard_MobVista";
        } else if (section.equalsIgnoreCase("ExamPrep_new_VideoEntry_section")) {
            adType = "Exam_Prep_Video_Entry_MobVista";
        } else if (section.equalsIgnoreCase("Exam_Prep_Dashboard_Entry_Fan")) {
            adType = "Exam_Prep_New_Dashboard_MobVista";
        }
        Logger.e(TAG, "adType = " + adType);
        mRewardedVideoAd.loadMobVistaRewardAd(context, adType, listener, adDetailList);
    }

    /**
     * Same scheme as loadMobvistaAd, but only the dashboard and video-entry sections are
     * recognised. Any other section, including "Exam_Prep_Dashboard_Entry_Fan", passes a null ad
     * type to the controller.
     */
    public void loadFanRewardeAd(ArrayList<String> adDetailList, String section) {
        String adType = null;
        if (section.equalsIgnoreCase("ExamPrep_new_Dashboard_section")) {
            adType = "Exam_Prep_Dashboard_Entry_Fan";
        } else if (section.equalsIgnoreCase("ExamPrep_new_VideoEntry_section")) {
            adType = "Exam_Prep_Video_Entry_Fan";
        }
        Logger.e(TAG, "examprep" + adType);
        mRewardedVideoAd.loadFanRewardAd(context, adType, listener, adDetailList);
    }

    public void loadTellalinAd(ArrayList<String> adCode) {
        // Tellalin always uses the same fixed ad type, whatever the calling section.
        mRewardedVideoAd.loadTellalinRewardAd(context, "HourlyQuizInfoRewardVideo", listener, adCode);
    }

    @Override
    public void loadBackFill(String adId, ArrayList<String> adNetworkList) {
        Logger.d(TAG, "AdMob loadBackFill");
    }

    @Override
    public void onAdLoaded() {

        Logger.d(TAG, " AdMob onAdLoaded");
    }

    @Override
    public void onAdLoadError() {
        Logger.d(TAG, "AdMob onAdLoadError");
    }

    /**
     * Unlike showAd, the caller supplies the ad id, section and ad detail list; the RewardedAd the
     * controller returns is kept in rewardedVideoAd.
     */
    public void loadAdMobRewardedAd(ArrayList<String> adDetailList, String adId, String section) {
        rewardedVideoAd = mRewardedVideoAd.InstallRewardAd(adDetailList, section, context, adId, listener, false);
    }


    @Override
    public void onAdCloseClick() {
        Logger.d(TAG, "AdMob onAdCloseClick");
    }

    @Override
    public void onAdEnd(WeakReference<RewardedVideoController.RewardeVideosListener> listener) {

        Logger.d(TAG, "AdMob onAdEnd");

    }

    @Override
    public void onGameJoinAdEnd(WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> listener) {

        Logger.d(TAG, "AdMob onGameJoinAdEnd");

    }
}
