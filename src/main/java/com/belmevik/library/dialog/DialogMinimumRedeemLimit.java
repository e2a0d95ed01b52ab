/*
 * Shows a title-less dialog with a transparent background, an AdMob banner for the
 * redemption-error screen, and one action view that closes it.
 */
package com.belmevik.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.MobileAds;
import com.belmevik.library.R;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.admob.AdMobController;

import java.util.ArrayList;

public class DialogMinimumRedeemLimit extends Dialog implements AdMobAdListener {
    Context context;

    public DialogMinimumRedeemLimit(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView, as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_sdk_minimum_amount_redeem);
        MobileAds.initialize(context, "ca-app-pub-0000000000000000");
        // The dialog itself acts as the ad listener, but both callbacks are empty, so banner
        // success or failure changes nothing here.
        AdMobController adMobController = new AdMobController(context, this, false);
        RelativeLayout relativeLayout = findViewById(R.id.relativeAd);
        // An empty ArrayList is passed as the network list, and the unit id is looked up for the
        // REDEMPTION_ERROR screen.
        adMobController.loadBannerAd(relativeLayout, new ArrayList<>(), AdMobController.getAdID(AdMobController.ADScreen.REDEMPTION_ERROR, context));

        View tvAction = findViewById(R.id.tvAction);
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through dismiss(), so any dismiss listener a caller has set still
                // runs.
                dismiss();
            }
        });
    }

    @Override
    public void onAdError(ArrayList<String> adListFailed) {

    }

    @Override
    public void onAdSuccess() {

    }
}
