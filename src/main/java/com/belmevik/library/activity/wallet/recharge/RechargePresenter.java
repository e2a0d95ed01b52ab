/*
 * Coordinates the recharge screen between a view, a lazily created RechargeModel and data held in
 * TemporaryCache. callMasterDataFromServer asks the model to fetch master data and shows progress;
 * the model calls onMasterDataGet back, which hides progress and has the view set up its
 * redemption stage. The number of past redemptions gives a stage code of 0, 1 or 2, which selects
 * the First, Second or Other list in getGameCount. setRechargeView and setRechargePresenter must
 * be called first, because the callbacks use the view and the model receives the presenter
 * reference when it is created.
 */
package com.belmevik.library.activity.wallet.recharge;

import android.content.Context;

import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.wallet.recharge.model.First;
import com.belmevik.library.activity.wallet.recharge.model.Other;
import com.belmevik.library.activity.wallet.recharge.model.RechargeMasterData;
import com.belmevik.library.activity.wallet.recharge.model.Second;
import com.belmevik.library.activity.wallet.recharge.model.UserRedeemptionState;
import com.belmevik.library.model.User;
import com.belmevik.library.model.UserWallet;
import com.belmevik.library.service.MasterDataRedemptions;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.TemporaryCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RechargePresenter implements RechargeContract.RechargePresenter {

    private final String TAG = "RechargePresenter";
    /**
     * Must be set before callMasterDataFromServer or onMasterDataGet runs, since both call it
     * without a null check.
     */
    private RechargeContract.RechargeView rechargeView;
    private RechargeModel rechargeModel;
    private final Context context;
    /**
     * Handed to the model once, when it is created; calling setRechargePresenter later does not
     * update a model that already exists.
     */
    private RechargePresenter rechargePresenter;
    /**
     * Holds the first non-null state found in the cache and keeps it for later calls.
     */
    private UserRedeemptionState userRedeemptionState;

    public RechargePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void callMasterDataFromServer() {
        // Creates the model if needed, starts the asynchronous fetch, then shows progress;
        // onMasterDataGet or the model's final error path dismisses it.
        getRechargeModelInstance().getMasterData();
        rechargeView.showProgress();
    }

    @Override
    public void createRechargeModelInstance() {
        // Creates the model only once, so repeated calls reuse the same instance and its presenter
        // reference.
        if (rechargeModel == null) {
            rechargeModel = new RechargeModel(context);
            rechargeModel.setRechargePresenter(rechargePresenter);
        }
    }

    @Override
    public List<First> getFirstRedeemStage() {

        // Returns an empty list when master data or its First list is missing, so callers can
        // iterate without null checks.
        RechargeMasterData rechargeMasterData = getRechargeMasterData();
        if (rechargeMasterData != null) {
            List<First> first = rechargeMasterData.getFirst();
            if (first != null) {
                return first;
            }
        }
        return new ArrayList<>();
    }

    @Override
    public HashMap<Long, Integer> getGameCount() {
        // Maps game count to denomination for the user's current stage. Entries with the same game
        // count overwrite each other, so the last one in the list wins.
        HashMap<Long, Integer> gameCount = new HashMap<>();
        int rechargeStatus = getRechargeStatus();
        RechargeMasterData rechargeMasterData = getRechargeMasterData();
        if (rechargeMasterData == null) return gameCount;

        // Example: 0 redemptions uses First, 1 uses Second, and 2 or more uses Other.
        if (rechargeStatus == RechargeStage.RechargeStageNoRedemption.getStageCode()) {
            List<First> first = rechargeMasterData.getFirst();
            if (first != null) {
                for (First f : first) {
                    gameCount.put(f.getGameCount(), f.getDenomination());
                }
            }
        } else if (rechargeStatus == RechargeStage.RechargeStageAlreadyRedemedOnce.getStageCode()) {
            List<Second> second = rechargeMasterData.getSecond();
            if (second != null) {
                for (Second s : second) {
                    gameCount.put(s.getGameCount(), s.getDenomination());
                }
            }
        } else {
            List<Other> other = rechargeMasterData.getOther();
            if (other != null) {
                for (Other o : other) {
                    gameCount.put(o.getGameCount(), o.getDenomination());
                }
            }
        }
        return gameCount;
    }

    @Override
    public void getMasterData() {
        callMasterDataFromServer();
    }

    @Override
    public MasterDataRedemptions getMasterDataFromCache() {
        return null;
    }

    @Override
    public String getMobileNumber() {
        User user = AndroidUtils.getUser(Belmevik.getInstance().application);
        if (user != null) {
            return user.getMobileno();
        }
        return null;
    }

    @Override
    public long getNumberOfGamePlay() {
        getUserRedeemStateFromCache();
        // Returns 0 when no cached state or game count exists, which callers treat as no games
        // played.
        if (userRedeemptionState != null && userRedeemptionState.getGameCount() != null) {
            return userRedeemptionState.getGameCount();
        }
        return 0l;
    }

    @Override
    public int getNumberofRedemptions() {
        getUserRedeemStateFromCache();
        if (userRedeemptionState != null && userRedeemptionState.getTotalRedemptions() != null) {
            // The Long total is narrowed to int to fit the interface's return type.
            return (int) userRedeemptionState.getTotalRedemptions().longValue();
        }
        return 0;
    }

    @Override
    public RechargeMasterData getRechargeMasterData() {
        return TemporaryCache.getInstance().getMasterDataRedemptions();
    }

    public RechargePresenter getRechargePresenter() {
        return rechargePresenter;
    }

    @Override
    public int getRechargeStatus() {
        // Example: 0 redemptions gives code 0, 1 gives code 1, and 5 gives code 2.
        long numberofRedemption = getNumberofRedemptions();
        if (numberofRedemption == 0) {
            return RechargeStage.RechargeStageNoRedemption.stageCode;
        } else if (numberofRedemption == 1) {
            return RechargeStage.RechargeStageAlreadyRedemedOnce.stageCode;
        }

        return RechargeStage.RechargeStageRedeemMultiple.stageCode;
    }

    public RechargeContract.RechargeView getRechargeView() {
        return rechargeView;
    }

    @Override
    public List<Second> getSecondRedeemStage() {
        RechargeMasterData rechargeMasterData = getRechargeMasterData();
        if (rechargeMasterData != null) {
            List<Second> second = rechargeMasterData.getSecond();
            if (second != null) {
                return second;
            }
        }
        return new ArrayList<>();
    }

    @Override
    public RechargeModel getRechargeModelInstance() {
        if (rechargeModel == null) {
            createRechargeModelInstance();
        }
        return rechargeModel;
    }

    @Override
    public UserRedeemptionState getUserRedeemStateFromCache() {
        // The field is filled only while it is still null, so later changes in the cache are not
        // seen by this presenter.
        UserRedeemptionState userRedeemptionState = TemporaryCache.getInstance().getUserRedeemptionState();
        if (userRedeemptionState != null && this.userRedeemptionState == null) {
            this.userRedeemptionState = userRedeemptionState;
        }
        return this.userRedeemptionState;
    }

    @Override
    public double getWalletBalance() {
        UserWallet userWallet = AndroidUtils.getUserWallet(Belmevik.getInstance().application);
        if (userWallet != null) {
            return userWallet.getWalletBalanec();
        }
        return 0;
    }

    @Override
    public boolean isEligibleForRedemptions() {

        // Reads the field rather than the cache, so it returns true until
        // getUserRedeemStateFromCache has stored a state. With a state present, the result is true
        // only if both flags are present and false; a missing or true flag gives false.
        if (userRedeemptionState != null) {
            if (userRedeemptionState.getBlocked() == null) {
                return false;
            } else if (userRedeemptionState.getBlocked() != null && userRedeemptionState.getBlocked()) {
                return false;
            } else if (userRedeemptionState.getRedemptionBlocked() == null) {
                return false;
            } else if (userRedeemptionState.getRedemptionBlocked() != null && userRedeemptionState.getRedemptionBlocked()) {
                return false;
            }

        }
        return true;
    }

    @Override
    public boolean isMasterDataExits() {
        return false;
    }

    @Override
    public void onMasterDataGet() {
        // Hides progress before the view builds its stage from the data now in the cache.
        rechargeView.dismissProgress();
        rechargeView.setRedemptionsStage();
    }

    public void setRechargePresenter(RechargePresenter rechargePresenter) {
        this.rechargePresenter = rechargePresenter;
    }

    public void setRechargeView(RechargeContract.RechargeView rechargeView) {
        this.rechargeView = rechargeView;
    }

    @Override
    public void start() {

    }

    public enum RechargeGamePlay {

        GAME_PLAY_TEN(10), GAME_PLAY_TEWENTY(20), GAME_PLAY_TWENTY_ABOVE(20);
        int gamePlayCount;

        RechargeGamePlay(int gamePlay) {
            this.gamePlayCount = gamePlay;
        }

        public int getGamePlayCount() {
            return gamePlayCount;
        }
    }

    public enum RechargeStage {
        /**
         * These codes are the values getRechargeStatus returns and the ids getStage accepts.
         */
        RechargeStageNoRedemption(0), RechargeStageAlreadyRedemedOnce(1), RechargeStageRedeemMultiple(2);

        int stageCode;

        RechargeStage(int stageCode) {
            this.stageCode = stageCode;
        }


        public int getStageCode() {
            return stageCode;
        }

        /**
         * Ignores the constant it is called on; any id other than 1 or 2 gives
         * RechargeStageNoRedemption.
         */
        public RechargeStage getStage(int id) {

            if (id == 0) {
                return RechargeStageNoRedemption;
            } else if (id == 1) {
                return RechargeStageAlreadyRedemedOnce;
            } else if (id == 2) {
                return RechargeStageRedeemMultiple;
            }
            return RechargeStageNoRedemption;
        }
    }
}
