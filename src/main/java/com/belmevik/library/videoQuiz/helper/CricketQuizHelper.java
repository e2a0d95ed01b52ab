/*
 * Gathers the video quiz operations: server calls through ApiClient on HOURLY_QUIZ_BASE_URL,
 * lookups in TemporaryCache, and per-quiz start times kept in AppPreferenceManager. Each
 * constructor stores one collaborator, so a caller must pick the constructor whose listener the
 * later call needs. Network methods subscribe on the io scheduler and deliver results to an
 * observer on the main thread. The value stored under videoQuizStartTime_ plus the quiz id links
 * the time checks: zero means the quiz has not been started on this device, and a nonzero value
 * drives the countdown and blocks replay.
 */
package com.belmevik.library.videoQuiz.helper;

import android.util.Log;

import com.google.gson.Gson;
import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.KeyEncryptionHelper;
import com.belmevik.library.activity.winner.models.Winner;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;
import com.belmevik.library.videoQuiz.listener.CricketQuizDataListener;
import com.belmevik.library.videoQuiz.listener.CricketQuizRecentWinnerListener;
import com.belmevik.library.cricketQuiz.listener.CricketQuizResultListener;
import com.belmevik.library.cricketQuiz.listener.CricketQuizSubmitScoreListener;
import com.belmevik.library.cricketQuiz.listener.CricketQuizWinnerListener;
import com.belmevik.library.videoQuiz.model.CricketQuiz;
import com.belmevik.library.cricketQuiz.model.CricketQuizScore;
import com.belmevik.library.videoQuiz.model.VideoQuestionResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import com.belmevik.library.cricketQuiz.helper.CricketQuizResultObserver;
import com.belmevik.library.cricketQuiz.helper.CricketQuizScoreSubmitObserver;
import com.belmevik.library.cricketQuiz.helper.CricketQuizWinnerObserver;

public class CricketQuizHelper {

    private final String TAG = "CricketQuizHelper";
    /**
     * Only the single-quiz constructor sets this; no method of this class reads it.
     */
    private CricketQuiz cricketQuiz;
    private CricketQuizResultListener cricketQuizResultListener;
    private CricketQuizDataListener cricketQuizDataListener;
    private CricketQuizWinnerListener cricketQuizWinnerListener;
    private CricketQuizRecentWinnerListener cricketQuizRecentWinnerListener;

    public CricketQuizHelper() {
    }

    public CricketQuizHelper(CricketQuiz cricketQuiz) {
        this.cricketQuiz = cricketQuiz;
    }

    public CricketQuizHelper(CricketQuizDataListener cricketQuizDataListener) {
        this.cricketQuizDataListener = cricketQuizDataListener;
    }

    public CricketQuizHelper(CricketQuizResultListener cricketQuizResultListener) {
        this.cricketQuizResultListener = cricketQuizResultListener;
    }

    public CricketQuizHelper(CricketQuizWinnerListener cricketQuizWinnerListener) {
        this.cricketQuizWinnerListener = cricketQuizWinnerListener;
    }

    public CricketQuizHelper(CricketQuizRecentWinnerListener cricketQuizRecentWinnerListener) {
        this.cricketQuizRecentWinnerListener = cricketQuizRecentWinnerListener;
    }

    /**
     * Passes cricketQuizDataListener as it stands, so a helper built without one makes the
     * observer cache the list and fetch the user count instead of notifying anyone.
     */
    public void getHourlyQuizFromServer() {
        CricketQuizDataObserver cricketQuizDataObserver = new CricketQuizDataObserver(cricketQuizDataListener);
        ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL).create(ApiClient.ApiInterface.class)
                .getAllCricketQuizVideo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cricketQuizDataObserver);
    }

    /**
     * Scans the cached list linearly without stopping at a match, so with duplicate ids the last
     * one wins; returns null when the cache is null, empty or has no matching id.
     */
    public CricketQuiz getHourlyQuizFromTemporary(long cricketQuizId_) {
        CricketQuiz foundQuiz = null;
        List<CricketQuiz> cricketQuizList = TemporaryCache.getInstance().getCricketQuizDataVideo();
        try {
            if (cricketQuizList != null && cricketQuizList.size() > 0) {
                for (CricketQuiz item : cricketQuizList
                ) {
                    if (item.getId() == cricketQuizId_) {
                        foundQuiz = item;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return foundQuiz;
    }

    public void submitHourlyQuizScore(CricketQuizSubmitScoreListener cricketQuizSubmitScoreListener, CricketQuizScore cricketQuizScore) {
        CricketQuizScoreSubmitObserver cricketQuizScoreSubmitObserver = new CricketQuizScoreSubmitObserver(cricketQuizSubmitScoreListener);
        // The score is serialized with Gson, and the resulting JSON string is what the endpoint
        // receives unless it is encrypted below.
        String data = new Gson().toJson(cricketQuizScore);
        Logger.e(TAG, "on Finish " + data);

        // cs is encrypted only when AppConstant.IsTestingOn is true; otherwise the plain JSON is
        // sent. An encryption exception is logged and cancels the submit.
        String cs = data;
        try {
            if (AppConstant.IsTestingOn) {
                KeyEncryptionHelper keyScreenWatchedEncryptionHelper = new KeyEncryptionHelper();
                String key = keyScreenWatchedEncryptionHelper.getDynamicKey("video_quiz_score_key");
                Log.d(TAG, "submitHourlyQuizScore: ");
                cs = AESCrypto.encryptionUtil(key, data);
                Logger.e(TAG, "cs-" + cs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            cricketQuizSubmitScoreListener.onCancel();
            return;
        }
        // Reached only when encryption succeeded or was skipped; the observer reports the outcome
        // to cricketQuizSubmitScoreListener.
        ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL).create(ApiClient.ApiInterface.class)
                .cricketScoreSubmitVideo(cs)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cricketQuizScoreSubmitObserver);
    }

    /**
     * Unlike the winner calls, there is no null check, so the observer gets whatever
     * cricketQuizResultListener holds, which is null unless the result-listener constructor was
     * used.
     */
    public void getCricketUserScoreAndRank(String userId, long quizId_) {
        CricketQuizResultObserver cricketQuizResultObserver = new CricketQuizResultObserver(cricketQuizResultListener);
        ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL).create(ApiClient.ApiInterface.class)
                .getCricketUserScoreAndRankVideo(userId, quizId_)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cricketQuizResultObserver);
    }

    public void getCricketQuizWinners(long quizId_) {
        // This does nothing unless the helper was built with a CricketQuizWinnerListener.
        if (cricketQuizWinnerListener != null) {
            CricketQuizWinnerObserver cricketQuizWinnerObserver = new CricketQuizWinnerObserver(cricketQuizWinnerListener);
            ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL)
                    .create(ApiClient.ApiInterface.class)
                    .getCricketQuizWinnersVideo(quizId_)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(cricketQuizWinnerObserver);
        }

    }

    /**
     * This does nothing unless the helper was built with a CricketQuizRecentWinnerListener.
     */
    public void loadCricketQuizRecentWinners() {
        if (cricketQuizRecentWinnerListener != null) {
            CricketQuizRecentWinnersObserver recentWinnersObserver = new CricketQuizRecentWinnersObserver(cricketQuizRecentWinnerListener);
            ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL).create(ApiClient.ApiInterface.class)
                    .getCricketQuizRecentWinnersVideo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(recentWinnersObserver);
        }

    }

    /**
     * Returns a new empty list for null or empty input. Otherwise the caller's list is sorted in
     * place, highest first, by money or by coins.
     */
    public List<Winner> filterHourlyWinnerListByMoneyOrCoins(List<Winner> winnerList_, boolean isMoney) {
        if (winnerList_ != null) {
            if (winnerList_.size() > 0) {
                if (isMoney) {
                    // Money
                    Logger.d(TAG, "Comparing Money");
                    List<Winner> sortedWinners = new ArrayList<>();
                    Collections.sort(winnerList_, new MoneyComparator());
                    sortedWinners.addAll(winnerList_);
                    // The money branch hands back the caller's own sorted list object.
                    return winnerList_;
                } else {
                    // Coins
                    Logger.d(TAG, "Comparing Coins");
                    List<Winner> sortedWinners = new ArrayList<>();
                    Collections.sort(winnerList_, new CoinComparator());
                    sortedWinners.addAll(winnerList_);
                    // The coins branch returns a new list holding the same sorted elements.
                    return sortedWinners;
                }
            } else {
                Logger.d(TAG, "Winner List Is Null!");
                return new ArrayList<Winner>();
            }
        } else {
            Logger.d(TAG, "Winner Data Is Null!");
            return new ArrayList<Winner>();
        }


    }


    /**
     * Orders quizzes by end time ascending, so the one ending soonest comes first. For example,
     * ends at 1000 and 5000 compare as -1, and equal end times compare as 0.
     */
    public class CricketQuizComparator implements Comparator<CricketQuiz> {
        @Override
        public int compare(CricketQuiz cricketQuiz1, CricketQuiz cricketQuiz2) {
            if (cricketQuiz1.getEndTime().getTime() > cricketQuiz2.getEndTime().getTime()) {
                return 1;
            }
            if (cricketQuiz1.getEndTime().getTime() < cricketQuiz2.getEndTime().getTime()) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Keeps only quizzes that are active and have not ended by device time, then sorts them
     * soonest-ending first. The input list must be non-null, and null entries or entries without a
     * start time are skipped.
     */
    public List<CricketQuiz> filterCricketQuizByTime(List<CricketQuiz> cricketQuizList) {
        Logger.e("CricketQuizHelper", "List-" + cricketQuizList);
        CricketQuizHelper cricketQuizHelper = new CricketQuizHelper();
        List<CricketQuiz> filteredListCriCketQuiz = new ArrayList<>();
        for (int i = 0; i < cricketQuizList.size(); i++) {
            CricketQuiz cricketQuiz = cricketQuizList.get(i);

            if (cricketQuiz != null && cricketQuiz.getStartTime() != null) {
                // The end time is compared with AndroidUtils.getMobileTimeInMillis, the device
                // clock, so a wrong clock shifts which quizzes pass.
                if (cricketQuiz.isActive() && cricketQuiz.getEndTime().getTime() > AndroidUtils.getMobileTimeInMillis()) {
                    filteredListCriCketQuiz.add(cricketQuiz);
                }
            }

        }
        CricketQuizComparator cricketQuizComparator = new CricketQuizComparator();
        /*Sort List With Comparator*/
        Collections.sort(filteredListCriCketQuiz, cricketQuizComparator);

        return filteredListCriCketQuiz;
    }


    /**
     * Applies the same filter as filterCricketQuizByTime but also drops quizzes already started on
     * this device, leaving those the user can still join.
     */
    public List<CricketQuiz> filterUpcomingCricketQuizByTime(List<CricketQuiz> cricketQuizList) {
        Logger.e("CricketQuizHelper", "List-" + cricketQuizList);
        CricketQuizHelper cricketQuizHelper = new CricketQuizHelper();
        List<CricketQuiz> filteredListCriCketQuiz = new ArrayList<>();
        for (int i = 0; i < cricketQuizList.size(); i++) {
            CricketQuiz cricketQuiz = cricketQuizList.get(i);
            if (cricketQuiz != null && cricketQuiz.getStartTime() != null) {
                if (cricketQuiz.isActive() && cricketQuiz.getEndTime().getTime() > AndroidUtils.getMobileTimeInMillis()) {
                    // A nonzero stored start time means the quiz was opened here before, so it is
                    // not offered again.
                    if (cricketQuizHelper.getVideoQuizTime(cricketQuiz.getId()) == 0) {
                        filteredListCriCketQuiz.add(cricketQuiz);
                    }
                }
            }
        }
        CricketQuizComparator cricketQuizComparator = new CricketQuizComparator();
        /*Sort List With Comparator*/
        Collections.sort(filteredListCriCketQuiz, cricketQuizComparator);

        return filteredListCriCketQuiz;
    }

    /**
     * Returns milliseconds left on the quiz timer, measured from the stored start time. With
     * nothing stored it returns the full timeOut in milliseconds, and once the timeout has passed
     * it returns 0.
     */
    public long getRemainingTimeForQuiz(CricketQuiz cricketQuiz) {
        AppPreferenceManager appPreferenceManager = AppPreferenceManager.getManager();
        long remainingTime = appPreferenceManager.getLong("videoQuizStartTime_" + cricketQuiz.getId(), 0);
        // timeOut is in seconds; the 1000L literal makes the product a long.
        long totalTime = cricketQuiz.getTimeOut() * 1000L;

        if (remainingTime == 0) {
            return totalTime;
        } else {
            //calculate how much time is left
            long timeElapsed = System.currentTimeMillis() - remainingTime;
            if (timeElapsed > totalTime) {
                return 0; // timeout
            } else {
                // Elapsed time is truncated to whole seconds first. For example, with timeOut 60
                // and 12345 ms elapsed, 12345 / 1000 * 1000 = 12000 and 60000 - 12000 = 48000 ms
                // are left.
                long timeLeft = totalTime - (timeElapsed / 1000) * 1000;
                Logger.e(TAG, "time remaining " + timeLeft);

                return timeLeft;
            }
        }
    }

    /**
     * Returns the stored start time in epoch milliseconds, or 0 when none has been saved; callers
     * treat 0 as "not started".
     */
    public long getVideoQuizTime(long cricketQuizId_) {
        AppPreferenceManager appPreferenceManager = AppPreferenceManager.getManager();
        return appPreferenceManager.getLong("videoQuizStartTime_" + cricketQuizId_, 0);
    }

    /**
     * Overwrites any earlier value with the current time, which restarts the countdown in
     * getRemainingTimeForQuiz.
     */
    public void saveVideoQuizTime(long cricketQuizId_) {
        AppPreferenceManager appPreferenceManager = AppPreferenceManager.getManager();
        appPreferenceManager.putLong("videoQuizStartTime_" + cricketQuizId_, System.currentTimeMillis());
    }

    /**
     * Uses the separate celebQuizStartTime_ key space, so these values never affect the video quiz
     * checks.
     */
    public long getCricketQuizTime(long cricketQuizId_) {
        AppPreferenceManager appPreferenceManager = AppPreferenceManager.getManager();
        return appPreferenceManager.getLong("celebQuizStartTime_" + cricketQuizId_, 0);
    }

    public void saveCricketQuizTime(long cricketQuizId_) {
        AppPreferenceManager appPreferenceManager = AppPreferenceManager.getManager();
        appPreferenceManager.putLong("celebQuizStartTime_" + cricketQuizId_, System.currentTimeMillis());
    }

    /**
     * The end boundary is inclusive: a quiz whose end equals the current millisecond counts as
     * ended.
     */
    public boolean isCricketQuizTimeEnd(CricketQuiz cricketQuiz) {
        if (cricketQuiz.getEndTime().getTime() <= System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

    /**
     * The start boundary is strict: at exactly the start millisecond the quiz is not yet started.
     */
    public boolean isCricketQuizTimeStarted(CricketQuiz cricketQuiz) {
        if (cricketQuiz.getStartTime().getTime() < System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

    public boolean isCricketQuizTimeLive(CricketQuiz cricketQuiz) {
        return !isCricketQuizTimeEnd(cricketQuiz) && isCricketQuizTimeStarted(cricketQuiz);
    }

    /**
     * The quiz must be live, must have at least 120 seconds left, and must have no stored start
     * time. For example, an end 90 s away fails, while an end 3 min away with no saved start
     * passes.
     */
    public boolean isCricketQuizAllowedToPlay(CricketQuiz cricketQuiz) {
        long oneMinuteInAdvance = System.currentTimeMillis() + (120 * 1000);

        if (isCricketQuizTimeEnd(cricketQuiz)) {
            return false;
        }
        if (!isCricketQuizTimeStarted(cricketQuiz)) {
            return false;
        }
        // The offset is 120 * 1000 ms, so a quiz ending within two minutes from now is refused
        // even while it is live.
        if (oneMinuteInAdvance > cricketQuiz.getEndTime().getTime()) {
            return false;
        }
        if (getVideoQuizTime(cricketQuiz.getId()) == 0) {
            return true;
        }
        return false;
    }

    /**
     * Reads the answer saved under "video_" plus the question id; getAnsweredQuestionList treats a
     * null result as unanswered.
     */
    public String getAnswerById(Long questionId) {
        String response = "";
        SharedPrefController controller = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application);
        String key = "video_" + questionId;
        response = controller.getStringValue(key);
        return response;
    }

    /**
     * Returns only the questions of the quiz that have an answer, taken either from the question
     * itself or from the separately stored answers. Matched items are changed in place by
     * setMyAnswer.
     */
    public ArrayList<VideoQuestionResponse.QuestionPojo> getAnsweredQuestionList(long quizId) {
        Log.d(TAG, "getAnsweredQuestionList: " + quizId);
        SharedPrefController sharedPrefController = SharedPrefController.
                getSharedPreferencesController(Belmevik.getInstance().application);
        // The question list is loaded from shared preferences under VIDEO_QUIZ, an underscore and
        // the quiz id; a null or empty list yields an empty result.
        ArrayList<VideoQuestionResponse.QuestionPojo> cricketQuizQuestionList = sharedPrefController.getCricketQuizListVideo(Constants.VIDEO_QUIZ + "_" + quizId);
        List<VideoQuestionResponse.QuestionPojo> answeredQuestionList_ = new ArrayList<>();
        List<VideoQuestionResponse.QuestionPojo> unansweredQuestionList_ = new ArrayList<>();
        ArrayList<VideoQuestionResponse.QuestionPojo> answeredList = new ArrayList<>();
        if (cricketQuizQuestionList != null && cricketQuizQuestionList.size() > 0) {
            for (VideoQuestionResponse.QuestionPojo item : cricketQuizQuestionList
            ) {
                if (item.getMyAnswer() == null) {
                    // The lookup key uses the int value of the question id.
                    String selectedOption = getAnswerById(Long.valueOf((item.getId().intValue())));
                    if (selectedOption != null) {
                        item.setMyAnswer(selectedOption);
                        answeredQuestionList_.add(item);
                    } else {
                        unansweredQuestionList_.add(item);
                    }
                } else {
                    answeredQuestionList_.add(item);
                }
            }
        }
        answeredList.addAll(answeredQuestionList_);
        return answeredList;
    }

    /**
     * Sorts winners by money, highest first. getMoney is parsed with Double.valueOf, so a null or
     * non-numeric value throws; for example "250" sorts before "100".
     */
    public class MoneyComparator implements Comparator<Winner> {
        @Override
        public int compare(Winner w1, Winner w2) {
            double value1 = Double.valueOf(w1.getMoney());
            double value2 = Double.valueOf(w2.getMoney());
            if (value1 > value2) {
                return -1;//put -1 for descending
            } else if (value1 < value2) {
                return 1;//put 1 for descending
            } else {
                return 0;
            }
        }
    }

    /**
     * Sorts winners by coin count, highest first, and equal counts compare as 0.
     */
    public class CoinComparator implements Comparator<Winner> {
        @Override
        public int compare(Winner w1, Winner w2) {
            if (w1.getCoins() > w2.getCoins()) {
                return -1;//put -1 for descending
            } else if (w1.getCoins() < w2.getCoins()) {
                return 1;//put 1 for descending
            } else {
                return 0;
            }
        }
    }
}
