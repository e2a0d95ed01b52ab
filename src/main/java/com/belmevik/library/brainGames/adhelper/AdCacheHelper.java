/*
 * Preloads AdMob native app-install ads for several brain-games and contest screens and keeps the
 * latest one of each in a single shared instance, so a screen can take an ad through a getter
 * instead of waiting for a load. Each NativeAd* method picks an ad unit id, starts an asynchronous
 * AdLoader request and returns at once. When the ad arrives, the load callback stores it through
 * the matching setter. A slot stays null until a load or a setter call fills it, and a failed load
 * leaves it as it was.
 */
package com.belmevik.library.brainGames.adhelper;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.belmevik.library.R;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

public class AdCacheHelper {

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance,
     * so every screen reads the same cached ads.
     */
    private static final AdCacheHelper ourInstance = new AdCacheHelper();
    /**
     * Fetched again at the start of each NativeAd* method rather than once when the instance is
     * built.
     */
    AppPreferenceManager appPreferenceManager;
    private String TAG = AdCacheHelper.class.getSimpleName();
    private NativeAppInstallAd appInstallAdAllGame;
    private NativeAppInstallAd appInstallAdMyContest;
    private NativeAppInstallAd appInstallAdContest;
    private NativeAppInstallAd appInstallAdMyContestLive;
    private NativeAppInstallAd appInstallAdTodayWinner;
    /**
     * Shared by all the NativeAd* methods, and each call overwrites it with the unit id it is
     * about to request.
     */
    String adID = "";

    private AdCacheHelper() {
    }

    public static AdCacheHelper getInstance() {
        return ourInstance;
    }

    public NativeAppInstallAd getAppInstallAdAllGame() {
        return appInstallAdAllGame;
    }

    public void setAppInstallAdAllGame(NativeAppInstallAd appInstallAdAllGame) {
        this.appInstallAdAllGame = appInstallAdAllGame;
    }

    public NativeAppInstallAd getAppInstallAdMyContest() {
        return appInstallAdMyContest;
    }

    public void setAppInstallAdMyContest(NativeAppInstallAd appInstallAdMyContest) {
        this.appInstallAdMyContest = appInstallAdMyContest;
    }

    public NativeAppInstallAd getAppInstallAdContest() {
        return appInstallAdContest;
    }

    public void setAppInstallAdContest(NativeAppInstallAd appInstallAdContest) {
        this.appInstallAdContest = appInstallAdContest;
    }

    public NativeAppInstallAd getAppInstallAdMyContestLive() {
        return appInstallAdMyContestLive;
    }

    public void setAppInstallAdMyContestLive(NativeAppInstallAd appInstallAdMyContestLive) {
        this.appInstallAdMyContestLive = appInstallAdMyContestLive;
    }

    /**
     * Alternates between two dashboard unit ids on successive calls using the stored
     * onAdAddedBrainGames flag. With the flag true it requests the _1 id and saves false, so the
     * next call requests the _2 id and saves true, and the call after that returns to _1.
     */
    public void NativeAdAllGame(final Context context) {

        // If the preference manager or the string lookup throws, the exception is only printed and
        // the request below still goes out with whatever adID already holds.
        try {
            appPreferenceManager = AppPreferenceManager.getManager();
            if (appPreferenceManager.getBoolean("onAdAddedBrainGames")) {
                adID = context.getString(R.string.Q2_Braingames_Dasboard_1);
                appPreferenceManager.putBoolean("onAdAddedBrainGames", false);
            } else {
                adID = context.getString(R.string.Q2_Braingames_Dasboard_2);
                appPreferenceManager.putBoolean("onAdAddedBrainGames", true);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The load is asynchronous, so this method returns before the ad exists; only the callback
        // below fills the cache slot.
        AdLoader adLoader = new AdLoader.Builder(context, adID)
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                        setAppInstallAdAllGame(appInstallAd);
                        Logger.e(TAG, "NativeAdAllGame loaded");
                    }
                })

                .withAdListener(new AdListener() {
                    // Nothing happens on failure, so the slot keeps its previous ad, or null if
                    // none has loaded yet.
                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        // Every request built in this class registers AdMobController.TESTINGDEVICEID as a test
        // device, so that device is served test ads rather than live ones.
        AdRequest request = new AdRequest.Builder().addTestDevice(AdMobController.TESTINGDEVICEID).build();
        adLoader.loadAd(request);

    }

    /**
     * Uses the same alternation as NativeAdAllGame but with its own onAdAddedMYGames flag and the
     * livesection unit ids. Unlike NativeAdAllGame, an exception from the preference manager or
     * the string lookup is not caught here and reaches the caller.
     */
    public void NativeAdMyContest(final Context context) {
        appPreferenceManager = AppPreferenceManager.getManager();
        if (appPreferenceManager.getBoolean("onAdAddedMYGames")) {
            adID = context.getString(R.string.Q2_Braingames_livesection_1);
            appPreferenceManager.putBoolean("onAdAddedMYGames", false);
        } else {
            adID = context.getString(R.string.Q2_Braingames_livesection_2);
            appPreferenceManager.putBoolean("onAdAddedMYGames", true);
        }


        AdLoader adLoader = new AdLoader.Builder(context, adID)

                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                        // The loaded ad goes into the appInstallAdContest slot, so callers read it
                        // with getAppInstallAdContest.
                        setAppInstallAdContest(appInstallAd);
                        Logger.e(TAG, "NativeAdMyContest loaded");

                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        AdRequest request = new AdRequest.Builder().addTestDevice(AdMobController.TESTINGDEVICEID).build();
        adLoader.loadAd(request);
    }

    /**
     * Alternates between the two contest dashboard ids with its own onAdAddedContestGames flag,
     * and the loaded ad fills the appInstallAdMyContestLive slot.
     */
    public void NativeAdMyContestLive(final Context context) {
        appPreferenceManager = AppPreferenceManager.getManager();
        if (appPreferenceManager.getBoolean("onAdAddedContestGames")) {
            adID = context.getString(R.string.Q2_Contest_Dashboard_1);
            appPreferenceManager.putBoolean("onAdAddedContestGames", false);
        } else {
            adID = context.getString(R.string.Q2_Contest_Dashboard_2);
            appPreferenceManager.putBoolean("onAdAddedContestGames", true);
        }

        AdLoader adLoader = new AdLoader.Builder(context, adID)

                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                        setAppInstallAdMyContestLive(appInstallAd);
                        Logger.e(TAG, "NativeAdMyContestLive loaded ==" + " " + adID);

                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        AdRequest request = new AdRequest.Builder().addTestDevice(AdMobController.TESTINGDEVICEID).build();
        adLoader.loadAd(request);
    }

    /**
     * Requests the same single unit id on every call, with no alternation and no flag update, and
     * fills the appInstallAdTodayWinner slot.
     */
    public void NativeAdTodayWinner(final Context context) {
        appPreferenceManager = AppPreferenceManager.getManager();
        adID = context.getString(R.string.After_every_2_winners_on_recent_winners);

        AdLoader adLoader = new AdLoader.Builder(context, adID)

                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                        setAppInstallAdTodayWinner(appInstallAd);
                        Logger.e(TAG, "NativeAdTodayWinner loaded ==" + " " + adID);

                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        AdRequest request = new AdRequest.Builder().addTestDevice(AdMobController.TESTINGDEVICEID).build();
        adLoader.loadAd(request);
    }

    public NativeAppInstallAd getAppInstallAdTodayWinner() {
        return appInstallAdTodayWinner;
    }

    public void setAppInstallAdTodayWinner(NativeAppInstallAd appInstallAdTodayWinner) {
        this.appInstallAdTodayWinner = appInstallAdTodayWinner;
    }

}
