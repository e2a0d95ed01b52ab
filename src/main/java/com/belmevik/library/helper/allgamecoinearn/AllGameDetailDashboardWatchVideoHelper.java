/*
 * Runs the dashboard reward-video flow for a BelmevikDashboard screen. A click calls
 * checkRewardVideoConditions, which compares the last watch time with the master-data cooldown and
 * either starts the ad controller or shows a delay dialog. initAdPreference must run first, since
 * it creates the RewardedVideoController that every show method uses. The controller calls back
 * through RewardeVideosListener, and several completion callbacks ask
 * AllGameDetailDashboardWatchVideoApi to credit coins. That request's observer stores the new
 * watch time, which the next cooldown check reads.
 */
package com.belmevik.library.helper.allgamecoinearn;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.dialog.DialogRewardVideoDelay;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.model.master.Quiz;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AllGameDetailDashboardWatchVideoHelper implements AllGameDetailDashboardVideoContract.QuizDashboardVideo,RewardedVideoController.RewardeVideosListener{
    private BelmevikDashboard belmevikDashboard;
    private Context context;
    private AppPreferenceManager appPreferenceManager;
    private String TAG=AllGameDetailDashboardWatchVideoHelper.class.getSimpleName();
    AllGameDetailDashboardWatchVideoApi allGameDetailDashboardWatchVideoApi;
    private RewardedVideoController mRewardedVideoAd;
    /**
     * Listener handle returned by the controller; it is passed to the network-specific load calls
     * rather than this object itself.
     */
    private WeakReference<RewardedVideoController.RewardeVideosListener> listener;

    public AllGameDetailDashboardWatchVideoHelper(Context context){
        this.context=context;
        // The context must be a BelmevikDashboard; any other context makes the cast throw here.
        this.belmevikDashboard=(BelmevikDashboard)context;
        appPreferenceManager=AppPreferenceManager.getManager();
        allGameDetailDashboardWatchVideoApi=new AllGameDetailDashboardWatchVideoApi(context);
        // Registers this helper so the API object can show the reward toast after a successful
        // credit.
        allGameDetailDashboardWatchVideoApi.setQuizDashboard(this);

    }


    @Override
    public void saveWatchVideoTime() {

    }

    @Override
    public void showDialogDelay() {

    }

    @Override
    public void onWatchVideoClick() {

        sendFirebaseEvent();
        checkRewardVideoConditions();

    }

    @Override
    public long getVideoDifferenceTimeInMills() {
        MasterDataHolder masterDataHolder=getMasterDataHolder();
        if(masterDataHolder!=null){
            Quiz quiz=masterDataHolder.getQuiz();
            if(quiz!=null){
                if(quiz.getVideoTimeDiff()!=null){
                    // The master data gives the cooldown in seconds; for example, 30 becomes
                    // 30,000 ms. Missing master data, quiz, or value gives 0, so any elapsed time
                    // passes the check.
                    return quiz.getVideoTimeDiff().intValue()*1000;
                }
            }
        }
        return 0;
    }

    @Override
    public long getLastWatchVideoTime() {
        // The same preference key is written by AllGameDetailUpdateUserCoinHelper after a
        // successful credit, which is what starts the cooldown.
        return appPreferenceManager.getLong("lastVideoWatimeDashQuiz", 0l);
    }

    @Override
    public void sendFirebaseEvent() {

    }

    @Override
    public void initAdPreference() {
        intializeAds();
    }

    @Override
    public void showRewardVideo() {
        // mRewardedVideoAd is assigned only in intializeAds, so calling this before
        // initAdPreference dereferences null.
        mRewardedVideoAd.initAdPreference("allbrainGameCoinSection", "AllBrainGame");
    }

    @Override
    public void checkRewardVideoConditions() {
        long lastTime = getLastWatchVideoTime();
        long curreTime = System.currentTimeMillis();
        long differnce = curreTime - lastTime;
        // Example with a 60,000 ms cooldown: 0 stored shows the video; 70,000 ms elapsed shows it;
        // 20,000 ms elapsed opens the delay dialog with 40,000 ms remaining.
        if (lastTime == 0){
            showRewardVideo();
        }
        else if (differnce > getVideoDifferenceTimeInMills()) {
            showRewardVideo();

        }else {
            Long diffTime = lastTime + getVideoDifferenceTimeInMills() - curreTime;
            new DialogRewardVideoDelay(context, diffTime).show();
        }
    }

    @Override
    public MasterDataHolder getMasterDataHolder() {
        MasterDataHolder masterDataHolder= AndroidUtils.getMasterData(context);
        if(masterDataHolder==null){
            return null;
        }
        return masterDataHolder;
    }

    @Override
    public void showRewardToast() {
        Toast.makeText(context, context.getResources().getString(R.string.sdk_added_coin), Toast.LENGTH_LONG).show();
    }
    private void intializeAds() {
        try {
            mRewardedVideoAd = new RewardedVideoController(context, belmevikDashboard);
            // The listener is obtained before initializer runs; exceptions from construction or
            // initialization are only printed, which leaves mRewardedVideoAd possibly null.
            listener = mRewardedVideoAd.listener(this);
            if (mRewardedVideoAd != null) {
                mRewardedVideoAd.initializer(context, belmevikDashboard);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showFanReward(ArrayList<String> arrayList) {
        // Each network method forwards the given list with its own placement name; the coins are
        // credited later, when the controller invokes a completion callback below.
        mRewardedVideoAd.loadFanRewardAd(context, "All_Brain_PatternQuiz", listener,arrayList);

    }

    @Override
    public void showUnityReward(ArrayList<String> arrayList) {
        mRewardedVideoAd.InstallRewardUnityAd(context, "All_Brain_PatternQuiz", listener, true, true,arrayList);
    }

    @Override
    public void showVungleReward(ArrayList<String> arrayList) {
        mRewardedVideoAd.loadVungleAd("dashboardrewardVungleSection",arrayList);

    }

    @Override
    public void showTellalinReward(ArrayList<String> arrayList) {
        mRewardedVideoAd.loadTellalinRewardAd(context, "Braingame_Contest_Strip_video", listener,arrayList);
    }

    @Override
    public void showMobVistaReward(ArrayList<String> arrayList) {
        mRewardedVideoAd.loadMobVistaRewardAd(context,"brainGameContestRewardSection",listener,arrayList);
    }

    @Override
    public void openAppWall(String details) {
        // A new wall helper is built for each call; nothing is cached here.
        AllGameDetailQuizDashboardHelper allGameDetailQuizDashboardHelper = new AllGameDetailQuizDashboardHelper(context);
        allGameDetailQuizDashboardHelper.openAppWall(details);
    }

    @Override
    public void rewardData(RewardItem rewardItem) {

    }

    @Override
    public void rewardinMobiData(Object o) {

    }

    @Override
    public void rewardunityData(String s) {
        // Unity reward data, adFanCompleted, adUnityClosed, adVungleComplete, adMobVistaCompleted
        // and adTellalinCompleted each trigger a credit request, while the remaining callbacks do
        // nothing.
        allGameDetailDashboardWatchVideoApi.addCoinToUserWallet();

    }

    @Override
    public void adinMobiClosed() {

    }

    @Override
    public void ironSourceClosed() {

    }

    @Override
    public void adMobClosed() {

    }

    @Override
    public void adFanCompleted() {
        Logger.e(TAG,"reward video" );
        allGameDetailDashboardWatchVideoApi.addCoinToUserWallet();

    }

    @Override
    public void adUnityClosed() {
        Logger.e(TAG,"reward video adUnityClosed" );
        allGameDetailDashboardWatchVideoApi.addCoinToUserWallet();

    }

    @Override
    public void adVungleComplete() {
        Logger.e(TAG,"reward video adVungleComplete" );
        allGameDetailDashboardWatchVideoApi.addCoinToUserWallet();

    }

    @Override
    public void ironSourceComplete() {

    }

    @Override
    public void adMobVistaCompleted() {
        Logger.e(TAG,"reward video adMobVistaCompleted" );
        allGameDetailDashboardWatchVideoApi.addCoinToUserWallet();

    }

    @Override
    public void adTellalinCompleted() {
        allGameDetailDashboardWatchVideoApi.addCoinToUserWallet();
        Log.d(TAG,"reward video adTellalinComplete" );

    }
}
