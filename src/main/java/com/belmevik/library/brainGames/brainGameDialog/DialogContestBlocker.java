/*
 * Shows a popup that greets the signed-in user by first name, opens cricket prediction on tap, and
 * carries one banner ad. onCreate sets up the window, then initUI fills in the texts, fonts and
 * click handler, and initAd chooses the ad network from a remote-config flag. adList is the shared
 * ad preference list: entries are removed as networks are tried, and a FAN failure falls back to
 * AdMob through onFanAdError.
 */
package com.belmevik.library.brainGames.brainGameDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.model.User;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class DialogContestBlocker extends Dialog implements AdMobAdListener, FanNativeBannerListener {

    private TextView tv_lineOne, tv_lineTwo, tv_lineThird, tvAction;
    private TextView tv_userName;
    private String TAG = DialogContestBlocker.class.getSimpleName();
    private ArrayList<String> adList = new ArrayList<>();
    private Context context;

    public DialogContestBlocker(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The background is set both before and after setContentView; the second block also makes
        // the width match the parent and the height wrap the content.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_contest_blocker);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        initUI();
        initAd();
    }

    private void initUI() {
        tv_userName = findViewById(R.id.tv_userName);
        tv_lineOne = findViewById(R.id.tv_lineOne);
        tv_lineTwo = findViewById(R.id.tv_lineTwo);
        tv_lineThird = findViewById(R.id.tv_lineThird);
        tvAction = findViewById(R.id.tvAction);
        // The greeting is written only when both the user and the first name exist; otherwise the
        // layout's default text stays, and a present name gives "Hey <name>,".
        User user = AndroidUtils.getUser(context);
        String userName = null;
        if (user != null) {
            userName = user.getFirstName();
            if (userName != null)
                tv_userName.setText("Hey " + userName + ",");
        }

        // One typeface is loaded once and applied to five views; if it is null, all five keep the
        // default font.
        Typeface typeface = AndroidUtils.setTypeFace(context, "roboto.medium");
        if (typeface != null) {
            tv_userName.setTypeface(typeface);
        }

        if (typeface != null) {
            tv_lineOne.setTypeface(typeface);
        }

        if (typeface != null) {
            tv_lineTwo.setTypeface(typeface);
        }

        if (typeface != null) {
            tv_lineThird.setTypeface(typeface);
        }

        if (typeface != null) {
            tvAction.setTypeface(typeface);
        }

        findViewById(R.id.linearSportsPrediction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works only when the dialog was opened from BelmevikDashboard. Any other context
                // throws here, the exception is caught, and the dialog stays open.
                try {
                    ((BelmevikDashboard) context).moveToCricketPrediction();
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Appends to the field, so after one call the list is ["FANAD","ADMOB"].
     */
    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    private void initAd() {
        initAdPreference();
        // Dropping the head leaves ["ADMOB"], and that list reaches whichever branch runs below.
        adList.remove(0);
        // Add Fan native or AdMob Banner
        FirebaseConfiguarationHelper configuarationHelper = new FirebaseConfiguarationHelper(context);
        configuarationHelper.initFirebaseConfigurationSetting();
        // When isShowAd is true, only AdMob is loaded; when it is false, FAN native goes first,
        // with AdMob as its fallback.
        if (configuarationHelper.isShowAd()) {
            //  show only Admob ads
            loadAdMob(adList);
        } else {
            // Show Fan native ad
            loadFanAd(adList);
        }
    }

    /**
     * Removes the head before loading; coming from initAd, the field ["ADMOB"] becomes empty, and
     * coming from onFanAdError, the list handed back by the FAN helper loses its first entry.
     */
    private void loadAdMob(ArrayList<String> adList) {
        adList.remove(0);
        String adunitId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.APP_DIALOG_AUTO_START, context);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, adunitId);
        adMobBannerHelper.setAdMobAdListener(this);
        adMobBannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), adList);
    }

    /**
     * The listener is attached after loadBannerAd is called, and the log records the size of the
     * list passed in, which is 1 on the initAd path.
     */
    private void loadFanAd(ArrayList<String> adList) {
        String adunitId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.DIALOG_CONTEST_BLOCKER, context);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, adunitId);
        fanBannerAdHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adList);
        fanBannerAdHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError " + adList.size());
    }

    @Override
    public void onFanAdLoadded() {

    }

    /**
     * A FAN failure hands the helper's list to loadAdMob, which is the only fallback this dialog
     * has.
     */
    @Override
    public void onFanAdError(ArrayList<String> adList) {
        loadAdMob(adList);
    }

    /**
     * These empty overrides of window callbacks add no behaviour.
     */
    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * AdMob results are ignored, so an AdMob failure leaves the ad area empty.
     */
    @Override
    public void onAdError(ArrayList<String> adList) {

    }

    @Override
    public void onAdSuccess() {

    }
}
