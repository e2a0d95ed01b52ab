/*
 * Holds string constants only, grouped into nested types: GAScreen holds screen names, GACategory
 * holds category names, and GAEvents, SingularEvents and FireBaseEvents hold event names. There
 * are no methods and no mutable state. Callers reach each value statically, as in
 * Events.FireBaseEvents.Menu, without creating any instance. Every field is a compile-time
 * constant, so its string is copied into calling code at compile time. A changed value therefore
 * reaches callers only after they are recompiled.
 */
package com.belmevik.library.utils;

/**
 * Acts purely as a namespace; nothing in it is ever instantiated or changed at run time, and each
 * group can be used on its own.
 */
public class Events {

    /**
     * Fields of an interface are implicitly public, static and final, so the explicit public adds
     * nothing; each one is a fixed string that cannot be reassigned.
     */
    public interface GAScreen {
        /**
         * The value starts in lower case while most others here start in upper case; strings
         * compare case-sensitively, so "signUp" and "SignUp" are different values.
         */
        public String SignUp = "signUp";
        public String VerifyOtp="verifyOtp";
        public String Intro = "Intro";
        public String MyContest="MyContest";
        /**
         * The three dashboard names map to short values: QuizDashboard to "Quiz", SportsDashboard
         * to "Sports" and BrainDashboard to "Brain". The word "Dashboard" never appears in the
         * recorded string.
         */
        public String QuizDashboard = "Quiz";
        public String SportsDashboard = "Sports";
        public String BrainDashboard = "Brain";
        public String QuestionAnswerStats="QuestionAnswerStats";
        /**
         * The value drops the Quiz prefix of the name, as does QuizLifeUsed below, so a search by
         * value should look for "Elimination" and "LifeUsed".
         */
        public String QuizElimination="Elimination";
        public String QuizLifeUsed="LifeUsed";
        public String SportsPredictionEnd="SportsPredictionEnd";
        public String GameRules="GameRules";

        public String MatchInfo="MatchInfo";

        public String Winner="Winner";

        public String Question = "Question";
        public String QuestionNumberDisplay = "QuestionNumberDisplay";
        public String QuestionDisplay = "QuestionDisplay";
        /**
         * The name and the value differ: RecentWinner maps to "RecentWinnerToday", which pairs
         * with "RecentWinnerAllTime" on the next line.
         */
        public String RecentWinner = "RecentWinnerToday";
        public String RecentWinnerAllTime = "RecentWinnerAllTime";
        public String GameOver = "GameOver";

        /**
         * All four tutorial values begin in lower case, unlike the names, so "tutorialQuiz" is not
         * equal to "TutorialQuiz".
         */
        public String TutorialQuiz = "tutorialQuiz";
        public String TutorialSports = "tutorialSports";
        public String TutorialBrain = "tutorialBrain";
        public String TutorialWallet = "tutorialWallet";

        /**
         * Invite maps to "InviteCode" rather than to its own name, and UserRankScreen below maps
         * to "RankScreen"; check the value, not the name, when matching recorded strings.
         */
        public String Invite="InviteCode";
        public String GameDetail = "GameDetail";

        public String UserRankScreen="RankScreen";

        public String QuestionTrivia= "QuestionTrivia";

        public String Location="Location";


    }

    /**
     * As with GAScreen, these members carry no modifiers but are still public static final; their
     * values are all lower case.
     */
    public interface GACategory {
        String Dashboard = "dashboard";
        /**
         * Games maps to the singular "game", and Registration below maps to "register"; neither
         * value repeats its name.
         */
        String Games = "game";
        String Quiz = "quiz";
        String Cricket = "cricket";
        String Registration = "register";
    }

    /**
     * A non-static inner class, but its members are static final constants, so they are read as
     * Events.GAEvents.X without any Events instance.
     */
    public class GAEvents {


        public static final String Splash_2 = "Splash_Screen_2";

        public static final String Dashboard_2 = "Dashboard_Screen_2";

        public static final String Alarm_Screen_2 = "Alarm_Screen_2";

        /**
         * The same string is also declared as FireBaseEvents.Alarm_Screen_Cricket. Once a string
         * has been recorded, its value cannot show which of the two constants supplied it.
         */
        public static final String Alarm_Screen_Cricket = "Alarm_Screen_Cricket";
    }

    public class SingularEvents {

        /**
         * The language constants share a Language_ prefix; the first four use upper-case suffixes
         * while Language_Hi and Language_En use mixed case, and the values copy that casing
         * exactly.
         */
        public static final String Language_BN = "Language_BN";

        public static final String Language_TA = "Language_TA";

        public static final String Language_KN = "Language_KN";

        public static final String Language_TE = "Language_TE";

        public static final String Language_Hi = "Language_Hi";

        public static final String Language_En = "Language_En";

        /**
         * These six values follow one pattern: three prefixes, QRGP, QRGO and QRRG, in the same
         * order. The three live-quiz names end in _LQ and the three cricket names end in _CM. Keep
         * that pairing if another member is added.
         */
        public static final String Live_quiz_played_new_playstore = "QRGP_LQ";

        public static final String Live_quiz_played_new = "QRGO_LQ";

        public static final String Live_quiz_played_referral = "QRRG_LQ";

        public static final String Cric_prediction_played_new_playstore = "QRGP_CM";

            public static final String Cric_prediction_played_new = "QRGO_CM";

        public static final String Cric_prediction_played_referral = "QRRG_CM";

        /**
         * Differs from GAEvents.Alarm_Screen_2 and FireBaseEvents.AlarmScreen_Appeared, so three
         * distinct alarm-screen strings exist across the groups.
         */
        public static final String Alarm_Screen = "Alarm_Screen";

    }

    /**
     * The largest group; nearly every value here repeats its constant name, and the exceptions
     * noted below are the ones where the two differ.
     */
    public class FireBaseEvents {

        public static final String Alarm_Screen_Cricket = "Alarm_Screen_Cricket";

        public static final String Alarm_homescreen = "Alarm_homescreen";

        public static final String Alarm_Predict_Now = "Alarm_Predict_Now";

        public static final String Alarm_Skip_Cricket = "Alarm_Skip_Cricket";

        public static final String Cricket_Prediction_Winners_Screen = "Cricket_Prediction_Winners_Screen";

        public static final String Contest_menu = "Contest_menu";

        public static final String Showtimings_menu = "Showtimings_menu";

        public static final String Live_Quiz_Loading_Screen = "Live_Quiz_Loading_Screen";

        public static final String After_Game_Card_Performance = "After_Game_Card_Performance";

        public static final String LiveQuiz_Check_Your_Performance="LiveQuiz_Check_Your_Performance";

        public static final String EarnNow_afterGame_Card_Performance = "EarnNow_afterGame_Card_Performance";

        public static final String No_Apk_Campaign_in_Reward_Section = "No_Apk_Campaign_in_Reward_Section";

        public static final String City_selection = "City_selection";

        public static final String Skip_City = "Skip_City";

        public static final String Auto_Start_Screen = "Auto_Start_Screen";

        public static final String Battery_Optimisation_Screen = "Battery_Optimisation_Screen";

        public static final String Next_Auto_Start_Screen = "Next_Auto_Start_Screen";

        public static final String Update_Now_Force_Update = "Update_Now_Force_Update";

        public static final String Coin_Earning_Screen = "Coin_Earning_Screen";

        public static final String Game_Earning_Screen = "Game_Earning_Screen";

        /**
         * The value keeps exactly the spelling of the name, so a search for the word with two r's
         * will not find this constant.
         */
        public static final String Referrral_Earning_Screen = "Referrral_Earning_Screen";

        public static final String Coin_Wallet_Home = "Coin_Wallet_Home";

        public static final String Transfer_Referral_Earning = "Transfer_Referral_Earning";

        public static final String Transfer_Game_Earning = "Transfer_Game_Earning";

        public static final String Game_Wallet_Home = "Game_Wallet_Home";

        public static final String Referral_Wallet_Home = "Referral_Wallet_Home";

        public static final String Check_Winners_Button = "Check_Winners_Button";

        public static final String Tap_to_earn_more_coins = "Tap_to_earn_more_coins";

        public static final String DisableNow_Battery_Optimisation = "DisableNow_Battery_Optimisation";

        public static final String Later_Battery_Optimisation = "Later_Battery_Optimisation";

        public static final String Rating_Popup_Yes = "Rating_Popup_Yes";

        public static final String Rating_Popup_No = "Rating_Popup_No";

        public static final String Get_Rs10_Home = "Get_Rs10_Home";

        public static final String View_recent_winners = "View_recent_winners";

        public static final String Get_upto_Rs_Referral_Home = "Get_upto_Rs_Referral_Home";

        public static final String Set_Reminder_for_Coin_EntryGame = "Set_Reminder_for_Coin_EntryGame";

        public static final String Watch_Now_Coin_EntryGame = "Watch_Now_Coin_EntryGame";

        public static final String Join_Now_Live_Quiz_Coin_Entry = "Join_Now_Live_Quiz_Coin_Entry";

        public static final String Joined_button_Coin_Entry_Live_Quiz_Home = "Joined_button_Coin_Entry_Live_Quiz_Home";

        public static final String Earn_Coins_Button = "Earn_Coins_Button";

        public static final String Invite_friends_contest_screen_BG = "Invite_friends_contest_screen_BG";

        public static final String Start_Prediction_Screen = "Start_Prediction_Screen";

        public static final String Game_Rules_Prediction_Screen = "Game_Rules_Prediction_Screen";

        public static final String Check_Your_Performance_Predictionmatch = "Check_Your_Performance_Predictionmatch";

        public static final String Start_Prediction_Button = "Start_Prediction_Button";

        public static final String Check_your_eligibility = "Check_your_eligibility";

        public static final String Earn_Coins_screen_Prediction = "Earn_Coins_screen_Prediction";

        public static final String Join_Now_Prediction_Match = "Join_Now_Prediction_Match";

        public static final String Cricket_prediction_Home = "Cricket_prediction_Home";

        public static final String LiveQuiz_Home = "LiveQuiz_Home";

        public static final String LiveQuiz_Coins_banner_Join_Now_Home = "LiveQuiz_Coins_banner_Join_Now_Home";

        public static final String LiveQuiz_Free_banner_Home = "LiveQuiz_Free_banner_Home";

        public static final String Recentwinners_Live_Quiz_Home = "Recentwinners_Live_Quiz_Home";



        /**
         * Many names in this group end in _BG, and the values keep that suffix, which groups them
         * when they are sorted or filtered by suffix.
         */
        public static final String Join_a_contest_button_brain_game_dash_BG = "Join_a_contest_button_brain_game_dash_BG";

        public static final String Brain_Games_Button_Dashboard_BG = "Brain_Games_Button_Dashboard_BG";

        public static final String View_games_join_a_contest_BG = "View_games_join_a_contest_BG";

        public static final String Recent_winners_Brain_Game_BG = "Recent_winners_Brain_Game_BG";

        public static final String Play_game_recent_winners_screen_BG = "Play_game_recent_winners_screen_BG";

        public static final String How_to_play_contest_screen_BG = "How_to_play_contest_screen_BG";

        public static final String Play_Again_Improve_Rank_button_BG = "Play_Again_Improve_Rank_button_BG";

        public static final String Earn_coins_contest_screen_BG = "Earn_coins_contest_screen_BG";

        public static final String Invite_friends_rank_screen_BG = "Invite_friends_rank_screen_BG";

        public static final String All_games_button_taps_BG = "All_games_button_taps_BG";

        /**
         * Two distinct strings exist for all-time winners: "All_time_winners_button_BG" here and
         * "Alltime_winners_recent" on the next constant.
         */
        public static final String All_time_winners_button_BG = "All_time_winners_button_BG";

        public static final String Alltime_winners_recent = "Alltime_winners_recent";

        public static final String My_Games_button_taps_BG = "My_Games_button_taps_BG";

        public static final String Practice_game_contest_screen_BG = "Practice_game_contest_screen_BG";

        /**
         * The three Are_you_exit constants differ only in their middle word, No, Yes or
         * screen_appear, so they can be told apart only by the full value.
         */
        public static final String Are_you_exit_No_button_BG = "Are_you_exit_No_button_BG";

        public static final String Are_you_exit_Yes_button_BG = "Are_you_exit_Yes_button_BG";

        public static final String Are_you_exit_screen_appear_BG = "Are_you_exit_screen_appear_BG";

        public static final String Proceed_Popup_Start_Game_BG = "Proceed_Popup_Start_Game_BG";

        public static final String Cricketpredictionrules_menu = "Cricketpredictionrules_menu";

        public static final String Cricketpointsystem_menu = "Cricketpointsystem_menu";

        public static final String Skip_Alarmscreen = "Skip_Alarmscreen";

        public static final String AlarmScreen_Appeared = "AlarmScreen_Appeared";

        public static final String Lets_Play_AlarmScreen = "Lets_Play_AlarmScreen";

        public static final String Close_button_top_band_quiz_BG = "Close_button_top_band_quiz_BG";

        public static final String Join_now_button_top_band_quiz_BG = "Join_now_button_top_band_quiz_BG";

        public static final String Play_Again_button_live_section_BG = "Play_Again_button_live_section_BG";

        public static final String Watch_video_Participate_start_game_BG = "Watch_video_Participate_start_game_BG";

        public static final String WatchVideo_To_Participate_Screen = "WatchVideo_To_Participate_Screen";

        public static final String Watch_Video_To_Participate_Button = "Watch_Video_To_Participate_Button";

        public static final String History_Screen_Live_Quiz = "History_Screen_Live_Quiz";

        public static final String JoinNowMatch_Historyscreen_Live_Quiz = "JoinNowMatch_Historyscreen_Live_Quiz";

        public static final String Invite_Historyscreen_Live_Quiz = "Invite_Historyscreen_Live_Quiz";

        public static final String Install_App_button_Brain_Game_Dash_BG = "Install_App_button_Brain_Game_Dash_BG";

        public static final String Watch_Video_button_Brain_Game_Dash_BG = "Watch_Video_button_Brain_Game_Dash_BG";

        public static final String Install_App_button_Ticker_Quiz_Dash = "Install_App_button_Ticker_Quiz_Dash";

        public static final String Watch_Video_button_Ticker_Quiz_Dash = "Watch_Video_button_Ticker_Quiz_Dash";

        public static final String Install_Now_strip_Cricket_Dash = "Install_Now_strip_Cricket_Dash";

        public static final String Watch_Video_strip_Cricket_Dash = "Watch_Video_strip_Cricket_Dash";

        public static final String Watch_GetFreeCoins_Bottom = "Watch_GetFreeCoins_Bottom";

        public static final String Invite_Now_button_popup_launch = "Invite_Now_button_popup_launch";

        public static final String InviteCard_launch_Popup = "InviteCard_launch_Popup";

        public static final String Invite_WhatsApp_Button = "Invite_WhatsApp_Button";

        public static final String InviteFirends_Homescreen = "InviteFirends_Homescreen";

        public static final String No_Apk_to_Participate_in_a_match = "No_Apk_to_Participate_in_a_match";

        public static final String RewardeVideo_Launch_popup = "RewardeVideo_Launch_popup";

        public static final String WatchLater_Video = "WatchLater_Video";

        public static final String WatchVideo_Rewarded_launch_Popup = "WatchVideo_Rewarded_launch_Popup";

        public static final String Rewarded_video_network_Came = "Rewarded_video_network_Came";

        public static final String TryLater_Video = "TryLater_Video";

        /**
         * The four Video*_not_showing values form a numbered series from 1 to 4; each is a
         * separate constant rather than one built from a number.
         */
        public static final String Video1_not_showing = "Video1_not_showing";

        public static final String Video2_not_showing = "Video2_not_showing";

        public static final String Video3_not_showing = "Video3_not_showing";

        public static final String Video4_not_showing = "Video4_not_showing";

        public static final String JoinNow_PredictionMatch_Cricket_HistoryScreen = "JoinNow_PredictionMatch_Cricket_HistoryScreen";

        public static final String Rating_Popup = "Rating_Popup";

        public static final String AppLaunch_Popup = "AppLaunch_Popup";

        public static final String WatchVideo_Button = "WatchVideo_Button";

        public static final String Menu = "Menu";

        /**
         * The value does not repeat the name: both FITRECHARGE constants map to Transfer_..._popup
         * values, one ending in _Screen and the other in _Button.
         */
        public static final String FITRECHARGE_Card_Appear = "Transfer_Paytm_popup_Screen";
        public static final String FITRECHARGE_Banner_Button = "Transfer_Paytm_popup_Button";
        public static final String Lollipop_Card_Appear = "Lollipop_Card_Appear";
        public static final String Lollipop_Banner_Button = "Lollipop_Banner_Button";
        /**
         * The name ends in DASH but the value ends in "Dash", so the two differ in case even
         * though they read alike.
         */
        public static final String Watch_Videos_Reward_DASH = "Watch_Videos_Reward_Dash";
        public static final String Watch_Videos_Reward = "Watch_Videos_Reward";
        public static final String WatchVideo_Invite_Screen = "WatchVideo_Invite_Screen";
        /**
         * Both after-mini-quiz values are entirely lower case, unlike most of their neighbours.
         */
        public static final String rewarded_video_screen_after_miniquiz = "rewarded_video_screen_after_miniquiz";
        public static final String watch_video_button_after_mini_quiz = "watch_video_button_after_mini_quiz";
        public static final String Instagram_Get_10 = "Instagram_Get_10";
        public static final String Instagram_Get_20K = "Instagram_Get_20K";
        public static final String Whatsapp_get_10 = "Whatsapp_get_10";
        public static final String Whatsapp_get_20K = "Whatsapp_get_20K";
        public static final String Facebook_Get_10 = "Facebook_Get_10";
        public static final String Facebook_Get_20K = "Facebook_Get_20K";
        public static final String More_Get_10 = "More_Get_10";
        public static final String More_Get_20K = "More_Get_20K";
        public static final String Youtube_menu = "Youtube_menu";
        public static final String Instagram_menu = "Instagram_menu";
        public static final String Twitter_menu = "Twitter_menu";
        public static final String Facebook_menu = "Facebook_menu";
        public static final String GetFreeCoins_menu = "GetFreeCoins_menu";
        public static final String Profilepic_menu = "Profilepic_menu";
        public static final String Editprofile_menu = "Editprofile_menu";
        public static final String invite_earn_menu = "invite_earn_menu";
        public static final String Feedback_menu = "Feedback_menu";
        public static final String Change_Language_menu = "Change_Language_menu";
        public static final String Change_Language_Other = "Change_Language_Other";

        public static final String viewshow_timings = "viewshow_timings";
        /**
         * The only value here that contains spaces rather than underscores; it matches neither its
         * own name nor the naming style of the rest.
         */
        public static final String VideoCorrupted = "Video is corrupted";
        public static final String Viewdeatils_MegaQuiz = "Viewdeatils_MegaQuiz";
        public static final String LiveQuizRules_menu = "LiveQuizRules_menu";
        public static final String Get_Free_Coins_TopRight = "Get_Free_Coins_TopRight";
        public static final String invitenow_Cricket_Historyscreen = "invitenow_Cricket_Historyscreen";
        public static final String Watch_Now_Button_No_App = "Watch_Now_Button_No_App";
        /**
         * The value is an abbreviated form that ends in an underscore, unlike the name and unlike
         * every other value in this group.
         */
        public static final String Watch_Now_Button_No_App_INSTALL = "Wtc_Vid_No_App_Ins_Id_";
        public static final String Watch_Video_Coin_Earning_Screen = "Watch_Video_Coin_Earning_Screen";
        public static final String Earn_Coin_Popup_Start_Game_BG = "Earn_Coin_Popup_Start_Game_BG";
        public static final String Start_Game_Popup_BG = "Start_Game_Popup_BG";
        /**
         * The name is upper case but the value is lower camel case, "installFragmentMatchInfo".
         */
        public static final String INSTALLFRAGMENTMATCHINFO = "installFragmentMatchInfo";
    }
}
