/*
 * Shows a dialog with a sad icon, a close icon and a watch-now button. That button logs an
 * analytics event, opens EarnCoinInstallCampaignActivity and dismisses the dialog. onCreate also
 * gives the dialog a transparent, full-width window and loads an AdMob banner for the coin-entry
 * game screen. Both ad callbacks are empty, so a banner failure has no fallback here.
 */
package com.belmevik.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.MobileAds;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.earncoins.EarnCoinInstallCampaignActivity;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.helper.glideHelper.GlideHelper;

import java.util.ArrayList;

public class DialogOopsNoEnoughCoins extends Dialog implements AdMobAdListener {
    Context context;

    public DialogOopsNoEnoughCoins(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_sdk_oops_no_enough_coins);
        MobileAds.initialize(context, "ca-app-pub-0000000000000000");

        // Sets the background again, this time together with a full-width layout whose height
        // wraps the content.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        AdMobController adMobController = new AdMobController(context, this, false);
        RelativeLayout relativeLayout = findViewById(R.id.relativeAd);
        // An empty ArrayList is passed as the network list, and the unit id is looked up for the
        // APP_DIALOG_COINENTRY_GAME screen.
        adMobController.loadBannerAd(relativeLayout, new ArrayList<>(), AdMobController.getAdID(AdMobController.ADScreen.APP_DIALOG_COINENTRY_GAME, context));
        findViewById(R.id.btn_watchNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Watch_Now_Coin_EntryGame");
                Intent intent = new Intent(context, EarnCoinInstallCampaignActivity.class);
                // Starts the activity with the context passed to the constructor, and only then
                // dismisses the dialog.
                context.startActivity(intent);
                dismiss();
            }
        });
        closePopUp();
        // Both helpers look views up by id, so they have to run after setContentView.
        initUI();

    }

    private void closePopUp() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initUI() {
        GlideHelper.setImageDrawable(context, R.drawable.sdk_ic_sad, (ImageView) findViewById(R.id.iv_oops_sadSmiley));
        GlideHelper.setImageDrawable(context, R.drawable.sdk_ic_close_black, (ImageView) findViewById(R.id.iv_close));
    }

    @Override
    public void onAdError(ArrayList<String> adListFailed) {

    }

    @Override
    public void onAdSuccess() {

    }
}
