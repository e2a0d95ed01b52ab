/*
 * Shows a message with one button that closes the dialog, plus a banner ad. The ad is first
 * requested through FanBannerAdHelper with the preference list "FANAD", "ADMOB". If that helper
 * reports an error, onFanAdError falls back to an AdMobBannerHelper banner in a separate
 * container. AdSdkCompat.initialize runs in onCreate before any ad request.
 */
package com.belmevik.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belmevik.library.R;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.admob.AdSdkCompat;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.views.AppTextView;

import java.util.ArrayList;

public class DialogRechargeResponse extends Dialog implements AdMobAdListener, FanNativeBannerListener {

    private final String message;
    Context context;
    private final String TAG = DialogRechargeResponse.class.getSimpleName();
    /**
     * Passed to both helpers. It is filled by initAdPreference, and each call appends two more
     * entries, so calling it again duplicates them.
     */
    private final ArrayList<String> adList = new ArrayList<>();

    public DialogRechargeResponse(Context context, String message) {

        super(context);
        this.context = context;
        this.message = message;
    }

    private void initAd() {
        initAdPreference();
        loadFanAd(adList);
    }

    private void loadAdMobAd() {
        // The unit id is looked up for the REDEMPTION_ERROR slot, the same slot the first request
        // uses.
        String adUnitId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.REDEMPTION_ERROR, context);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, adUnitId);
        adMobBannerHelper.setAdMobAdListener(this);
        adMobBannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), adList);
    }

    private void loadFanAd(ArrayList<String> adPreference) {
        String pubId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.REDEMPTION_ERROR,context);
        Logger.e(TAG,"fan ad id "+pubId);
        FanBannerAdHelper adMobBannerHelper = new FanBannerAdHelper(context, pubId);
        adMobBannerHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adPreference);
        adMobBannerHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError " + adPreference.size());
    }

    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The content view must be set before initAd, because both ad loaders look up their
        // containers by id.
        setContentView(R.layout.dialog_sdk_minimum_amount_redeem);
        AdSdkCompat.initialize(context);
        ((AppTextView)findViewById(R.id.tvMessage)).setText(message);
        initAd();

        findViewById(R.id.tvAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onFanAdError(ArrayList<String> adPreference) {
        loadAdMobAd();
    }


    /**
     * AdMob errors end the chain; no further network is tried.
     */
    @Override
    public void onAdError(ArrayList<String> adPreference) {

    }

    @Override
    public void onAdSuccess() {

    }
}
