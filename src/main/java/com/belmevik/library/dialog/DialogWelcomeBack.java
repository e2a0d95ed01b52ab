/*
 * Shows a welcome-back dialog with a coin count and a banner ad, closed by its close icon.
 * onCreate clears the window background, starts the ad load, binds the coin text and fills it,
 * then sizes the window and adds a coin icon. The amount shown is the value given to the
 * two-argument constructor when it is zero or more, otherwise the stored wallet balance, otherwise
 * 0. The ad load adds ADMOB to the shared adList before requesting the banner, and a FAN error
 * retries through the AdMob banner.
 */
package com.belmevik.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.belmevik.library.R;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.model.UserWallet;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;

public class DialogWelcomeBack extends Dialog implements AdMobAdListener, FanNativeBannerListener, GoogleApiClient.OnConnectionFailedListener {

    private final Context context;
    private final String TAG = "DialogWelcomeBack";
    private final ArrayList<String> adList = new ArrayList<>();
    private TextView tvAutoStart, tvAutoStartInfo;
    private TextView tv_congralutationCoin;
    private int initialCoins = -1; // -1 means not set, falls back to the wallet balance

    public DialogWelcomeBack(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null)
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_sdk_new_dialog_welcome_back);
        initAd();
        // Must be bound before updateCoinDisplay, which returns early while this view is null.
        tv_congralutationCoin = findViewById(R.id.tv_congralutationCoin);
        
        // Display initial coins immediately
        updateCoinDisplay();
        
        if (getWindow() != null)
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        Drawable drawableCoin = ContextCompat.getDrawable(context, R.drawable.sdk_ic_coin_stack);
        // Fixed 90 by 90 bounds are required because setCompoundDrawables draws with the
        // drawable's existing bounds rather than its intrinsic size.
        drawableCoin.setBounds(0, 0, 90, 90);
        tv_congralutationCoin.setCompoundDrawables(null, null, drawableCoin, null);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The order matters: ADMOB is added to adList before loadAdMobAd passes that list to the
     * banner helper.
     */
    private void initAd() {
        initAdPreference();
        new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting();
        loadAdMobAd();
    }

    private void loadAdMobAd() {
        String admobAdId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Old_User_SignUp_Popup, context);
        Logger.e(TAG, "admob ad id " + admobAdId);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, admobAdId);
        adMobBannerHelper.setAdMobAdListener(this);
        // The banner is placed in relativeAd, with the shared adList and false passed to the
        // helper.
        adMobBannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), adList, false);
        Logger.e(TAG, "onAdError Admob" + adList.size());
    }

    private void loadFanAd() {
        String fanAdId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Old_User_SignUp_Popup, context);
        Logger.e(TAG, "fan ad id " + fanAdId);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, fanAdId);
        fanBannerAdHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adList);
        fanBannerAdHelper.setFanAdListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {

    }

    @Override
    public void onAdError(ArrayList<String> adList) {

    }

    /**
     * Each call appends another entry, so repeated calls leave duplicates in adList.
     */
    public void initAdPreference() {
        adList.add("ADMOB");
    }

    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onFanAdError(ArrayList<String> adPlatformList) {
        Logger.e(TAG, "Lang---error fan");
        // When the FAN banner fails, the dialog falls back to loading the AdMob banner.
        loadAdMobAd();
    }
    
    /**
     * Update coin display with initial value or the stored wallet balance
     */
    public void updateCoinDisplay() {
        if (tv_congralutationCoin == null) {
            Logger.e(TAG, "tv_congralutationCoin is null, cannot update");
            return;
        }
        
        // For example, initialCoins of 250 shows 250, -1 with a wallet balance of 1200 shows 1200,
        // and -1 with no wallet shows 0.
        int coinsToDisplay = 0;
        
        // Priority 1: Use initial coins if set (from constructor)
        if (this.initialCoins >= 0) {
            coinsToDisplay = this.initialCoins;
            Logger.d(TAG, "Using initial coins from constructor: " + coinsToDisplay);
        } 
        // Priority 2: Fall back to the wallet balance
        else {
            UserWallet userWallet = AndroidUtils.getUserWallet(context);
            if (userWallet != null) {
                // The wallet balance is cast to int for display.
                coinsToDisplay = (int) userWallet.getCoinBalance();
                Logger.d(TAG, "Fetched coins from UserWallet: " + coinsToDisplay);
            } else {
                Logger.e(TAG, "UserWallet is null, coins will be 0");
            }
        }
        
        // Display the coin amount
        tv_congralutationCoin.setText(String.valueOf(coinsToDisplay));
        Logger.d(TAG, "Updated coin display to: " + coinsToDisplay);
    }
    
    // Constructor with initial coins parameter
    public DialogWelcomeBack(@NonNull Context context, int initialCoins) {
        super(context);
        this.context = context;
        // A negative value behaves like the one-argument constructor, so the wallet balance is
        // shown instead.
        this.initialCoins = initialCoins;
    }
}
