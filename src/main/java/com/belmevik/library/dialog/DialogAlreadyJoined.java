/*
 * Shows a title-less dialog with a transparent background, a close button, a green tick image and
 * space for native ads. onCreate sets up the window and layout, loads the two images, starts a
 * native ad request into native_ad_container through AdMobNativeAdHelperWithFanBackFill, and wires
 * the close button to dismiss. Each onStart makes a second native ad request through the supplied
 * AdMobController with this dialog as listener, and onNativeInstallAdLoaded places that ad in
 * relativeAd.
 */
package com.belmevik.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

public class DialogAlreadyJoined extends Dialog implements AdMobController.AdMobControllerListener {

    private final AdMobController adMobController;
    Context context;
    private String TAG = DialogAlreadyJoined.class.getSimpleName();

    public DialogAlreadyJoined(Context context, AdMobController adMobController) {
        super(context);
        this.context = context;
        this.adMobController = adMobController;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView; requesting it afterwards
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Views are looked up only after this call, so initUI, initAd and closePopup must run
        // after it.
        setContentView(R.layout.dialog_sdk_already_joined);
        MobileAds.initialize(context, "ca-app-pub-0000000000000000");
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        initUI();
        initAd();
        closePopup();
    }

    private void closePopup() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    private void initUI() {
        GlideHelper.setImageDrawable(context, R.drawable.sdk_ic_close_black, (ImageView) findViewById(R.id.iv_close));
        GlideHelper.setImageDrawable(context, R.drawable.sdk_ic_green_circle_tick, (ImageView) findViewById(R.id.iv_greenTick));


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the dialog becomes visible, after onCreate; the ad id comes from the same
        // screen key that loadAdmobNative uses.
        adMobController.loadNativeAdvance(this, AdMobController.getAdID(AdMobController.ADScreen.APP_DIALOG_ALREADY_JOINED, context));
    }

    private void initAd() {
        loadAdmobNative((NativeAdLayout) findViewById(R.id.native_ad_container));
    }

    /**
     * Builds a fresh helper on each call, initializes it with the AdMob unit id, then loads into
     * the given layout and passes the FAN unit id as well; both ids are looked up for the same
     * dialog screen key.
     */
    private void loadAdmobNative(NativeAdLayout fbNativeAdUnit) {
        AdMobNativeAdHelperWithFanBackFill mAdMobNativeAdHelper = new AdMobNativeAdHelperWithFanBackFill(context);
        String admobAdUnitId = AdMobController.getAdID(AdMobController.ADScreen.APP_DIALOG_ALREADY_JOINED, context);
        String fanIdAdUnitId = FanNativeAd.getFANAdID(FanNativeAd.ADScreen.APP_DIALOG_ALREADY_JOINED, context);
        mAdMobNativeAdHelper.initAd(admobAdUnitId);
        mAdMobNativeAdHelper.loadAd(this, fbNativeAdUnit, fanIdAdUnitId);
    }

    @Override
    public void onNativeInstallAdLoaded(NativeAd ad) {
        Logger.e(TAG, "on Native load ");
        AdMobController.displayBannerAd(context, ad, (RelativeLayout) findViewById(R.id.relativeAd));

    }
}
