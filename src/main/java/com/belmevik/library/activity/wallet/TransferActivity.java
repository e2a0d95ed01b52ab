/*
 * Lets the user move funds from either the game wallet balance or the referral balance to a mobile
 * number. onCreate reads the cached user and wallet and picks which balance applies from a boolean
 * intent extra. It then starts a banner ad chain that tries one network and falls back to the
 * other. A button tap runs onTransferProceed, which checks the amount against that balance, checks
 * connectivity and sends one of two server requests, with a spinner replacing the button while it
 * runs. A normal reply opens TransferResultActivity and closes this screen; a failure or one
 * specific server message shows a dialog instead.
 */
package com.belmevik.library.activity.wallet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.lifecycle.LifeCycleHelper;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.Callback;
import com.belmevik.library.dialog.DialogRechargeResponse;
import com.belmevik.library.model.User;
import com.belmevik.library.model.UserWallet;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.views.AppEditText;
import com.belmevik.library.widget.circleindicator.WhorlView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Transfer to paytm
 */
public class TransferActivity extends BelmevikActivity implements View.OnClickListener, FanNativeBannerListener, AdMobAdListener {
    private Button btnRecharge;
    private WhorlView whorlView;
    private RelativeLayout relativeWhorlView;
    private Context context;
    // amount balance to be show which user can redeembalance
    private double balance = 0;

    User user;
    private UserWallet userWallet;
    private AppEditText etMobile, etAmount;
    /**
     * one type tag is Referral type
     * and other is on basis of wallet balance
     */
    public static String TAG_REDEEMPTION_TYPE = "redeemptionType";
    /**
     * Filled by getRedemption; true selects the referral balance, the referral endpoint and the
     * "Refferral" label passed to the result screen.
     */
    private boolean isReferalType;
    private final String TAG = TransferActivity.class.getSimpleName();
    private String comingFlag;
    LinearLayout native_ad_container;
    RelativeLayout relativeAd;
    /**
     * Ad network order, filled in initAdPreference and handed to both banner helpers.
     */
    private final ArrayList<String> adList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdk_transfer);
        setTitle(getString(R.string.sdk_transferToPayTm));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        context = this;
        btnRecharge = findViewById(R.id.btnRecharge);
        whorlView = findViewById(R.id.whorlView);
        relativeWhorlView = findViewById(R.id.relativeWhorlView);
        btnRecharge.setOnClickListener(this);

        user = AndroidUtils.getUser(context);
        userWallet = AndroidUtils.getUserWallet(context);

        etMobile = findViewById(R.id.etMobile);
        etAmount = findViewById(R.id.etAmount);
        // Must run before the balance is chosen below, since that choice depends on this flag.
        isReferalType = getRedemption();

        if (user != null) {
            etMobile.setText(user.getMobileno());
        }
        if (userWallet != null) {
            if (!isReferalType) {
                // With a game balance of 50, a referral balance of 20 and the extra false or
                // absent, balance becomes 50.
                balance = userWallet.getWalletBalanec();
            } else {
                balance = userWallet.getReferralBalance();
            }
        }
        LifeCycleHelper lifeCycleHelper = new LifeCycleHelper(this);
        lifeCycleHelper.registerGameReciever();

        native_ad_container = findViewById(R.id.native_ad_container);
        relativeAd = findViewById(R.id.relativeAd);
        initAd();
    }

    /**
     * Copies the boolean extra into isReferalType and returns it; a missing intent or bundle keeps
     * the current value, while a bundle without the key gives false.
     */
    private boolean getRedemption() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                isReferalType = bundle.getBoolean(TAG_REDEEMPTION_TYPE);
            }
        }
        return isReferalType;
    }

    /**
     * this method validates amount according to balance
     */
    private boolean checkBalance() {
        // Stays false unless the field is non-empty and its value does not exceed balance.
        boolean flag = false;
        String amount = etAmount.getText().toString();
        if (amount.length() > 0) {
            long amountLong = Long.parseLong(amount);
            // Compares the whole-number amount with the double balance; with a balance of 50.0, an
            // amount of 50 passes and 51 puts an error on the field.
            if (amountLong > balance) {
                etAmount.setError("you have low balance");
            } else {
                flag = true;
            }
        } else {
            // Restores the button and hides the spinner before showing the empty-amount toast.
            dismissProgress();
            Toast.makeText(this, getResources().getString(R.string.sdk_please_enter_amount), Toast.LENGTH_LONG).show();
        }
        return flag;
    }

    /**
     * On Transfer Proceed
     * this method will validate the amount according to balance
     * then the recharge request will be sent to the server
     */
    public void onTransferProceed() {
        if (checkBalance()) {
            String mobile = etMobile.getText().toString();
            int amount = Integer.parseInt(etAmount.getText().toString());
            // Without a cached user there is no id to send, so the tap does nothing further.
            if (user == null) {
                return;
            }
            // Reads the extra again, so the endpoint follows the same flag that chose the balance.
            if (!getRedemption()) {
                if (AndroidUtils.isInternetOn(this)) {
                    rechargeRequest(mobile, user.getId(), amount);
                } else {
                    Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                }
            } else {
                if (AndroidUtils.isInternetOn(this)) {
                    rechargeRequestReferal(mobile, user.getId(), amount);
                } else {
                    Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Sends only the user id and amount to the game-wallet endpoint; mobileNumber is not sent and
     * is only passed on to the result screen.
     */
    private void rechargeRequest(final String mobileNumber, String userId, final int amount) {
        showProgress();
        ApiClient.ApiInterface apiInterface = ApiClient.get(Belmevik.getInstance().ENCRYPTION_URL).create(ApiClient.ApiInterface.class);
        Call<String> rechargeResponse = apiInterface.rechargeRequest(userId, amount);
        rechargeResponse.enqueue(new Callback<String>() {
            @Override
            public void success(Response<String> response) {
                // The spinner is cleared first so the button comes back whatever the reply holds.
                dismissProgress();
                Logger.e(TAG, "response" + response.body());
                // A null body leaves the user on this form with no message.
                if (null != response.body()) {
                    String responseStr = response.body();
                    // Only this exact text, compared ignoring case, is treated as a refusal and
                    // shown in a dialog; any other non-null body is handled as success.
                    if (responseStr.equalsIgnoreCase("You Don't have PayTM wallet with this number, Please create one!")) {
                        Dialog dialog = new DialogRechargeResponse(context, responseStr);
                        // Showing a dialog for an activity that is finishing can fail with a bad
                        // window token, so it is skipped then.
                        if (!isFinishing()) {
                            dialog.show();
                        }
                    } else {
                        // The amount goes out as a String because the result screen reads it with
                        // getStringExtra.
                        openFinishIntent(mobileNumber, "" + amount);
                    }
                }
            }

            @Override
            public void failure(String message, int code) {
                Logger.e(TAG, "error str" + message);
                Logger.e(TAG, "error code" + code);
                showGeneralPopUp(message);
                dismissProgress();
            }

            @Override
            public void onNetworkFail(String message) {
                // A network failure only restores the button; no message is shown.
                dismissProgress();
            }
        });
    }

    /**
     * this is same as rechargeRequest only the service is diffrent
     */
    private void rechargeRequestReferal(final String mobileNumber, String userId, final int amount) {
        // Referral counterpart of rechargeRequest: it calls rechargeRequestReferal with the same
        // arguments and handles replies the same way.
        showProgress();
        ApiClient.ApiInterface apiInterface = ApiClient.get(Belmevik.getInstance().ENCRYPTION_URL).create(ApiClient.ApiInterface.class);
        Call<String> rechargeResponse = apiInterface.rechargeRequestReferal(userId, amount);
        rechargeResponse.enqueue(new Callback<String>() {
            @Override
            public void success(Response<String> response) {
                dismissProgress();
                Logger.e(TAG, "response" + response.body());
                if (null != response.body()) {
                    String responseStr = response.body();
                    if (responseStr.equalsIgnoreCase("You Don't have PayTM wallet with this number, Please create one!")) {
                        Dialog dialog = new DialogRechargeResponse(context, responseStr);
                        if (!isFinishing()) {
                            dialog.show();
                        }
                    } else {
                        openFinishIntent(mobileNumber, "" + amount);
                    }
                }
            }

            @Override
            public void failure(String message, int code) {
                Logger.e(TAG, "error str" + message);
                Logger.e(TAG, "error code" + code);
                dismissProgress();
                showGeneralPopUp(message);
            }

            @Override
            public void onNetworkFail(String message) {
                dismissProgress();
            }
        });
    }

    /**
     * Server failure messages reuse the dialog type used for the refusal text.
     */
    private void showGeneralPopUp(String str) {
        Dialog dialog = new DialogRechargeResponse(context, str);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /*
      shows the progress indicator
     */
    private void showProgress() {
        // Only whorlView is null-checked; the container and button are used as found in onCreate.
        if (whorlView != null) {
            relativeWhorlView.setVisibility(View.VISIBLE);
            btnRecharge.setVisibility(View.GONE);
            whorlView.setVisibility(View.VISIBLE);
            // The animation is started only when it is not already running, so repeated calls do
            // not restart it.
            if (!whorlView.isCircling()) {
                whorlView.start();
            }
        }
    }

    /*
     dismiss the progress indicator
    */
    private void dismissProgress() {
        if (whorlView != null) {
            relativeWhorlView.setVisibility(View.GONE);
            btnRecharge.setVisibility(View.VISIBLE);
            whorlView.setVisibility(View.GONE);
            if (whorlView.isCircling()) {
                whorlView.stop();
            }
        }
    }


    /**
     * redirect to transfer result screen
     */
    private void openFinishIntent(String mobile, String amount) {
        String redeemeptionType;
        // Label sent to the result screen under the "redeemType" key.
        if (isReferalType) {
            redeemeptionType = "Refferral";
        } else {
            redeemeptionType = "Game";
        }
        Intent i = new Intent(this, TransferResultActivity.class);
        i.putExtra(TransferResultActivity.ARG_TRANSFER_AMOUNT, amount);
        // This screen only reports success, so the result flag is always true here.
        i.putExtra(TransferResultActivity.ARG_TRANSFER_RESULT, true);
        i.putExtra(TransferResultActivity.ARG_TRANSFER_TO_MOBILE, mobile);
        i.putExtra(TransferResultActivity.ARG_TRANSFER_TIME_STAMP, System.currentTimeMillis());
        i.putExtra("redeemType", redeemeptionType);
        startActivity(i);
        // Finishing here means pressing back on the result screen does not return to this form.
        finish();
    }

    @Override
    public void onClick(View v) {
        onTransferProceed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; every item returns true, marking it handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onAdSuccess() {
    }

    /**
     * fan ad
     */
    @Override
    public void onFanAdError(ArrayList<String> adList) {
        // When the first network fails, the second network's container is shown, the first one's
        // is hidden, and the second network is loaded.
        Logger.e(TAG, "error fan");
        relativeAd.setVisibility(View.VISIBLE);
        native_ad_container.setVisibility(View.GONE);
        loadAdMobAd();
    }

    @Override
    public void onFanAdLoadded() {

    }

    /**
     * admob ad
     */
    @Override
    public void onAdError(ArrayList<String> adList) {

    }

    /**
     * Order of the list is first network then second; it is called once from initAd, and each
     * further call would add duplicates.
     */
    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    /**
     * init ad
     */
    private void initAd() {
        initAdPreference();
        loadFanAd();
    }

    /**
     * load admob ad
     */
    private void loadAdMobAd() {
        String adID = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.REFEERAL_WALLET_TRANSFER, context);
        Logger.e(TAG, "admob ad id " + adID);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, adID);
        adMobBannerHelper.setAdMobAdListener(this);
        adMobBannerHelper.loadBannerAd(relativeAd, adList, false);
        Logger.e(TAG, "onAdError Admob" + adList.size());
    }

    /**
     * load fan ads
     */
    private void loadFanAd() {
        String adID = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.REFEERAL_WALLET_TRANSFER, context);
        Logger.e(TAG, "fan ad id " + adID);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, adID);
        fanBannerAdHelper.loadBannerAd(native_ad_container, adList);
        fanBannerAdHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError Fan " + adList.size());
    }
}
