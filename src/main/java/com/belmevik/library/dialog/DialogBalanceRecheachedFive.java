/*
 * Shows a popup telling the user their wallet balance has reached a recharge amount, with a
 * transfer button and a native ad. onCreate reads the amount from stored master data, highlights
 * it in the body text, records when the popup was shown and starts the ad load. Tapping transfer
 * shows a progress dialog and asks RechargeUserRedeemStatusHelper for the redeem status. Its
 * callbacks then open GameWalletActivity, show an error dialog, or sign the user out and end the
 * process. A loaded native ad arrives through onNativeInstallAdLoaded and is placed in the layout.
 */
package com.belmevik.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.wallet.GameWalletActivity;
import com.belmevik.library.activity.wallet.recharge.helper.RechargeUserRedeemStatusHelper;
import com.belmevik.library.activity.wallet.recharge.helper.SignOutHelper;
import com.belmevik.library.ad.AdMobNativeAdHelperWithFanBackFill;
import com.belmevik.library.ad.FanNativeAd;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.model.User;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.views.AppTextView;

public class DialogBalanceRecheachedFive extends Dialog implements RechargeUserRedeemStatusHelper.RechargeRedeemStatusHelperListener, AdMobController.AdMobControllerListener {
    Context context;
    private String TAG = DialogBalanceRecheachedFive.class.getSimpleName();
    private DialogProgress progress;
    /**
     * Amount shown in the body text, set once in onCreate and falling back to 5 when master data
     * has no nonzero value.
     */
    private Long rechargeAmount;

    public DialogBalanceRecheachedFive(Context context) {
        super(context);
        this.context = context;
    }

    public DialogBalanceRecheachedFive(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getWindow can return null, so each window change is guarded; the transparent background
        // removes the default dialog frame behind the layout.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_reached_balance_five);
        // Applied after setContentView so the dialog spans the screen width and wraps the height
        // of its content.
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        AppTextView tvBody = findViewById(R.id.tvBody);
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Transfer_Paytm_popup_Screen");

        AdMobController.initializer(context);

        // Falls back to 5 whenever master data, its quiz block or the amount is missing, or the
        // amount is 0; a stored 0 gives 5, and a stored 10 gives 10.
        MasterDataHolder masterDataHolder = AppPreferenceManager.getManager().getObject("masterData", MasterDataHolder.class);
        if (masterDataHolder != null && masterDataHolder.getQuiz() != null && masterDataHolder.getQuiz().getRechargePopupAmount() != null) {
            if (masterDataHolder.getQuiz().getRechargePopupAmount() != 0) {
                rechargeAmount = masterDataHolder.getQuiz().getRechargePopupAmount();
            } else {
                rechargeAmount = 5L;
            }
        } else {
            rechargeAmount = 5L;
        }
        // The same amount feeds the format string and the highlight, so "Rs." plus the amount must
        // appear verbatim in the formatted text for setTvColors to find it.
        tvBody.setText(context.getString(R.string.sdk_wallet_balance_reached, rechargeAmount+""));
        setTvColors(tvBody, "Rs."+rechargeAmount);
        // Stores the current epoch milliseconds under this key each time the popup is created.
        AppPreferenceManager.getManager().putLong("showBalanceFiveTimeIS", System.currentTimeMillis());

        findViewById(R.id.btnTransferNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Transfer_Paytm_popup_Button");
                getUserStatusFromServer();
            }
        });
        // The avatar loads only for a known user; the profile image string is passed to Glide
        // as-is, and the default avatar shows until it arrives.
        User user = AndroidUtils.getUser(context);
        if (user != null) {
            String collectionType = user.getProfileImage();
            Glide.with(context)
                    .from(String.class)
                    .load(collectionType)
                    .placeholder(R.drawable.sdk_img_user_avatar)

                    .into((ImageView) findViewById(R.id.iv_Belmevik));
        }

        initAd();

    }

    /**
     * Reads the text already on the view, so it must run after setText; it finds the first
     * occurrence of str and applies 1.2x size, the purple colour and bold over that range, e.g.
     * "Rs.5" starting at index 30 gives spans from 30 to 34.
     */
    private void setTvColors(TextView tvInfo, String str) {
        String tvInfoStr = tvInfo.getText().toString();
        SpannableString strS = new SpannableString(tvInfoStr);
        int indexOf = tvInfoStr.indexOf(str);
        strS.setSpan(new RelativeSizeSpan(1.2f), indexOf, indexOf+str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        strS.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.sdk_purple_extra)), indexOf, indexOf+str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        strS.setSpan(new StyleSpan(Typeface.BOLD), indexOf, indexOf+str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvInfo.setText(strS);
    }

    /**
     * The helper instance is local to this call, and this dialog is its listener, so the result
     * comes back through onCompleteListener, onRedeemBlocked or onUserBlocked.
     */
    private void getUserStatusFromServer() {
        showProgressDialog();
        RechargeUserRedeemStatusHelper rechargeUserRedeemStatusHelper = new RechargeUserRedeemStatusHelper(context);
        rechargeUserRedeemStatusHelper.callRedeemStatusFromServer();
        rechargeUserRedeemStatusHelper.setRechargeRedeemStatusHelperListener(this);
    }

    /**
     * One DialogProgress is reused and shown only when not already showing, so repeated taps do
     * not stack spinners.
     */
    private void showProgressDialog() {
        if (progress == null) {
            progress = new DialogProgress(context, false);
        }
        if (!progress.isShowing()) {
            progress.show();
        }
    }

    private void dissmissProgressDialog() {
        if (progress != null) progress.dismiss();
    }

    /**
     * Redeem allowed: hides the spinner, then opens the wallet screen.
     */
    @Override
    public void onCompleteListener() {
        dissmissProgressDialog();
        onTransferWalletMoney();
    }

    @Override
    public void onDismissProgress() {
    }

    /**
     * Shows a generic error dialog only while the hosting Activity is not finishing, because
     * showing a dialog on a finishing Activity can fail.
     */
    @Override
    public void onRedeemBlocked() {
        dissmissProgressDialog();
        DialogRechargeResponse dialogRechargeResponse= new DialogRechargeResponse(context, "Something went wrong");
        if( (((Activity) context != null && !((Activity) context).isFinishing()))){
            dialogRechargeResponse.show();
        }
    }

    /**
     * Signs the user out and then terminates the whole process with System.exit, so nothing after
     * this call runs.
     */
    @Override
    public void onUserBlocked() {
        SignOutHelper signOutHelper = new SignOutHelper();
        signOutHelper.signOut();
        System.exit(0);
    }


    /**
     * Starts from the application context, which is why FLAG_ACTIVITY_NEW_TASK is set; the popup
     * dismisses itself after the launch.
     */
    public void onTransferWalletMoney() {
        Intent intent = new Intent(Belmevik.getInstance().application, GameWalletActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Belmevik.getInstance().application.startActivity(intent);
        dismiss();
    }

    private void initAd() {
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);
        loadAdmobNative(nativeAdLayout);

    }

    /**
     * Initialises the helper with the AdMob id for the first-recharge popup slot, then loads with
     * this dialog as listener plus the FAN layout and FAN id for the same slot.
     */
    private void loadAdmobNative(NativeAdLayout fanNativeAdLayout) {
        AdMobNativeAdHelperWithFanBackFill admobNativeAd = new AdMobNativeAdHelperWithFanBackFill(context);
        String admobIdBelowRect = AdMobController.getAdID(AdMobController.ADScreen.APP_DIALOG_FIRST_RECHARGE_POP_UP, context);
        String fanIdBelowRect = FanNativeAd.getFANAdID(FanNativeAd.ADScreen.APP_DIALOG_FIRST_RECHARGE_POP_UP, context);

        admobNativeAd.initAd(admobIdBelowRect);
        admobNativeAd.loadAd(this, fanNativeAdLayout, fanIdBelowRect);

    }


    /**
     * Called with a loaded AdMob native ad, which is rendered into the relativeAd container.
     */
    @Override
    public void onNativeInstallAdLoaded(NativeAd nativeAppInstallAd) {
        Logger.e(TAG, "on Native load ");
        RelativeLayout relAdmob = findViewById(R.id.relativeAd);
        AdMobController.displayBannerAd(context, nativeAppInstallAd, relAdmob);


    }

}
