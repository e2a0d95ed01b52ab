/*
 * Gathers fixed values shared across the library: coin amounts, preference key strings and
 * configuration strings, plus a few mutable static flags and an MD5 helper that renders a digest
 * as hex.
 */
package com.belmevik.library.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Library-wide constants, preference keys and a few process-wide flags.
 */
public class AppConstant {

    /**
     * Used only as the log tag when md5 fails.
     */
    private static final String TAG = AppConstant.class.getSimpleName();

    public static final boolean IsTestingOn = true;

    public static final String BASE_URL_ADDRESS = "https://maps.googleapis.com/";

    public static final String APPSALARKEY = "YOUR_SINGULAR_API_KEY";
    public static final String APPSALARSECRET = "YOUR_SINGULAR_SECRET";

    /**
     * Coins per question of a mini quiz, and the unit of every watch-video reward.
     */
    public static final int COIN_MULTIPLE = 10;
    /**
     * Derived from COIN_MULTIPLE: 10 * 3 gives 30, so changing the unit changes this cost too.
     */
    public static final int LIFE_USED_COIN = COIN_MULTIPLE * 3;
    public static final String LIFE_USED = "LIFE_USED_";
    public static final int QUESTIONS_REQUIRED_TO_EARN_COIN_REWARD = 5;
    public static final long NOTIFICATION_TWO_MINUTES_QUIZ_PRIZE_MONEY = 10000;

    /**
     * These values are the keys under which data is saved, so changing a value leaves earlier data
     * under the old key; spellings such as REFERSH must stay as they are.
     */
    public static final String UserCountLaunch = "UserCountLaunch";
    public static final String RATING_TAKEN_COUNT = "RATING_TAKEN_COUNT";
    public static final String CAMPAIGN_LIST_LAST_REFERSH_TIME = "CAMPAIGN_LIST_LAST_REFERSH_TIME";
    public static final String CAMPAIGNLISTID = "CAMPAIGNLISTID";
    public static final String MATCHESLIST = "MATCHESLIST";
    public static final String BGAMELIST = "BGAMELIST";
    public static final String BRAINGAMELIST = "BRAINGAMELIST";
    public static final String GAMERANKLIST = "GAMERANKLIST";
    public static final String GAMECONTESTSLIST = "GAMECONTESTSLIST";
    public static final String HOURLY_QUIZ_LIST = "HOURLY_QUIZ_LIST";
    public static final String HOURLY_QUIZ_LIST_COUNT = "HOURLY_QUIZ_LIST_COUNT";
    public static final String CRICKET_QUIZ_LIST = "CRICKET_QUIZ_LIST";
    public static final String CRICKET_QUIZ_LIST_COUNT = "CRICKET_QUIZ_LIST_COUNT";
    public static final String CELEB_QUIZ_LIST = "CELEB_QUIZ_LIST";
    public static final String CELEB_QUIZ_LIST_COUNT = "CELEB_QUIZ_LIST_COUNT";
    public static final String IMAGE_QUIZ_LIST = "IMAGE_QUIZ_LIST";
    public static final String IMAGE_QUIZ_LIST_COUNT = "IMAGE_QUIZ_LIST_COUNT";
    public static final String VIDEO_QUIZ_LIST = "VIDEO_QUIZ_LIST";
    public static final String VIDEO_QUIZ_LIST_COUNT = "VIDEO_QUIZ_LIST_COUNT";
    public static final String CURRENT_AFFAIR_LIST = "CURRENT_AFFAIR_LIST";
    public static final String EXAM_PREP_LIST = "EXAM_PREP_LIST";

    /**
     * Plain static fields that are not saved anywhere: they start from their defaults in every new
     * process and are shared by all code in it.
     */
    public static String goFrom = "";
    public static boolean isDialogClosed;
    public static boolean isOtpVerified;
    public static boolean isbattleOver;

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of text.
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            // Each byte becomes two hex digits, so the 16-byte digest yields a 32-character
            // string; b & 0xff turns a byte of -1 into 255, written as ff.
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            Logger.e(TAG, "md5 " + e.getMessage());
            return "";
        }
    }
}
