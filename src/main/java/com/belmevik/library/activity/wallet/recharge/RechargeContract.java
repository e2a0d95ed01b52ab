/*
 * Declares, as nested interfaces, the contract between a wallet recharge screen's main view, three
 * fragment views, a presenter and a model. Every view type is parameterised on BasePresenter. The
 * presenter exposes master data, redemption state, stage lists, wallet balance and game counts.
 * The model is linked to the concrete presenter class through a setter rather than to the nested
 * presenter interface.
 */
package com.belmevik.library.activity.wallet.recharge;

import belmevik.live.game.show.BasePresenter;
import belmevik.live.game.show.BaseView;
import com.belmevik.library.activity.wallet.recharge.model.First;
import com.belmevik.library.activity.wallet.recharge.model.RechargeMasterData;
import com.belmevik.library.activity.wallet.recharge.model.Second;
import com.belmevik.library.activity.wallet.recharge.model.UserRedeemptionState;
import com.belmevik.library.service.MasterDataRedemptions;

import java.util.HashMap;
import java.util.List;

/**
 * Serves only as a namespace: it declares no fields or methods of its own, only the nested
 * interfaces.
 */
public class RechargeContract {

    /**
     * The type argument is the base presenter interface, not RechargePresenter, so the
     * recharge-specific presenter methods are not reachable through that type alone.
     */
    public interface RechargeView extends BaseView<BasePresenter> {
        void init();

        void showMobileNumber();

        void showBalance();

        void showProgress();

        void dismissProgress();

        void showFragmentFirstRecharge();

        void showFragmentFinalRecharge();

        void showFragmentSecondRecharge();

        void activeRedemptionColor();

        void onAmountSelect(int amount);

        void setRedemptionsStage();

        void showMobileAnimation();

        void showMobileNumberAnimation();
    }

    public interface RechargePresenter extends BasePresenter {

        void onMasterDataGet();

        RechargeModel getRechargeModelInstance();

        MasterDataRedemptions getMasterDataFromCache();

        UserRedeemptionState getUserRedeemStateFromCache();

        boolean isMasterDataExits();

        int getNumberofRedemptions();

        boolean isEligibleForRedemptions();

        List<First> getFirstRedeemStage();

        List<Second> getSecondRedeemStage();

        /**
         * Keys are Long and counts are Integer, so callers must box lookups as Long for them to
         * match.
         */
        HashMap<Long, Integer> getGameCount();

        String getMobileNumber();

        int getRechargeStatus();

        void getMasterData();

        void callMasterDataFromServer();

        void createRechargeModelInstance();

        double getWalletBalance();

        long getNumberOfGamePlay();

        RechargeMasterData getRechargeMasterData();
    }

    /**
     * Every fragment interface declares init and onMoneySelected, receiving the chosen amount as a
     * String, whereas RechargeView.onAmountSelect takes an int.
     */
    public interface RechargeViewFragmentFirst extends BaseView<BasePresenter> {

        void init();

        void onMoneySelected(String s);

        void setTextViewColorOfInactiveStage();

        void activeCaseA();

        void activeCaseB();

        void activeCaseC();


    }

    public interface RechargeViewFragmentSecond extends BaseView<BasePresenter> {

        void init();

        void onMoneySelected(String s);

        void activeCaseA();

        void activeCaseB();

        void activeCaseC();

    }

    public interface RechargeViewFragmentThird extends BaseView<BasePresenter> {

        void init();

        void onMoneySelected(String s);

        void showMoneyOptions();
    }



    /**
     * Package-private, unlike the other nested interfaces, so only classes in this package can
     * implement or refer to it.
     */
    interface RechargeModel {

        int getRechargeStatus();

        void getMasterData();

        /**
         * Returns int, while the presenter's getNumberOfGamePlay returns long, so a value passed
         * upward widens without loss.
         */
        int getNumberOfGamePlay();

        // takes the concrete presenter class, not the nested RechargePresenter interface
        void setRechargePresenter(com.belmevik.library.activity.wallet.recharge.RechargePresenter rechargePresenter);
    }
}
