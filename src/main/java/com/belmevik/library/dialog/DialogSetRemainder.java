/*
 * A dialog that shows a reminder layout with a close button and a clock image, and fills a native
 * ad slot each time it is shown. onCreate sets up a title-less, transparent, full-width window,
 * initializes the ads SDK and the AdMobController, wires the close button and loads images through
 * GlideHelper. onStart then has AdMobNativeAdHelperWithFanBackFill request an ad using this
 * screen's AdMob and FAN ad IDs, and the loaded ad arrives through onNativeInstallAdLoaded, which
 * draws it into the relativeAd layout.
 */
package com.belmevik.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.belmevik.library.R;
import com.belmevik.library.ad.AdMobNativeAdHelperWithFanBackFill;
import com.belmevik.library.ad.FanNativeAd;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.utils.Logger;

public class DialogSetRemainder extends Dialog implements AdMobController.AdMobControllerListener {

    private String TAG = DialogSetRemainder.class.getSimpleName();
    /**
     * Context given at construction, reused for SDK setup, image loading and ad requests.
     */
    Context context;
    private AdMobController adMobController;

    public DialogSetRemainder(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_sdk_set_reminder);
        MobileAds.initialize(context, "ca-app-pub-0000000000000000");
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Width spans the screen while height follows the layout's content.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        adMobController = AdMobController.initializer(context);
        // Both helpers look up views by id, so they only work after setContentView has inflated
        // the layout.
        closePopUp();
        initUI();

    }

    private void closePopUp() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    private void initUI() {
        GlideHelper.setImageDrawable(context, R.drawable.sdk_ic_close_black, ((ImageView) findViewById(R.id.iv_close)));
        GlideHelper.setImageDrawable(context, R.drawable.sdk_img_rem_clock, ((ImageView) findViewById(R.id.iv_remClock)));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every show, so each time the dialog reappears a new helper is built and a new ad
        // is requested.
        initAd();
    }

    private void initAd() {
        loadAdmobNative((NativeAdLayout) findViewById(R.id.native_ad_container));
    }


    private void loadAdmobNative(NativeAdLayout adContainer) {
        AdMobNativeAdHelperWithFanBackFill mAdMobNativeAdHelper = new AdMobNativeAdHelperWithFanBackFill(context);
        String adId = AdMobController.getAdID(AdMobController.ADScreen.APP_DIALOG_SET_REM, context);
        String fanAdId = FanNativeAd.getFANAdID(FanNativeAd.ADScreen.APP_DIALOG_SET_REM, context);
        mAdMobNativeAdHelper.initAd(adId);
        // This dialog is passed as the listener, so a successful load calls back into
        // onNativeInstallAdLoaded.
        mAdMobNativeAdHelper.loadAd(this,adContainer,fanAdId);
    }


    @Override
    public void onNativeInstallAdLoaded(NativeAd nativeAppInstallAd) {
        Logger.e(TAG, "on Native load ");
        AdMobController.displayBannerAd(context, nativeAppInstallAd, (RelativeLayout) findViewById(R.id.relativeAd));
    }
}
