/*
 * Loads one Audience Network native banner per instance and maps app screens to the string
 * resources that hold their placement ids. The constructor starts the request at once, and
 * loadBannerAd and setFanAdListener later supply the container and the callback that the SDK
 * callbacks onAdLoaded and onError read. On success the rendered banner replaces the container's
 * contents and the callback is told. On failure, a non-empty backfill list is handed to the
 * callback so the caller can try other ids. getAdID is a static lookup from the AdBannerId enum
 * that needs no instance, and for one screen it alternates its answer through a stored preference.
 */
package com.belmevik.library.ad.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.belmevik.library.R;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;

/**
 * Acts as its own SDK listener, so the container, callback and backfill list below are read from
 * SDK callbacks that can arrive at any point after construction, whatever the caller has set by
 * then.
 */
public class FanBannerAdHelper implements NativeAdListener {

    public static final String FanBannerType = "FANAD";
    /**
     * Placement id from the caller. It is fixed for the instance's life because the only request
     * is made in the constructor.
     */
    private final String fanAdId;
    private final String TAG = "FanBannerAdHelper";
    /**
     * Used both to build the ad and, later, to render its view in onAdLoaded, so it must stay
     * usable until a callback arrives.
     */
    public Context context;
    /**
     * The single ad object for this instance. It is created and loaded once in initAd, then
     * rendered in onAdLoaded.
     */
    private NativeBannerAd nativeAd;
    /**
     * Target for the rendered banner. It is null until loadBannerAd sets it, and while it is null
     * a loaded ad is rendered but never attached.
     */
    private LinearLayout nativeBannerAdContainer;
    /**
     * Reached only when a container is set (on load) or the backfill list is non-empty (on error).
     * In every other case no callback is made.
     */
    private FanNativeBannerListener fanNativeBannerListener;
    /**
     * Starts empty, so an error before loadBannerAd only logs. loadBannerAd replaces it with the
     * caller's list, which onError then passes on whole.
     */
    private ArrayList<String> backFillList = new ArrayList<>();

    /**
     * Each instance issues exactly one request, for fanId. Showing another ad means building
     * another helper.
     */
    public FanBannerAdHelper(Context context, String fanId) {
        this.context = context;
        this.fanAdId = fanId;

        // Loading starts here, before the caller's callback or container is set. The order of those
        // later calls decides whether a load result is shown, forwarded or only logged.
        initAd();
    }

    /**
     * Resolves a screen to the placement id kept in string resources. It returns null when context
     * is null, or when the constant has no case: Current_Affairs_Dashboard_Fan and
     * BRAIN_EARN_COIN_NATIVE, for example, fall through to default. Callers must handle null
     * before using the result as an id.
     */
    public static String getAdID(AdBannerId adScreen, Context context) {
        // A null context skips the whole switch, so the result is null rather than an exception.
        if (context != null) {
            // Switches on the constant itself, not its adScreen text. language_selection_OB and
            // New_Sample_Ques_Native_OB have the same text but still get different resources.
            switch (adScreen) {
                case APP_REGISTRATION:
                    // APP_REGISTRATION shares this resource with EARNING_WALLET_SCREEN and with
                    // the second turn of HOURLY_START_PREDICTION, so changing the resource changes
                    // all three.
                    return context.getString(R.string.Q2_Registration_backfill);
                case APP_DIALOG_ALARM:
                    return context.getString(R.string.LiveQuiz_Never_Miss_Game_Popup);
                case APP_DIALOG_REFERAL:
                    // Invite_Code_NewSignUp returns this same resource.
                    return context.getString(R.string.FAN_10_popup_backfill);
                case APP_DIALOG_INVITEFRIENDS:
                    return context.getString(R.string.FAN_30000_popup_backfill);
                case APP_DIALOG_MEGA_GAME:
                    return context.getString(R.string.Mega_Quiz_Popup_Native);
                case APP_DIALOG_LIVE_CRICKET:
                    return context.getString(R.string.Q2_Live_cricket_match_popup_backfill);
                case REDEMPTION_ERROR:
                    return context.getString(R.string.Redemption_ErrorPopup_Fan);
                case GAME_SHOW_TIMING:
                    return context.getString(R.string.Gshow_Timing_Fan);
                case APP_MEGAQUIZ_ELIGIBILITY_CARD:
                    return context.getString(R.string.Q2_Mega_Quiz_Eligibilty_card_backfill);
                case WINNER_SCREEN:
                    return context.getString(R.string.Q2_Recent_Winners_Quiz_backfill);
                case APP_SET_REMINDAR:
                    return context.getString(R.string.Q2_Reminder_Popup_2_30_fan_OB);
                case RECENT_WINNER_CRICKET_PREDICTION:
                    // CRICKET_START_PREDICTION returns this same resource.
                    return context.getString(R.string.Q2_History_Cricket_Sticky_backfill);
                case ANSWER_SUBMITTED_SCREEN:
                    return context.getString(R.string.Game_AfterAll_Answer_Native);
                case APP_DIALOG_AUTO_START:
                    return context.getString(R.string.FAN_Q2_Auto_Start_Popup);
                case APP_DIALOG_DISABLE_BATTERY:
                    return context.getString(R.string.FAN_Q2_Battery_Popup);
                case CRICKET_START_PREDICTION:
                    return context.getString(R.string.Q2_History_Cricket_Sticky_backfill);
                case DIALOG_CONTEST_BLOCKER:
                    return context.getString(R.string.Q2_BG_Stop_User_Popup_FAN);
                case APP_RANK_BREAK_UP:
                    return context.getString(R.string.Q2_APP_RANK_BREAK_UP_Fan);
                case HOURLY_QUIZ_HISTORY:
                    return context.getString(R.string.FAN_Hourly_Quiz_History_Sticky);
                case HOURLY_START_PREDICTION:
                    // Alternates between the start screen id and the registration backfill id
                    if (!AppPreferenceManager.getManager().getBoolean("IS_WATERFALL_AD")) {
                        // Stored before returning so that the very next call, from anywhere, takes
                        // the other branch.
                        AppPreferenceManager.getManager().putBoolean("IS_WATERFALL_AD", true);
                        return context.getString(R.string.Hourly_Quiz_Start_Screen_OB_Fan);
                    } else {
                        AppPreferenceManager.getManager().putBoolean("IS_WATERFALL_AD", false);
                        return context.getString(R.string.Q2_Registration_backfill);
                    }

                case DIALOG_HOURLY_RANK_BREAK_UP:
                    return context.getString(R.string.Hourly_Quiz_Rank_Breakup_Fan);
                case WORD_POWER_HISTORY:
                    return context.getString(R.string.FAN_Word_power_History_Sticky);
                case Word_Power_Dashboard:
                    return context.getString(R.string.Word_Power_Dashboard_FAN);
                case Word_Power_Dashboard_WaterFall:
                    return context.getString(R.string.Word_Power_Dashboard_Waterfall);
                case Language_Selection:
                    return context.getString(R.string.Language_Selection_FAN);
                case City_Selection:
                    return context.getString(R.string.City_Selection_FAN);
                case Reg_Truecaller_Select_Email:
                    return context.getString(R.string.Reg_Truecaller_Select_Email_FAN);
                case New_Sign_UP_Screen_Native:
                    return context.getString(R.string.new_signup_screen_fan_native);
                case Guest_New_User_Popup:
                    return context.getString(R.string.guest_new_user_popup_fan_native);
                case Old_User_SignUp_Popup:
                    return context.getString(R.string.old_user_signup_popup_fan_native);
                case New_User_SignUp_Popup:
                    return context.getString(R.string.new_user_signup_popup_fan_native);
                case CRICKET_START_PREDICTION_MATCHINFO:
                    return context.getString(R.string.Q2_CricStart_Prediction_Native);
                case HOURLY_QUIZ_WINNER_SCREEN:
                    return context.getString(R.string.HOURLY_QUIZ_WINNER_FAN);
                case QUIZ_WINNER_SCREEN:
                    return context.getString(R.string.LiveQuiz_Winners_Screen_FAN);
                case Invite_Code_NewSignUp:
                    return context.getString(R.string.FAN_10_popup_backfill);
                case WORD_POWER_ENTRY_SECTION:
                    return context.getString(R.string.Word_Power_Unlock_Section_Native_Fan);
                case Wallet_History_Small:
                    return context.getString(R.string.Wallet_History_Small_FAN);
                case Exam_Prep_Score_Screen:
                    return context.getString(R.string.Exam_Prep_Score_Screen_FAN);
                case Exam_Prep_Leaderboard_Category:
                    return context.getString(R.string.Exam_Prep_Leaderboard_Category_FAN);
                case Exam_Prep_Start_Screen:
                    // Exam_Prep_Start_Screen and VS_BATTLE_THANKS_POPUP both use
                    // Reg_Truecaller_Select_Email. That is a separate resource from
                    // Reg_Truecaller_Select_Email_FAN, which the Reg_Truecaller_Select_Email
                    // constant uses.
                    return context.getString(R.string.Reg_Truecaller_Select_Email);
                case Exam_Prep_Winners_Screen:
                    return context.getString(R.string.Exam_Prep_Winners_Screen_Fan_ID);
                case Exam_Prep_History_Sticky:
                    return context.getString(R.string.Exam_Prep_History_Sticky_Latest_OB);
                case Cricket_Quiz_Rank_Breakup:
                    // CRICKET_QUIZ_EARN_COIN_NATIVE returns this same resource.
                    return context.getString(R.string.Cricket_Quiz_Earn_Coin_Native_Fan);
                case Cricket_Quiz_History_Sticky:
                    return context.getString(R.string.Cricket_Quiz_History_Sticky_FAN);
                case DIALOG_EXAM_PREP_NEW_RANK_BREAK_UP:
                    return context.getString(R.string.dialog_exam_prep_new_rank_break_up_Fan);
                case Cricket_Quiz_Winners_Screen:
                    return context.getString(R.string.Cricket_Quiz_Winners_Screen_FAN);
                case Word_Power_On_Questions:
                    return context.getString(R.string.Word_Power_On_Questions_FAN);
                case Cricket_Quiz_Start_Screen:
                    return context.getString(R.string.Cricket_Quiz_Start_Screen_FAN);
                case Current_Affairs_Info_Screen_Fan:
                    return context.getString(R.string.Current_Affairs_Info_Screen_FAN);
                case Current_Affairs_Quiz_Start_Screen_Fan:
                    return context.getString(R.string.Current_Affairs_Quiz_Start_Screen_Fan);
                case Current_Affairs_Winners_Screen:
                    return context.getString(R.string.Current_Affairs_Winners_Screen_Fan);
                case Current_Affairs_Start_Screen:
                    return context.getString(R.string.Current_Affairs_Start_Screen_FAN);
                case Current_Affairs_Completed_Quiz_Native:
                    return context.getString(R.string.Current_Affairs_Completed_Quiz_Native_Fan);
                case DIALOG_CURRENT_AFFAIR_RANK_BREAK_UP:
                    return context.getString(R.string.Current_Affairs_Rank_Breakup_Fan);
                case Current_Affair_History_Sticky:
                    return context.getString(R.string.Current_Affairs_Performance_Sticky_Fan);
                case APP_SET_REMINDAR_BACKFILL:
                    return context.getString(R.string.Q2_0_Reminder_Popup_2_30_OB_BackFill);
                case HOURLY_START_PREDICTION_BACKFILL:
                    return context.getString(R.string.Hourly_Quiz_Start_Screen_OB_AdMob_backFill);
                case GAME_WALLET_TRANSFER:
                    return context.getString(R.string.Game_wallet_money_transfer_Fan);
                case REFEERAL_WALLET_TRANSFER:
                    return context.getString(R.string.Referral_wallet_money_transfer_Fan);
                case LIVE_QUIZ_TIP_SCREEN:
                    return context.getString(R.string.Live_Quiz_Tip_Screen_Native_Fan);
                case GET_FREE_COIN:
                    return context.getString(R.string.Get_Free_Coins_Native_Fan);
                case HOURLY_QUIZ_EARN_COIN_NATIVE:
                    return context.getString(R.string.Hourly_Quiz_Earn_Coin_Native_Fan);
                case CRICKET_QUIZ_EARN_COIN_NATIVE:
                    return context.getString(R.string.Cricket_Quiz_Earn_Coin_Native_Fan);
                case EXAM_PREP_EARN_COIN_NATIVE:
                    return context.getString(R.string.Exam_Prep_Earn_Coin_Native_Fan);
                case CURRENT_AFFAIRS_EARN_COIN_NATIVE:
                    return context.getString(R.string.Current_Affair_Earn_Coin_Native_Fan);
                case Cricket_Earn_Coin_Native:
                    return context.getString(R.string.Cricket_Earn_Coin_Native_Fan);
                case EARNING_WALLET_SCREEN:
                    return context.getString(R.string.Q2_Registration_backfill);
                case START_BATTLE_SCREEN:
                    return context.getString(R.string.VS_Battle_Start_Screen_FAN);
                case VS_BATTLE_THANKS_POPUP:
                    return context.getString(R.string.Reg_Truecaller_Select_Email);
                case VS_Battle_MyBattles_Blank:
                    return context.getString(R.string.VS_Battle_MyBattles_Blank_FAN);
                case VS_Battle_Earn_Coin_Native:
                    return context.getString(R.string.VS_Battle_Earn_Coin_Native_FAN);
                case GET_FREE_COIN_ALT:
                    return context.getString(R.string.Get_Free_Coins_Native_Fan_ALT);
                case VS_Battle_Money_Limit:
                    return context.getString(R.string.VS_Battle_Money_Limit_FAN);
                case Celeb_Quiz_Native_Banner:
                    // All four Celeb_Quiz constants resolve to this one resource, so a change here
                    // moves every Celeb_Quiz placement together.
                    return context.getString(R.string.Celeb_Quiz_Native_Banner);
                case Celeb_Quiz_Start_Screen:
                    return context.getString(R.string.Celeb_Quiz_Native_Banner);
                case Celeb_Quiz_Eain_Coin_Screen:
                    return context.getString(R.string.Celeb_Quiz_Native_Banner);
                case Celeb_Quiz_Winners_Screen:
                    return context.getString(R.string.Celeb_Quiz_Native_Banner);
                case Image_Quiz_Rank_Breakup:
                    return context.getString(R.string.Image_Quiz_Rank_Breakup_Fan);
                case Image_Quiz_Start_Screen:
                    return context.getString(R.string.Image_Quiz_Start_Screen_Fan);
                case Image_Quiz_Earn_Coin_Native:
                    return context.getString(R.string.Image_Quiz_Earn_Coin_Native_Fan);
                case Image_Quiz_Winners_Screen:
                    return context.getString(R.string.Image_Quiz_Winners_Screen_Fan);
                case Image_Quiz_Recent_Winners_Native:
                    return context.getString(R.string.Image_Quiz_Recent_Winners_Native_Fan);
                case Video_Quiz_Start_Screen:
                    return context.getString(R.string.Video_Quiz_Start_Screen_FAN);
                case Video_Quiz_RankBreakup:
                    return context.getString(R.string.Video_Quiz_Rank_Breakup_FAN);
                case VQ_Running_Start_Screen:
                    return context.getString(R.string.VQ_Running_Start_Screen_FAN);
                case VQ_Start_Quiz_Popup:
                    return context.getString(R.string.VQ_Start_Quiz_Popup_FAN);
                case Video_Quiz_Winners_Screen:
                    return context.getString(R.string.Video_Quiz_Winners_Screen_FAN);
                case Video_Quiz_Earn_Coin_Native:
                    return context.getString(R.string.Video_Quiz_Earn_Coin_Native_FAN);
                case Video_Quiz_Earn_Not_Enough_Coin_Native:
                    return context.getString(R.string.Video_Quiz_Earn_Coin_OB_FAN);
                case START_VIDEO_ENTRY_SCREEN:
                    return context.getString(R.string.Video_Quiz_Video_Entry_OB_FAN);
                case Video_Quiz_Recent_Winners_Native:
                    return context.getString(R.string.Video_Quiz_Recent_Winners_Native_FAN);
                case Q2_0_Contest_Completed_Med:
                    // Both Q2_0_Contest_Completed constants resolve to
                    // Brain_Test_MyContest_Championship, not to the _FAN resource that the
                    // Brain_Test_MyContest_Championship constant uses.
                    return context.getString(R.string.Brain_Test_MyContest_Championship);
                case Q2_0_Contest_Completed:
                    return context.getString(R.string.Brain_Test_MyContest_Championship);
                case HISTORY_SCREEN:
                    return context.getString(R.string.Live_Quiz_Sticky_On_Performance);
                case Cricket_Live_Match_Popup:
                    return context.getString(R.string.Cricket_Live_Match_Popup);
                case BELMEVIK_APP_EXIT:
                    return context.getString(R.string.App_Exit_Native_Fan);
                case Q2_0_Rank_breakup_braingames:
                    return context.getString(R.string.Q2_0_Rank_breakup_braingames_FAN);
                case Brain_Test_Start_Popup:
                    return context.getString(R.string.Brain_Test_Start_Popup_FAN);
                case BG_Recent_winners_Native:
                    return context.getString(R.string.BG_Recent_winners_Native_FAN);
                case Brain_Games_Earn_Coin_Native:
                    return context.getString(R.string.Brain_Games_Earn_Coin_Native_FAN);
                case Brain_Test_MyContest_Live:
                    return context.getString(R.string.Brain_Test_MyContest_Live_FAN);
                case Brain_Test_MyContest_Championship:
                    return context.getString(R.string.Brain_Test_MyContest_Championship_FAN);
                case Demo_Ques1_Native:
                    return context.getString(R.string.Demo_Ques1_Native_Latest_OB);
                case New_Sample_Ques_Native_OB:
                    return context.getString(R.string.New_Sample_Ques_Native_OB);
                case language_selection_OB:
                    return context.getString(R.string.language_selection_OB);
                case Join_Belmevik_Milestones_Popup:
                    return context.getString(R.string.Join_Belmevik_Milestones_Popup_Fan);
                // Constants without a case, including any added to the enum later without one, end
                // here and yield null.
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Initializes the SDK first, then builds the ad for fanAdId and starts loading it. Because
     * this object is the listener, the outcome arrives in onAdLoaded or onError on this same
     * instance.
     */
    private void initAd() {
        AudienceNetworkAds.initialize(context);
        nativeAd = new NativeBannerAd(context, fanAdId);
        // The listener is attached through the load config, so each result of this one request
        // reaches only this object's callbacks.
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(this).build());
    }

    // Native Ad
    public void loadBannerAd(LinearLayout nativeBannerAdContainer, ArrayList<String> backFilledList) {
        // Sends no request, since the load is already under way. It only supplies the container
        // that a later onAdLoaded fills and the ids that a later onError forwards. If the ad
        // finished loading before this call, it was rendered with no container and stays unshown.
        this.nativeBannerAdContainer = nativeBannerAdContainer;
        // Keeps the caller's list object itself, not a copy, so ids the caller adds before an
        // error are included in what onError forwards.
        this.backFillList = backFilledList;
    }

    /**
     * Required by NativeAdListener. A finished media download needs no action here, since
     * rendering happens in onAdLoaded.
     */
    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Logs the SDK's message and numeric code. When no backfill is set, these logs are the
        // only trace of the failure.
        Logger.e(TAG, "Fanaderror " + adError.getErrorMessage());
        Logger.e(TAG, "aderror " + adError.getErrorCode());

        // Forwards only when backfill ids exist. With the initial empty list, or an empty list
        // passed to loadBannerAd, the error ends at the logs and the caller hears nothing.
        if (backFillList.size() > 0) {

            // Passes the whole list. Choosing and requesting the next id is left to the callback.
            fanNativeBannerListener.onFanAdError(backFillList);

        }
    }

    @Override
    public void onAdLoaded(Ad ad) {

        // Renders the SDK's built-in banner template at the HEIGHT_100 size. The view is built
        // even when no container is set, and in that case it is dropped.
        View adView = NativeBannerAdView.render(context, nativeAd, NativeBannerAdView.Type.HEIGHT_100);
        ViewGroup nativeBannerAdContainer = this.nativeBannerAdContainer;
        if (nativeBannerAdContainer != null) {
            // Clears any earlier children so the container holds only this banner.
            nativeBannerAdContainer.removeAllViews();
            // Add the Audience Network ad to the layout
            this.nativeBannerAdContainer.addView(adView);
            // Called only after the view is attached, so the callback can treat the banner as
            // shown. If no container was set, the callback never learns that the ad loaded.
            fanNativeBannerListener.onFanAdLoadded();
        }
    }

    /**
     * Required by NativeAdListener. A click triggers nothing in this class.
     */
    @Override
    public void onAdClicked(Ad ad) {

    }

    /**
     * Required by NativeAdListener. Impressions are neither counted nor forwarded here.
     */
    @Override
    public void onLoggingImpression(Ad ad) {

    }

    /**
     * Stores the caller's callback. onError and onAdLoaded both use that callback, so it should be
     * set before either can fire.
     */
    public void setFanAdListener(FanNativeBannerListener fanNativeBannerListener) {
        this.fanNativeBannerListener = fanNativeBannerListener;
    }

    /**
     * Names each screen that can ask for a banner. getAdID maps the constant to its placement
     * resource, and adScreen holds a separate text label for each constant.
     */
    public enum AdBannerId {

        APP_REGISTRATION("APP_REGISTRATION"),
        APP_DIALOG_ALARM("APP_DIALOG_ALARM"),
        APP_DIALOG_REFERAL("APP_DIALOG_REFERAL"),
        APP_DIALOG_INVITEFRIENDS("APP_DIALOG_INVITEFRIENDS"),
        APP_DIALOG_MEGA_GAME("APP_DIALOG_MEGA_GAME"),
        APP_DIALOG_LIVE_CRICKET("APP_DIALOG_LIVE_CRICKET"),
        REDEMPTION_ERROR("REDEMPTION_ERROR"),
        GAME_SHOW_TIMING("GAME_SHOW_TIMING"),
        APP_MEGAQUIZ_ELIGIBILITY_CARD("APP_MEGAQUIZ_ELIGIBILITY_CARD"),
        WINNER_SCREEN("WINNER_SCREEN"),
        APP_SET_REMINDAR("APP_SET_REMINDAR"),
        RECENT_WINNER_CRICKET_PREDICTION("RECENT_WINNER_CRICKET_PREDICTION"),
        ANSWER_SUBMITTED_SCREEN("ANSWER_SUBMITTED_SCREEN"),
        APP_DIALOG_AUTO_START("APP_DIALOG_AUTO_START"),
        APP_DIALOG_DISABLE_BATTERY("APP_DIALOG_DISABLE_BATTERY"),
        CRICKET_START_PREDICTION("CRICKET_START_PREDICTION"),
        DIALOG_CONTEST_BLOCKER("DIALOG_CONTEST_BLOCKER"),
        /**
         * Its label adds a _screen suffix that the constant name lacks, so label and name differ
         * here.
         */
        APP_RANK_BREAK_UP("APP_RANK_BREAK_UP_screen"),
        HOURLY_QUIZ_HISTORY("HOURLY_QUIZ_HISTORY"),
        HOURLY_START_PREDICTION("HOURLY_START_PREDICTION"),
        DIALOG_HOURLY_RANK_BREAK_UP("DIALOG_HOURLY_RANK_BREAK_UP"),
        WORD_POWER_HISTORY("WORD_POWER_HISTORY"),
        Word_Power_Dashboard("Word_Power_Dashboard"),
        Word_Power_Dashboard_WaterFall("Word_Power_Dashboard_Waterfall"),
        Language_Selection("Language_Selection"),
        City_Selection("City_Selection"),
        Reg_Truecaller_Select_Email("Reg_Truecaller_Select_Email"),
        New_Sign_UP_Screen_Native("New_Sign_UP_Screen_Native"),
        Guest_New_User_Popup("Guest_New_User_Popup"),
        Old_User_SignUp_Popup("Old_User_SignUp_Popup"),
        New_User_SignUp_Popup("New_User_SignUp_Popup"),
        CRICKET_START_PREDICTION_MATCHINFO("CRICKET_START_PREDICTION_MATCHINFO"),
        HOURLY_QUIZ_WINNER_SCREEN("HOURLY_QUIZ_WINNER_SCREEN"),
        QUIZ_WINNER_SCREEN("QUIZ_WINNER_SCREEN"),
        Invite_Code_NewSignUp("Invite_Code_NewSignUp"),
        /**
         * Its label is in mixed case, unlike the constant name.
         */
        WORD_POWER_ENTRY_SECTION("Word_power_entry_section"),
        Wallet_History_Small("Wallet_History_Small"),
        Exam_Prep_Score_Screen("Exam_Prep_Score_Screen"),
        Exam_Prep_Leaderboard_Category("Exam_Prep_Leaderboard_Category"),
        Exam_Prep_Start_Screen("Exam_Prep_Start_Screen"),
        Exam_Prep_Winners_Screen("Exam_Prep_Winners_Screen"),
        Exam_Prep_History_Sticky("Exam_Prep_History_Sticky"),
        Cricket_Quiz_Rank_Breakup("Cricket_Quiz_Rank_Breakup"),
        Cricket_Quiz_History_Sticky("Cricket_Quiz_History_Sticky"),
        DIALOG_EXAM_PREP_NEW_RANK_BREAK_UP("DIALOG_EXAM_PREP_NEW_RANK_BREAK_UP"),
        Cricket_Quiz_Winners_Screen("Cricket_Quiz_Winners_Screen"),
        Word_Power_On_Questions("Word_Power_On_Questions"),
        Cricket_Quiz_Start_Screen("Cricket_Quiz_Start_Screen"),
        Current_Affairs_Info_Screen_Fan("Current_Affairs_Info_Screen_Fan"),
        Current_Affairs_Quiz_Start_Screen_Fan("Current_Affairs_Quiz_Start_Screen_Fan"),
        Current_Affairs_Winners_Screen("Current_Affairs_Winners_Screen"),
        Current_Affairs_Dashboard_Fan("Current_Affairs_Dashboard_Fan"),
        Current_Affairs_Start_Screen("Current_Affairs_Start_Screen"),
        Current_Affairs_Completed_Quiz_Native("Current_Affairs_Completed_Quiz_Native"),
        DIALOG_CURRENT_AFFAIR_RANK_BREAK_UP("DIALOG_CURRENT_AFFAIR_RANK_BREAK_UP"),
        Current_Affair_History_Sticky("Current_Affair_History_Sticky"),
        APP_SET_REMINDAR_BACKFILL("APP_SET_REMINDAR_BACKFILL"),
        HOURLY_START_PREDICTION_BACKFILL("HOURLY_START_PREDICTION_BACKFILL"),
        GAME_WALLET_TRANSFER("GAME_WALLET_TRANSFER"),
        REFEERAL_WALLET_TRANSFER("REFEERAL_WALLET_TRANSFER"),
        LIVE_QUIZ_TIP_SCREEN("LIVE_QUIZ_TIP_SCREEN"),
        GET_FREE_COIN("GET_FREE_COIN"),
        HOURLY_QUIZ_EARN_COIN_NATIVE("HOURLY_QUIZ_EARN_COIN_NATIVE"),
        BRAIN_EARN_COIN_NATIVE("BRAIN_EARN_COIN_NATIVE"),
        CRICKET_QUIZ_EARN_COIN_NATIVE("CRICKET_QUIZ_EARN_COIN_NATIVE"),
        EXAM_PREP_EARN_COIN_NATIVE("EXAM_PREP_EARN_COIN_NATIVE"),
        CURRENT_AFFAIRS_EARN_COIN_NATIVE("CURRENT_AFFAIRS_EARN_COIN_NATIVE"),
        Cricket_Earn_Coin_Native("Cricket_Earn_Coin_Native"),
        EARNING_WALLET_SCREEN("Earning_Wallet_Screen"),
        START_BATTLE_SCREEN("Start_Battle_Screen"),
        VS_BATTLE_THANKS_POPUP("VS_Battle_Thanks_Popup"),
        VS_Battle_MyBattles_Blank("VS_Battle_MyBattles_Blank"),
        VS_Battle_Earn_Coin_Native("VS_Battle_Earn_Coin_Native"),
        GET_FREE_COIN_ALT("GET_FREE_COIN_ALT"),
        VS_Battle_Money_Limit("VS_Battle_Money_Limit"),
        Celeb_Quiz_Native_Banner("Celeb_Quiz_Native_Banner"),
        Celeb_Quiz_Start_Screen("Celeb_Quiz_Start_Screen"),
        Celeb_Quiz_Eain_Coin_Screen("Celeb_Quiz_Eain_Coin_Screen"),
        Celeb_Quiz_Winners_Screen("Celeb_Quiz_Winners_Screen"),
        Image_Quiz_Rank_Breakup("Image_Quiz_Rank_Breakup"),
        Image_Quiz_Start_Screen("Image_Quiz_Start_Screen"),
        Image_Quiz_Earn_Coin_Native("Image_Quiz_Earn_Coin_Native"),
        Image_Quiz_Winners_Screen("Image_Quiz_Winners_Screen"),
        Image_Quiz_Recent_Winners_Native("Image_Quiz_Recent_Winners_Native"),
        Video_Quiz_Start_Screen("Video_Quiz_Start_Screen"),
        Video_Quiz_RankBreakup("Video_Quiz_RankBreakup"),
        VQ_Running_Start_Screen("VQ_Running_Start_Screen"),
        VQ_Start_Quiz_Popup("VQ_Start_Quiz_Popup"),
        Video_Quiz_Winners_Screen("Video_Quiz_Winners_Screen"),
        Video_Quiz_Earn_Coin_Native("Video_Quiz_Earn_Coin_Native"),
        Video_Quiz_Earn_Not_Enough_Coin_Native("Video_Quiz_Earn_Not_Enough_Coin_Native"),
        START_VIDEO_ENTRY_SCREEN("Start_Video_Entry_Screen"),
        Video_Quiz_Recent_Winners_Native("Video_Quiz_Recent_Winners_Native"),
        Q2_0_Contest_Completed_Med("Q2_0_Contest_Completed_Med"),
        Q2_0_Contest_Completed("Q2_0_Contest_Completed"),
        HISTORY_SCREEN("HISTORY_SCREEN"),
        Cricket_Live_Match_Popup("Cricket_Live_Match_Popup"),
        BELMEVIK_APP_EXIT("BELMEVIK_APP_EXIT"),
        Q2_0_Rank_breakup_braingames("Q2_0_Rank_breakup_braingames"),
        Brain_Test_Start_Popup("Brain_Test_Start_Popup"),
        BG_Recent_winners_Native("BG_Recent_winners_Native"),
        Brain_Games_Earn_Coin_Native("Brain_Games_Earn_Coin_Native"),
        Brain_Test_MyContest_Live("Brain_Test_MyContest_Live"),
        Brain_Test_MyContest_Championship("Brain_Test_MyContest_Championship"),
        Demo_Ques1_Native("Demo_Ques1_Native"),
        New_Sample_Ques_Native_OB("New_Sample_Ques_Native_OB"),
        /**
         * Has the same adScreen text as New_Sample_Ques_Native_OB, so anything keyed on that text
         * cannot tell the two apart. getAdID is unaffected because it switches on the constant.
         */
        language_selection_OB("New_Sample_Ques_Native_OB"),
        Join_Belmevik_Milestones_Popup("Join_Belmevik_Milestones_Popup");


        /**
         * Label set once by the constructor. It is package-private and not final, and getAdID does
         * not read it.
         */
        String adScreen;

        AdBannerId(String adScreen) {
            this.adScreen = adScreen;
        }

    }
}
