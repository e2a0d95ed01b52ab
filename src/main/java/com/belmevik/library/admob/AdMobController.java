/*
 * Chooses ad unit IDs for named app screens, and loads, binds and shows native ads in layouts the
 * caller supplies. getAdID maps an ADScreen constant to an ID string in one of three ways: it
 * returns a string resource, reads a remote-config key with a resource default when the config
 * helper enables ads, or rotates through two or three resources using a counter or flag saved in
 * shared preferences under the screen's adScreen string. The static display and populate methods
 * copy a loaded NativeAd's headline, body, call-to-action, icon and media into a NativeAdView,
 * then register the ad with that view. The instance loaders build a NativeAdLoader for an ID. When
 * the ad loads, they either find or inflate the target view, fill it and swap it into the
 * container, or pass the ad to a listener. Instance methods depend on the Context given to the
 * constructor, and the colour flag from the three-argument constructor changes how
 * populateAppInstallAdView colours the headline.
 */
package com.belmevik.library.admob;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.Image;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.common.VideoController;
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.belmevik.library.R;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Mixes static helpers, which use only their own arguments, with instance loaders that read the
 * stored context, the colour flag and the listener field. One instance can run several loads at
 * once, and all of them share that listener field.
 */
public class AdMobController {

    /**
     * Log tag for the Logger and Log calls in this class, so filtering on it picks up load
     * failures and listener delivery messages.
     */
    public static final String TAG = "AdMobController";
    /**
     * Read only by populateAppInstallAdView, which then sets the headline text colour to the
     * sdk_blackColor resource. Only the three-argument constructor assigns it, so instances from
     * the one-argument constructor or from initializer keep the default false.
     */
    boolean colorChange;
    /**
     * Assigned on every loadNativeAdvance call and read inside the loaded callback when the ad
     * arrives, not captured per call. If two loads overlap, both ads go to the listener from the
     * most recent call. The weak reference lets the listener be collected while a load is pending;
     * in that case the callback only logs.
     */
    WeakReference<AdMobControllerListener> listenerWeakReference;
    /**
     * Assigned only by the three-argument constructor, which wraps the given listener weakly; it
     * stays null for instances built any other way.
     */
    WeakReference<AdMobAdListener> adMobAdListener;
    public static String TESTINGDEVICEID = "EA6564767407AF25FAA71AB2AFA7BD60";
    /**
     * Used by the instance loaders for layout inflation and by populateAppInstallAdView for
     * resources. The static methods do not read it and take their own Context argument instead.
     */
    private final Context context;

    /**
     * Identifies the screen an ad is requested for. getAdID switches on the constant, and the
     * adScreen string also serves as the shared-preferences key for screens whose ad unit rotates
     * between calls. Changing a value therefore makes getAdID start from whatever getInt or
     * getBooleanValue returns for a key it has not seen before.
     */
    public enum ADScreen {
        APP_EXIT("APP_EXIT"),
        GET_FREE_COINS("GET_FREE_COINS"),
        APP_REGISTRATION("APP_REGISTRATION"),
        GAME_SHOW_TIMING("GAME_SHOW_TIMING"),
        WINNER_SCREEN("WINNER_SCREEN"),
        APP_DIALOG_RESULT("APP_DIALOG_RESULT"),
        APP_DIALOG_WINNER_RESULT("APP_DIALOG_WINNER_RESULT"),
        APP_DIALOG_REFERAL("APP_DIALOG_REFERAL"),
        APP_DIALOG_INVITEFRIENDS("APP_DIALOG_INVITEFRIENDS"),
        APP_DIALOG_ALARM("APP_DIALOG_ALARM"),
        APP_DIALOG_MEGA_GAME("APP_DIALOG_MEGA_GAME"),
        APP_MEGAQUIZ_ELIGIBILITY_CARD("APP_MEGAQUIZ_ELIGIBILITY_CARD"),
        APP_GAME_WALLET("APP_GAME_WALLET"),
        APP_DIALOG_COINENTRY_GAME("APP_DIALOG_COINENTRY_GAME"),
        APP_DIALOG_LIVE_CRICKET("APP_DIALOG_LIVE_CRICKET"),
        APP_REFERRAL_WALLET("APP_REFERRAL_WALLET"),
        APP_COIN_WALLET("APP_COIN_WALLET"),
        APP_DIALOG_SET_REM("APP_DIALOG_SET_REM"),
        APP_DIALOG_ALREADY_JOINED("APP_DIALOG_SET_REM"),
        HISTORY_SCREEN("HISTORY_SCREEN"),
        WELCOME_POPUP("WELCOME_POPUP"),
        INVITE_POPUP("INVITE_POPUP"),
        WATCH_EARN("WATCH_EARN"),
        CRICKET_START_PREDICTION("CRICKET_START_PREDICTION"),
        ANSWER_SUBMITTED_SCREEN("ANSWER_SUBMITTED_SCREEN"),
        PERFORMANCE_SCREEN_PREDICTION("PERFORMANCE_SCREEN_PREDICTION"),
        CRICKET_DASHBOARD("CRICKET_DASHBOARD"),
        APP_QUES_SUBMIT("APP_QUES_SUBMIT"),
        RECENT_WINNER_CRICKET_PREDICTION("RECENT_WINNER_CRICKET_PREDICTION"),
        REDEMPTION_ERROR("REDEMPTION_ERROR"),
        FRESH_APP_EXIT("FRESH_APP_EXIT"),
        Q2_0_HS_Lollipop_popup_secondary_OB_FAN("Q2_0_HS_Lollipop_popup_secondary_OB_FAN"),
        Q2_0_HS_Lollipop_popup_secondary("Q2_0_HS_Lollipop_popup_secondary"),
        /**
         * The stored string differs from the constant name here, as it does for
         * START_BATTLE_SCREEN and Image_Quiz_Alternate_PlayNow_OB. Any code that keys on adScreen
         * sees the string, not the constant name.
         */
        APP_DIALOG_FIRST_RECHARGE_POP_UP("first_Recharge_POP_UP"),
        DIALOG_CONTEST_DETAILS("DIALOG_CONTEST_DETAILS"),
        BELMEVIK_DASHBOARD_COIN_WALLET("BELMEVIK_DASHBOARD_COIN_WALLET"),
        BELMEVIK_DASHBOARD_REFERRAL_WALLET("BELMEVIK_DASHBOARD_REFERRAL_WALLET"),
        BELMEVIK_DASHBOARD_REFERRAL_WALLET_OB_BACKFILL("BELMEVIK_DASHBOARD_REFERRAL_WALLET_OB_BACKFILL"),
        BELMEVIK_DASHBOARD_GAME_WALLET("BELMEVIK_DASHBOARD_GAME_WALLET"),
        BELMEVIK_DASHBOARD_EARNING_WALLET("BELMEVIK_DASHBOARD_EARNING_WALLET"),
        BELMEVIK_DASHBOARD_GAME_WALLET_OB_BACKFILL("BELMEVIK_DASHBOARD_GAME_WALLET_OB_BACKFILL"),
        LOLLIPOP_SCREEN("LOLLIPOP_SCREEN"),
        WINNER_COMPAT_ACTIVITY("WINNER_COMPAT_ACTIVITY"),
        Word_Power_Completed("Word_Power_Completed"),
        WINNER_FRAGMENT("WINNER_FRAGMENT"),
        QUIZDASHBOARD_FRGAMENT("QUIZDASHBOARD_FRGAMENT"),
        CRICKET_PREDICTION_RECENT_WINNER("CRICKET_PREDICTION_RECENT_WINNER"),
        PRE_GAME_FINISHED_FRAGMENT("PRE_GAME_FINISHED_FRAGMENT"),
        BRAINGAMES_RECENTWINNER("BRAINGAMES_RECENTWINNER"),
        BRAINGAMES_RECENTWINNER_FAN("BRAINGAMES_RECENTWINNER_FAN"),
        CRICKET_PREDIC_PERFORMANCE_WINNER("CRICKET_PREDIC_PERFORMANCE_WINNER"),
        SPLASH_DUMMY_SCREEN("SPLASH_DUMMY_SCREEN"),
        RANK_BREAK_UP_BACK("RANK_BREAK_UP_BACK"),
        BRAINGAMES_MYGAMES("BRAINGAMES_MYGAMES"),
        HOURLY_QUIZ_OVER_START("HOURLY_QUIZ_OVER_START"),
        HOURLY_QUIZ_OVER("HOURLY_QUIZ_OVER"),
        WORD_POWER_PERFORMANCE("WORD_POWER_PERFORMANCE"),
        GAME_OVER_MINI_QUIZ("GAME_OVER_MINI_QUIZ"),
        GAME_OVER_MINI_QUIZ_BACK_FILL_OB("GAME_OVER_MINI_QUIZ_BACK_FILL_OB"),
        GAME_OVER_MAIN_QUIZ("GAME_OVER_MAIN_QUIZ"),
        WORD_POWER_ENTRY("WORD_POWER_ENTRY"),
        BRAIN_GAME_CONTEST("BRAIN_GAME_CONTEST"),
        Wallet_History_Big("Wallet_History_Big"),
        EXAM_PREP_OVER("EXAM_PREP_OVER"),
        EXAM_PREP_NEW_OVER_START("EXAM_PREP_NEW_OVER_START"),
        Exam_Prep_View_Performance("Exam_Prep_View_Performance"),
        Exam_Prep_View_Leaderboard("Exam_Prep_View_Leaderboard"),
        Exam_Prep_Set_Over("Exam_Prep_Set_Over"),
        Exam_Prep_View_Leaderboard_Dash("Exam_Prep_View_Leaderboard_Dash"),
        CRIC_QUIZ_VIEW_PERFORMANCE("CRIC_QUIZ_VIEW_PERFORMANCE"),
        Cricket_Quiz_Recent_Winners("Cricket_Quiz_Recent_Winners"),
        Cricket_Quiz_Completed("Cricket_Quiz_Completed"),
        CURRENT_AFFAIR_OVER("CURRENT_AFFAIR_OVER"),
        Current_Affairs_End_Info_Screen("Current_Affairs_End_Info_Screen"),
        Current_Affairs_Recent_Winners("Current_Affairs_Recent_Winners"),
        Current_Affairs_Winners_Screen("Current_Affairs_Winners_Screen"),
        Current_Affairs_Completed_Quiz_Native("Current_Affairs_Completed_Quiz_Native"),
        CURRENT_AFFAIR_VIEW_PERFORMANCE("CURRENT_AFFAIR_VIEW_PERFORMANCE"),
        Live_Quiz_Rules_Screen("Live_Quiz_Rules_Screen"),
        OPEN_HOPURLY_APP_PLAY("OPEN_HOPURLY_APP_PLAY"),
        COINS_ADDED("COINS_ADDED"),
        EARN_COIN_INFO("EARN_COIN_INFO"),
        START_BATTLE_SCREEN("Start_Battle_Screen"),
        VS_Battle_MyBattles_Int_OB("VS_Battle_MyBattles_Int_OB"),
        VS_Battle_Completed_OB("VS_Battle_Completed_OB"),
        VS_Battle_Performance_OB("VS_Battle_Performance_OB"),
        VS_Battle_Check_Winner_OB("VS_Battle_Check_Winner_OB"),
        VS_Battle_Alternate_PlayNow_OB("VS_Battle_Alternate_PlayNow_OB"),
        VS_Battle_Alternate_EarnCoin_OB("VS_Battle_Alternate_EarnCoin_OB"),
        VS_Battle_MyBattles_Blank("VS_Battle_MyBattles_Blank"),
        IPL_CompletedMatches_OB("IPL_CompletedMatches_OB"),
        IPL_PointsTable_OB("IPL_PointsTable_OB"),
        IPL_ScoreCard_OB("IPL_ScoreCard_OB"),
        Celeb_Quiz_Recent_Winners("Celeb_Quiz_Recent_Winners"),
        Celeb_Quiz_Check_your_performance("Celeb_Quiz_Check_your_performance"),
        CELEB_Play_Now("CELEB_Play_Now"),
        EARN_COIN_Celeb_Quiz("EARN_COIN_Celeb_Quiz"),
        user_quits_Celeb_Quiz("user_quits_Celeb_Quiz"),
        Image_Quiz_Recent_Winners("Image_Quiz_Recent_Winners"),
        Image_Quiz_Performance_OB("Image_Quiz_Performance_OB"),
        Image_Quiz_Alternate_EarnCoin_OB("Image_Quiz_Alternate_EarnCoin_OB"),
        Image_Quiz_Alternate_PlayNow_OB("Image_Quiz_Alternate_PlayNow_OB_Fan"),
        Image_Quiz_Completed_OB("Image_Quiz_Completed_OB"),
        Image_Quiz_Recent_Winners_Native("Image_Quiz_Recent_Winners_Native"),
        Menu_Manage_Alarm_Int_OB("Menu_Manage_Alarm_Int_OB"),
        Menu_Profile_Edit_Int_OB("Menu_Profile_Edit_Int_OB"),
        Reminder_icon_Int_OB("Reminder_icon_Int_OB"),
        Prediction_Rank_Breakup_Int_OB("Prediction_Rank_Breakup_Int_OB"),
        BELMEVIK_GAME_WALLET_VIEW_DETAILS("BELMEVIK_GAME_WALLET_VIEW_DETAILS"),
        BELMEVIK_REFERRAL_WALLET_VIEW_DETAILS("BELMEVIK_REFERRAL_WALLET_VIEW_DETAILS"),
        VIDEO_QUIZ_RECENT_WINNER("VIDEO_QUIZ_RECENT_WINNER"),
        VIDEO_QUIZ_COMPLETED("VIDEO_QUIZ_COMPLETED"),
        VIDEO_QUIZ_PERFORMANCE("VIDEO_QUIZ_PERFORMANCE"),
        Video_Quiz_Recent_Winners_Native("Video_Quiz_Recent_Winners_Native"),
        Show_Timings_Int_OB("Show_Timings_Int_OB"),
        BG_Recent_winners_Native("BG_Recent_winners_Native"),
        Brain_Test_Start_Popup("Brain_Test_Start_Popup"),
        Brain_Test_MyContest_Live("Brain_Test_MyContest_Live"),
        Brain_Test_MyContest_Championship("Brain_Test_MyContest_Championship"),
        BG_Rank_Screen_Int_OB("BG_Rank_Screen_Int_OB"),
        Demo_Ques2_Native("Demo_Ques2_Native"),
        Wallet_History_Small_OB("Wallet_History_Small_OB"),
        Battery_Popup_OB("Battery_Popup_OB"),
        App_Exit_Native_OB("App_Exit_Native_OB"),
        Image_Quiz_Start_OB("Image_Quiz_Start_OB"),
        Hourly_Quiz_start_OB("Hourly_Quiz_start_OB"),
        Referral_Popup_Middle_OB("Referral_Popup_Middle_OB"),
        New_Sample_Ques_Native_OB("New_Sample_Ques_Native_OB"),
        New_Continue_Native_OB("New_Continue_Native_OB"),
        After_Sample_Ques_Int_OB("After_Sample_Ques_Int_OB"),
        language_selection_OB("language_selection_OB");

        /**
         * Fixed per constant when the enum is created; getAdID uses it as the preference key in
         * its rotating cases.
         */
        public final String adScreen;

        ADScreen(String adScreen) {
            this.adScreen = adScreen;
        }
    }

    /**
     * Leaves colorChange false and both listener references null. loadNativeAdvance sets its own
     * listener reference before loading, so this constructor is enough for every instance method.
     */
    public AdMobController(final Context context) {
        this.context = context;
    }

    /**
     * The only path that sets colorChange and the adMobAdListener reference. The listener is
     * wrapped in a WeakReference, so this object does not keep it reachable.
     */
    public AdMobController(Context context, AdMobAdListener adMobAdListener, boolean colorChange) {
        this.context = context;
        this.colorChange = colorChange;
        this.adMobAdListener = new WeakReference<>(adMobAdListener);
    }

    /**
     * Displays Native Ad
     */
    public static void displayBannerAd(Context context, final NativeAd nNativeAd, RelativeLayout content) {
        // Inflates a NativeAdView layout, fills it from the ad through
        // populateAppVideoInstallAdView and makes it the container's only child. Every exception
        // is swallowed, including one thrown while fetching the video controller. If the failure
        // happens before the swap, the container stays as it was.
        Logger.e(TAG, "displayBannerAd displayBannerAd ");
        try {

            NativeAdView adView;
            // AndroidUtils.newchanges acts as a one-shot switch. When it is true, this call uses
            // the grey layout and clears the flag, so only the next banner after the flag is set
            // is grey; later calls go back to the default layout.
            if (AndroidUtils.newchanges) {
                adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.sdk_admob_single_pre_ques_title_grey, null);
                AndroidUtils.newchanges = false;
            } else {
                adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.sdk_admob_single_pre_ques_title, null);
            }
            // A null container skips only the view steps. The layout is still inflated and, with a
            // non-null ad, still filled and registered, but it is never shown.
            if (content != null) {
                content.setGravity(Gravity.CENTER);
            }

            // With a null ad, the freshly inflated layout is still added to the container, showing
            // the layout without any ad assets bound to it.
            if (nNativeAd != null) {
                populateAppVideoInstallAdView(nNativeAd, adView);
            }
            if (content != null) {
                // Clearing first keeps exactly one ad view in the container across repeated calls
                // instead of stacking views.
                content.removeAllViews();
                content.addView(adView);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Displays native install ad.
     */
    private static void displayNativeInstallAd(final NativeAd nativeAd, NativeAdView adView, final String adId) {
        // Fills the asset views without null checks. An ad with no icon, or a layout missing any
        // of the four ids, throws a NullPointerException that the public overload does not catch.
        // The call-to-action view must be a Button and the icon view an ImageView, or the casts
        // fail.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());

        // Registration comes last, after every asset is set. The media view passed is the one the
        // NativeAdView already holds, since this method never calls setMediaView.
        adView.registerNativeAd(nativeAd, adView.getMediaView());
    }

    // setDefaultsAsync is not awaited, so a first read can still be empty; fall back to the default just put.
    public static String getStringOrDefault(FirebaseRemoteConfig config, String key, Map<String, Object> defaults) {
        String value = config.getString(key);
        // Before the defaults apply, getString returns the empty string for a key that has no
        // value, so the value put in the map under that key comes back instead; a non-empty remote
        // value is returned unchanged. If the map lacks the key, String.valueOf turns the null
        // into the four-letter text null. Callers therefore pass the map they just filled, under
        // the same key.
        return value.isEmpty() ? String.valueOf(defaults.get(key)) : value;
    }

    /**
     * Method to get adMob ad id.
     */
    public static String getAdID(ADScreen adScreen, Context context) {
        // Only NullPointerException is caught around the switch, and it yields null just like an
        // unhandled screen; other exceptions reach the caller. Several cases write to shared
        // preferences as a side effect, so each call advances that screen's rotation even if the
        // returned ID is never used.
        try {

            // Each case does one of three things: returns a string resource directly, uses the
            // remote-config pattern shown first under APP_REGISTRATION, or rotates through
            // resources with a stored counter or flag as under APP_EXIT.
            switch (adScreen) {
                case APP_EXIT:
                    // Three-way rotation keyed on the screen's adScreen string. A stored 0 returns
                    // Exit_int_1 and stores 1; a 1 returns Exit_int_2 and stores 2; any other
                    // value returns Exit_int_3 and stores 0. Starting from 0, three calls in a row
                    // give Exit_int_1, Exit_int_2 and Exit_int_3, and the fourth starts over.
                    int exit = SharedPrefController.getSharedPreferencesController(context).getInt(ADScreen.APP_EXIT.adScreen);
                    if (exit == 0) {
                        SharedPrefController.getSharedPreferencesController(context).setInt(ADScreen.APP_EXIT.adScreen, 1);
                        return context.getString(R.string.Exit_int_1);
                    } else if (exit == 1) {
                        SharedPrefController.getSharedPreferencesController(context).setInt(ADScreen.APP_EXIT.adScreen, 2);
                        return context.getString(R.string.Exit_int_2);
                    } else {
                        SharedPrefController.getSharedPreferencesController(context).setInt(ADScreen.APP_EXIT.adScreen, 0);
                        return context.getString(R.string.Exit_int_3);
                    }

                case APP_REGISTRATION:
                    // Remote-config pattern: a fresh helper initializes the config. When isShowAd
                    // returns true, a default map holding this key's resource value is registered
                    // and the key is read through getStringOrDefault; otherwise a local resource
                    // is used. The map is built fresh on every call and holds only this one key.
                    FirebaseConfiguarationHelper firebaseApp = new FirebaseConfiguarationHelper(context);
                    com.google.firebase.remoteconfig.FirebaseRemoteConfig firebaseRemoteConfig = firebaseApp.initFirebaseConfigurationSetting();
                    // activate returns a task that is not waited for, so previously fetched values
                    // may or may not be active by the time getString runs below. This is the only
                    // case that calls activate.
                    firebaseRemoteConfig.activate();
                    if (firebaseApp.isShowAd()) {
                        HashMap<String, Object> defaultConfigValue = new HashMap<>();
                        defaultConfigValue.put("Registration_1_Med", context.getString(R.string.Registration_1_Med));
                        firebaseRemoteConfig.setDefaultsAsync(defaultConfigValue);
                        return getStringOrDefault(firebaseRemoteConfig, "Registration_1_Med", defaultConfigValue);
                    } else {
                        // Two-way rotation on a stored boolean under APP_REGISTRATION's key. True
                        // returns Registration_2 and stores false; false returns Registration_1
                        // and stores true. Starting from a stored false, calls alternate
                        // Registration_1, Registration_2, Registration_1.
                        boolean isAdSwitched1 = SharedPrefController.getSharedPreferencesController(context).getBooleanValue(ADScreen.APP_REGISTRATION.adScreen);
                        if (isAdSwitched1) {
                            SharedPrefController.getSharedPreferencesController(context).setBoolean(ADScreen.APP_REGISTRATION.adScreen, false);
                            return context.getString(R.string.Registration_2);
                        } else {
                            SharedPrefController.getSharedPreferencesController(context).setBoolean(ADScreen.APP_REGISTRATION.adScreen, true);
                            return context.getString(R.string.Registration_1);
                        }
                    }

                // Remote-config pattern whose disabled-ads path returns Gshow_Timing_Latest_OB on
                // every call, with no stored rotation.
                case GAME_SHOW_TIMING:
                    FirebaseConfiguarationHelper firebasew = new FirebaseConfiguarationHelper(context);

                    com.google.firebase.remoteconfig.FirebaseRemoteConfig firebaseRemoteConfigw = firebasew.initFirebaseConfigurationSetting();
                    if (firebasew.isShowAd()) {
                        HashMap<String, Object> defaultConfigValue = new HashMap<>();
                        defaultConfigValue.put("Gshow_Timing_1_Med", context.getString(R.string.Gshow_Timing_1_Med));
                        firebaseRemoteConfigw.setDefaultsAsync(defaultConfigValue);
                        return getStringOrDefault(firebaseRemoteConfigw, "Gshow_Timing_1_Med", defaultConfigValue);
                    } else {
                        return context.getString(R.string.Gshow_Timing_Latest_OB);
                    }

                // Wrapped in its own try so failures here never reach the outer
                // NullPointerException handler. In the disabled-ads branch the flag still flips on
                // every call, but both branches return Recent_Winners_Quiz_Latest_OB.
                case WINNER_SCREEN:
                    FirebaseConfiguarationHelper firebasea1 = new FirebaseConfiguarationHelper(context);
                    com.google.firebase.remoteconfig.FirebaseRemoteConfig firebaseRemoteConfig1 = firebasea1.initFirebaseConfigurationSetting();
                    try {
                        if (firebasea1.isShowAd()) {
                            HashMap<String, Object> defaultConfigValue = new HashMap<>();
                            defaultConfigValue.put("Q2.0_Recent_winners_quiz_1_Med", context.getString(R.string.Q2_0_Recent_winners_quiz_1_Med));
                            firebaseRemoteConfig1.setDefaultsAsync(defaultConfigValue);
                            return getStringOrDefault(firebaseRemoteConfig1, "Q2.0_Recent_winners_quiz_1_Med", defaultConfigValue);
                        } else {
                            boolean isAdSwitched = SharedPrefController.getSharedPreferencesController(context).getBooleanValue(ADScreen.WINNER_SCREEN.adScreen);
                            if (isAdSwitched) {
                                SharedPrefController.getSharedPreferencesController(context).setBoolean(ADScreen.WINNER_SCREEN.adScreen, false);
                                return context.getString(R.string.Recent_Winners_Quiz_Latest_OB);
                            } else {
                                SharedPrefController.getSharedPreferencesController(context).setBoolean(ADScreen.WINNER_SCREEN.adScreen, true);
                                return context.getString(R.string.Recent_Winners_Quiz_Latest_OB);
                            }
                        }
                    } catch (ClassCastException e) {
                        // On a ClassCastException the raw config value is returned without the
                        // default fallback, so it can be the empty string. Both branches read the
                        // same key.
                        if (firebasea1.isShowAd()) {
                            return firebaseRemoteConfig1.getString("Q2.0_Recent_winners_quiz_1_Med");
                        } else {
                            return firebaseRemoteConfig1.getString("Q2.0_Recent_winners_quiz_1_Med");
                        }
                    } catch (Exception e) {
                        // Any other exception returns Q2_0_Recent_winners_quiz_1 only when
                        // isShowAd is false; when it is true, no return happens here.
                        if (!firebasea1.isShowAd()) {
                            return context.getString(R.string.Q2_0_Recent_winners_quiz_1);
                        }
                    }
                    // On failure with ads enabled, falls through to the result dialog ad.

                case APP_DIALOG_RESULT:
                    // Reached directly for APP_DIALOG_RESULT and also by fall-through from
                    // WINNER_SCREEN; in the fall-through case a new helper and config are set up
                    // here again.
                    FirebaseConfiguarationHelper firebasea2 = new FirebaseConfiguarationHelper(context);
                    com.google.firebase.remoteconfig.FirebaseRemoteConfig firebaseRemoteConfig2 = firebasea2.initFirebaseConfigurationSetting();
                    if (firebasea2.isShowAd()) {
                        HashMap<String, Object> defaultConfigValue = new HashMap<>();
                        defaultConfigValue.put("After_game_card1_Med", context.getString(R.string.After_game_card1_Med));
                        firebaseRemoteConfig2.setDefaultsAsync(defaultConfigValue);
                        return getStringOrDefault(firebaseRemoteConfig2, "After_game_card1_Med", defaultConfigValue);
                    } else {
                        // Counter rotation that settles into a fixed state. A stored 0 returns
                        // You_Won_Popup_Latest_OB and stores 1; a 1 returns
                        // Mega_Quiz_Popup_Native_Latest_OB and stores 2; a 2 returns
                        // You_Won_Popup_Latest_OB and stores 2 again. From 0 the sequence is
                        // You_Won, Mega_Quiz, then You_Won on every later call. Only a stored
                        // value outside 0 to 2 resets the counter to 0.
                        int num = SharedPrefController.getSharedPreferencesController(context).getInt(ADScreen.APP_DIALOG_RESULT.adScreen);
                        if (num == 0) {
                            SharedPrefController.getSharedPreferencesController(context).setInt(ADScreen.APP_DIALOG_RESULT.adScreen, 1);
                            return context.getString(R.string.You_Won_Popup_Latest_OB);
                        } else if (num == 1) {
                            SharedPrefController.getSharedPreferencesController(context).setInt(ADScreen.APP_DIALOG_RESULT.adScreen, 2);
                            return context.getString(R.string.Mega_Quiz_Popup_Native_Latest_OB);
                        } else if (num == 2) {
                            SharedPrefController.getSharedPreferencesController(context).setInt(ADScreen.APP_DIALOG_RESULT.adScreen, 2);
                            return context.getString(R.string.You_Won_Popup_Latest_OB);
                        } else {
                            SharedPrefController.getSharedPreferencesController(context).setInt(ADScreen.APP_DIALOG_RESULT.adScreen, 0);
                            return context.getString(R.string.You_Won_Popup_Latest_OB);
                        }
                    }

                // Remote-config pattern that returns a single fixed resource when ads are
                // disabled. The same shape repeats for the referral, invite-friends, alarm, mega
                // game and live cricket dialogs below.
                case APP_DIALOG_WINNER_RESULT:
                    FirebaseConfiguarationHelper firebasea3 = new FirebaseConfiguarationHelper(context);
                    com.google.firebase.remoteconfig.FirebaseRemoteConfig firebaseRemoteConfig3 = firebasea3.initFirebaseConfigurationSetting();
                    if (firebasea3.isShowAd()) {
                        HashMap<String, Object> defaultConfigValue = new HashMap<>();
                        defaultConfigValue.put("Q2.0_You_Won_Popup_Med", context.getString(R.string.Q2_0_You_Won_Popup_Med));
                        firebaseRemoteConfig3.setDefaultsAsync(defaultConfigValue);
                        return getStringOrDefault(firebaseRemoteConfig3, "Q2.0_You_Won_Popup_Med", defaultConfigValue);
                    } else {
                        return context.getString(R.string.Q20_You_Won_Popup);
                    }

                case APP_DIALOG_REFERAL:
                    FirebaseConfiguarationHelper firebasea4 = new FirebaseConfiguarationHelper(context);
                    com.google.firebase.remoteconfig.FirebaseRemoteConfig firebaseRemoteConfig4 = firebasea4.initFirebaseConfigurationSetting();
                    if (firebasea4.isShowAd()) {
                        HashMap<String, Object> defaultConfigValue = new HashMap<>();
                        defaultConfigValue.put("HS_Rs10_InviteTab_Med", context.getString(R.string.HS_Rs10_InviteTab_Med));
                        firebaseRemoteConfig4.setDefaultsAsync(defaultConfigValue);
                        return getStringOrDefault(firebaseRemoteConfig4, "HS_Rs10_InviteTab_Med", defaultConfigValue);
                    } else {
                        return context.getString(R.string.HS_Rs10_InviteTab);
                    }

                case APP_DIALOG_INVITEFRIENDS:
                    FirebaseConfiguarationHelper firebasea5 = new FirebaseConfiguarationHelper(context);
                    com.google.firebase.remoteconfig.FirebaseRemoteConfig firebaseRemoteConfig5 = firebasea5.initFirebaseConfigurationSetting();
                    if (firebasea5.isShowAd()) {
                        HashMap<String, Object> defaultConfigValue = new HashMap<>();
                        defaultConfigValue.put("HS_B30K_InviteTab_Med", context.getString(R.string.HS_B30K_InviteTab_Med));
                        firebaseRemoteConfig5.setDefaultsAsync(defaultConfigValue);
                        return getStringOrDefault(firebaseRemoteConfig5, "HS_B30K_InviteTab_Med", defaultConfigValue);
                    } else {
                        return context.getString(R.string.HS_B30K_InviteTab);
                    }

                case APP_DIALOG_ALARM:
                    FirebaseConfiguarationHelper firebasea6 = new FirebaseConfiguarationHelper(context);
                    com.google.firebase.remoteconfig.FirebaseRemoteConfig firebaseRemoteConfig6 = firebasea6.initFirebaseConfigurationSetting();
                    if (firebasea6.isShowAd()) {
                        HashMap<String, Object> defaultConfigValue = new HashMap<>();
                        defaultConfigValue.put("Alarm_Popup_Med", context.getString(R.string.Alarm_Popup_Med));
                        firebaseRemoteConfig6.setDefaultsAsync(defaultConfigValue);
                        return getStringOrDefault(firebaseRemoteConfig6, "Alarm_Popup_Med", defaultConfigValue);
                    } else {
                        return context.getString(R.string.Alarm_Popup);
                    }

                case APP_DIALOG_MEGA_GAME:
                    FirebaseConfiguarationHelper firebasea7 = new FirebaseConfiguarationHelper(context);
                    com.google.firebase.remoteconfig.FirebaseRemoteConfig firebaseRemoteConfig7 = firebasea7.initFirebaseConfigurationSetting();
                    if (firebasea7.isShowAd()) {
                        HashMap<String, Object> defaultConfigValue = new HashMap<>();
                        defaultConfigValue.put("HS_MegaQuiz_PopUp_Med", context.getString(R.string.HS_MegaQuiz_PopUp_Med));
                        firebaseRemoteConfig7.setDefaultsAsync(defaultConfigValue);
                        return getStringOrDefault(firebaseRemoteConfig7, "HS_MegaQuiz_PopUp_Med", defaultConfigValue);
                    } else {
                        return context.getString(R.string.Mega_Quiz_Popup_Native_Latest_OB);
                    }

                case APP_DIALOG_LIVE_CRICKET:
                    FirebaseConfiguarationHelper firebasea8 = new FirebaseConfiguarationHelper(context);
                    com.google.firebase.remoteconfig.FirebaseRemoteConfig firebaseRemoteConfig8 = firebasea8.initFirebaseConfigurationSetting();
                    if (firebasea8.isShowAd()) {
                        HashMap<String, Object> defaultConfigValue = new HashMap<>();
                        defaultConfigValue.put("LiveMatch_popup_Med", context.getString(R.string.LiveMatch_popup_Med));
                        firebaseRemoteConfig8.setDefaultsAsync(defaultConfigValue);
                        return getStringOrDefault(firebaseRemoteConfig8, "LiveMatch_popup_Med", defaultConfigValue);
                    } else {
                        return context.getString(R.string.LiveMatch_popup);
                    }

                // These screens bypass remote config and preferences entirely and return one
                // resource each.
                case APP_MEGAQUIZ_ELIGIBILITY_CARD:
                    return context.getString(R.string.MegaQuiz_EligibilityCard);

                case APP_GAME_WALLET:
                    return context.getString(R.string.HS_GW_Int);

                case APP_DIALOG_COINENTRY_GAME:
                    return context.getString(R.string.CoinEntry_GamePopUP);

                case APP_REFERRAL_WALLET:
                    return context.getString(R.string.HS_Ref_wallet_Int);

                case APP_COIN_WALLET:
                    return context.getString(R.string.HS_CoinWallet_Int);

                case APP_DIALOG_SET_REM:
                    return context.getString(R.string.Set_Reminder_Popup_Game);

                case APP_DIALOG_ALREADY_JOINED:
                    return context.getString(R.string.already_joined_liveQuiz_PopUp);

                case HISTORY_SCREEN:
                    FirebaseConfiguarationHelper firebasea20 = new FirebaseConfiguarationHelper(context);
                    com.google.firebase.remoteconfig.FirebaseRemoteConfig firebaseRemoteConfig20 = firebasea20.initFirebaseConfigurationSetting();
                    if (firebasea20.isShowAd()) {
                        HashMap<String, Object> defaultConfigValue = new HashMap<>();
                        defaultConfigValue.put("HistoryScr_1_Med", context.getString(R.string.HistoryScr_1_Med));
                        firebaseRemoteConfig20.setDefaultsAsync(defaultConfigValue);
                        return getStringOrDefault(firebaseRemoteConfig20, "HistoryScr_1_Med", defaultConfigValue);
                    } else {
                        // Disabled-ads path using the same three-way counter as APP_EXIT, stored
                        // under HISTORY_SCREEN's own key, so its position is independent of
                        // APP_EXIT's.
                        int exit1 = SharedPrefController.getSharedPreferencesController(context).getInt(ADScreen.HISTORY_SCREEN.adScreen);
                        if (exit1 == 0) {
                            SharedPrefController.getSharedPreferencesController(context).setInt(ADScreen.HISTORY_SCREEN.adScreen, 1);
                            return context.getString(R.string.HistoryScr_1);
                        } else if (exit1 == 1) {
                            SharedPrefController.getSharedPreferencesController(context).setInt(ADScreen.HISTORY_SCREEN.adScreen, 2);
                            return context.getString(R.string.HistoryScr_2);
                        } else {
                            SharedPrefController.getSharedPreferencesController(context).setInt(ADScreen.HISTORY_SCREEN.adScreen, 0);
                            return context.getString(R.string.HistoryScr_3);
                        }
                    }
                case WELCOME_POPUP:
                    // Three-way counter under WELCOME_POPUP's key that ignores remote config. It
                    // returns the FirstLaunch, SecondLaunch and ThirdLaunch resources in turn,
                    // then goes back to the first.
                    int exit2 = SharedPrefController.getSharedPreferencesController(context).getInt(ADScreen.WELCOME_POPUP.adScreen);
                    if (exit2 == 0) {
                        SharedPrefController.getSharedPreferencesController(context).setInt(ADScreen.WELCOME_POPUP.adScreen, 1);
                        return context.getString(R.string.FirstLaunch_card_native_Latest_OB);
                    } else if (exit2 == 1) {
                        SharedPrefController.getSharedPreferencesController(context).setInt(ADScreen.WELCOME_POPUP.adScreen, 2);
                        return context.getString(R.string.SecondLaunch_card_native_Latest_OB);
                    } else {
                        SharedPrefController.getSharedPreferencesController(context).setInt(ADScreen.WELCOME_POPUP.adScreen, 0);
                        return context.getString(R.string.ThirdLaunch_card_native_Latest_OB);
                    }

                case INVITE_POPUP:
                    // Same three-way counter, kept under INVITE_POPUP's own key so its position
                    // does not move when other screens rotate.
                    int exit3 = SharedPrefController.getSharedPreferencesController(context).getInt(ADScreen.INVITE_POPUP.adScreen);
                    if (exit3 == 0) {
                        SharedPrefController.getSharedPreferencesController(context).setInt(ADScreen.INVITE_POPUP.adScreen, 1);
                        return context.getString(R.string.Second_Launch_card_1);
                    } else if (exit3 == 1) {
                        SharedPrefController.getSharedPreferencesController(context).setInt(ADScreen.INVITE_POPUP.adScreen, 2);
                        return context.getString(R.string.Second_Launch_card_2);
                    } else {
                        SharedPrefController.getSharedPreferencesController(context).setInt(ADScreen.INVITE_POPUP.adScreen, 0);
                        return context.getString(R.string.Second_Launch_card_3);
                    }

                case WATCH_EARN:
                    // Same counter pattern under WATCH_EARN's key, cycling through the three
                    // Third_Launch_card resources.
                    int exit4 = SharedPrefController.getSharedPreferencesController(context).getInt(ADScreen.WATCH_EARN.adScreen);
                    if (exit4 == 0) {
                        SharedPrefController.getSharedPreferencesController(context).setInt(ADScreen.WATCH_EARN.adScreen, 1);
                        return context.getString(R.string.Third_Launch_card_1);
                    } else if (exit4 == 1) {
                        SharedPrefController.getSharedPreferencesController(context).setInt(ADScreen.WATCH_EARN.adScreen, 2);
                        return context.getString(R.string.Third_Launch_card_2);
                    } else {
                        SharedPrefController.getSharedPreferencesController(context).setInt(ADScreen.WATCH_EARN.adScreen, 0);
                        return context.getString(R.string.Third_Launch_card_3);
                    }

                case CRICKET_START_PREDICTION:
                    FirebaseConfiguarationHelper firebasea21 = new FirebaseConfiguarationHelper(context);
                    com.google.firebase.remoteconfig.FirebaseRemoteConfig firebaseRemoteConfig21 = firebasea21.initFirebaseConfigurationSetting();
                    if (firebasea21.isShowAd()) {
                        HashMap<String, Object> defaultConfigValue = new HashMap<>();
                        defaultConfigValue.put("CricStart_Prediction_Native_Med", context.getString(R.string.CricStart_Prediction_Native_Med));
                        firebaseRemoteConfig21.setDefaultsAsync(defaultConfigValue);
                        return getStringOrDefault(firebaseRemoteConfig21, "CricStart_Prediction_Native_Med", defaultConfigValue);
                    } else {
                        return context.getString(R.string.CricStart_Prediction_Native);
                    }

                case ANSWER_SUBMITTED_SCREEN:
                    return context.getString(R.string.Game_AfterAll_Answer_Native);

                case PERFORMANCE_SCREEN_PREDICTION:
                    return context.getString(R.string.Historyscreen_CricketGame_Sticky);

                case RECENT_WINNER_CRICKET_PREDICTION:
                    FirebaseConfiguarationHelper firebasea28 = new FirebaseConfiguarationHelper(context);
                    com.google.firebase.remoteconfig.FirebaseRemoteConfig firebaseRemoteConfig28 = firebasea28.initFirebaseConfigurationSetting();
                    if (firebasea28.isShowAd()) {
                        HashMap<String, Object> defaultConfigValue = new HashMap<>();
                        defaultConfigValue.put("Q2.0_Recent_winners_cricket_1_Med", context.getString(R.string.Q2_0_Recent_winners_cricket_1_Med));
                        firebaseRemoteConfig28.setDefaultsAsync(defaultConfigValue);
                        return getStringOrDefault(firebaseRemoteConfig28, "Q2.0_Recent_winners_cricket_1_Med", defaultConfigValue);
                    } else {
                        // The flag flips on each call, but both branches return
                        // Prediction_Recent_winners_Latest_OB, so the result does not depend on
                        // the flag.
                        boolean isAdSwitched = SharedPrefController.getSharedPreferencesController(context).getBooleanValue(ADScreen.RECENT_WINNER_CRICKET_PREDICTION.adScreen);

                        if (isAdSwitched) {
                            SharedPrefController.getSharedPreferencesController(context).setBoolean(ADScreen.RECENT_WINNER_CRICKET_PREDICTION.adScreen, false);
                            return context.getString(R.string.Prediction_Recent_winners_Latest_OB);
                        } else {
                            SharedPrefController.getSharedPreferencesController(context).setBoolean(ADScreen.RECENT_WINNER_CRICKET_PREDICTION.adScreen, true);
                            return context.getString(R.string.Prediction_Recent_winners_Latest_OB);
                        }

                    }

                case REDEMPTION_ERROR:
                    FirebaseConfiguarationHelper firebasea29 = new FirebaseConfiguarationHelper(context);
                    com.google.firebase.remoteconfig.FirebaseRemoteConfig firebaseRemoteConfig29 = firebasea29.initFirebaseConfigurationSetting();
                    if (firebasea29.isShowAd()) {
                        HashMap<String, Object> defaultConfigValue = new HashMap<>();
                        defaultConfigValue.put("Redemption_ErrorPopup_Med", context.getString(R.string.Redemption_ErrorPopup_Med));
                        firebaseRemoteConfig29.setDefaultsAsync(defaultConfigValue);
                        return getStringOrDefault(firebaseRemoteConfig29, "Redemption_ErrorPopup_Med", defaultConfigValue);
                    } else {
                        return context.getString(R.string.Redemption_ErrorPopup);
                    }

                case FRESH_APP_EXIT:
                    // Alternates on a stored flag under FRESH_APP_EXIT's key. False returns the
                    // Primary1 exit resource and stores true; true returns the Primary2 exit
                    // resource and stores false.
                    boolean isAdSwitched = SharedPrefController.getSharedPreferencesController(context).getBooleanValue(ADScreen.FRESH_APP_EXIT.adScreen);

                    if (isAdSwitched) {
                        SharedPrefController.getSharedPreferencesController(context).setBoolean(ADScreen.FRESH_APP_EXIT.adScreen, false);
                        return context.getString(R.string.Exit_Int_Primary2_20thDec);
                    } else {
                        SharedPrefController.getSharedPreferencesController(context).setBoolean(ADScreen.FRESH_APP_EXIT.adScreen, true);
                        return context.getString(R.string.Exit_Int_Primary1_20thDec);
                    }

                case Q2_0_HS_Lollipop_popup_secondary:
                    // The helper is initialized only for its side effects and then discarded; the
                    // returned ID is always Live_Quiz_Lollipop_Native_Latest_OB.
                    new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting();
                    return context.getString(R.string.Live_Quiz_Lollipop_Native_Latest_OB);

                case APP_DIALOG_FIRST_RECHARGE_POP_UP:

                    FirebaseConfiguarationHelper firebaseDialogRecharge = new FirebaseConfiguarationHelper(context);
                    com.google.firebase.remoteconfig.FirebaseRemoteConfig firebaseremoteconfigDialogRecharge = firebaseDialogRecharge.initFirebaseConfigurationSetting();
                    if (firebaseDialogRecharge.isShowAd()) {
                        HashMap<String, Object> defaultConfigValue = new HashMap<>();
                        // The key contains dots and a space. getStringOrDefault looks it up in
                        // both the config and the map, so both literals must match exactly.
                        defaultConfigValue.put("Q2.0_Transfer_Rs 5_Primary_Med", context.getString(R.string.Q2_0_Transfer_Rs_5_Primary_Med));
                        firebaseremoteconfigDialogRecharge.setDefaultsAsync(defaultConfigValue);
                        return getStringOrDefault(firebaseremoteconfigDialogRecharge, "Q2.0_Transfer_Rs 5_Primary_Med", defaultConfigValue);
                    } else {
                        return context.getString(R.string.Q2_0_Transfer_Rs_5_Primary);
                    }

                case DIALOG_CONTEST_DETAILS:
                    FirebaseConfiguarationHelper firebaseConfigHelperContest = new FirebaseConfiguarationHelper(context);
                    // Initializes the helper without reading anything from it, so the result is
                    // always the StartBrainGame popup resource.
                    firebaseConfigHelperContest.initFirebaseConfigurationSetting();
                    return context.getString(R.string.Q2_0_StartBrainGame_Popup);

                case Q2_0_HS_Lollipop_popup_secondary_OB_FAN:
                    FirebaseConfiguarationHelper firebaseConfiguarationHelperHS = new FirebaseConfiguarationHelper(context);
                    firebaseConfiguarationHelperHS.initFirebaseConfigurationSetting();
                    // Decided by isShowAdMediation rather than isShowAd, unlike the other
                    // remote-config cases. No remote value is read on either branch.
                    boolean isshowadFAN1 = firebaseConfiguarationHelperHS.isShowAdMediation();
                    if (isshowadFAN1) {
                        return context.getString(R.string.Q2_0_HS_Lollipop_popup_secondary_OB_FAN);
                    } else {
                        new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting();
                        return context.getString(R.string.Live_Quiz_Lollipop_Native_Latest_OB);
                    }

                case BRAIN_GAME_CONTEST:
                    FirebaseConfiguarationHelper brainGameContest = new FirebaseConfiguarationHelper(context);
                    brainGameContest.initFirebaseConfigurationSetting();
                    // With isShowAd true this returns the same resource as the Wallet_History_Big
                    // case; otherwise it returns the blank-contests resource.
                    if (brainGameContest.isShowAd()) {
                        return context.getString(R.string.Wallet_History_Big_AdMob);
                    } else {
                        return context.getString(R.string.Brain_Games_MyContests_Blank_AdMob);
                    }

                case Wallet_History_Big:
                    return context.getString(R.string.Wallet_History_Big_AdMob);

                case Wallet_History_Small_OB:
                    return context.getString(R.string.Wallet_History_Small_OB);

                case Exam_Prep_View_Performance:

                    return context.getString(R.string.Exam_Prep_View_Performance_AdMob);

                case Exam_Prep_View_Leaderboard:

                    return context.getString(R.string.Exam_Prep_View_Leaderboard_AdMob);

                case Exam_Prep_Set_Over:

                    return context.getString(R.string.Exam_Prep_Set_Over_AdMob);

                case CURRENT_AFFAIR_OVER:

                    return context.getString(R.string.Current_Affair_Over_AdMob);

                case Current_Affairs_Winners_Screen:

                    return context.getString(R.string.Current_Affairs_Winners_Screen_AdMob);

                case Current_Affairs_Completed_Quiz_Native:

                    return context.getString(R.string.Current_Affairs_Completed_Quiz_Native_AdMob);

                case CURRENT_AFFAIR_VIEW_PERFORMANCE:

                    return context.getString(R.string.Current_Affairs_Performance_AdMob);

                case Live_Quiz_Rules_Screen:

                    return context.getString(R.string.Live_Quiz_Rules_Screen_Latest_OB);

                case COINS_ADDED:
                    return context.getString(R.string.Coins_Added_After_Video_Native_Admob);

                case VS_Battle_MyBattles_Int_OB:
                    return context.getString(R.string.VS_Battle_MyBattles_Int_OB_ADMOB);

                case VS_Battle_Completed_OB:
                    return context.getString(R.string.VS_Battle_Completed_OB_ADMOB);

                // Returns the resource used by VS_Battle_Completed_OB, so both screens request the
                // same ID. VS_Battle_Alternate_EarnCoin_OB and IPL_PointsTable_OB likewise reuse
                // another screen's resource.
                case VS_Battle_Performance_OB:
                    return context.getString(R.string.VS_Battle_Completed_OB_ADMOB);
                case VS_Battle_Alternate_PlayNow_OB:
                    return context.getString(R.string.VS_Battle_Alternate_PlayNow_OB_ADMOB);

                case VS_Battle_Alternate_EarnCoin_OB:
                    return context.getString(R.string.VS_Battle_Alternate_PlayNow_OB_ADMOB);

                case VS_Battle_MyBattles_Blank:
                    return context.getString(R.string.VS_Battle_MyBattles_Blank_ADMOB);

                case IPL_CompletedMatches_OB:
                    return context.getString(R.string.IPL_CompletedMatches_OB_Admob);

                case IPL_PointsTable_OB:
                    return context.getString(R.string.VS_Battle_MyBattles_Int_OB_ADMOB);

                case IPL_ScoreCard_OB:
                    return context.getString(R.string.IPL_ScoreCard_OB_Admob);

                case Image_Quiz_Recent_Winners:
                    return context.getString(R.string.Image_Quiz_Recent_Winners_OB_Admob);

                case Image_Quiz_Performance_OB:
                    return context.getString(R.string.Image_Quiz_Performance_OB_Admob);

                case Image_Quiz_Alternate_PlayNow_OB:
                    return context.getString(R.string.Image_Quiz_Alternate_PlayNow_OB_Admob);

                case Image_Quiz_Alternate_EarnCoin_OB:
                    return context.getString(R.string.Image_Quiz_Alternate_EarnCoin_OB_Admob);

                case Image_Quiz_Completed_OB:
                    return context.getString(R.string.Image_Quiz_Completed_OB_Admob);

                case Image_Quiz_Recent_Winners_Native:
                    return context.getString(R.string.Image_Quiz_Recent_Winners_Native_Admob);

                case Menu_Manage_Alarm_Int_OB:
                    return context.getString(R.string.Menu_Manage_Alarm_Int_OB_Admob);

                case Menu_Profile_Edit_Int_OB:
                    return context.getString(R.string.Menu_Profile_Edit_Int_OB_Admob);

                case Reminder_icon_Int_OB:
                    return context.getString(R.string.Reminder_icon_Int_OB_Admob);

                case Prediction_Rank_Breakup_Int_OB:
                    return context.getString(R.string.Prediction_Rank_Breakup_Int_OB_Admob);

                case BELMEVIK_GAME_WALLET_VIEW_DETAILS:
                    return context.getString(R.string.HS_GW_Int_OB);

                case BELMEVIK_REFERRAL_WALLET_VIEW_DETAILS:
                    return context.getString(R.string.HS_Ref_wallet_Int_OB);

                case VIDEO_QUIZ_RECENT_WINNER:
                    return context.getString(R.string.Video_Quiz_Recent_Winners_OB_ADMOB);

                case VIDEO_QUIZ_COMPLETED:
                    return context.getString(R.string.Video_Quiz_Completed_OB_ADMOB);

                case VIDEO_QUIZ_PERFORMANCE:
                    return context.getString(R.string.Video_Quiz_Performance_OB_ADMOB);

                case Video_Quiz_Recent_Winners_Native:
                    return context.getString(R.string.Video_Quiz_Recent_Winners_Native_Admob);

                case BG_Recent_winners_Native:
                    return context.getString(R.string.BG_Recent_winners_Native_Latest_OB);

                case Brain_Test_Start_Popup:
                    return context.getString(R.string.Brain_Test_Start_Popup_Latest_OB);

                case Brain_Test_MyContest_Live:
                    return context.getString(R.string.Brain_Test_MyContest_Live_Latest_OB);

                case Brain_Test_MyContest_Championship:
                    return context.getString(R.string.Brain_Test_MyContest_Championship_Latest_OB);

                case Demo_Ques2_Native:
                    return context.getString(R.string.Demo_Ques2_Native_abmob);

                case Battery_Popup_OB:
                    return context.getString(R.string.Battery_Popup_OB);

                case Image_Quiz_Start_OB:

                    return context.getString(R.string.Image_Quiz_Start_OB);

                case Hourly_Quiz_start_OB:

                    return context.getString(R.string.Hourly_Quiz_start_OB);

                case Referral_Popup_Middle_OB:

                    return context.getString(R.string.Referral_Popup_Middle_OB);

                case After_Sample_Ques_Int_OB:

                    return context.getString(R.string.After_Sample_Ques_Int_OB);


                case New_Continue_Native_OB:

                    return context.getString(R.string.New_Continue_Native_OB);


                case New_Sample_Ques_Native_OB:

                    return context.getString(R.string.New_Sample_Ques_Native_OB);

                case language_selection_OB:

                    return context.getString(R.string.language_selection_OB);

                // Any constant without a case, such as GET_FREE_COINS or CRICKET_DASHBOARD, gets
                // null, so callers must check the result before loading an ad.
                default:
                    return null;

            }
        } catch (NullPointerException e) {
            // Prints the stack trace only; control then continues to the final return null.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns null for a null context instead of building an instance, so callers must null-check
     * the result.
     */
    public static AdMobController initializer(Context context) {
        return context != null ? new AdMobController(context) : null;
    }

    /**
     * Binds a native ad to a layout containing the appinstall headline, body, call-to-action,
     * icon, media and image ids. Assets are set only when present, and either the media view or
     * the static image is shown. registerNativeAd runs last, so any exception inside the try
     * leaves the view filled up to that point but unregistered.
     */
    public static void populateAppVideoInstallAdView(NativeAd nativeAd, NativeAdView adView) {
        // The video controller is fetched before the adView check and outside the try, so an
        // exception here reaches the caller instead of being swallowed. The lifecycle callback set
        // here overrides only onVideoEnd, with an empty body.
        final VideoController vc = nativeAd.getMediaContent().getVideoController();

        vc.setVideoLifecycleCallbacks(
                new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                    }
                });
        // A null view skips all binding, although the video callback above has already been set.
        if (adView != null) {
            try {
                adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
                adView.setBodyView(adView.findViewById(R.id.appinstall_body));
                adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
                adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));

                // Set other ad assets.
                if (nativeAd.getHeadline() != null) {
                    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                }
                if (nativeAd.getBody() != null) {
                    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                }
                if (nativeAd.getCallToAction() != null) {
                    ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                }
                // Both the icon and its drawable are checked. When either is null, the icon view
                // keeps whatever image the layout gave it.
                if (nativeAd.getIcon() != null && nativeAd.getIcon().getDrawable() != null) {
                    ((ImageView) adView.getIconView()).setImageDrawable(
                            nativeAd.getIcon().getDrawable());
                }

                // Both views are looked up unconditionally and used below. If the layout lacks
                // either id, the resulting NullPointerException is swallowed by the catch before
                // registration happens.
                MediaView mMediaView = adView.findViewById(R.id.appinstall_media);
                ImageView mainImageView = adView.findViewById(R.id.appinstall_image);

                // Show the media view when the ad has media content, otherwise the main image.
                if (nativeAd.getMediaContent() != null) {
                    mainImageView.setVisibility(View.GONE);
                } else {
                    mMediaView.setVisibility(View.GONE);

                    // Without an image asset, the image view stays visible with its layout content
                    // while the media view is hidden.
                    Image image = nativeAd.getImage();
                    if (image != null) {
                        mainImageView.setImageDrawable(image.getDrawable());
                    }
                }


                // The media view is passed even when it was hidden in the image path, so one
                // registration call serves both cases.
                adView.registerNativeAd(nativeAd, mMediaView);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Performs the same steps as populateAppVideoInstallAdView, statement for statement, on the
     * same view ids. Keeping the two identical means editing both.
     */
    public static void populateAppVideoInstallAdViewOpenBidding(NativeAd nativeAd, NativeAdView adView) {
        final VideoController vc = nativeAd.getMediaContent().getVideoController();

        vc.setVideoLifecycleCallbacks(
                new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                    }
                });
        if (adView != null) {
            try {
                adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
                adView.setBodyView(adView.findViewById(R.id.appinstall_body));
                adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
                adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));

                // Set other ad assets.
                if (nativeAd.getHeadline() != null) {
                    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                }
                if (nativeAd.getBody() != null) {
                    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                }
                if (nativeAd.getCallToAction() != null) {
                    ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                }
                if (nativeAd.getIcon() != null && nativeAd.getIcon().getDrawable() != null) {
                    ((ImageView) adView.getIconView()).setImageDrawable(
                            nativeAd.getIcon().getDrawable());
                }

                MediaView mMediaView = adView.findViewById(R.id.appinstall_media);
                ImageView mainImageView = adView.findViewById(R.id.appinstall_image);

                // Show the media view when the ad has media content, otherwise the main image.
                if (nativeAd.getMediaContent() != null) {
                    mainImageView.setVisibility(View.GONE);
                } else {
                    mMediaView.setVisibility(View.GONE);

                    Image image = nativeAd.getImage();
                    if (image != null) {
                        mainImageView.setImageDrawable(image.getDrawable());
                    }
                }


                adView.registerNativeAd(nativeAd, mMediaView);
            } catch (Exception e) {
            }
        }
    }


    /**
     * displays big native add.
     */
    public void displayNativeAdForOpenBidding(Context context, final LinearLayout linearLayout, String adID) {
        // Loads a native ad for adID and shows it in the TemplateView with id my_template inside
        // the given layout, styled with a white background, primary text size 15 and tertiary text
        // size 8. Nothing is shown on failure: no ad listener is attached, and exceptions while
        // building the loader are swallowed. The Context parameter shadows the field, so the
        // argument is used.
        try {
            new NativeAdLoader.Builder(context, adID).forNativeAd(
                    new NativeAdLoader.OnNativeAdLoadedListener() {
                        // OnLoadedListener implementation.
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {

                            // The view work is posted to the main looper, so it runs on the UI
                            // thread whichever thread delivers the loaded callback. The Runnable
                            // captures the ad and the layout.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ColorDrawable background = new ColorDrawable(Color.WHITE);

                                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withPrimaryTextSize(15.0F)
                                                .withTertiaryTextSize(8.0F).withMainBackgroundColor(background).build();
                                        // The layout must contain a TemplateView with this id. If
                                        // it does not, the NullPointerException on the next line
                                        // is caught and printed, and the ad is never shown.
                                        TemplateView template = linearLayout.findViewById(R.id.my_template);
                                        template.setVisibility(View.VISIBLE);
                                        template.setStyles(styles);
                                        template.setNativeAd(nativeAd);
                                        // The paid-event listener is attached only after
                                        // setNativeAd succeeds, so a failure above leaves it
                                        // unset. The small variant below attaches it first.
                                        AdEvents.setOnPaidEventListener(nativeAd, new AdEvents.OnPaidEventListener() {
                                            @Override
                                            public void onPaidEvent(AdValue adValue) {
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }
                    }).build().loadAd(null);
        } catch (Exception e) {
        }
    }


    /**
     * displays small native add.
     */
    public void displaySmallNativeAdForOpenBidding(Context context, final LinearLayout linearLayout, String addId) {
        // Same flow as displayNativeAdForOpenBidding, but it targets my_template_small and uses
        // primary text size 12.
        try {
            new NativeAdLoader.Builder(context, addId).forNativeAd(
                    new NativeAdLoader.OnNativeAdLoadedListener() {
                        // OnLoadedListener implementation.
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {

                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Attached before the try, so the paid-event listener is set
                                    // even when the template lookup fails.
                                    AdEvents.setOnPaidEventListener(nativeAd, new AdEvents.OnPaidEventListener() {
                                        @Override
                                        public void onPaidEvent(AdValue adValue) {
                                        }
                                    });
                                    try {
                                        ColorDrawable background = new ColorDrawable(Color.WHITE);

                                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withPrimaryTextSize(12.0F)
                                                .withTertiaryTextSize(8.0F).withMainBackgroundColor(background).build();
                                        TemplateView template = linearLayout.findViewById(R.id.my_template_small);
                                        template.setVisibility(View.VISIBLE);
                                        template.setStyles(styles);
                                        template.setNativeAd(nativeAd);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }).build().loadAd(null);
        } catch (Exception e) {
        }
    }

    /**
     * Loads a native ad into the banner layout.
     */
    public void loadBannerAd(final RelativeLayout relativeLayout, ArrayList<String> Ids, final String addID) {
        // Created once from the stored context and captured by the callback, which inflates a
        // fresh banner layout for the delivered ad.
        final LayoutInflater inflater = LayoutInflater.from(context);
        // The loaded callback changes the container directly, without posting to the main looper
        // the way the open-bidding loaders do. Load failures are only logged, leaving the
        // container unchanged.
        new NativeAdLoader.Builder(context, addID).forNativeAd(new NativeAdLoader.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {

                final NativeAdView adView;

                // The layout's root must be a NativeAdView holding tvTitle, tvAction and ivIcon,
                // which populateAppInstallAdView binds.
                adView = (NativeAdView) inflater.inflate(R.layout.sdk_ad_banner_single_title_yel, null);
                relativeLayout.setGravity(Gravity.CENTER);


                // Set before binding, so the paid-event listener is attached even when binding
                // throws.
                AdEvents.setOnPaidEventListener(nativeAd, new AdEvents.OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                    }
                });

                // Binding and the swap share one try. If binding throws, removeAllViews is never
                // reached and the container keeps its old children.
                try {
                    populateAppInstallAdView(nativeAd, adView, addID);
                    relativeLayout.removeAllViews();
                    relativeLayout.addView(adView);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                // Every loader in this class logs the same show_ad_fail text, so the log alone
                // does not show which load failed.
                Log.d(TAG, "show_ad_fail");

            }

        }).withNativeAdOptions(
                new NativeAdOptions.Builder()
                        .build()).build().loadAd(null);
    }

    /**
     * Inflates the given layout, which must have a NativeAdView root and the appinstall asset ids,
     * then binds the ad. Exceptions from binding, such as a missing icon, are not caught and reach
     * the caller.
     */
    public static void displayNativeInstallAd(Context context, final NativeAd nativeAd, final FrameLayout adViewFrame,
                                              int layoutResId, final String adId) {
        NativeAdView adView = (NativeAdView) LayoutInflater.from(context).inflate(layoutResId, null);
        displayNativeInstallAd(nativeAd, adView, adId);
        // Children are removed only after binding succeeds, so a binding failure leaves the
        // previous ad on screen.
        adViewFrame.removeAllViews();
        adViewFrame.addView(adView);
    }


    /**
     * Loads native advance Ad.
     */
    public void loadNativeAdvance(AdMobControllerListener adMobControllerListener, final String addID) {
        // The field is replaced before the load starts, and the callback reads it when the ad
        // arrives rather than using this argument directly.
        listenerWeakReference = new WeakReference<>(adMobControllerListener);
        new NativeAdLoader.Builder(context, addID).forNativeAd(new NativeAdLoader.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {

                AdEvents.setOnPaidEventListener(nativeAd, new AdEvents.OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                    }
                });
                // Checks both the reference and its referent. If the listener has been collected,
                // the loaded ad is only logged and not passed on.
                if (listenerWeakReference != null && listenerWeakReference.get() != null) {
                    Log.d(TAG, "show_ad_not_null");
                    listenerWeakReference.get().onNativeInstallAdLoaded(nativeAd);
                    Log.d(TAG, "show_ad_one");

                } else {
                    Log.d(TAG, "listenerWeakReference null");
                }
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                // Failures are only logged. The listener interface has no failure method, so a
                // caller waiting on onNativeInstallAdLoaded gets no signal that the load failed.
                Log.d(TAG, "show_ad_fail");

            }


        }).withNativeAdOptions(
                new NativeAdOptions.Builder()
                        .build()).build().loadAd(null);
    }

    /**
     * Loads a native ad into the sticky banner layout.
     */
    public void loadstickyBannerAd(final RelativeLayout relativeLayout, ArrayList<String> Ids, final String addID) {
        // Same loader flow as loadBannerAd with the sticky layout, but with no try around binding,
        // and the paid-event listener is attached after the swap. An exception while binding
        // therefore escapes the callback and skips both the swap and the listener.
        final LayoutInflater inflater = LayoutInflater.from(context);
        new NativeAdLoader.Builder(context, addID).forNativeAd(new NativeAdLoader.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {

                final NativeAdView adView;

                // Inflated for each delivered ad; its root must be a NativeAdView with tvTitle,
                // tvAction and ivIcon.
                adView = (NativeAdView) inflater.inflate(R.layout.sdk_ad_banner_sticky, null);
                relativeLayout.setGravity(Gravity.CENTER);

                populateAppInstallAdView(nativeAd, adView, addID);
                relativeLayout.removeAllViews();
                relativeLayout.addView(adView);
                AdEvents.setOnPaidEventListener(nativeAd, new AdEvents.OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                    }
                });
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                Log.d(TAG, "show_ad_fail");

            }


        }).withNativeAdOptions(
                new NativeAdOptions.Builder()
                        .build()).build().loadAd(null);
    }

    /**
     * populates Install Ad View with Data
     */
    public void populateAppInstallAdView(NativeAd nativeAd, NativeAdView adView, String addID) {

        // Instance method because it reads colorChange and the stored context. It binds only the
        // title, action and icon, with no body or media asset views. A null adView does nothing.
        if (adView != null) {
            // The layout must contain tvTitle, tvAction and ivIcon. The headline and action views
            // are used below without null checks, so a missing id throws before registration.
            adView.setHeadlineView(adView.findViewById(R.id.tvTitle));
            adView.setCallToActionView(adView.findViewById(R.id.tvAction));
            adView.setIconView(adView.findViewById(R.id.ivIcon));

            // Applied before the text is set; without the flag, the headline keeps the layout's
            // own colour.
            if (colorChange)
                ((TextView) adView.getHeadlineView()).setTextColor(context.getResources().getColor(com.belmevik.library.R.color.sdk_blackColor));

            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            // The icon lookup is guarded: a missing icon throws here, the error is printed, and
            // binding continues with the layout's default icon.
            try {
                if (nativeAd.getIcon().getDrawable() != null) {
                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Made visible regardless of the layout's initial visibility for this view.
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            // Registered after all assets are set. The media view passed is whatever the
            // NativeAdView already holds, since this method binds none.
            adView.registerNativeAd(nativeAd, adView.getMediaView());

        }

    }

    /**
     * Callback for loadNativeAdvance. It is invoked inside the loader callback on whatever thread
     * delivers it, so implementations that touch views must switch to the main thread themselves.
     */
    public interface AdMobControllerListener {
        void onNativeInstallAdLoaded(NativeAd nativeAd);
    }

}
