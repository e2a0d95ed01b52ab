/*
 * Connects rewarded video callbacks to whichever activity hosts this helper. Each callback checks
 * the context's type and, for BelmevikDashboard or CurrentAffairInfoActivity, dismisses that
 * host's progress UI. Some callbacks also credit AppConstant.COIN_MULTIPLE coins on the dashboard.
 * initAd must run before the load and show methods, because they use the controller and weak
 * listener it creates. The AdmobRewardListener callbacks only write to the log.
 */
package com.belmevik.library.currentAffairs.helper;

import android.content.Context;
import android.widget.Toast;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.ad.listener.AdmobRewardListener;
import com.belmevik.library.currentAffairs.CurrentAffairInfoActivity;
import com.belmevik.library.currentAffairs.model.CurrentAffairs;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.rewardedVideo.RewardedVideoGameJoinController;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CurrentAffairDashboardWAtchVideoStripHelper implements RewardedVideoController.RewardeVideosListener, AdmobRewardListener {

    private final String TAG = CurrentAffairDashboardWAtchVideoStripHelper.class.getSimpleName();
    private final Context context;
    /**
     * Created in initAd. Every load and show method dereferences it without a null check.
     */
    private RewardedVideoController mRewardedVideoAd;
    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and initAd passes that null to the controller.
     */
    private CurrentAffairInfoActivity currentAffairInfoActivity;
    private CurrentAffairs currentAffairs;
    /**
     * The weak reference returned by registering this helper with the controller. Each load call
     * passes it so the controller can report back here.
     */
    private WeakReference<RewardedVideoController.RewardeVideosListener> listener;
    /**
     * Holds the ad returned by the most recent loadAdMobRewardedAd call.
     */
    private RewardedAd rewardedVideoAd;


    public CurrentAffairDashboardWAtchVideoStripHelper(Context context) {
        this.context = context;
    }

    @Override
    public void rewardData(RewardItem rewardItem) {

    }

    public CurrentAffairDashboardWAtchVideoStripHelper(Context context, CurrentAffairs currentAffairs) {
        this.context = context;
        // The cast throws ClassCastException unless the context really is a
        // CurrentAffairInfoActivity.
        currentAffairInfoActivity = (CurrentAffairInfoActivity) context;
        this.currentAffairs = currentAffairs;
    }

    @Override
    public void rewardunityData(String rewardUnity) {

    }

    @Override
    public void adMobVistaCompleted() {
        // Credits coins on the dashboard like adMobTutorialClose but shows no toast. The info
        // activity only dismisses its dialog.
        if (context instanceof BelmevikDashboard) {
            ((BelmevikDashboard) context).dismissProgress();
            ((BelmevikDashboard) context).UpdateCoin(AppConstant.COIN_MULTIPLE);
        }else if(context instanceof CurrentAffairInfoActivity){
            ((CurrentAffairInfoActivity) context).dismissProgressDialog();
        }
    }

    /**
     * The info activity dismisses its dialog and the dashboard dismisses progress. adFanCompleted
     * checks the host type too.
     */
    @Override
    public void adTellalinCompleted() {
        if (context instanceof CurrentAffairInfoActivity) {
            ((CurrentAffairInfoActivity) context).dismissProgressDialog();
        } else if (context instanceof BelmevikDashboard) {
            ((BelmevikDashboard) context).dismissProgress();
        }

    }

    @Override
    public void rewardinMobiData(Object o) {

    }

    @Override
    public void adVungleComplete() {
    }

    @Override
    public void adinMobiClosed() {

    }

    @Override
    public void adUnityClosed() {

    }

    /**
     * Coins are credited only on the dashboard; the info activity only dismisses its dialog. The
     * toast text is fixed and does not read COIN_MULTIPLE. adMobClosed follows the same rules.
     */
    @Override
    public void adMobTutorialClose() {
        if (context instanceof BelmevikDashboard) {
            ((BelmevikDashboard) context).dismissProgress();
            ((BelmevikDashboard) context).UpdateCoin(AppConstant.COIN_MULTIPLE);
            Toast.makeText(context, "10 Coins has been updated!", Toast.LENGTH_SHORT).show();
        } else if (context instanceof CurrentAffairInfoActivity) {
            ((CurrentAffairInfoActivity) context).dismissProgressDialog();
        }
    }

    @Override
    public void adMobClosed() {
        adMobTutorialClose();
    }

    @Override
    public void adFanCompleted() {
        // Acts only for the info activity. On the dashboard nothing happens here, and any coin
        // credit waits for adFanClosed.
        if (context instanceof CurrentAffairInfoActivity) {
            ((CurrentAffairInfoActivity) context).dismissProgressDialog();
        }

    }

    @Override
    public void adFanClosed() {
        // Same rules as adMobTutorialClose: the dashboard gets coins and a toast, and the info
        // activity only dismisses its dialog.
        if (context instanceof BelmevikDashboard) {
            ((BelmevikDashboard) context).dismissProgress();
            ((BelmevikDashboard) context).UpdateCoin(AppConstant.COIN_MULTIPLE);
            Toast.makeText(context, "10 Coins has been updated!", Toast.LENGTH_SHORT).show();
        }else if(context instanceof CurrentAffairInfoActivity){
            ((CurrentAffairInfoActivity) context).dismissProgressDialog();
        }
    }

    @Override
    public void onAdLoaded() {
        // This and the AdMob callbacks below only log and leave host state unchanged.
        Logger.d(TAG," AdMob onAdLoaded");
    }

    @Override
    public void onAdLoadError() {
        Logger.d(TAG,"AdMob onAdLoadError");
    }

    @Override
    public void onAdEnd(WeakReference<RewardedVideoController.RewardeVideosListener> rewardeVideosListenerWeakReference) {
        Logger.d(TAG,"AdMob onAdEnd");
    }

    @Override
    public void onAdCloseClick() {
        Logger.d(TAG,"AdMob onAdCloseClick");
    }

    public void onAdCloseClick(WeakReference<RewardedVideoController.RewardeVideosListener> rewardeVideosListenerWeakReference) {

    }

    @Override
    public void onGameJoinAdEnd(WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> onAdEnd) {
        Logger.d(TAG,"AdMob onGameJoinAdEnd");
    }

    @Override
    public void loadBackFill(String reason, ArrayList<String> adPreference) {
        Logger.d(TAG,"AdMob loadBackFill");
    }

    /**
     * Order matters: the controller is built, then this helper is registered to get the listener
     * reference, then the controller is initialised.
     */
    public void initAd() {
        mRewardedVideoAd = new RewardedVideoController(context, currentAffairInfoActivity);
        listener = mRewardedVideoAd.listener(this);
        mRewardedVideoAd.initializer(this.context, currentAffairInfoActivity);
    }

    public void loadAdMobRewardedAd(ArrayList<String> adPreference, String activityName, String adId) {
        rewardedVideoAd = mRewardedVideoAd.InstallRewardAd(adPreference, adId, context, activityName, listener, false);
    }

    public void loadFanRewardeAd(ArrayList<String> stringArrayList, String section) {
        // Only the exact section name, ignoring case, maps to a Fan ad type. Any other section
        // leaves adType null, and that null goes to the controller. A null section throws before
        // the load.
        String adType = null;
        if (section.equalsIgnoreCase("CurrentAffair_Dashboard_section")) {
            adType = "Current_Affair_Dashboard_Entry_Fan";
        }
        Logger.e(TAG, "examprep" + adType);
        mRewardedVideoAd.loadFanRewardAd(context, adType, listener, stringArrayList);
    }


    public void loadMobvistaAd(ArrayList<String> stringArrayList, String adType) {
        // Chains from the Fan name: "Current_Affair_Dashboard_Entry_Fan" becomes the MobVista
        // type. Any other value passes null on.
        String adTyPe = null;
        if (adType.equalsIgnoreCase("Current_Affair_Dashboard_Entry_Fan")) {
            adTyPe = "Current_Affair_Dashboard_MobVista";

        }
        Logger.e(TAG, "adType = " + adTyPe);
        mRewardedVideoAd.loadMobVistaRewardAd(context, adTyPe, listener, stringArrayList);
    }

    public void showAd() {

        // The mediation flag picks between installing an AdMob rewarded ad directly and handing
        // section names to the controller's preference setup.
        boolean bool = new FirebaseConfiguarationHelper(context).isShowAdMediation();
        if (bool) {
            mRewardedVideoAd.InstallRewardAd("rewardMobvistaHourlySection", context, "ca-app-pub-0000000000000000/0000000000", listener, false);
        } else {
            mRewardedVideoAd.initAdPreference("Exam_Prep_Video_Entry", "ExamPrep_new_VideoEntry_section");
        }
    }

}
