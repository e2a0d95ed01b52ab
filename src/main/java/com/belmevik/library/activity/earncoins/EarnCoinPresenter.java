/*
 * Drives the earn-coins screen by reading campaigns from the model's cache, asking the server when
 * the cache is empty, and forwarding results and errors to the view, which dismisses its progress
 * indicator each time. The model is built only in setEarnCoinPresenter, which hands the given
 * presenter to the model as its callback target. That setter must therefore run before
 * getAllCampaigns does anything. The presenter also answers email-verification, coin-balance and
 * app-wall questions from helpers, preferences and stored master data.
 */
package com.belmevik.library.activity.earncoins;

import android.content.Context;

import com.belmevik.library.campaign.Campaign;
import com.belmevik.library.emailVerification.EmailVerificationHelper;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.SharedPrefController;

import java.util.ArrayList;

public class EarnCoinPresenter implements EarnCoinContract.EarnCoinPresenter {


    private Context context;
    private EarnCoinContract.EarnCoinView earnCoinView;
    /**
     * Callback target handed to the model; it stays null, and earnCoinModel stays unset, until
     * setEarnCoinPresenter is called.
     */
    private EarnCoinPresenter earnCoinPresenter;
    private EarnCoinModel earnCoinModel;
    private EmailVerificationHelper emailVerificationHelper;

    /**
     * Only the email helper is built here, and the model waits for setEarnCoinPresenter.
     */
    public EarnCoinPresenter(EarnCoinContract.EarnCoinView earnCoinView, Context context) {
        this.earnCoinView = earnCoinView;
        this.context = context;
        initEmailVerificationHelper();
    }

    private void createModelInstance() {
        earnCoinModel = new EarnCoinModel(earnCoinPresenter, context);
    }

    @Override
    public void initEmailVerificationHelper() {
        emailVerificationHelper = new EmailVerificationHelper(context);
    }

    @Override
    public boolean isEmailVerified() {
        return emailVerificationHelper.isUserEmailVerified();
    }

    @Override
    public void userEmailVerifiedFromServer() {
        // The server is asked only while the locally known state is still unverified.
        if (!isEmailVerified()) {
            emailVerificationHelper.userEmailVerifiedFromServer();
        }
    }

    @Override
    public boolean showMobvistaAppWall() {
        MasterDataHolder masterDataHolder = AndroidUtils.getMasterData(context);
        // Returns false when the master data or its quiz section is missing, so a missing config
        // hides the wall.
        return masterDataHolder != null && masterDataHolder.getQuiz() != null && masterDataHolder.getQuiz().isShowMobvistaAppWall();
    }

    @Override
    public boolean showTopMobvistaAppWall() {
        MasterDataHolder masterDataHolder = AndroidUtils.getMasterData(context);
        return masterDataHolder != null && masterDataHolder.getQuiz() != null && masterDataHolder.getQuiz().isMobvistaAppWallPlacement();
    }

    @Override
    public void getAllCampaigns() {
        earnCoinView.showProgress(false);
        if (earnCoinModel != null) {
            ArrayList<Campaign> campaignList = earnCoinModel.getAllCampaignsFromCache();
            // Reading the cache can itself enqueue a refresh when the cache is stale, so the view
            // may get the cached list first and the fresh one later.
            if (campaignList.size() > 0) {
                showCampaignList(campaignList);
            } else {
                // With an empty cache the screen waits on the server, and the model answers
                // through showCampaignList or onError.
                earnCoinModel.getAllCampaignsFromServer();
            }
        }
    }

    @Override
    public long getUserCoin() {
        // The balance comes straight from shared preferences under a fixed key, not from the
        // model.
        return SharedPrefController.getSharedPreferencesController(context).getLongValue("com.belmevik.library.Coins");
    }

    @Override
    public void start() {

    }

    public EarnCoinPresenter getEarnCoinPresenter() {
        return earnCoinPresenter;
    }

    /**
     * Also builds the model, so calling it again replaces the model with one bound to the new
     * presenter.
     */
    public void setEarnCoinPresenter(EarnCoinPresenter earnCoinPresenter) {
        this.earnCoinPresenter = earnCoinPresenter;
        createModelInstance();
    }

    @Override
    public void showCampaignList(ArrayList<Campaign> campaignList) {
        earnCoinView.dismissProgress();
        if (campaignList.size() > 0) {
            earnCoinView.showCampaign(campaignList);
        } else {
            earnCoinView.showCampaign(new ArrayList<Campaign>());
        }
    }

    @Override
    public void onError(String message) {
        earnCoinView.dismissProgress();
    }

    @Override
    public void onNetworkFailure() {
        earnCoinView.dismissProgress();
    }
}
