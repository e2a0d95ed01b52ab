/*
 * Shows a non-cancelable dialog with an auto-start message for a given manufacturer and a banner
 * ad below it. onCreate builds the message from the app language and the manufacturer, fills the
 * info text from master data when present, logs a screen event and hands off to initAd. The only
 * way out is the Next button, which logs a second event, dismisses the dialog and calls the
 * AutoStartListener. initAd picks AdMob or FAN from a configuration flag, and a FAN failure falls
 * back to AdMob through onFanAdError.
 */
package com.belmevik.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.autostartpermission.AutoStartListener;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class DialogAutoStart extends Dialog implements AdMobAdListener, FanNativeBannerListener {
    private String Manufacturer;
    private String Language;
    private Context context;
    private String TAG = DialogAutoStart.class.getSimpleName();
    private TextView tvNext, tvAutoStart,tvAutoStartInfo;
    private AutoStartListener autoStartListener;
    /**
     * Ordered ad network preference; the head is removed as each step is used, and the remainder
     * is passed to the banner helpers.
     */
    private ArrayList<String> adList = new ArrayList<>();

    public DialogAutoStart(Context context, String manufacturer, AutoStartListener autoStartListener) {
        super(context);
        this.context = context;
        this.Manufacturer = manufacturer;
        this.autoStartListener = autoStartListener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_sdk_auto_start_permission);
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        tvNext = findViewById(R.id.tvNext);
        Language = Belmevik.getInstance().getBelmevikLanguage().codeStr;
        String description = "";
        // Word order depends on the language: for "en" the title comes first, e.g. "<title> M" for
        // manufacturer M; for any other code, including null, the text is "M <title>".
        if ("en".equals(Language)) {
            description = context.getString(R.string.sdk_auto_start_title) + " " + Manufacturer;
        } else {
            description = Manufacturer + " " + context.getString(R.string.sdk_auto_start_title);
        }

        tvAutoStartInfo = findViewById(R.id.tvAutoStartInfo);
        MasterDataHolder masterDataHolder = AndroidUtils.getMasterData(context);
        // The info text is only replaced when the master data, its quiz and the live amount all
        // exist; otherwise the layout's own text stays. The mega amount is also checked before
        // formatting.
        if (masterDataHolder != null && masterDataHolder.getQuiz()!=null && masterDataHolder.getQuiz().getLiveQuizAmount()!=null && masterDataHolder.getQuiz().getMegaQuizAmount()!=null) {
            String liveAmount = masterDataHolder.getQuiz().getLiveQuizAmount();
            String megaAmount = masterDataHolder.getQuiz().getMegaQuizAmount();
            String str = context.getString(R.string.sdk_auto_start_info, liveAmount, megaAmount);
            tvAutoStartInfo.setText(str);
        }
        tvAutoStart = findViewById(R.id.tvAutoStart);
        tvAutoStart.setText(description);
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged before dismiss is requested, and the listener is called only
                // after that request.
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Next_Auto_Start_Screen");
                dismiss();
                autoStartListener.onAutoStartClick();
            }
        });
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Auto_Start_Screen");
        // Back presses and outside touches do not close the dialog, so the Next button is the only
        // dismiss path in this class.
        setCancelable(false);
        initAd();
    }

    /**
     * Appends to the field list rather than resetting it, which gives [FANAD, ADMOB] on a fresh
     * dialog.
     */
    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    private void initAd() {
        initAdPreference();
        // Drops FANAD and leaves [ADMOB]; both branches receive that remaining list.
        adList.remove(0);
        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
        if (firebaseConfiguarationHelper.isShowAd()) {     // google ad
            loadAdMob(adList);
        } else {           //FAN AD
            loadFanAd(adList);
        }
    }

    private void loadAdMob(ArrayList<String> adList) {
        // Removes the head before loading, so the list must be non-empty: coming from initAd it
        // goes from [ADMOB] to [], and the banner helper gets an empty list.
        adList.remove(0);
        String UNIT_ID = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.APP_DIALOG_AUTO_START, context);
        AdMobBannerHelper admobController = new AdMobBannerHelper(context, UNIT_ID);
        admobController.setAdMobAdListener(this);
        admobController.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), adList);
    }

    private void loadFanAd(ArrayList<String> adList) {
        String UNIT_ID = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.APP_DIALOG_AUTO_START, context);
        FanBannerAdHelper fanController = new FanBannerAdHelper(context, UNIT_ID);
        // The FAN helper receives [ADMOB] as the remaining preference, and its error callback
        // onFanAdError passes a list back into loadAdMob.
        fanController.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adList);
        fanController.setFanAdListener(this);
        Logger.e(TAG, "onAdError " + adList.size());
    }

    @Override
    public void onAdSuccess() {

    }

    /**
     * No action is taken when AdMob fails, so nothing is tried after AdMob in this dialog.
     */
    @Override
    public void onAdError(ArrayList<String> socialFANBID) {


    }

    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onFanAdError(ArrayList<String> arrayList) {
        loadAdMob(arrayList);
    }

    /**
     * No-op overrides: keyboard shortcut requests and pointer capture changes are ignored.
     */
    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
