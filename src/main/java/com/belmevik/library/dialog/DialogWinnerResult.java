/*
 * Shows the result dialog after a quiz win and fills the ad slot below it. onCreate sets up a
 * transparent, full-width window, shows the user's profile image or a default avatar in the
 * header, sets the win text when a quiz type is given, wires the share button, fires confetti
 * once, and then starts loading an ad. Ad loading walks an ordered preference list, "FANAD" then
 * "ADMOB". loadAd removes the head of that shared list and tries that network, and a FAN failure
 * callback feeds the remaining list back into loadAd. A loaded AdMob ad is rendered into the
 * relativeAd view.
 */
package com.belmevik.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.belmevik.library.R;
import com.belmevik.library.activity.quizRoom.model.QuizType;
import com.belmevik.library.ad.AdMobNativeAdHelperWithFanBackFill;
import com.belmevik.library.ad.FanNativeAd;
import com.belmevik.library.ad.nativeadbanner.AdmobHelperBackFill;
import com.belmevik.library.ad.nativeadbanner.FanNativeAdHelper;
import com.belmevik.library.ad.nativeadbanner.onAdMobLoadListener;
import com.belmevik.library.ad.nativeadbanner.onFanAdLoadListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.User;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.ShareMessageToSocialMedia;

import java.util.ArrayList;
import java.util.List;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class DialogWinnerResult extends Dialog implements AdMobController.AdMobControllerListener, onAdMobLoadListener, onFanAdLoadListener {

    private String TAG = DialogWinnerResult.class.getSimpleName();
    /**
     * Used for resources, preferences and ad helpers, and cast to Activity in loadAd when no ad
     * network is left.
     */
    private Context context;
    /**
     * When null, the header text is not set; otherwise it is compared case-insensitively with
     * QuizType.MINI.
     */
    private String quizType;
    private int correctAnswers;
    private KonfettiView konfettiView;
    private TextView tvHeader;
    private ImageView ivHeader;
    private String money;
    AdmobHelperBackFill admobHelperBackFill;
    private FanNativeAdHelper fanNativeAd;
    /**
     * Fallback order of ad networks. loadAd removes the head on each call, so the list shrinks as
     * networks are tried, and the same list object is handed to the ad helpers.
     */
    private ArrayList<String> adPreference = new ArrayList<>();
    /**
     * Assigned in initAd before loadAd runs, because the "FANAD" branch renders into it.
     */
    private NativeAdLayout nativeAdLayout;


    /**
     * Only stores the arguments; every view lookup waits for onCreate, after the content view is
     * set.
     */
    public DialogWinnerResult(Context context, String quizType, int correctAnswers, String money) {
        super(context);
        this.context = context;
        this.quizType = quizType;
        this.correctAnswers = correctAnswers;
        this.money = money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // request a window without the title
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Replaces the default dialog frame so only the layout's own drawn background shows.
        if (getWindow() != null)
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        setContentView(R.layout.dialog_sdk_winner_result);
        if (getWindow() != null) {
            // Applied after setContentView so the dialog spans the screen width while its height
            // follows the content.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        konfettiView = findViewById(R.id.konfettiView);
        tvHeader = findViewById(R.id.tvHeader);
        User user = AndroidUtils.getUser(context);
        // With no stored user, ivHeader stays unassigned and the header image keeps whatever the
        // layout defines.
        if (user != null) {
            ivHeader = findViewById(R.id.ivHeader);
            String profileImage = user.getProfileImage();
            // A null or empty URL falls back to the bundled avatar instead of a network load.
            if (profileImage != null && profileImage.length() > 0) {
                Logger.e(TAG, "user image " + profileImage);
                GlideHelper.setImageWithURl(context, profileImage, ivHeader);
            } else {
                Logger.e(TAG, "sdk_img_user_avatar");
                GlideHelper.setImageDrawable(context, R.drawable.sdk_img_user_avatar, ivHeader);
            }
        }

        // display view
        if (quizType != null) {
            int price;
            if (quizType.equalsIgnoreCase(QuizType.MINI.toString())) {
                price = AppConstant.COIN_MULTIPLE;
            }
            // The header shows the same string whatever the quiz type is.
            String str = context.getString(R.string.sdk_you_won_);
            tvHeader.setText(str);

        }

        // Share wiring, confetti and ad loading all run once per onCreate, in this order.
        shareOnWhatsapp();
        // start animation
        showAnimation();

        //load Ad
        initAd();
    }

    // share on whatsapp
    private void shareOnWhatsapp() {
        TextView tvShareResult = findViewById(R.id.tvShareResult);
        tvShareResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves a "clicked" flag before opening the share intent, then closes the dialog.
                AppPreferenceManager.get(context).putBoolean("clicked", true);
                new ShareMessageToSocialMedia(context).shareTextUrl(ShareMessageToSocialMedia.WhatsUpPackage);
                DialogWinnerResult.this.dismiss();
            }
        });
    }

    /**
     * Makes sure confetti is emitted at most once for this dialog instance, even if showAnimation
     * is called again.
     */
    boolean isAnimationDone;

    private void showAnimation() {
        if (!isAnimationDone) {
            isAnimationDone = true;
            // Builds the konfetti emitter: about 80 particles per second for 1.3 s, each living up
            // to 5 s and fading out. Any exception is printed and swallowed, so a confetti failure
            // does not stop the ad loading that follows in onCreate.
            try {
                // confetti in all directions from just above the top-right corner
                konfettiView.build()
                        .addColors(context.getResources().getColor(R.color.pink),
                        context.getResources().getColor(R.color.greenLight),
                        context.getResources().getColor(R.color.yellowLight),
                        context.getResources().getColor(R.color.blueLight))
                        // 0 to 360 degrees emits in every direction.
                        .setDirection(0.0, 360.0)
                        .setFadeOutEnabled(true)
                        .setTimeToLive(5000L)
                        .addShapes(Shape.RECT, Shape.CIRCLE)
                        .addSizes(new Size(8, 5f))
                        .setPosition(konfettiView.getWidth() + 200f, -50f)
                        .streamFor(80, 1300L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The container must be looked up before the preference chain starts, since the FAN branch
     * uses the field.
     */
    private void initAd() {
         nativeAdLayout = findViewById(R.id.native_ad_container);
        initAdPerference();
    }

    /**
     * Configures one helper with the AdMob ID and the FAN ID for the winner-result screen. A
     * successful load arrives in onNativeInstallAdLoaded.
     */
    private void loadAdmobNative(NativeAdLayout nativeAdLayout) {
        AdMobNativeAdHelperWithFanBackFill adMobNativeAdHelperWithFanBackFill = new AdMobNativeAdHelperWithFanBackFill(context);
        String ADID = AdMobController.getAdID(AdMobController.ADScreen.APP_DIALOG_WINNER_RESULT, context);
        String FANADID = FanNativeAd.getFANAdID(FanNativeAd.ADScreen.APP_DIALOG_WINNER_RESULT, context);
        adMobNativeAdHelperWithFanBackFill.initAd(ADID);
        adMobNativeAdHelperWithFanBackFill.loadAd(this, nativeAdLayout, FANADID);


    }

    /**
     * Renders the AdMob native ad into relativeAd, the same way onAdMobLoad does.
     */
    @Override
    public void onNativeInstallAdLoaded(NativeAd nativeAppInstallAd) {
        Logger.e(TAG, "on Native load ");
        AdMobController.displayBannerAd(context, nativeAppInstallAd, findViewById(R.id.relativeAd));
    }

    /**
     * No keyboard shortcuts are offered; the override is empty.
     */
    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    //AdMOb And Fan Back Fill
    // initialize AD
    private void initAdPerference() {
        // FAN is tried first and AdMob second.
        adPreference.add("FANAD");
        adPreference.add("ADMOB");
        loadAd(adPreference);
    }

    /**
     * Takes the first entry, removes it, logs the entries still left and dispatches on it. For
     * example, ["FANAD","ADMOB"] loads FAN and leaves ["ADMOB"]; if FAN fails, onFanAdError passes
     * ["ADMOB"] back here, which loads AdMob and leaves []. Unknown entries match no case and load
     * nothing.
     */
    public void loadAd(ArrayList<String> adPrefercence) {
        try {
            if (adPrefercence != null && adPrefercence.size() > 0) {
                String type = adPrefercence.get(0);
                adPrefercence.remove(0);
                for (String key : adPrefercence) {
                    Logger.i(TAG, key);
                }
                switch (type) {
                    case "ADMOB":
                        loadAdMob();
                        break;
                    case "FANAD":
                        loadBackFill(nativeAdLayout);
                        break;
                }
            } else {
                // Reached with a null or empty list. If context is not an Activity, the cast
                // throws, and the catch below absorbs it.
                if (context != null && !((Activity) context).isFinishing()) {
                    DialogVideoUnavailable dialogVideoUnavailable = new DialogVideoUnavailable(context, false);
                    dialogVideoUnavailable.show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The FAN SDK is initialised before the load. The remaining preference list is handed over so
     * the helper can return it through onFanAdError.
     */
    private void loadBackFill(NativeAdLayout nativeAdLayout) {
        fanNativeAd = new FanNativeAdHelper(context, nativeAdLayout);
        FanNativeAd.initializer(context);
        fanNativeAd.setOnFANAdListener(this);
        String FANADID = FanNativeAdHelper.getFANAdID(FanNativeAd.ADScreen.APP_DIALOG_WINNER_RESULT, context);
        fanNativeAd.loadNativeAd(FANADID, adPreference);
    }

    @Override
    public void onFanAdLoad() {

    }

    @Override
    public void onFanAdError(ArrayList<String> adpreference) {
        // An empty list means no network is left, and nothing more is tried from this callback.
        if (adpreference.size() > 0) {
            loadAd(adpreference);
        }
    }


    /**
     * This branch takes its IDs from the Q2_0_HS_Lollipop_popup_secondary screen entries, not from
     * APP_DIALOG_WINNER_RESULT.
     */
    private void loadAdMob() {
        admobHelperBackFill = new AdmobHelperBackFill(context);
        String ADID = AdMobController.getAdID(AdMobController.ADScreen.Q2_0_HS_Lollipop_popup_secondary, context);
        String FANADID = FanNativeAd.getFANAdID(FanNativeAd.ADScreen.Q2_0_HS_Lollipop_popup_secondary, context);
        admobHelperBackFill.initAd(ADID);
        // The listener is registered before loadAd so that success and error callbacks reach this
        // dialog.
        admobHelperBackFill.onAdmonAdListener(this);
        admobHelperBackFill.loadAd(adPreference);
    }

    @Override
    public void onAdMobLoad(NativeAd nativeAppInstallAd) {
        AdMobController.displayBannerAd(context, nativeAppInstallAd, findViewById(R.id.relativeAd));
    }

    /**
     * Empty, so an AdMob failure ends the fallback chain and leaves the ad slot as it is.
     */
    @Override
    public void onAdMobError(ArrayList<String> adpreference) {

    }

}
