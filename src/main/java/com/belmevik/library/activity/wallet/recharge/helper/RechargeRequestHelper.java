/*
 * Sends a recharge request for a chosen amount and handles the reply. The constructor snapshots
 * the user's wallet balance, id and mobile number. onTransferProceed checks that balance and the
 * network, then posts the request while a non-cancelable progress dialog is shown. Known refusal
 * messages open a popup, a 401 signs the user out and closes the task, and any other non-null body
 * opens the transfer result screen. The context must be an Activity, and a RechargeActivity for
 * the 401 and success paths.
 */
package com.belmevik.library.activity.wallet.recharge.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.wallet.TransferResultActivity;
import com.belmevik.library.activity.wallet.recharge.RechargeActivity;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.Callback;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.dialog.DialogRechargeResponse;
import com.belmevik.library.model.User;
import com.belmevik.library.model.UserWallet;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;

import retrofit2.Response;
import retrofit2.Retrofit;

public class RechargeRequestHelper
{

    private String TAG = RechargeRequestHelper.class.getSimpleName();
    private Context context;
    private String userId;
    private String mobile;
    private double userBalance;
    private DialogProgress dialogProgress;


    /**
     * Balance, id and mobile are read once here and never refreshed. With no stored wallet the
     * balance stays 0.0, and with no stored user the id and mobile stay null.
     */
    public RechargeRequestHelper(Context context) {
        this.context = context;
        UserWallet userWallet = AndroidUtils.getUserWallet(context);
        if(userWallet!=null){
            userBalance =userWallet.getWalletBalanec();
        }
        User user = AndroidUtils.getUser(context);
        if(user!=null){
            userId = user.getId();
            mobile = user.getMobileno();
        }
    }

    /**
     * Compares against the snapshot taken in the constructor. With a balance of 50.0, a value of
     * 100 shows a toast and returns false, while a value of 50 passes.
     */
    private boolean checkBalance(int value){
        if(value>userBalance){
            Toast.makeText(context,"Low Balance",Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    public void onTransferProceed(final int value){
        // The balance check runs before the connectivity check, so a low balance is reported even
        // when offline.
        if(checkBalance(value)==true){
            if (AndroidUtils.isInternetOn(context)) {
                rechargeRequest(userId,value);
            } else {
                Toast.makeText(context,"Please check your internet connection.",Toast.LENGTH_LONG).show();
            }
        }
    }

    private void rechargeRequest(String userId, final int value){
        showProgress();
        Retrofit restAdapterShowProgress = ApiClient.get(Belmevik.getInstance().ENCRYPTION_VERSION_FOURTH_URL);
        ApiClient.ApiInterface apiInterfaceShowProgress = restAdapterShowProgress.create(ApiClient.ApiInterface.class);
        // The callback methods update dialogs and start activities, so they must be delivered on
        // the main thread.
        apiInterfaceShowProgress.rechargeRequest(userId,value).enqueue(new Callback<String>() {
            @Override
            public void success(Response<String> success) {
                dismissProgress();
                Logger.e(TAG, "response" + success.body());
                // A null body only dismisses the dialog. Only the three exact refusal texts,
                // compared ignoring case, show a popup; every other non-null body is treated as
                // success.
                if(success.body() != null){
                    String response = success.body();
                    if(response.equalsIgnoreCase("You Don't have PayTM wallet with this number, Please create one!")){
                        showGeneralPopUp(response);
                    }else if(response.equalsIgnoreCase("Please Contact Belmevik Team")){
                        showGeneralPopUp(response);
                    }
                    else if(response.equalsIgnoreCase("Your PayTM wallet is not active!")){
                        showGeneralPopUp(response);
                    }else {
                        openFinishIntent(String.valueOf(value),mobile);
                    }
                }
            }

            @Override
            public void failure(String error, int errorCode) {
                Logger.e(TAG, "error str" + String.valueOf(error));
                Logger.e(TAG, "error code" + String.valueOf(errorCode));
                // On 401 the stored user is cleared and every activity in this task is finished.
                // Any other error text is shown in a popup before the progress dialog is
                // dismissed.
                if (errorCode == 401) {
                    SignOutHelper signOutHelper = new SignOutHelper();
                    signOutHelper.signOut();
                    ((RechargeActivity)context).finishAffinity();
                } else {
                    showGeneralPopUp(error);
                }
                dismissProgress();
            }

            @Override
            public void onNetworkFail(String message) {
                dismissProgress();
            }
        });
    }

    private void showProgress() {
        // A single dialog instance is created lazily and reused, so repeated requests never stack
        // progress dialogs.
        if (dialogProgress == null) {
            dialogProgress = new DialogProgress(context, false);
        }
        if (!dialogProgress.isShowing()) {
            dialogProgress.show();
        }
        dialogProgress.setCancelable(false);
    }

    private void dismissProgress() {
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
    }

    /**
     * The amount is passed as a string, the result flag is always true and the time stamp is taken
     * when the screen opens. The recharge screen is then finished so back navigation skips it.
     */
    private void openFinishIntent(String amountTransferred,String mobile){
        Intent intent = new Intent(context, TransferResultActivity.class);
        intent.putExtra("ARG_TRANSFER_AMOUNT", amountTransferred);
        intent.putExtra("ARG_TRANSFER_RESULT", true);
        intent.putExtra("ARG_TRANSFER_TO_MOBILE", mobile);
        intent.putExtra("ARG_TRANSFER_TIME_STAMP", System.currentTimeMillis());
        context.startActivity(intent);
        ((RechargeActivity)context).finish();
    }

    private void showGeneralPopUp(String message){
        Dialog dialog = new DialogRechargeResponse(context,message);
        // The dialog is built first but shown only while the Activity is not finishing.
        if(context!=null && !((Activity)context).isFinishing()){
            dialog.show();
        }
    }

}
