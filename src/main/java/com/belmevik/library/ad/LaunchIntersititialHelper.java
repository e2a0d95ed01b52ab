package com.belmevik.library.ad;

import android.content.Context;

import com.belmevik.library.R;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.callback.QuizCallback;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import java.util.List;

/**
 * Decides whether the launch interstitial is shown and reports the outcome through
 * adCallBackListener.
 */
public class LaunchIntersititialHelper {
    private FanInterstitialLaunch fanInterstitialLaunch;
    private AdmobIntersitialLaunch admobIntersitialLaunch;
    private Context context;
    private String TAG = LaunchIntersititialHelper.class.getSimpleName();
    private AdCallBackListener adCallBackListener;

    public LaunchIntersititialHelper(Context context) {
        this.context = context;
    }

    public LaunchIntersititialHelper(Context context, AdCallBackListener adCallBackListener) {
        this.context = context;
        this.adCallBackListener = adCallBackListener;
    }

    public void showIntersititialOnQuizNotComing(final boolean forceShow) {
        LocalCacheManager.getInstance().getLiveQuiz(new QuizCallback() {
            @Override
            public void onQuiz(Quiz quiz) {

                // 1000 * 60 * 2 = 120000 ms, which fits in an int. For a quiz starting at T and
                // ending at T+10 min, no ad is shown strictly between T-2 min and T+8 min.
                long quizTime = (quiz.getStartTime().getTime() - (1000 * 60 * 2));
                long currentTime = System.currentTimeMillis();
                long endTime = quiz.getEndTime().getTime() - (1000 * 60 * 2);

                if (currentTime > quizTime && currentTime < endTime) {
                    Logger.e(TAG, "quiz time ");
                    if (adCallBackListener != null) {
                        adCallBackListener.onAdEnd(AdMobController.ADScreen.SPLASH_DUMMY_SCREEN);
                    }

                } else {
                    lauchApplication(forceShow);
                    Logger.e(TAG, "interstitial time no quiz" + forceShow);
                }

            }

            @Override
            public void onQuizList(List<Quiz> list) {

            }

            @Override
            public void onQuizInsertOrUpdate() {

            }

            @Override
            public void onTotalPrizeMoney(Long totalPrizeMoney) {

            }

            @Override
            public void noQuiz() {

                // No live quiz takes the same path as being outside the quiz window.
                lauchApplication(forceShow);
            }
        });


    }

    /**
     * Unforced launches alternate: a skip stores true, and the next launch shows the ad and stores
     * false. A forced show also stores false, so the following unforced launch skips.
     */
    public void lauchApplication(boolean forcelauchintersititialadshow) {
        AppPreferenceManager preferenceManager = AppPreferenceManager.getManager();
        boolean adShown = preferenceManager.getBoolean("lauchIntersititialStatus");
        if (forcelauchintersititialadshow || adShown) {
            Logger.e(TAG, "show interstitial true");
           showIntersitial(context);
            preferenceManager.putBoolean("lauchIntersititialStatus",false);
        } else {
            if(adCallBackListener !=null) {
                adCallBackListener.onAdEnd(AdMobController.ADScreen.SPLASH_DUMMY_SCREEN);
            }
            preferenceManager.putBoolean("lauchIntersititialStatus",true);
        }
    }

    private void showIntersitial(Context context) {
        Logger.e(TAG, "admob ad ");
        // Remote configuration decides which of the two ad unit strings is used.
        String stringId = new FirebaseConfiguarationHelper(context).isShowAd() ? context.getString(R.string.Launch_Int_19thDec_Med) : context.getString(R.string.admob_SDK_Launch_int_1);
        admobIntersitialLaunch = new AdmobIntersitialLaunch(context,adCallBackListener);
        admobIntersitialLaunch.startInterstitialAd(stringId);
    }
    /**
     * Either launcher may never have been created, hence the null checks.
     */
    public void destroyAd() {

        if (fanInterstitialLaunch != null) {
            fanInterstitialLaunch.onDestroyIntersititial();
        }

        if (admobIntersitialLaunch != null) {
            admobIntersitialLaunch.destroyAd();
        }
    }
}
