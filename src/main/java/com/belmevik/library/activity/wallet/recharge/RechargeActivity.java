/*
 * Recharge screen that shows the wallet balance and mobile number, adds one of three recharge
 * fragments chosen by the presenter's stage code, and enables the transfer button once an amount
 * is picked. onCreate wires the presenter to this view and asks it for the status and master data.
 * init then binds the views, and initAd loads a FAN banner, with AdMob loaded only when FAN
 * reports an error. The amount stored by onAmountSelect is what the transfer click passes to
 * RechargeRequestHelper.
 */
package com.belmevik.library.activity.wallet.recharge;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.attention.PulseAnimator;
import com.daimajia.androidanimations.library.attention.WobbleAnimator;
import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import belmevik.live.game.show.BasePresenter;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.wallet.recharge.helper.RechargeRequestHelper;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.views.AppButton;
import com.belmevik.library.views.AppTextView;

import java.util.ArrayList;

/**
 * Class for Recharge
 *
 */
public class RechargeActivity extends BelmevikActivity implements RechargeContract.RechargeView, FanNativeBannerListener, AdMobAdListener {

    /**
     * Created on the first showProgress and reused after that; onDestroy dismisses it if it is
     * still showing.
     */
    private DialogProgress dialogProgress;

    private RechargePresenter rechargePresenter;

    private AppTextView tvUserBalance;
    private AppTextView tvMobileNumber;
    private ImageView ivMobile;
    private AppButton tv_Game_Transfer;

    Context context;

    private final String TAG = RechargeActivity.class.getSimpleName();

    LinearLayout native_ad_container;
    RelativeLayout relativeAd;
    /**
     * Stays 0 until onAmountSelect; the transfer button stays disabled until then, so a click
     * always sends a picked amount.
     */
    private int amount = 0;

    private final ArrayList<String> adList = new ArrayList<>();


    // Lifecycle Events.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdk_recharge);
        context = this;
        // The presenter gets this view and a reference to itself, and setRechargePresenter stores
        // the same instance in the field again.
        rechargePresenter = new RechargePresenter(this);
        rechargePresenter.setRechargeView(this);
        rechargePresenter.setRechargePresenter(rechargePresenter);
        setRechargePresenter(rechargePresenter);

        rechargePresenter.getRechargeStatus();
        rechargePresenter.getMasterData();

        findViewById(R.id.iv_backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Must come after the presenter is built, because init calls showMobileNumber and
        // showBalance, which read from it.
        init();
        initAd();
    }

    /**
     * Always tries FAN first, unlike the wallet adapter, which asks the Firebase configuration.
     */
    private void initAd() {
        initAdPreference();
        loadFanAd();
    }

    private void loadAdMobAd() {
        String adID = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.GAME_WALLET_TRANSFER, context);
        Logger.e(TAG, "admob ad id " + adID);
        AdMobBannerHelper admobHelper = new AdMobBannerHelper(context, adID);
        admobHelper.setAdMobAdListener(this);
        admobHelper.loadBannerAd( (RelativeLayout) findViewById(R.id.relativeAd), adList, false);
        Logger.e(TAG, "onAdError Admob" + adList.size());
    }

    private void loadFanAd() {
        String adID = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.GAME_WALLET_TRANSFER, context);
        Logger.e(TAG, "fan ad id " + adID);
        FanBannerAdHelper fanBannerHelper = new FanBannerAdHelper(context, adID);
        fanBannerHelper.loadBannerAd((LinearLayout)findViewById(R.id.native_ad_container), adList);
        fanBannerHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError Fan " + adList.size());
    }

    @Override
    public void activeRedemptionColor() {
        // Enables the button and then pulses it for 2000 ms; the background switches to
        // sdk_btn_background when the pulse starts, so the active look comes with the animation.
        tv_Game_Transfer.setEnabled(true);
        YoYo.with(new PulseAnimator()).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                findViewById(R.id.tv_Game_Transfer).setBackground(getResources().getDrawable(R.drawable.sdk_btn_background));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        }).duration(2000).playOn(findViewById(R.id.tv_Game_Transfer));
    }

    @Override
    public void dismissProgress() {
        if (dialogProgress != null && !isFinishing()) {
            dialogProgress.dismiss();
        }
    }

    public RechargePresenter getRechargePresenter() {
        return rechargePresenter;
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the window goes away keeps Android from
        // reporting a leaked window.
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void init() {

        ivMobile = findViewById(R.id.ivMobile);
        tvMobileNumber = findViewById(R.id.tvMobileNumber);
        tvUserBalance = findViewById(R.id.tvUserBalance);

        showMobileNumber();
        showBalance();
        tv_Game_Transfer = findViewById(R.id.tv_Game_Transfer);
        // Disabled here; only onAmountSelect, through activeRedemptionColor, enables it.
        tv_Game_Transfer.setEnabled(false);
        tv_Game_Transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new helper is built on each click, using the amount held when the click
                // happens.
                RechargeRequestHelper rechargeRequestHelper = new RechargeRequestHelper(RechargeActivity.this);
                rechargeRequestHelper.onTransferProceed(amount);
            }
        });

        // Stored so onFanAdError can swap visibility; that callback relies on init having run
        // first.
        native_ad_container = findViewById(R.id.native_ad_container);
        relativeAd = findViewById(R.id.relativeAd);
    }

    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }
    @Override
    public void onAmountSelect(int amount) {
        // The amount is stored before the button is enabled, so the first enabled click already
        // sees it.
        this.amount = amount;
        activeRedemptionColor();
    }

    @Override
    public void onAdError(ArrayList<String> adList) {

    }

    @Override
    public void onFanAdError(ArrayList<String> adList) {
        Logger.e(TAG,"error fan");
        // Shows the AdMob container and hides the FAN one before the fallback request, so only one
        // container is visible.
        relativeAd.setVisibility(View.VISIBLE);
        native_ad_container.setVisibility(View.GONE);
        loadAdMobAd();
    }


    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onFanAdLoadded() {

    }

    // Fragment Logic

    private RechargeFragementNoRedemptions rechargeFragementNoRedemptions;
    private RechargeFragementAlreadyRedeemOnce rechargeFragementAlreadyRedeemOnce;
    private RechargeFragmentMultipleRedemptions rechargeFragmentMultipleRedemptions;

    /**
     * Show Fragment for multiple Redemption
     */
    @Override
    public void showFragmentFinalRecharge() {

        // Like the other two show methods, this adds a fragment into frame_fragment_container
        // rather than replacing what is there. commitAllowingStateLoss lets the commit go ahead
        // even after state is saved, at the cost of the change being lost on restore.
        long number = rechargePresenter.getNumberOfGamePlay();
        rechargeFragmentMultipleRedemptions = RechargeFragmentMultipleRedemptions.newInstance(rechargePresenter.getRechargeStatus(), number);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        // When the activity is finishing, the transaction is built but never committed.
        if (!isFinishing()) {
            transaction.add(R.id.frame_fragment_container, rechargeFragmentMultipleRedemptions)
                    .commitAllowingStateLoss();
        }

    }

    /**
     * Show Fragment First Recharge Factor.
     */
    @Override
    public void showFragmentFirstRecharge() {

        long number = rechargePresenter.getNumberOfGamePlay();
        rechargeFragementNoRedemptions = RechargeFragementNoRedemptions.newInstance(rechargePresenter.getRechargeStatus(), number);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);

        if (!isFinishing()) {
            transaction.add(R.id.frame_fragment_container, rechargeFragementNoRedemptions)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Show Fragment SecondRecharge
     */
    @Override
    public void showFragmentSecondRecharge() {

        long number = rechargePresenter.getNumberOfGamePlay();

        rechargeFragementAlreadyRedeemOnce = RechargeFragementAlreadyRedeemOnce.newInstance(rechargePresenter.getRechargeStatus(), number);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);

        if (!isFinishing()) {
            transaction.add(R.id.frame_fragment_container, rechargeFragementAlreadyRedeemOnce)
                    .commitAllowingStateLoss();
        }

    }

    @Override
    public void setRedemptionsStage() {

        // Compares the status with three stage codes in turn; a status matching none of them shows
        // no fragment.
        if (rechargePresenter.getRechargeStatus() == RechargePresenter.RechargeStage.RechargeStageAlreadyRedemedOnce.stageCode) {
            showFragmentSecondRecharge();
        } else if (rechargePresenter.getRechargeStatus() == RechargePresenter.RechargeStage.RechargeStageNoRedemption.stageCode) {
            showFragmentFirstRecharge();
        } else if (rechargePresenter.getRechargeStatus() == RechargePresenter.RechargeStage.RechargeStageRedeemMultiple.stageCode) {
            showFragmentFinalRecharge();
        }
    }

    @Override
    public void showBalance() {
        // The text is the sdk_Rs string directly followed by the formatted balance, with no
        // separator added.
        String rs = getString(R.string.sdk_Rs);
        String amount = AndroidUtils.formatUserWallet(rechargePresenter.getWalletBalance());
        tvUserBalance.setText(rs + amount);

        // Showing the balance also plays the entrance animations, the mobile-icon wobble and the
        // number fade-in.
        showMobileAnimation();
        showMobileNumberAnimation();
    }

    @Override
    public void showMobileAnimation() {
        YoYo.with(new WobbleAnimator()).repeat(1).duration(2000)
                .playOn(ivMobile);
    }

    @Override
    public void showMobileNumber() {
        String mobileNumber = rechargePresenter.getMobileNumber();
        // A null number leaves whatever text the view already had.
        if (mobileNumber != null) {
            tvMobileNumber.setText(mobileNumber);
        }
    }

    @Override
    public void showMobileNumberAnimation() {
        YoYo.with(new FadeInAnimator()).duration(2000)
                .playOn(tvMobileNumber);
    }

    @Override
    public void showProgress() {
        // Only creates the dialog once, and only shows it if it is not already showing and the
        // activity is not finishing, so repeated calls never stack dialogs.
        if (dialogProgress == null) dialogProgress = new DialogProgress(this, false);

        if (!dialogProgress.isShowing() && !isFinishing()) {
            dialogProgress.show();
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    public void setRechargePresenter(RechargePresenter rechargePresenter) {
        this.rechargePresenter = rechargePresenter;
    }
}
