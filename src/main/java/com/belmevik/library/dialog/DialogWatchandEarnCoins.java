/*
 * Shows a popup that offers coins for watching a video. onCreate sets up a transparent, full-width
 * window, wires a close icon and four tappable views, loads icons, then requests a native ad and
 * logs a launch event. Each of the four views opens EarnCoinInstallCampaignActivity and dismisses
 * the popup, and two of them log an event first. The native ad is loaded through a helper given
 * two ad ids, with this dialog as listener, and its loaded callback renders the ad into the
 * relativeAd container.
 */
package com.belmevik.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.earncoins.EarnCoinInstallCampaignActivity;
import com.belmevik.library.ad.AdMobNativeAdHelperWithFanBackFill;
import com.belmevik.library.ad.FanNativeAd;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.utils.Logger;

public class DialogWatchandEarnCoins extends Dialog implements AdMobController.AdMobControllerListener {

    /**
     * Must be an Activity for initUi to load the icons.
     */
    Context context;
    private AdMobController adMobController;
    private String TAG = DialogWatchandEarnCoins.class.getSimpleName();

    public DialogWatchandEarnCoins(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The ads SDK is initialized before the layout is set and before initAd requests an ad.
        MobileAds.initialize(context, "ca-app-pub-0000000000000000");
        setContentView(R.layout.dialog_sdk_watch_and_earn_coins);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        }

        // Listeners are wired first, then icons, then the ad request, all after setContentView so
        // every findViewById finds its view.
        closePopUp();
        onWatchVideo();
        initUi();
        initAd();
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("WatchVideo_Rewarded_launch_Popup");

    }

    private void closePopUp() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
    }

    private void initUi() {
        try{
            // A non-Activity context makes the cast throw ClassCastException, which the catch
            // below absorbs, so the icons are skipped without a crash; they are also skipped while
            // the activity is finishing.
            if (context != null && !((Activity) context).isFinishing()) {
                GlideHelper.setImageDrawable(context, R.drawable.sdk_ic_video, (ImageView) findViewById(R.id.iv_video));
                GlideHelper.setImageDrawable(context, R.drawable.sdk_ic_close_black, (ImageView) findViewById(R.id.iv_close));
                GlideHelper.setImageDrawable(context, R.drawable.sdk_ic_coin_stack, (ImageView) findViewById(R.id.iv_coin));

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void onWatchVideo() {
        findViewById(R.id.btn_watchVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button and the row log the same event name; the two image taps open the same
                // screen without logging.
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("RewardeVideo_Launch_popup");
                Intent i = new Intent(context, EarnCoinInstallCampaignActivity.class);
                context.startActivity(i);
                // Dismissing after starting the screen keeps the popup from still showing when the
                // user comes back.
                dismiss();
            }
        });
        ((LinearLayout) findViewById(R.id.ll_watchAndEarn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("RewardeVideo_Launch_popup");
                Intent i = new Intent(context, EarnCoinInstallCampaignActivity.class);
                context.startActivity(i);
                dismiss();

            }
        });
        ((ImageView) findViewById(R.id.iv_BelmevikCircle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, EarnCoinInstallCampaignActivity.class);
                context.startActivity(i);
                dismiss();

            }
        });
        ((ImageView) findViewById(R.id.iv_video)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, EarnCoinInstallCampaignActivity.class);
                context.startActivity(i);
                dismiss();

            }
        });
    }

    private void initAd() {

        // findViewById infers NativeAdLayout from the parameter type, so the view with this id
        // must be of that type or a ClassCastException follows.
        loadAdmobNative(findViewById(R.id.native_ad_container));


    }

    private void loadAdmobNative(NativeAdLayout nativeAdLayout) {
        AdMobNativeAdHelperWithFanBackFill helper = new AdMobNativeAdHelperWithFanBackFill(context);
        String admobID = AdMobController.getAdID(AdMobController.ADScreen.WATCH_EARN, context);
        String fan_ben_id = FanNativeAd.getFANAdID(FanNativeAd.ADScreen.WATCH_EARN, context);
        // The helper is set up with the AdMob id, then loadAd gets the container, this dialog as
        // the callback target and the FAN id.
        helper.initAd(admobID);
        helper.loadAd(this, nativeAdLayout, fan_ben_id);

    }

    @Override
    public void onNativeInstallAdLoaded(NativeAd nativeAppInstallAd) {
        Logger.e(TAG, "on Native load ");
        RelativeLayout relativeLayout = findViewById(R.id.relativeAd);
        AdMobController.displayBannerAd(context, nativeAppInstallAd, relativeLayout);
    }
}
