/*
 * Shows a lollipop message, the start time of the next quiz, and a countdown that the handler
 * updates once a second. The countdown starts five minutes before the quiz. A native ad is also
 * loaded: remote configuration chooses between a direct AdMob load and a preference chain that
 * tries FAN first and then ADMOB. A failed attempt passes the remaining list back into loadAd, and
 * an empty list shows DialogVideoUnavailable instead. Closing the dialog removes pending countdown
 * posts.
 */
package com.belmevik.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.lollipop.LollipopActivity;
import com.belmevik.library.ad.AdMobNativeAdHelperWithFanBackFill;
import com.belmevik.library.ad.FanNativeAd;
import com.belmevik.library.ad.nativeadbanner.AdmobHelperBackFill;
import com.belmevik.library.ad.nativeadbanner.FanNativeAdHelper;
import com.belmevik.library.ad.nativeadbanner.onAdMobLoadListener;
import com.belmevik.library.ad.nativeadbanner.onFanAdLoadListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.helper.DateUtil;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.model.LollipopData;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DialogLollypop extends Dialog implements AdMobController.AdMobControllerListener, onFanAdLoadListener, onAdMobLoadListener {
    private static final String TAG = DialogLollypop.class.getSimpleName();
    Context context;
    private LollipopData lollipopData;
    private String next_quiz_text;
    private Quiz quiz;
    private TextView lollypop_tv;
    private TextView next_quiz_tv;
    ImageView iv_close;
    /**
     * A no-argument Handler is tied to the Looper of the thread that built the dialog, so
     * countdown updates run on that thread.
     */
    private Handler handler = new Handler();
    NativeAdLayout nativeAdLayout;
    AdmobHelperBackFill admobHelperBackFill;
    private FanNativeAdHelper fanNativeAd;

    /**
     * Each run calls updateTime, which posts this same runnable again one second later while the
     * countdown lasts.
     */
    Runnable timeUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            updateTime();
        }
    };

    public DialogLollypop(Context context, LollipopData lollipopData, String next_quiz_text, Quiz quiz) {
        super(context);
        this.context = context;
        this.lollipopData = lollipopData;
        this.next_quiz_text = next_quiz_text;
        this.quiz = quiz;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sdk_lollypop);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The AdMob SDK is initialized before initUi starts any ad load.
        AdMobController.initializer(context);
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Lollipop_Card_Appear");
        initUi();
    }

    private void initUi() {
        // Any exception inside this block skips every later step, including the countdown, the
        // close listener and ad loading.
        try {
            iv_close = findViewById(R.id.iv_close);
            lollypop_tv = findViewById(R.id.lollypop_tv);
            next_quiz_tv = findViewById(R.id.next_quiz_tv);
            nativeAdLayout = findViewById(R.id.native_ad_container);
            if (lollipopData != null) {
                lollypop_tv.setText(lollipopData.getText() + "");
            }
            long startDate = quiz.getStartTime().getTime();
            // Formats the quiz start as a 12-hour clock time with AM/PM, for example 07:30 PM, for
            // the lollypop_for_quiz string.
            String formattedDate = DateUtil.getFormattedDate(new Date(startDate), "hh:mm a");
            String str = context.getString(R.string.lollypop_for_quiz, String.valueOf(formattedDate));
            next_quiz_tv.setText(str);
            postTimeUpdate();
            closePopup();
            initAdPerference();
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            // If isShowAd() is true, AdMob is loaded directly; otherwise the preference chain
            // starts with FANAD.
            if (firebaseConfiguarationHelper.isShowAd()) {
                loadAdMob();
            }else{

                loadAd(adPreference);

            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an AdMob request together with a FAN backfill id for the same screen and passes both
     * to the combined helper, with this dialog as listener.
     */
    private void loadAdmobNative(NativeAdLayout nativeAdLayout) {
        AdMobNativeAdHelperWithFanBackFill adMobNativeAdHelperWithFanBackFill = new AdMobNativeAdHelperWithFanBackFill(context);
        String adId = AdMobController.getAdID(AdMobController.ADScreen.Q2_0_HS_Lollipop_popup_secondary, context);
        String BACKFILL_Id = FanNativeAd.getFANAdID(FanNativeAd.ADScreen.Q2_0_HS_Lollipop_popup_secondary,context);
        adMobNativeAdHelperWithFanBackFill.initAd(adId);
        adMobNativeAdHelperWithFanBackFill.loadAd(this, nativeAdLayout,BACKFILL_Id);
    }

    private void closePopup() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing pending posts stops updateTime from running against a dismissed dialog.
                handler.removeCallbacks(timeUpdateRunnable);
                dismiss();
            }
        });
    }

    // Starts the countdown five minutes before the quiz begins.
    void postTimeUpdate() {
        if (quiz != null) {
            // Delay = start minus 300000 ms minus now. With a start at 10:00:00 and a phone time
            // of 09:50:00, the delay is 300000 ms, so the first update comes at 09:55:00. Inside
            // the five-minute window the delay is negative, and the post is not held back.
            long milSec = quiz.getStartTime().getTime() - 300000L;
            handler.postDelayed(timeUpdateRunnable, milSec - AndroidUtils.getMobileTimeInMillis());
        }
    }

    public void updateTime() {
        // Casting the context to LollipopActivity means the dialog needs that activity as its
        // context. The method returns early when there is no quiz or the activity is finishing.
        if (quiz == null || (LollipopActivity) context == null || ((LollipopActivity) context).isFinishing()) {
            return;
        }
        // Splits the remaining time into fields. For example, diff 3725000 ms gives 3725 s: hours
        // 1, minute 62 - 60 = 2, second 3725 - 62 * 60 = 5, shown as 01:02:05.
        long diff = quiz.getStartTime().getTime() - AndroidUtils.getMobileTimeInMillis();
        long seconds = diff / 1000;
        long hours = TimeUnit.SECONDS.toHours(seconds);
        long minute = TimeUnit.SECONDS.toMinutes(seconds) - (TimeUnit.SECONDS.toHours(seconds) * 60);
        long second = TimeUnit.SECONDS.toSeconds(seconds) - (TimeUnit.SECONDS.toMinutes(seconds) * 60);

        StringBuilder next_quiz = new StringBuilder();
        // Values up to 9 get a leading zero so that each field is two digits wide.
        if (hours <= 9) {
            next_quiz.append("0" + hours + "");
        } else {
            next_quiz.append("" + hours + "");
        }

        if (minute <= 9) {
            next_quiz.append(":0" + minute + "");
        } else {
            next_quiz.append(":" + minute + "");
        }

        if (second <= 9) {
            next_quiz.append(":0" + second + "");
        } else {
            next_quiz.append(":" + second + "");
        }


        String str = context.getString(R.string.sdk_next_game_starts_in, String.valueOf(next_quiz));
        // The runnable is posted again only while second is not negative. For diff -1000 ms,
        // seconds is -1 and second is -1, so rescheduling stops. The text then switches to
        // live-now or next-quiz depending on quiz.isActive().
        if (second > -1) {
            next_quiz_tv.setText(str);
            handler.postDelayed(timeUpdateRunnable, 1000);
        } else {
            try {
                if (quiz != null && quiz.isActive()) {
                    next_quiz_tv.setText(R.string.sdk_quiz_is_live_now);
                } else if (quiz != null && !quiz.isActive()) {
                    next_quiz_tv.setText(R.string.next_quiz_at);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onNativeInstallAdLoaded(NativeAd nativeAppInstallAd) {
        Logger.e(TAG, "on Native load ");
        // AdMob native ads from the controller callback are drawn into relativeAd.
        AdMobController.displayBannerAd(context,nativeAppInstallAd, findViewById(R.id.relativeAd));
    }


    /**
     * Shared preference list. loadAd removes its head on every attempt, and the same list object
     * is passed to the FAN and AdMob helpers, so each step leaves fewer networks to try.
     */
    ArrayList<String> adPreference = new ArrayList<>();

    /**
     * FANAD is tried first and ADMOB second.
     */
    public void initAdPerference() {
        adPreference.add("FANAD");
        adPreference.add("ADMOB");
    }

    /**
     * Takes the first entry, removes it, and logs what remains. With [FANAD, ADMOB], FAN loads and
     * the list becomes [ADMOB]; a FAN error reporting [ADMOB] then leads here to loadAdMob. A null
     * or empty list shows DialogVideoUnavailable when the activity is not finishing. Unknown
     * entries load nothing.
     */
    public void loadAd(ArrayList<String> data) {

        try {
            String adType = null;
            if (data != null && data.size() > 0) {
                adType = data.get(0);
                data.remove(0);

                for (String v : data) {
                    Logger.i(TAG, v);
                }

            } else {
                if (context != null) {
                    if (!((Activity) context).isFinishing()) {
                        DialogVideoUnavailable dialogVideoUnavailable = new DialogVideoUnavailable(context, false);
                        dialogVideoUnavailable.show();
                    }
                }


                return;
            }

            switch (adType) {

                case "ADMOB":
                    loadAdMob();
                    break;

                case "FANAD":
                    loadBackFill(nativeAdLayout);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * FanNativeAd is initialized before loadNativeAd. The helper receives the shared adPreference,
     * and that list is what can come back through onFanAdError.
     */
    private void loadBackFill(NativeAdLayout nativeAdLayout) {
        fanNativeAd = new FanNativeAdHelper(context, nativeAdLayout);
        FanNativeAd.initializer(context);
        fanNativeAd.setOnFANAdListener(this);
        String adId = FanNativeAdHelper.getFANAdID(FanNativeAd.ADScreen.Q2_0_HS_Lollipop_popup_secondary, context);
        fanNativeAd.loadNativeAd(adId, adPreference);
    }

    @Override
    public void onFanAdLoad() {

    }

    @Override
    public void onFanAdError(ArrayList<String> data) {
        // Only a non-empty list continues the chain, so a FAN error with nothing left ends it
        // without showing the unavailable dialog.
        if (data.size() > 0) {
            loadAd(data);
        }
    }

    /**
     * Registers this dialog for AdMob callbacks and hands the remaining preference list to the
     * backfill helper.
     */
    private void loadAdMob() {
        admobHelperBackFill = new AdmobHelperBackFill(context);
        String admoId = AdMobController.getAdID(AdMobController.ADScreen.Q2_0_HS_Lollipop_popup_secondary, context);
        String fanId = FanNativeAd.getFANAdID(FanNativeAd.ADScreen.Q2_0_HS_Lollipop_popup_secondary, context);
        admobHelperBackFill.initAd(admoId);
        admobHelperBackFill.onAdmonAdListener(this);
        admobHelperBackFill.loadAd(adPreference);
    }

    @Override
    public void onAdMobLoad(NativeAd nativeAppInstallAd) {
        AdMobController.displayBannerAd(context,nativeAppInstallAd, findViewById(R.id.relativeAd));
    }

    /**
     * AdMob errors are not handled, so the preference chain stops at this point.
     */
    @Override
    public void onAdMobError(ArrayList<String> data) {

    }
}
