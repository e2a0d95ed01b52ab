/*
 * Picks the id string for a screen's native ad slot, and loads, caches and renders native ads into
 * a RelativeLayout. The static getAdID maps AdBannerId constants to a string resource, to a
 * Firebase Remote Config value with a resource default, or through a counter or flag kept in
 * shared preferences. An instance holds one context and one ad unit id. Each display loader builds
 * a NativeAdLoader for that id and, on success, inflates a layout, fills it through a populate
 * method and swaps it into the root view. loadCacheAd stores the ad for a later loadAdFromCache
 * instead, and most loaders pass failures to an optional weakly held AdMobAdListener.
 */
package com.belmevik.library.ad.banner;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.belmevik.library.R;
import com.belmevik.library.admob.AdEvents;
import com.belmevik.library.admob.AdListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.admob.AdSdkCompat;
import com.belmevik.library.admob.NativeAdLoader;
import com.belmevik.library.admob.NativeAdOptions;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every load method builds its request from the same final adMobId, so a different slot needs a
 * different helper. The mutable state is the cached ad and the listener reference. They change
 * only through their setters and loadCacheAd's success callback.
 */
public class AdMobBannerHelper {
    public String TAG = "AdMobBannerHelper";
    private final Context context;
    /**
     * Ad unit id passed to every NativeAdLoader.Builder here. It is final, so it is fixed for the
     * helper's lifetime.
     */
    private final String adMobId;
    public static final String AdMobBannerType = "ADMOB";
    /**
     * Ad rendered by the three-argument loadAdFromCache and returned by getNativeAppInstallAd. It
     * stays null until loadCacheAd succeeds or setNativeAppInstallAd is called.
     */
    private NativeAd nativeAppInstallAd;
    /**
     * Held weakly so the helper alone does not keep the listener reachable. It is null until
     * setAdMobAdListener runs, and get() turns null once the listener is collected; a failure
     * reported in either state is simply dropped.
     */
    private WeakReference<AdMobAdListener> adMobAdListener;

    /**
     * Screen keys for getAdID. The switch there matches on the constant itself, so the adScreen
     * text does not pick the id; within this class that text is read only as the preferences key
     * for the HISTORY_SCREEN counter. Constants without a case, such as Word_Power_Dashboard and
     * CRICKET_START_PREDICTION_MATCHINFO, make getAdID return null.
     */
    public enum
            AdBannerId {
        APP_REGISTRATION("APP_REGISTRATION"), APP_DIALOG_ALARM("APP_DIALOG_ALARM"),

        APP_DIALOG_REFERAL("APP_DIALOG_REFERAL"),
        APP_DIALOG_INVITEFRIENDS("APP_DIALOG_INVITEFRIENDS"), APP_DIALOG_MEGA_GAME("APP_DIALOG_MEGA_GAME"),
        APP_DIALOG_LIVE_CRICKET("APP_DIALOG_LIVE_CRICKET"), REDEMPTION_ERROR("REDEMPTION_ERROR"), GAME_SHOW_TIMING("GAME_SHOW_TIMING"),
        APP_DIALOG_AUTO_START("APP_DIALOG_AUTO_START"),
        DIALOG_RANK_BRAIN_HELPER("DIALOG_RANK_BRAIN_HELPER"), APP_DIALOG_DISABLE_BATTERY("APP_DIALOG_DISABLE_BATTERY"), APP_SET_REMINDAR("APP_SET_REMINDAR"), APP_SET_REMINDAR_BACKFILL("APP_SET_REMINDAR_BACKFILL"),
        APP_RANK_BREAK_UP("APP_RANK_BREAK_UP_Screen"), DIALOG_CONTEST_BLOCKER("DIALOG_CONTEST_BLOCKER"), APP_MEGAQUIZ_ELIGIBILITY_CARD("APP_MEGAQUIZ_ELIGIBILITY_CARD"),
        CRICKET_START_PREDICTION("CRICKET_START_PREDICTION"), ANSWER_SUBMITTED_SCREEN("ANSWER_SUBMITTED_SCREEN"), HOURLY_QUIZ_HISTORY("HOURLY_QUIZ_HISTORY"),
        HOURLY_START_PREDICTION_BACKFILL("HOURLY_START_PREDICTION_BACKFILL"),
        HOURLY_START_PREDICTION("HOURLY_START_PREDICTION"), DIALOG_HOURLY_RANK_BREAK_UP("DIALOG_HOURLY_RANK_BREAK_UP"),
        WORD_POWER_HISTORY("WORD_POWER_HISTORY"), Word_Power_Dashboard("Word_Power_Dashboard"), Language_Selection("Language_Selection"), City_Selection("City_Selection"), New_Sign_UP_Screen_Native("New_Sign_UP_Screen_Native"),
        Guest_New_User_Popup("Guest_New_User_Popup"), Old_User_SignUp_Popup("Old_User_SignUp_Popup"), New_User_SignUp_Popup("New_User_SignUp_Popup"),Invite_Code_NewSignUp("Invite_Code_NewSignUp_Fan"),
        Reg_Truecaller_Select_Email("Reg_Truecaller_Select_Email"), CRICKET_START_PREDICTION_MATCHINFO(""), HOURLY_QUIZ_WINNER_SCREEN("HOURLY_QUIZ_WINNER_SCREEN"), QUIZ_WINNER_SCREEN("QUIZ_WINNER_SCREEN"),
        WORD_POWER_ENTRY_SECTION("Word_power_entry_section"), Wallet_History_Small("Wallet_History_Small")
        , Exam_Prep_Score_Screen("Exam_Prep_Score_Screen"), Exam_Prep_Leaderboard_Category("Exam_Prep_Leaderboard_Category"), Exam_Prep_Start_Screen("Exam_Prep_Start_Screen")
        , Exam_Prep_Dashboard_AdMob("Exam_Prep_Dashboard_AdMob"), Exam_Prep_Winners_Screen("Exam_Prep_Winners_Screen"), Exam_Prep_History_Sticky("Exam_Prep_History_Sticky"), Cricket_Quiz_Rank_Breakup("Cricket_Quiz_Rank_Breakup")
        , Cricket_Quiz_History_Sticky("Cricket_Quiz_History_Sticky"), DIALOG_EXAM_PREP_NEW_RANK_BREAK_UP("DIALOG_EXAM_PREP_NEW_RANK_BREAK_UP"), Cricket_Quiz_Winners_Screen("Cricket_Quiz_Winners_Screen"),
        Word_Power_On_Questions("Word_Power_On_Questions"), Cricket_Quiz_Start_Screen("Cricket_Quiz_Start_Screen"), Current_Affairs_Info_Screen_AdMob("Current_Affairs_Info_Screen_AdMob"), Current_Affairs_Quiz_Start_Screen_AdMob("Current_Affairs_Quiz_Start_Screen_AdMob"),
        Current_Affairs_Dashboard_AdMob("Current_Affairs_Dashboard_AdMob"), Current_Affairs_Start_Screen("Current_Affairs_Start_Screen"), Current_Affairs_Winners_Screen("Current_Affairs_Winners_Screen"), DIALOG_CURRENT_AFFAIR_RANK_BREAK_UP("DIALOG_CURRENT_AFFAIR_RANK_BREAK_UP"),
        Current_Affair_History_Sticky("Current_Affair_History_Sticky"), GAME_WALLET_TRANSFER("GAME_WALLET_TRANSFER"), REFEERAL_WALLET_TRANSFER("REFEERAL_WALLET_TRANSFER"),
        LIVE_QUIZ_TIP_SCREEN("LIVE_QUIZ_TIP_SCREEN"), GET_FREE_COIN("GET_FREE_COIN"), HOURLY_QUIZ_EARN_COIN_NATIVE("HOURLY_QUIZ_EARN_COIN_NATIVE"), BRAIN_EARN_COIN_NATIVE("BRAIN_EARN_COIN_NATIVE"),
        CRICKET_QUIZ_EARN_COIN_NATIVE("CRICKET_QUIZ_EARN_COIN_NATIVE"), EXAM_PREP_EARN_COIN_NATIVE("EXAM_PREP_EARN_COIN_NATIVE"), CURRENT_AFFAIRS_EARN_COIN_NATIVE("CURRENT_AFFAIRS_EARN_COIN_NATIVE"),
        Cricket_Earn_Coin_Native("Cricket_Earn_Coin_Native"), EARNING_WALLET_SCREEN("Earning_Wallet_Screen"), START_BATTLE_SCREEN("Start_Battle_Screen"),
        VS_BATTLE_THANKS_POPUP("VS_Battle_Thanks_Popup"), VS_Battle_MyBattles_Blank("VS_Battle_MyBattles_Blank"), VS_Battle_Earn_Coin_Native("VS_Battle_Earn_Coin_Native"),
        VS_Battle_Money_Limit("VS_Battle_Money_Limit"),

        Celeb_Quiz_Native_Advanced("Celeb_Quiz_Native_Advanced"), Celeb_Quiz_Start_Screen("Celeb_Quiz_Start_Screen"), Celeb_Quiz_Eain_Coin_Screen("Celeb_Quiz_Eain_Coin_Screen"), Celeb_Quiz_Winners_Screen("Celeb_Quiz_Winners_Screen"),
        Image_Quiz_Rank_Breakup("Image_Quiz_Rank_Breakup"),
        Image_Quiz_Start_Screen("Image_Quiz_Start_Screen"), Image_Quiz_Earn_Coin_Native("Image_Quiz_Earn_Coin_Native"),
        Image_Quiz_Winners_Screen("Image_Quiz_Winners_Screen"),

        Video_Quiz_Start_Screen("Video_Quiz_Start_Screen"), Video_Quiz_RankBreakup("Video_Quiz_RankBreakup"),

        VQ_Running_Start_Screen("VQ_Running_Start_Screen"),

        VQ_Start_Quiz_Popup("VQ_Start_Quiz_Popup"), Video_Quiz_Winners_Screen("Video_Quiz_Winners_Screen"),
        Video_Quiz_Earn_Coin_Native("Video_Quiz_Earn_Coin_Native"), Video_Quiz_Earn_Not_Enough_Coin_Native("Video_Quiz_Earn_Not_Enough_Coin_Native"),
        Q2_0_Contest_Completed("Q2_0_Contest_Completed"), Q2_0_Contest_Completed_Med("Q2_0_Contest_Completed_Med"), WINNER_SCREEN("WINNER_SCREEN"),
        HISTORY_SCREEN("HISTORY_SCREEN"),
        BELMEVIK_APP_EXIT("BELMEVIK_APP_EXIT"), Q2_0_Rank_breakup_braingames("Q2_0_Rank_breakup_braingames"), Brain_Test_Start_Popup("Brain_Test_Start_Popup"),
        Brain_Games_Earn_Coin_Native("Brain_Games_Earn_Coin_Native"), Demo_Ques1_Native("Demo_Ques1_Native"),
    New_Sample_Ques_Native_OB("New_Sample_Ques_Native_OB"),Join_Belmevik_Milestones_Popup("Join_Belmevik_Milestones_Popup"),
        Hourly_Quiz_start_OB("Hourly_Quiz_start_OB"), Image_Quiz_Start_OB("Image_Quiz_Start_OB"), Battery_Popup_OB("Battery_Popup_OB"),
        App_Exit_Native_OB("App_Exit_Native_OB"), Wallet_History_Small_OB("Wallet_History_Small_OB"), New_Continue_Native_OB("New_Continue_Native_OB"),
    Referral_Popup_Middle_OB("Referral_Popup_Middle_OB"),language_selection_OB("New_Continue_Native_OB"),Dashboard_Hourly_Quiz_After_First_Card("Dashboard_Hourly_Quiz_After_First_Card");
        String adScreen;

        /**
         * Each constant's argument is stored as given and need not match its name;
         * APP_RANK_BREAK_UP, for example, stores a text with a _Screen suffix.
         */
        AdBannerId(String adScreen) {
            this.adScreen = adScreen;
        }
    }

    /**
     * Only stores the context and ad unit id. initAdMob has an empty body, so no request is sent
     * until a load method is called. The context is kept for inflation and resource lookups for as
     * long as the helper lives.
     */
    public AdMobBannerHelper(Context context, String id) {
        this.context = context;
        adMobId = id;
        initAdMob();
    }

    private void initAdMob() {
    }

    /**
     * Returns the id string chosen for screenId, or null when context is null or the constant has
     * no case below. Each call builds a new FirebaseConfiguarationHelper and Remote Config
     * instance before the switch, even for cases that only read a string resource. Several cases
     * let helper.isShowAd() or helper.isShowAdMediation() choose between Remote Config and a
     * bundled resource. APP_REGISTRATION and HISTORY_SCREEN also write shared preferences on their
     * non-Remote Config path, so APP_REGISTRATION's result depends on earlier calls.
     */
    public static String getAdID(AdBannerId screenId, Context context) {
        if (context != null) {
            FirebaseConfiguarationHelper helper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig remoteConfig = helper.initFirebaseConfigurationSetting();

            switch (screenId) {
                case APP_REGISTRATION:
                    // Remote Config path: a one-entry map from the parameter name to the bundled
                    // resource is registered with setDefaultsAsync, which returns a Task without
                    // waiting for it. The same map and key then go to getStringOrDefault. Every
                    // isShowAd() branch below, and the mediation branch of
                    // HOURLY_START_PREDICTION, repeat this shape, each with its own parameter
                    // name.
                    if(helper.isShowAd()) {
                        HashMap<String, Object> firebasedefaults = new HashMap<>();
                        firebasedefaults.put("Registration_1_Med", context.getString(R.string.Registration_1));
                        remoteConfig.setDefaultsAsync(firebasedefaults);
                        return AdMobController.getStringOrDefault(remoteConfig, "Registration_1_Med", firebasedefaults);
                    }
                    else {
                        // alternates between the two registration ids on each call
                        if (SharedPrefController.getSharedPreferencesController(context).getBooleanValue(AdMobController.ADScreen.APP_REGISTRATION.adScreen)) {
                            // The flag records which id went out last: true means Registration_1,
                            // so this branch clears it and returns Registration_2. Trace: with the
                            // flag false, a call stores true and returns Registration_1; the next
                            // call sees true, stores false and returns Registration_2. The key
                            // comes from AdMobController.ADScreen, not from AdBannerId.
                            SharedPrefController.getSharedPreferencesController(context).setBoolean(AdMobController.ADScreen.APP_REGISTRATION.adScreen, false);
                            return context.getString(R.string.Registration_2);
                        } else {
                            SharedPrefController.getSharedPreferencesController(context).setBoolean(AdMobController.ADScreen.APP_REGISTRATION.adScreen, true);
                            return context.getString(R.string.Registration_1);
                        }
                    }

                case APP_DIALOG_ALARM:
                    if(helper.isShowAd()) {
                        HashMap<String, Object> firebasedefaults = new HashMap<>();
                        firebasedefaults.put("Alarm_Popup_Med", context.getString(R.string.Alarm_Popup_Med));
                        remoteConfig.setDefaultsAsync(firebasedefaults);
                        return AdMobController.getStringOrDefault(remoteConfig, "Alarm_Popup_Med", firebasedefaults);
                    }
                    else {
                        return context.getString(R.string.LiveQuiz_Never_Miss_Game_Popup_Latest_OB);
                    }

                case APP_DIALOG_LIVE_CRICKET:
                    if(helper.isShowAd()) {
                        HashMap<String, Object> firebasedefaults = new HashMap<>();
                        firebasedefaults.put("LiveMatch_popup_Med", context.getString(R.string.LiveMatch_popup_Med));
                        remoteConfig.setDefaultsAsync(firebasedefaults);
                        return AdMobController.getStringOrDefault(remoteConfig, "LiveMatch_popup_Med", firebasedefaults);
                    }
                    else {
                        return context.getString(R.string.LiveMatch_popup);
                    }


                // This case builds its own FirebaseConfiguarationHelper and Remote Config instance
                // instead of reusing helper and remoteConfig from before the switch. The braces
                // keep those names scoped to the case.
                case HISTORY_SCREEN: {
                    FirebaseConfiguarationHelper historyHelper = new FirebaseConfiguarationHelper(context);
                    FirebaseRemoteConfig historyConfig = historyHelper.initFirebaseConfigurationSetting();
                    if(historyHelper.isShowAd()) {
                        HashMap<String, Object> firebasedefaults = new HashMap<>();
                        firebasedefaults.put("HistoryScr_1_Med", context.getString(R.string.HistoryScr_1_Med));
                        historyConfig.setDefaultsAsync(firebasedefaults);
                        return AdMobController.getStringOrDefault(historyConfig, "HistoryScr_1_Med", firebasedefaults);
                    }
                    else {
                        // Without Remote Config, a counter stored under this constant's adScreen
                        // text steps 0 to 1, 1 to 2 and 2 back to 0 on successive calls. Any other
                        // stored value falls into default and resets it to 0. All three branches
                        // return the same resource, so the counter changes stored state but not
                        // the result.
                        int withowDeviderIdCounter = SharedPrefController.getSharedPreferencesController(context).getInt(AdBannerId.HISTORY_SCREEN.adScreen);
                        switch (withowDeviderIdCounter) {
                            case 0: {
                                SharedPrefController.getSharedPreferencesController(context).setInt(AdBannerId.HISTORY_SCREEN.adScreen, 1);
                                return context.getString(R.string.Live_Quiz_Sticky_On_Performance_Latest_OB);
                            }
                            case 1: {
                                SharedPrefController.getSharedPreferencesController(context).setInt(AdBannerId.HISTORY_SCREEN.adScreen, 2);
                                return context.getString(R.string.Live_Quiz_Sticky_On_Performance_Latest_OB);
                            }
                            case 2:
                            default: {
                                SharedPrefController.getSharedPreferencesController(context).setInt(AdBannerId.HISTORY_SCREEN.adScreen, 0);
                                return context.getString(R.string.Live_Quiz_Sticky_On_Performance_Latest_OB);
                            }
                        }
                    }
                }
                case DIALOG_RANK_BRAIN_HELPER:
                    if(helper.isShowAd()) {
                        HashMap<String, Object> firebasedefaults = new HashMap<>();
                        // The parameter name here uses a dot where the resource name uses an
                        // underscore. When editing, keep the map key and the lookup key identical
                        // to each other rather than matching the resource name.
                        firebasedefaults.put("Q2.0_Rank_breakup_braingames_Med", context.getString(R.string.Q2_0_Rank_breakup_braingames_Med));
                        remoteConfig.setDefaultsAsync(firebasedefaults);
                        return AdMobController.getStringOrDefault(remoteConfig, "Q2.0_Rank_breakup_braingames_Med", firebasedefaults);
                    }
                    else {
                        return context.getString(R.string.Q2_Rank_break_up_dailog);
                    }


                case APP_DIALOG_DISABLE_BATTERY:
                    if(helper.isShowAd()) {
                        HashMap<String, Object> firebasedefaults = new HashMap<>();
                        firebasedefaults.put("Q2.0_Battery_Popup_Med", context.getString(R.string.Q2_0_Battery_Popup_Med));
                        remoteConfig.setDefaultsAsync(firebasedefaults);
                        return AdMobController.getStringOrDefault(remoteConfig, "Q2.0_Battery_Popup_Med", firebasedefaults);
                    }
                    else {
                        return context.getString(R.string.Q2_Battery_Popup);
                    }

                case APP_SET_REMINDAR_BACKFILL:
                    // Only isShowAdMediation() is consulted here, not isShowAd(); a true result
                    // returns the backfill id.
                    if (helper.isShowAdMediation()) {
                        return context.getString(R.string.Q2_0_Reminder_Popup_2_30_OB_BackFill);
                    }
                    // falls through to the regular reminder id

                case APP_SET_REMINDAR:
                    // Reached for APP_SET_REMINDAR and from the backfill case when mediation is
                    // off. There is no flag check here, so both constants can return this id.
                    return context.getString(R.string.Q2_0_Reminder_Popup_2_30_OB);

                case Q2_0_Contest_Completed:
                    return context.getString(R.string.Q2_0_Contest_Completed);

                case Q2_0_Contest_Completed_Med:
                    return context.getString(R.string.Q2_0_Contest_Completed_Med);

                case APP_RANK_BREAK_UP:
                    return context.getString(R.string.Q2_APP_RANK_BREAK_UP);

                case BELMEVIK_APP_EXIT:
                    return context.getString(R.string.App_Exit_Native_Admob);

                case ANSWER_SUBMITTED_SCREEN:
                    return context.getString(R.string.Q2_Answer_submitted_bottom_backfill);

                case HOURLY_QUIZ_HISTORY:
                    return context.getString(R.string.Hourly_Quiz_History_Sticky_Latest_OB);

                case WINNER_SCREEN:
                    return context.getString(R.string.Q2_0_Recent_winners_quiz_1);

                case APP_DIALOG_AUTO_START:
                    return context.getString(R.string.Q2_Auto_Start_Popup_OB);

                case DIALOG_CONTEST_BLOCKER:
                    return context.getString(R.string.Q2_BG_Stop_User_Popup);

                case DIALOG_HOURLY_RANK_BREAK_UP:
                    return context.getString(R.string.Hourly_Quiz_Rank_Breakup_Latest_OB);

                case Language_Selection:
                    return context.getString(R.string.Language_Selection_AdMob);

                case City_Selection:
                    return context.getString(R.string.City_Selection_AdMob);

                // New_Continue_Native_OB returns the same Wallet_History_Small_OB resource as the
                // Wallet_History_Small_OB case further down, so editing that resource changes both
                // slots.
                case New_Continue_Native_OB:
                    return context.getString(R.string.Wallet_History_Small_OB);

                case Guest_New_User_Popup:
                    return context.getString(R.string.guest_new_user_popup_admob_native);

                case Old_User_SignUp_Popup:
                    return context.getString(R.string.Old_User_SignUp_Popup_Latest_OB);

                case New_User_SignUp_Popup:
                    return context.getString(R.string.New_User_SignUp_Popup_Latest_OB);

                case Invite_Code_NewSignUp:
                    return context.getString(R.string.Invite_Code_NewSignUp_Admob);

                case Reg_Truecaller_Select_Email:
                    return context.getString(R.string.Reg_Truecaller_Select_Email_AdMob);

                case APP_DIALOG_MEGA_GAME:
                    if(helper.isShowAd()) {
                        HashMap<String, Object> firebasedefaults = new HashMap<>();
                        firebasedefaults.put("HS_MegaQuiz_PopUp_Med", context.getString(R.string.HS_MegaQuiz_PopUp_Med));
                        remoteConfig.setDefaultsAsync(firebasedefaults);
                        return AdMobController.getStringOrDefault(remoteConfig, "HS_MegaQuiz_PopUp_Med", firebasedefaults);
                    }
                    else {
                        return context.getString(R.string.HS_MegaQuiz_PopUp);
                    }

                case APP_DIALOG_REFERAL:
                    if(helper.isShowAd()) {
                        HashMap<String, Object> firebasedefaults = new HashMap<>();
                        firebasedefaults.put("HS_Rs10_InviteTab_Med", context.getString(R.string.HS_Rs10_InviteTab_Med));
                        remoteConfig.setDefaultsAsync(firebasedefaults);
                        return AdMobController.getStringOrDefault(remoteConfig, "HS_Rs10_InviteTab_Med", firebasedefaults);
                    }
                    else {
                        return context.getString(R.string.Invite_friends_Latest_OB);
                    }

                case APP_DIALOG_INVITEFRIENDS:
                    return context.getString(R.string.HS_B30K_InviteTab);

                case WORD_POWER_HISTORY:
                    return context.getString(R.string.ADMOB_Word_power_History_Sticky);

                case CRICKET_START_PREDICTION:
                    return context.getString(R.string.Prediction_Start_Screen_Latest_OB);

                case HOURLY_START_PREDICTION_BACKFILL:
                    // Trace: with isShowAdMediation() true, the backfill id returns at once. With
                    // it false, control drops into HOURLY_START_PREDICTION, which calls
                    // isShowAdMediation() again and, if that is false too, returns
                    // Hourly_Quiz_Start_Screen. The backfill id is never read from Remote Config.
                    if (helper.isShowAdMediation()) {
                        return context.getString(R.string.Hourly_Quiz_Start_Screen_OB_AdMob_backFill);
                    }
                    // falls through to the regular hourly start id

                case HOURLY_START_PREDICTION:
                    // Here the mediation flag, not isShowAd(), selects the Remote Config path. The
                    // parameter name equals the resource name used as its default.
                    if (helper.isShowAdMediation()) {
                        HashMap<String, Object> firebasedefaults = new HashMap<>();
                        firebasedefaults.put("Hourly_Quiz_Start_Screen_OB_AdMob", context.getString(R.string.Hourly_Quiz_Start_Screen_OB_AdMob));
                        remoteConfig.setDefaultsAsync(firebasedefaults);
                        return AdMobController.getStringOrDefault(remoteConfig, "Hourly_Quiz_Start_Screen_OB_AdMob", firebasedefaults);
                    } else {
                        return context.getString(R.string.Hourly_Quiz_Start_Screen);
                    }

                case APP_MEGAQUIZ_ELIGIBILITY_CARD:
                    return context.getString(R.string.MegaQuiz_EligibilityCard);

                case GAME_SHOW_TIMING:
                    return context.getString(R.string.Gshow_Timing_Latest_OB);

                case REDEMPTION_ERROR:
                    if(helper.isShowAd()) {
                        HashMap<String, Object> firebasedefaults = new HashMap<>();
                        firebasedefaults.put("Redemption_ErrorPopup_Med", context.getString(R.string.Redemption_ErrorPopup_Med));
                        remoteConfig.setDefaultsAsync(firebasedefaults);
                        return AdMobController.getStringOrDefault(remoteConfig, "Redemption_ErrorPopup_Med", firebasedefaults);
                    }
                    else {
                        return context.getString(R.string.Redemption_ErrorPopup);
                    }

                case HOURLY_QUIZ_WINNER_SCREEN:
                    return context.getString(R.string.Hourly_Quiz_Winners_Screen_Latest_OB);

                case WORD_POWER_ENTRY_SECTION:
                    return context.getString(R.string.Word_Power_Unlock_Section_Native_Admob);

                case Word_Power_On_Questions:
                    return context.getString(R.string.Word_Power_On_Questions_AdMob);

                case QUIZ_WINNER_SCREEN:
                    return context.getString(R.string.LiveQuiz_Winners_Screen_Latest_OB);

                case Wallet_History_Small:
                    return context.getString(R.string.Wallet_History_Big_Latest_OB);

                case Exam_Prep_Score_Screen:
                    return context.getString(R.string.Exam_Prep_Score_Screen_AdMob);

                case Exam_Prep_Leaderboard_Category:
                    return context.getString(R.string.Exam_Prep_Leaderboard_Category_AdMob);


                case Hourly_Quiz_start_OB:
                    return context.getString(R.string.Hourly_Quiz_start_OB);

                case Image_Quiz_Start_OB:
                    return context.getString(R.string.Image_Quiz_Start_OB);

                case Battery_Popup_OB:
                    return context.getString(R.string.Battery_Popup_OB);

                case Exam_Prep_Start_Screen:
                    return context.getString(R.string.Exam_Prep_Start_Screen_Latest_OB);

                // Shares the Q2_Answer_submitted_bottom_backfill resource with
                // ANSWER_SUBMITTED_SCREEN, so both constants return one id.
                case Exam_Prep_Dashboard_AdMob:
                    return context.getString(R.string.Q2_Answer_submitted_bottom_backfill);

                case Exam_Prep_Winners_Screen:
                    return context.getString(R.string.Exam_Prep_Winners_Screen_AdMob);

                case Exam_Prep_History_Sticky:
                    return context.getString(R.string.Exam_Prep_History_Sticky_Latest_OB);

                case Cricket_Quiz_Rank_Breakup:
                    return context.getString(R.string.Cricket_Quiz_Rank_Breakup_Latest_OB);

                case Cricket_Quiz_History_Sticky:
                    return context.getString(R.string.Cricket_Quiz_History_Sticky_AdMob);

                case DIALOG_EXAM_PREP_NEW_RANK_BREAK_UP:
                    return context.getString(R.string.Exam_Prep_Rank_Breakup_Latest_OB);

                case Cricket_Quiz_Winners_Screen:
                    return context.getString(R.string.Cricket_Quiz_Winners_Screen_Latest_OB);

                case Cricket_Quiz_Start_Screen:
                    return context.getString(R.string.Cricket_Quiz_Start_Screen_Latest_OB);

                case Current_Affairs_Info_Screen_AdMob:
                    return context.getString(R.string.Current_Affairs_Info_Screen_AdMob);

                case Current_Affairs_Quiz_Start_Screen_AdMob:
                    return context.getString(R.string.Current_Affairs_Quiz_Start_Screen_AdMob);

                case Current_Affairs_Start_Screen:
                    return context.getString(R.string.Current_Affairs_Start_Screen_AdMob);

                case Current_Affairs_Winners_Screen:
                    return context.getString(R.string.Current_Affairs_Winners_Screen_AdMob);

                case DIALOG_CURRENT_AFFAIR_RANK_BREAK_UP:
                    return context.getString(R.string.Current_Affairs_Rank_Breakup_AdMob);

                case GAME_WALLET_TRANSFER:
                    return context.getString(R.string.Game_wallet_money_transfer_AdMob);

                case REFEERAL_WALLET_TRANSFER:
                    return context.getString(R.string.Referral_wallet_money_transfer_AdMob);

                case Current_Affair_History_Sticky:
                    return context.getString(R.string.Current_Affairs_Performance_Sticky_AdMob);

                case LIVE_QUIZ_TIP_SCREEN:
                    return context.getString(R.string.Live_Quiz_Tip_Screen_Native_Latest_OB);

                case GET_FREE_COIN:
                    return context.getString(R.string.Get_Free_Coins_Native_Latest_OB);

                case HOURLY_QUIZ_EARN_COIN_NATIVE:
                    return context.getString(R.string.Hourly_Quiz_Earn_Coin_Native_Latest_OB);

                case CRICKET_QUIZ_EARN_COIN_NATIVE:
                    return context.getString(R.string.Cricket_Quiz_Earn_Coin_Native_Latest_OB);


                case Demo_Ques1_Native:
                    return context.getString(R.string.Demo_Ques1_Native_Latest_OB);

                case EXAM_PREP_EARN_COIN_NATIVE:
                    return context.getString(R.string.Exam_Prep_Earn_Coin_Native_AdMob);

                case CURRENT_AFFAIRS_EARN_COIN_NATIVE:
                    return context.getString(R.string.Current_Affair_Earn_Coin_Native_AdMob);

                case Cricket_Earn_Coin_Native:
                    return context.getString(R.string.Prediction_Earn_Coin_Native_Latest_OB);

                case EARNING_WALLET_SCREEN:
                    return context.getString(R.string.Earning_Wallet_AdMob);

                case Wallet_History_Small_OB:
                    return context.getString(R.string.Wallet_History_Small_OB);

                case START_BATTLE_SCREEN:
                    return context.getString(R.string.VS_Battle_Start_Screen_ADMOB);

                case VS_BATTLE_THANKS_POPUP:
                    return context.getString(R.string.VS_Battle_Thanks_Popup_ADMOB);

                case VS_Battle_MyBattles_Blank:
                    return context.getString(R.string.VS_Battle_MyBattles_Blank_ADMOB);

                case VS_Battle_Earn_Coin_Native:
                    return context.getString(R.string.VS_Battle_Earn_Coin_Native_ADMOB);

                case VS_Battle_Money_Limit:
                    return context.getString(R.string.VS_Battle_Money_Limit_ADMOB);

                // This case and the three Celeb_Quiz cases after it all return the
                // Celeb_Quiz_Native_Advanced resource.
                case Celeb_Quiz_Native_Advanced:
                    return context.getString(R.string.Celeb_Quiz_Native_Advanced);

                case Celeb_Quiz_Start_Screen:
                    return context.getString(R.string.Celeb_Quiz_Native_Advanced);

                case Celeb_Quiz_Eain_Coin_Screen:
                    return context.getString(R.string.Celeb_Quiz_Native_Advanced);

                case Celeb_Quiz_Winners_Screen:
                    return context.getString(R.string.Celeb_Quiz_Native_Advanced);

                case Image_Quiz_Rank_Breakup:
                    return context.getString(R.string.Image_Quiz_Rank_Breakup_Admob);

                case Image_Quiz_Start_Screen:
                    return context.getString(R.string.Image_Quiz_Start_Screen_Admob);

                case Image_Quiz_Earn_Coin_Native:
                    return context.getString(R.string.Image_Quiz_Earn_Coin_Native_Admob);

                case Image_Quiz_Winners_Screen:
                    return context.getString(R.string.Image_Quiz_Winners_Screen_Admob);

                case Video_Quiz_Start_Screen:
                    return context.getString(R.string.Video_Quiz_Start_Screen_ADMOB);

                case Video_Quiz_RankBreakup:
                    return context.getString(R.string.Video_Quiz_Rank_Breakup_ADMOB);

                case VQ_Running_Start_Screen:
                    return context.getString(R.string.VQ_Running_Start_Screen_ADMOB);

                case VQ_Start_Quiz_Popup:
                    return context.getString(R.string.VQ_Start_Quiz_Popup_ADMOB);

                case Video_Quiz_Winners_Screen:
                    return context.getString(R.string.Video_Quiz_Winners_Screen_ADMOB);

                case Video_Quiz_Earn_Coin_Native:
                    return context.getString(R.string.Video_Quiz_Earn_Coin_Native_ADMOB);

                case Video_Quiz_Earn_Not_Enough_Coin_Native:
                    return context.getString(R.string.Video_Quiz_Earn_Coin_OB_ADMOB);

                case New_Sign_UP_Screen_Native:
                    return context.getString(R.string.Continue_Screen_Latest_OB);

                case New_Sample_Ques_Native_OB:
                    return context.getString(R.string.New_Sample_Ques_Native_OB);

                case Join_Belmevik_Milestones_Popup:
                    return context.getString(R.string.Join_Belmevik_Milestones_Popup_Admob);

                case App_Exit_Native_OB:
                    return context.getString(R.string.App_Exit_Native_OB);

                case Referral_Popup_Middle_OB:
                    return context.getString(R.string.Referral_Popup_Middle_OB);

                // The switch matches the constant, not its adScreen text. So language_selection_OB
                // gets its own resource although its adScreen text equals
                // New_Continue_Native_OB's.
                case language_selection_OB:
                    return context.getString(R.string.language_selection_OB);


                case Q2_0_Rank_breakup_braingames:
                    return context.getString(R.string.Braingames_Rank_breakup_Latest_OB);

                case Brain_Test_Start_Popup:
                    return context.getString(R.string.Brain_Test_Start_Popup_Admob);


                case Brain_Games_Earn_Coin_Native:
                    return context.getString(R.string.Brain_Games_Earn_Coin_Native_Latest_OB);

                case Dashboard_Hourly_Quiz_After_First_Card:
                    return context.getString(R.string.Dashboard_Hourly_Quiz_After_First_Card);
            }


        }
        // Reached when context is null or screenId has no case, so callers must expect null. A
        // null screenId with a non-null context throws NullPointerException at the switch instead.
        return null;
    }


    /**
     * Binds the headline, call-to-action and icon views of the inflated layout, fills them from
     * the ad, then registers the ad with the view through AdSdkCompat. No description view is
     * bound, so tvDescription keeps its layout state, and a null adView makes the method a no-op.
     * A null ad, or a missing tvTitle or tvAction, throws out of this method to callers that catch
     * it; only the icon step has its own catch.
     */
    private void popAppInstallAdViewOpenBidding(NativeAd nativeAppInstallAd,
                                                NativeAdView adView) {

        if (adView != null) {

            // The casts below rely on these ids resolving to a TextView, a TextView and an
            // ImageView in every layout passed in. A layout without tvTitle gives a null headline
            // view and a NullPointerException on the next statement.
            adView.setHeadlineView(adView.findViewById(R.id.tvTitle));
            adView.setCallToActionView(adView.findViewById(R.id.tvAction));
            adView.setIconView(adView.findViewById(R.id.ivIcon));

            ((TextView) adView.getHeadlineView()).setTextColor(context.getResources().getColor(R.color.sdk_blackColor));

            ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
            ((TextView) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
            try {
                // If getIcon() returns null, the resulting NullPointerException is caught here and
                // its stack trace printed. The image view keeps whatever the layout set, while the
                // headline and call-to-action still show.
                if (nativeAppInstallAd.getIcon().getDrawable() != null) {
                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Forced visible whatever the layout default, even if getCallToAction() gave no text.
            // Registration comes last, after every asset view has been set and filled.
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            AdSdkCompat.registerNativeAd(adView, nativeAppInstallAd);
        }
    }

    /**
     * Same binding as popAppInstallAdViewOpenBidding plus the optional description, with the
     * headline always black. The two-argument loadBannerAd uses it; the three-argument overload
     * below lets the caller pick a white headline.
     */
    private void populateAppInstallAdView(NativeAd nativeAppInstallAd,
                                          NativeAdView adView) {
        if (adView != null) {

            adView.setHeadlineView(adView.findViewById(R.id.tvTitle));
            adView.setCallToActionView(adView.findViewById(R.id.tvAction));
            adView.setIconView(adView.findViewById(R.id.ivIcon));
            ((TextView) adView.getHeadlineView()).setTextColor(context.getResources().getColor(R.color.sdk_blackColor));
            View bodyView = adView.findViewById(R.id.tvDescription);
            // Layouts without tvDescription skip this block and show no body. When present, it is
            // registered as the body view and shown for non-empty body text. A null or empty body
            // sets it to GONE, so it takes no space; "" and null both hide it.
            if (bodyView != null) {

                adView.setBodyView(bodyView);
                if (nativeAppInstallAd.getBody() != null && !nativeAppInstallAd.getBody().isEmpty()) {
                    ((TextView) bodyView).setText(nativeAppInstallAd.getBody());
                    bodyView.setVisibility(View.VISIBLE);
                } else {
                    bodyView.setVisibility(View.GONE);
                }
            }
            ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
            ((TextView) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
            try {
                if (nativeAppInstallAd.getIcon().getDrawable() != null) {
                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            AdSdkCompat.registerNativeAd(adView, nativeAppInstallAd);
        }
    }

    /**
     * Returns the ad cached by loadCacheAd or setNativeAppInstallAd, or null if neither has stored
     * one.
     */
    public NativeAd getNativeAppInstallAd() {
        return nativeAppInstallAd;
    }

    /**
     * Renders the cached ad into rootview without a new request, so call it only after
     * loadCacheAd's success callback has stored one. With a null cache the populate step throws on
     * getBody() or getHeadline(), and the catch prints it. rootview then keeps its old children,
     * though its gravity is already centred. isFromCache true makes the headline white, false
     * black.
     */
    public void loadAdFromCache(RelativeLayout rootview, ArrayList<String> listData, boolean isFromCache) {
        NativeAdView adView = (NativeAdView) LayoutInflater.from(context)
                .inflate(R.layout.sdk_ad_banner_single_title_yel, null);
        rootview.setGravity(Gravity.CENTER);
        try {
            populateAppInstallAdView(getNativeAppInstallAd(), adView, isFromCache);
            // Old children are removed only after population returns normally, so a failed render
            // never leaves the container empty. The load callbacks below follow the same order.
            rootview.removeAllViews();
            rootview.addView(adView);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one native ad for adMobId and renders it into rootview from the loaded callback,
     * with a black headline and a description when the ad has one. Nothing is drawn by this
     * method's body itself. On failure, listData goes unchanged to the listener's onAdError.
     */
    public void loadBannerAd(RelativeLayout rootview, final ArrayList<String> listData) {
        Logger.e(TAG, "admob id");
        final LayoutInflater layoutInflater = LayoutInflater.from(context);

        new NativeAdLoader.Builder(context, adMobId)
                .forNativeAd(new NativeAdLoader.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        try {
                            // Inflated with a null parent for each delivered ad, so the layout
                            // root's XML layout params are dropped and addView gives it
                            // RelativeLayout defaults. The cast needs the layout root to be a
                            // NativeAdView; otherwise the catch below prints a ClassCastException
                            // and nothing is shown.
                            NativeAdView adView = (NativeAdView) layoutInflater
                                    .inflate(R.layout.sdk_ad_banner_single_title_yel, null);
                            rootview.setGravity(Gravity.CENTER);
                            populateAppInstallAdView(nativeAd, adView);
                            rootview.removeAllViews();
                            rootview.addView(adView);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Sits outside the try, so the paid-event listener is attached to every
                        // delivered ad whether or not rendering succeeded.
                        AdEvents.setOnPaidEventListener(nativeAd,
                                new AdEvents.OnPaidEventListener() {
                                    @Override
                                    public void onPaidEvent(AdValue value) {
                                    }
                                });
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        try {
                            // Both checks are needed: adMobAdListener is null until
                            // setAdMobAdListener runs, and get() is null once the listener is
                            // collected. The try keeps an exception thrown by onAdError inside
                            // this callback.
                            if (adMobAdListener != null && adMobAdListener.get() != null) {
                                adMobAdListener.get().onAdError(listData);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build()
                .loadAd(null);
    }

    /**
     * Same request and failure handling as loadBannerAd, but rendered through
     * popAppInstallAdViewOpenBidding, so no description is bound. The static
     * AndroidUtils.newchanges acts as a one-shot switch. While it is true, the next ad delivered
     * through this method on any instance uses the gray layout and clears it; later ads get the
     * regular layout until something sets it again.
     */
    public void loadBannerAdWithOpenBidding(RelativeLayout rootview, final ArrayList<String> listData) {
        Logger.e(TAG, "admob id");
        final LayoutInflater layoutInflater = LayoutInflater.from(context);

        new NativeAdLoader.Builder(context, adMobId)
                .forNativeAd(new NativeAdLoader.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        try {
                            NativeAdView adView;
                            if (AndroidUtils.newchanges) {
                                adView = (NativeAdView) layoutInflater
                                        .inflate(R.layout.sdk_ad_banner_single_title_yel_gray, null);
                                // Cleared only after inflation returns. If inflation throws, the
                                // flag stays true and the next delivered ad tries the gray layout
                                // again.
                                AndroidUtils.newchanges = false;
                            } else {
                                adView = (NativeAdView) layoutInflater
                                        .inflate(R.layout.sdk_ad_banner_single_title_yel, null);
                            }
                            rootview.setGravity(Gravity.CENTER);
                            popAppInstallAdViewOpenBidding(nativeAd, adView);
                            rootview.removeAllViews();
                            rootview.addView(adView);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AdEvents.setOnPaidEventListener(nativeAd,
                                new AdEvents.OnPaidEventListener() {
                                    @Override
                                    public void onPaidEvent(AdValue value) {

                                    }
                                });
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        try {
                            if (adMobAdListener != null && adMobAdListener.get() != null) {
                                adMobAdListener.get().onAdError(listData);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build()
                .loadAd(null);
    }

    /**
     * Prefetches one ad for adMobId and keeps it in nativeAppInstallAd instead of drawing it; show
     * it later with loadAdFromCache. A null delivered ad leaves any earlier cached ad in place.
     */
    public void loadCacheAd(final ArrayList<String> listData) {
        // This try covers building the loader and starting the request. An exception there is
        // printed and nothing is cached.
        try {
            new NativeAdLoader.Builder(context, adMobId)
                    .forNativeAd(
                            new NativeAdLoader.OnNativeAdLoadedListener() {
                                @Override
                                public void onNativeAdLoaded(NativeAd nativeAd) {
                                    if (nativeAd != null) {
                                        if (nativeAppInstallAd != null) {
                                            nativeAppInstallAd = nativeAd;
                                        }
                                        // Stores the delivered ad whether or not one was cached
                                        // before, so the most recent successful load always
                                        // replaces the cached one.
                                        setNativeAppInstallAd(nativeAd);
                                    }
                                    AdEvents.setOnPaidEventListener(nativeAd,
                                            new AdEvents.OnPaidEventListener() {
                                                @Override
                                                public void onPaidEvent(AdValue value) {
                                                }
                                            });
                                }
                            })
                    .withAdListener(
                            new AdListener() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError adError) {
                                    // Here a failure reaches the listener only when listData is
                                    // also non-null, and no try wraps the call inside this
                                    // callback.
                                    if (adMobAdListener != null && listData != null && adMobAdListener.get() != null) {
                                        adMobAdListener.get().onAdError(listData);
                                    }
                                }
                            })
                    .withNativeAdOptions(new NativeAdOptions.Builder().build())
                    .build()
                    .loadAd(null);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as loadBannerAdWithOpenBidding, except that it always inflates the regular layout and
     * neither reads nor clears AndroidUtils.newchanges.
     */
    public void loadNativeAdWithOpenBidding(RelativeLayout rootview, final ArrayList<String> listData) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        new NativeAdLoader.Builder(context, adMobId)
                .forNativeAd(new NativeAdLoader.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        try {
                            NativeAdView adView = (NativeAdView) layoutInflater
                                    .inflate(R.layout.sdk_ad_banner_single_title_yel, null);
                            rootview.setGravity(Gravity.CENTER);
                            popAppInstallAdViewOpenBidding(nativeAd, adView);
                            rootview.removeAllViews();
                            rootview.addView(adView);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AdEvents.setOnPaidEventListener(nativeAd,
                                new AdEvents.OnPaidEventListener() {
                                    @Override
                                    public void onPaidEvent(AdValue value) {
                                    }
                                });
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        try {
                            if (adMobAdListener != null && adMobAdListener.get() != null) {
                                adMobAdListener.get().onAdError(listData);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build()
                .loadAd(null);
    }

    /**
     * Wraps the listener in a new WeakReference on each call, replacing the earlier one. Passing
     * null leaves a reference whose get() is null, which the failure callbacks treat as no
     * listener.
     */
    public void setAdMobAdListener(AdMobAdListener adMobAdListener) {
        this.adMobAdListener = new WeakReference<>(adMobAdListener);
    }

    /**
     * Overwrites the cached ad that the three-argument loadAdFromCache renders. loadCacheAd's
     * success callback also stores through this setter.
     */
    public void setNativeAppInstallAd(NativeAd nativeAppInstallAd) {
        this.nativeAppInstallAd = nativeAppInstallAd;
    }

    /**
     * Same as the three-argument version, but renders the ad passed in. That parameter hides the
     * field, so the cached ad is neither read nor changed.
     */
    public void loadAdFromCache(RelativeLayout rootview, ArrayList<String> listData, boolean isFromCache, NativeAd nativeAppInstallAd) {
        NativeAdView adView = (NativeAdView) LayoutInflater.from(context)
                .inflate(R.layout.sdk_ad_banner_single_title_yel, null);
        rootview.setGravity(Gravity.CENTER);
        try {
            populateAppInstallAdView(nativeAppInstallAd, adView, isFromCache);
            rootview.removeAllViews();
            rootview.addView(adView);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same binding as the two-argument overload, with the headline colour decided by isFromCache:
     * white when true, black when false. That branch always overwrites the black set right after
     * binding.
     */
    private void populateAppInstallAdView(NativeAd nativeAppInstallAd,
                                          NativeAdView adView, boolean isFromCache) {

        if (adView != null) {

            adView.setHeadlineView(adView.findViewById(R.id.tvTitle));
            adView.setCallToActionView(adView.findViewById(R.id.tvAction));
            adView.setIconView(adView.findViewById(R.id.ivIcon));
            ((TextView) adView.getHeadlineView()).setTextColor(context.getResources().getColor(R.color.sdk_blackColor));
            View bodyView = adView.findViewById(R.id.tvDescription);
            if (bodyView != null) {
                adView.setBodyView(bodyView);
                if (nativeAppInstallAd.getBody() != null && !nativeAppInstallAd.getBody().isEmpty()) {
                    ((TextView) bodyView).setText(nativeAppInstallAd.getBody());
                    bodyView.setVisibility(View.VISIBLE);
                } else {
                    bodyView.setVisibility(View.GONE);
                }
            }

            ((TextView) adView.getHeadlineView()).
                    setText(nativeAppInstallAd.getHeadline());

            // Trace: loadBannerAd(root, list, true) and loadAdFromCache(root, list, true) both
            // arrive here with true and show a white headline; a false flag gives black.
            if (isFromCache) {
                ((TextView) adView.getHeadlineView()).setTextColor(context.getResources().getColor(R.color.sdk_whiteColor));
            } else {
                ((TextView) adView.getHeadlineView()).setTextColor(context.getResources().getColor(R.color.sdk_blackColor));
            }
            ((TextView) adView.getCallToActionView()).
                    setText(nativeAppInstallAd.getCallToAction());
            try {
                if (nativeAppInstallAd.getIcon().getDrawable() != null) {
                    ((ImageView) adView.getIconView()).
                            setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            AdSdkCompat.registerNativeAd(adView, nativeAppInstallAd);
        }
    }

    /**
     * Passes isFromRegisteraion as the isFromCache flag of populateAppInstallAdView, so true gives
     * a white headline. Unlike the two-argument version, a failed load is not forwarded to
     * adMobAdListener.
     */
    public void loadBannerAd(RelativeLayout rootview,
                             final ArrayList<String> listData, final boolean isFromRegisteraion) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);

        new NativeAdLoader.Builder(context, adMobId)
                .forNativeAd(new NativeAdLoader.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Inflation sits outside the try here, so only the steps from setGravity
                        // onward are guarded.
                        NativeAdView adView = (NativeAdView) layoutInflater
                                .inflate(R.layout.sdk_ad_banner_single_title_yel, null);
                        try {
                            rootview.setGravity(Gravity.CENTER);
                            populateAppInstallAdView(nativeAd, adView, isFromRegisteraion);
                            rootview.removeAllViews();
                            rootview.addView(adView);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AdEvents.setOnPaidEventListener(nativeAd,
                                new AdEvents.OnPaidEventListener() {
                                    @Override
                                    public void onPaidEvent(AdValue value) {
                                    }
                                });
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {

                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build()
                .loadAd(null);
    }

}
