/*
 * Joins a contest once a rewarded video pays out, and reports the result back to the view. The
 * helper calls addCoinToUserWallet, which marks the contest's install flag and asks
 * ContestJoinHelper to join. The coin updater built in the constructor reports to this object. Its
 * success path reaches coinAddedToUser, which shows the toast on the registered AllBrainGameVideo
 * and broadcasts a coin update. setContestId and setAllBrainGame must both run first.
 */
package com.belmevik.library.helper.contestjoinhelper;

import android.content.Context;
import android.content.Intent;

import com.belmevik.library.R;
import com.belmevik.library.activity.dashboard.BelmevikDashboardCoinReciver;
import com.belmevik.library.brainGames.gameHelper.ContestJoinHelper;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.SharedPrefController;

public class ContestGameWatchVideoApi implements ContestGameVideoContract.ContestGameVideoModel, ContestGameVideoContract.ContestGameVideoListener {

    private ContestGameVideoContract.AllBrainGameVideo quizDashboardVideo;
    Integer ContestId;
    Long GameId;

    private long coin = AppConstant.COIN_MULTIPLE;
    private ContestJoinGameUpdateUserCoinHelper contestJoinGameUpdateUserCoinHelper;
    private Context context;


    public ContestGameWatchVideoApi(Context context) {
        this.context = context;
        this.contestJoinGameUpdateUserCoinHelper = new ContestJoinGameUpdateUserCoinHelper(this.context, this);
    }

    /**
     * Without this call ContestId stays null, so the flag key ends in "null" and joiningContest
     * receives null.
     */
    public void setContestId(Integer contestId, Long gameId) {
        this.ContestId = contestId;
        this.GameId = gameId;
    }

    @Override
    public void setAllBrainGame(ContestGameVideoContract.AllBrainGameVideo quizDashboardVideo) {
        this.quizDashboardVideo = quizDashboardVideo;
    }


    @Override
    public void addCoinToUserWallet() {
        String source = context.getString(R.string.sdk_app_name_service);
        String userId = getUserId();
        // The flag is keyed per contest, e.g. contest 42 gives CONTEST_APPINSTALL_DONE followed by
        // "42". It is set before the join request starts, whatever the join's outcome.
        SharedPrefController.getSharedPreferencesController(context).
                setBoolean(Constants.CONTEST_APPINSTALL_DONE + ContestId, true);
        ContestJoinHelper contestJoinHelper = new ContestJoinHelper(context);
        contestJoinHelper.joiningContest(ContestId);

    }

    @Override
    public void sendBrodCast() {
        Intent intent = new Intent(BelmevikDashboardCoinReciver.COIN_UPDATE_NOTIFICATION_TAG);
        intent.setAction(BelmevikDashboardCoinReciver.COIN_UPDATE_NOTIFICATION_TAG);
        // Goes to any receiver registered for the COIN_UPDATE_NOTIFICATION_TAG action.
        context.sendBroadcast(intent);
    }

    @Override
    public void coinAddedToUser() {
        // Throws NullPointerException if setAllBrainGame was never called.
        quizDashboardVideo.showRewardToast();
        sendBrodCast();
    }

    @Override
    public void onError() {

    }

    @Override
    public void setAllBrainGameListener(ContestGameVideoContract.ContestGameVideoListener quizDashboardVideoListener) {

    }

    @Override
    public String getUserId() {
        return AndroidUtils.getUserId(context);
    }
}
