/*
 * Holds app-wide string constants: short lowercase keys, user-facing messages, relative endpoint
 * paths, request parameter names and ad network labels. Nothing is computed here. The nested
 * EndPoints and NetworkConstant classes group server-side names, and the ADS interface lists
 * network labels. Fields declared without final can be reassigned by any code at run time, so
 * their values here are only starting values.
 */
package com.belmevik.library.utils;

public class Constants {

    /**
     * A field's name and its value often differ in case and wording, as with QuePref and
     * "Question", so lookups must go through the constant and not a copy of its name.
     */
    public static String QuePref = "Question";
    public static String matchesLive = "matchesLive";
    public static final String ALREADY_PLAYED_MATCHES = "already_played";
    public static final String INCOMPLETE_MATCHES = "not_yet_played";
    public static final String ALREADY_PLAYED_GAME = "already_played_game";
    public static String MATCH_APPINSTALL_DONE = "match_appinstall_done";
    /**
     * User-facing English text sits among the keys; PLEASE_CHECK_INTERNET, CONTEST_END,
     * PLEASE_WAIT and SCORE_NOT_SUMITTED_PLEASE_CHECK_INTERNET are messages, not keys.
     */
    public static final String PLEASE_CHECK_INTERNET = "Please check your internet connection.";
    public static final String CONTEST_JOINED = "contest_joined";
    public static String comingActivity = "comingActivity";
    public static String userProfile = "userProfile";
    public static String REWARDED_VIDEO_WATCHED = "rewarded_video";
    public static String DECREMENT_COIN = "decrement_coin";
    public static String DECREMENT_COIN_HOURLY = "decrement_coin_hourly";
    public static String WINNERLIST = "winner_list";
    public static String Winner = "winner";
    public static String CONTEST_END = "Oops! This contest is about to end, you can't play now.";
    public static String CONTEST_APPINSTALL_DONE = "contest_appinstall_done";
    public static final String CONTEST_ID = "contest_id";
    public static final String CRICKET_PREDICTION_TIMESTAMP = "cricket_prediction_timestamp";
    public static String Hourly_APPINSTALL_DONE = "hourly_appinstall_done";
    public static String Hourly_WATCH_REWARD_Video_DONE = "hourly_watch_reward_video_done";
    public static final String FCM_TOKEN = "fcm_token";

    /**
     * Timestamp keys pair with a feature key elsewhere in this class, as BRAIN_GAME_TIMESTAMP does
     * here and HOURLY_QUIZ_TIMESTAMP does with HOURLY_QUIZ below.
     */
    public static String BRAIN_GAME_CONTEST_TIMESTAMP = "brain_game_contest_timestamp";

    public static String BRAIN_GAME_TIMESTAMP ="brain_game_timestamp";


    public static final String USER_RANK="user_rank";


    public static final String MATCH_PARCE = "match_parce";
    public static final String TAB_RESET = "tab_reset";

    public static final String NAME="name";
    public static final String GAMEDATA="gamedata";

    /**
     * The value "VideoCoins" keeps capitals, unlike most values, so exact case matters on lookup.
     */
    public static final String VIDEOCOINS = "VideoCoins";
    public static final String CITY = "city";
    public static final String PAN = "pan";
    /**
     * The value "fcm_updated" drops the IS_ prefix of the field name; it is a separate key from
     * FCM_TOKEN.
     */
    public static final String IS_FCM_UPDATED = "fcm_updated";
    /**
     * "coming_activity" here and "comingActivity" above are distinct strings, so the two constants
     * are not interchangeable.
     */
    public static final String COMING_ACTIVITY = "coming_activity";
    /**
     * The value ends in an underscore, unlike its neighbours.
     */
    public static final String WATCH_REWARDED_VIDEOS_ = "watch_rewarded_videos_";
    public static final String WATCH_REWARDED_VIDEOS_COIN_WALLET_TIME = "watch_rewarded_videos_coin_wallet_time";
    public static final String WATCH_REWARDED_VIDEOS_TIME = "watch_rewarded_videos_time";
    /**
     * The value is "Interstitial", capitalised and without the SHOW_ part of the name.
     */
    public static final String SHOW_INTERSTITIAL = "Interstitial";
    public static final String PLEASE_WAIT = "Please Wait...";
    public static String HOURLY_QUIZ_TIMESTAMP ="hourly_quiz_timestamp";

    public static final String GAMEUSERWINNING="game_user_winning";

    public static String SCORE_NOT_SUMITTED_PLEASE_CHECK_INTERNET = "Score not submitted, Please check your internet connection.";
    public static String HOURLY_QUIZ="hourly_quiz";
    public static String TODAY_WINNER_TIMESTAMP="today_winner_timestamp";

    /**
     * The value mixes case as "Rule_DONE", so it must be matched exactly.
     */
    public static final String RULE_DONE="Rule_DONE";

    /**
     * Relative paths: ADD_USER, OTP_VERIFY and Update_Profile have no leading slash, while
     * RECORD_ANSWER and ANSWER_STATS start with one and ANSWERS ends with one.
     */
    public static class EndPoints {

        public static final String ADD_USER = "addUser";
        public static final String OTP_VERIFY = "verifyOtp";
        public static final String Update_Profile = "updateProfile";

        // questions

        public static final String ANSWERS = "answer/correct/";

        public static final String RECORD_ANSWER = "/answer/";
        /**
         * {matchId} is a placeholder to be replaced by a match id before the request is sent; sent
         * unchanged, the braces would stay in the path.
         */
        public static final String ANSWER_STATS = "/answer/stats/{matchId}";

    }

    /**
     * Parameter names sent to the server, mostly in camelCase; RECHARGE_MOBILE instead uses
     * "mobileno".
     */
    public static class NetworkConstant {

        public static final String FILE = "file";
        public static final String USER_ID = "userId";
        public static final String COIN = "coins";
        public static final String MOBILE = "mobile";
        public static final String REASON = "reason";
        public static final String GAID  = "gaId";
        public static final String APPNAME = "appName";
        public static final String CAMPAIGN_ID = "campaignId";
        public static final String QUIZ_ID = "quizId";
        public static final String MAPPED_BY = "mappedBy";
        /**
         * Has the same value "pan" as the outer Constants.PAN, but it is a separate field.
         */
        public static final String PAN = "pan";
        public static final String CODEINVITE = "code";
        public static final String GAMETYPE = "gameType";

        public static final String RECHARGE_MOBILE = "mobileno";
        public static final String RECHARGE_AMOUNT = "amount";


    }

    /**
     * Interface fields are implicitly public static final, so unlike many outer fields these
     * cannot be reassigned.
     */
    public interface ADS {
        String ADMOB = "AdMob";
        String TELLALIN = "Tellalin";
        String FAN = "Fan";
        String IRONSOURCE = "IronSource";
        String UNITY = "Unity";
        String MOBVISTA = "Mobvista";
        String INMOB = "InMobi";
    }
    /**
     * Each quiz key is followed by a matching key with a _timestamp suffix, as with "cricket_quiz"
     * and "cricket_quiz_timestamp".
     */
    public static String CRICKET_QUIZ = "cricket_quiz";
    public static String CRICKET_QUIZ_TIMESTAMP = "cricket_quiz_timestamp";
    public static String CELEB_QUIZ = "celeb_quiz";
    public static String CELEB_QUIZ_TIMESTAMP = "celeb_quiz_timestamp";
    public static String IMAGE_QUIZ = "image_quiz";
    public static String IMAGE_QUIZ_TIMESTAMP = "image_quiz_timestamp";
    public static String VIDEO_QUIZ = "video_quiz";
    public static String VIDEO_QUIZ_TIMESTAMP = "video_quiz_timestamp";
    public static String EXAM_PREP_NEW = "exam_prep_new";
    public static String EXAM_PREP_TIMESTAMP = "exam_prep_timestamp";
    public static String CURRENT_AFFAIR = "current_affair";
    public static String CURRENT_AFFAIR_TIMESTAMP = "current_affair_timestamp";
    /**
     * Flag keys for each feature and reward kind; the field prefixes mix Cricket_, Hourly_, EXAM_
     * and others, while every value is lowercase.
     */
    public static String Cricket_APPINSTALL_DONE = "cricket_appinstall_done";
    public static String Cricket_WATCH_REWARD_Video_DONE = "cricket_watch_reward_video_done";
    public static String Cricket_WATCH_REWARD_Interstitial_DONE = "cricket_watch_reward_interstitial_done";
    public static String Hourly_WATCH_REWARD_Interstitial_DONE = "hourly_watch_reward_interstitial_done";
    public static String EXAM_PREP_NEW_WATCH_REWARD_Video_DONE = "exam_prep_new_watch_reward_video_done";
    public static String EXAM_WATCH_REWARD_Interstitial_DONE = "exam_watch_reward_interstitial_done";
    public static String CURRENT_AFFAIR_WATCH_REWARD_Video_DONE = "current_affair_watch_reward_video_done";
    public static String BRAIN_GAME_Interstitial_DONE = "brain_game_interstitial_done";
    public static String ISLANDIMAGQUIZ = "is_land_image_quiz";
    public static String ISPREDICTION = "is_prediction";
    public static String IPL_LIVE = "ipl_live";
    public static String Already_seen_ad = "already_seen_ad";
}
