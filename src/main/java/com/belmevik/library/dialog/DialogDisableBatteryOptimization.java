/*
 * Shows a non-cancelable prompt asking the user to exempt the app from battery optimization, with
 * a banner ad under it. onCreate sets up the window, records an analytics event and the time of
 * this showing, wires both buttons to onClick, and then starts the ad chain. initAd builds a list
 * of ad network names and picks AdMob or FAN from remote configuration. A FAN failure comes back
 * through onFanAdError and goes on to loadAdMob with the list the FAN helper returns. A click on
 * either button is logged, and the dialog then closes.
 */
package com.belmevik.library.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.helper.AppToastView;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class DialogDisableBatteryOptimization extends Dialog implements AdMobAdListener, View.OnClickListener, FanNativeBannerListener {

    private String TAG = DialogDisableBatteryOptimization.class.getSimpleName();
    /**
     * Ordered ad network names passed to the banner helpers as fallbacks; entries are removed from
     * the front as the chain moves on.
     */
    private ArrayList<String> adList = new ArrayList<>();
    /**
     * Used for resources, helper construction and launching the settings screen.
     */
    Context context;

    public DialogDisableBatteryOptimization(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window background is made transparent so only the layout's own shape is drawn,
        // without the default dialog frame.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_sdk_disable_battery_optimization);

        // Once content exists, the window is stretched to full width with wrapped height.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }


        initUI();
        findViewById(R.id.btn_disableNow).setOnClickListener(this);
        findViewById(R.id.btn_later).setOnClickListener(this);
        // Back presses and outside touches cannot close it, so one of the two buttons must be
        // used.
        setCancelable(false);
        // Ads load last because both loaders look up their containers with findViewById, which
        // needs the inflated layout.
        initAd();


    }

    private void initUI() {
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Battery_Optimisation_Screen");
        // Epoch milliseconds of this showing, stored under the key batteryOptimizationTime.
        AppPreferenceManager.getManager().putLong("batteryOptimizationTime", System.currentTimeMillis());

        GlideHelper.setImageDrawable(context,R.drawable.sdk_icon,(ImageView)findViewById(R.id.iv_Belmevik));

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_disableNow) {
            // Opens the system list of battery optimization exemptions; launch failures are
            // swallowed so the toast, the event and dismiss still run.
            try {
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                context.startActivity(intent);
            } catch (ActivityNotFoundException activityNotFoundException) {
            } catch (Exception e) {
            }

            AppToastView appToastView = new AppToastView(context);
            appToastView.showBatterOptimizationText(R.layout.dialog_dont_optimize_belmevik);
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("DisableNow_Battery_Optimisation");
        } else if (id == R.id.btn_later) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Later_Battery_Optimisation");
        }
        // Runs after either branch, so every click closes the dialog.
        dismiss();
    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdError(ArrayList<String> adList) {

    }

    /**
     * Each call appends both names again; initAd calls it once per dialog creation.
     */
    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    /**
     * Trace: the list becomes [FANAD, ADMOB] and remove(0) leaves [ADMOB]. If isShowAd is true it
     * goes to AdMob, otherwise to FAN with ADMOB kept as the remaining fallback.
     */
    private void initAd() {
        initAdPreference();
        adList.remove(0);

        FirebaseConfiguarationHelper helper = new FirebaseConfiguarationHelper(context);
        helper.initFirebaseConfigurationSetting();
        if (helper.isShowAd()) loadAdMob(adList);
        else loadFanAd(adList);
    }

    /**
     * Drops the head of the list first and needs a non-empty list. From initAd, [ADMOB] becomes
     * empty, so the helper gets no further networks.
     */
    private void loadAdMob(ArrayList<String> adList) {

        adList.remove(0);
        String adID = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.APP_DIALOG_DISABLE_BATTERY, context);

        AdMobBannerHelper adMobHelper = new AdMobBannerHelper(context, adID);
        adMobHelper.setAdMobAdListener(this);
        adMobHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), adList);
    }

    @Override
    public void onFanAdLoadded() {

    }


    /**
     * Loads into native_ad_container rather than relativeAd, and passes the list unchanged so
     * ADMOB can come back through onFanAdError.
     */
    private void loadFanAd(ArrayList<String> adList) {

        String adID = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.APP_DIALOG_DISABLE_BATTERY, context);

        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, adID);
        fanBannerAdHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adList);
        fanBannerAdHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError " + adList.size());
    }

    /**
     * FAN failure falls back to AdMob using whatever list the FAN helper reports.
     */
    @Override
    public void onFanAdError(ArrayList<String> adList) {
        loadAdMob(adList);
    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
