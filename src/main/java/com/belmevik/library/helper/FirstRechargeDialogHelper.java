/*
 * Decides whether to show the first-recharge dialog (id 25 via DialogHelper) from preference
 * flags, the wallet balance and a stored threshold. In showStatusOfFirstRecharge, a saved redeem
 * count sets the never-show flag first. The dialog then needs the two-day check, a balance at or
 * above the threshold, the stored balance flag and an unset never-show flag.
 */
package com.belmevik.library.helper;

import android.content.Context;

import com.belmevik.library.model.UserWallet;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;

public class FirstRechargeDialogHelper {

    private Context context;
    private AppPreferenceManager appPreferenceManager;
    /**
     * Static, so shared by all instances. A constructor replaces it when master data has an
     * amount, using 5 for a zero amount, and otherwise keeps the last value.
     */
    public static Long rechargeAmount=5l;

    public FirstRechargeDialogHelper(Context context) {
        this.context=context;
        appPreferenceManager= AppPreferenceManager.getManager();
        //get recharge amount from master data
        MasterDataHolder masterDataHolder= appPreferenceManager.getObject("masterData",MasterDataHolder.class);
        if(masterDataHolder!=null && masterDataHolder.getQuiz()!=null && masterDataHolder.getQuiz().getRechargePopupAmount()!=null)
        {
            if(masterDataHolder.getQuiz().getRechargePopupAmount()!=0)
                rechargeAmount= masterDataHolder.getQuiz().getRechargePopupAmount();
            else
                rechargeAmount=5l;
        }
    }

    public boolean checkBalanceIsGreaterThanFive(){
        UserWallet wallet= AndroidUtils.getUserWallet(context);
        // Set on success and never cleared here, so isBalanceIncreased stays true afterwards.
        if(wallet!=null && wallet.getWalletBalanec()>=rechargeAmount){
            appPreferenceManager.putBoolean("isBalanceIncreasedFive",true);
            return true;
        }

        return false;
    }

    private void showDialogFirstRecharge(){
        // A new DialogHelper has an empty list, so its dismiss step closes nothing shown
        // elsewhere.
        new DialogHelper().openClickDialog(context,25);
    }

    private boolean isBalanceIncreased(){
        return appPreferenceManager.getBoolean("isBalanceIncreasedFive");
    }

    public void neverShowFirstRechargePopUp(){
        appPreferenceManager.putBoolean("nerverShowBalanceIncreasedFive",true);
    }

    /**
     * Returns the never-show flag, so true means stay hidden.
     */
    public boolean isNeedToShowFirstRechargePop(){
        return appPreferenceManager.getBoolean("nerverShowBalanceIncreasedFive");
    }

    public long redeemCountSaved(){
        return appPreferenceManager.getLong("isUserRedeemOnce",0);
    }

    public void showStatusOfFirstRecharge() {
        if(redeemCountSaved()>0){
            neverShowFirstRechargePopUp();
        }
        if(isDayTwoFinished()){
            if(checkBalanceIsGreaterThanFive()) {
                if(isBalanceIncreased()) {
                    if(!isNeedToShowFirstRechargePop()) {
                        showDialogFirstRecharge();
                    }
                }
            }
        }
    }

    public boolean isDayTwoFinished(){
        long time=appPreferenceManager.getLong("showBalanceFiveTimeIS",0);
        // 2*24*60*60*1000 is 172,800,000 ms, within int range; a stored 0 counts as finished.
        return time==0  || (System.currentTimeMillis()-time)>2 *24*60*60*1000;
    }
}
