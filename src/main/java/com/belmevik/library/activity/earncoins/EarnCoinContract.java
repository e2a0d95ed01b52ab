/*
 * Groups the view, presenter and model interfaces of an earn-coins screen. The view shows progress
 * and campaign lists. The presenter fetches campaigns, reports the coin balance and email
 * verification state, and handles errors and network failure. The model loads campaigns from the
 * server or from a cache.
 */
package com.belmevik.library.activity.earncoins;

import belmevik.live.game.show.BasePresenter;
import belmevik.live.game.show.BaseView;
import com.belmevik.library.campaign.Campaign;

import java.util.ArrayList;

public class EarnCoinContract {

    public interface EarnCoinView extends BaseView<BasePresenter>
    {
        void  showProgress(boolean progress);

        void init();

        void getCampagins();

        void showCampaign(ArrayList<Campaign> campaignArrayList);

        void dismissProgress();
    }

    public interface EarnCoinPresenter extends BasePresenter
    {
        void getAllCampaigns();

        void showCampaignList(ArrayList<Campaign> campaignArrayList);

        void initEmailVerificationHelper();

        long getUserCoin();

        boolean isEmailVerified();

        void onError(String msg);

        boolean showMobvistaAppWall();

        boolean showTopMobvistaAppWall();

        void userEmailVerifiedFromServer();

        void onNetworkFailure();
    }

    public interface EarnCoinModel
    {

        void getAllCampaignsFromServer();

        ArrayList<Campaign> getAllCampaignsFromCache();
    }
}
