/*
 * Collects the image-quiz logic used by screens: filtering and sorting quiz and game lists,
 * tracking per-quiz start times and answers in local storage, timing rules, and network calls for
 * quizzes, winners, ranks and score submission. Each constructor sets a single listener, so only
 * the methods that use that listener report anything. Network calls run on the io scheduler and
 * deliver to an observer on the main thread. The stored start time under "imageQuizStartTime_"
 * plus the quiz id links saveCricketQuizTime, getCricketQuizTime, getRemainingTimeForQuiz,
 * isCricketQuizAllowedToPlay and filterUpcomingCricketQuizByTime.
 */
package com.belmevik.library.imagequiz.helper;

import com.google.gson.Gson;
import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.KeyEncryptionHelper;
import com.belmevik.library.activity.winner.models.Winner;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.imagequiz.listener.CricketQuizDataListener;
import com.belmevik.library.cricketQuiz.listener.CricketQuizRecentWinnerListener;
import com.belmevik.library.cricketQuiz.listener.CricketQuizResultListener;
import com.belmevik.library.cricketQuiz.listener.CricketQuizSubmitScoreListener;
import com.belmevik.library.cricketQuiz.listener.CricketQuizWinnerListener;
import com.belmevik.library.imagequiz.model.CricketQuiz;
import com.belmevik.library.imagequiz.model.CricketQuizQuestions;
import com.belmevik.library.cricketQuiz.model.CricketQuizScore;
import com.belmevik.library.model.GameDetailData;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import com.belmevik.library.cricketQuiz.helper.CricketQuizRecentWinnersObserver;
import com.belmevik.library.cricketQuiz.helper.CricketQuizResultObserver;
import com.belmevik.library.cricketQuiz.helper.CricketQuizScoreSubmitObserver;
import com.belmevik.library.cricketQuiz.helper.CricketQuizWinnerObserver;

public class CricketQuizHelper {
    private final String TAG = CricketQuizHelper.class.getSimpleName();
    private com.belmevik.library.imagequiz.model.CricketQuiz cricketQuiz;
    private CricketQuizDataListener cricketQuizDataListener;
    private CricketQuizRecentWinnerListener cricketQuizRecentWinnerListener;
    private CricketQuizResultListener cricketQuizResultListener;
    private CricketQuizWinnerListener cricketQuizWinnerListener;

    public CricketQuizHelper() {
    }

    /**
     * Keeps games that are non-null, have a start date, are active and end after the device clock,
     * then sorts them by end date, soonest first. A null input list throws.
     */
    public List<GameDetailData> filterBrainGameByTime(List<GameDetailData> gameList) {
        Logger.e("CricketQuizHelper", "List-" + gameList);
        List<GameDetailData> list = new ArrayList<>();
        for (int i = 0; i < gameList.size(); i++) {
            GameDetailData data = gameList.get(i);
            if (data != null && data.getStartDate() != null && data.getIsActive() && data.getEndDate().getTime() > AndroidUtils.getMobileTimeInMillis()) {
                list.add(data);
            }
        }
        Collections.sort(list, new BrainGameComparator());
        return list;
    }

    /**
     * Uses the same rule as the game filter: non-null, has a start time, active and not yet ended
     * by device time. The result is ordered by ascending end time, so the quiz closing soonest
     * comes first.
     */
    public List<CricketQuiz> filterCricketQuizByTime(List<CricketQuiz> quizzes) {
        Logger.e("CricketQuizHelper", "List-" + quizzes);
        CricketQuizHelper helper = new CricketQuizHelper();
        List<CricketQuiz> list = new ArrayList<>();
        for (int i = 0; i < quizzes.size(); i++) {
            CricketQuiz quiz = quizzes.get(i);
            if (quiz != null
                    && quiz.getStartTime() != null
                    && quiz.isActive()
                    && quiz.getEndTime().getTime() > AndroidUtils.getMobileTimeInMillis()) {
                list.add(quiz);
            }
        }
        Collections.sort(list, new CricketQuizComparator());
        return list;
    }

    /**
     * Sorts the caller's list in place, by money or by coins, largest first. A null or empty input
     * gives a new empty list.
     */
    public List<Winner> filterHourlyWinnerListByMoneyOrCoins(List<Winner> winnerList, boolean isMoney) {
        if (winnerList != null) {
            if (winnerList.size() > 0) {
                if (isMoney) {
                    Logger.d(TAG, "Comparing Money");
                    List<Winner> winList = new ArrayList<>();
                    Collections.sort(winnerList, new MoneyComparator());
                    winList.addAll(winnerList);
                    return winnerList;
                } else {
                    Logger.d(TAG, "Comparing Coins");
                    List<Winner> winList = new ArrayList<>();
                    Collections.sort(winnerList, new CoinComparator());
                    winList.addAll(winnerList);
                    return winList;
                }
            } else {
                Logger.d(TAG, "Winner List Is Null!");
                return new ArrayList<>();
            }
        } else {
            Logger.d(TAG, "Winner Data Is Null!");
            return new ArrayList<>();
        }
    }

    /**
     * Adds one condition to filterCricketQuizByTime: no start time may be stored for the quiz, so
     * quizzes already begun on this device are left out. For example, a live quiz whose id has a
     * saved start time is dropped even though it has not ended.
     */
    public List<CricketQuiz> filterUpcomingCricketQuizByTime(List<com.belmevik.library.imagequiz.model.CricketQuiz> quizzes) {
        Logger.e("CricketQuizHelper", "List-" + quizzes);
        CricketQuizHelper helper = new CricketQuizHelper();
        List<com.belmevik.library.imagequiz.model.CricketQuiz> list = new ArrayList<>();
        for (int i = 0; i < quizzes.size(); i++) {
            CricketQuiz quiz = quizzes.get(i);
            if (quiz != null && quiz.getStartTime() != null && quiz.isActive() && quiz.getEndTime().getTime() > AndroidUtils.getMobileTimeInMillis() && helper.getCricketQuizTime(quiz.getId()) == 0) {
                list.add(quiz);
            }
        }
        Collections.sort(list, new CricketQuizComparator());
        return list;
    }

    /**
     * Reads the answer saved under "cricket_" plus the question id, which getAnsweredQuestionList
     * uses as a fallback source of answers.
     */
    public String getAnswerById(Long id) {
        SharedPrefController controller = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application);
        return controller.getStringValue("cricket_" + id);
    }

    /**
     * Loads the stored question list for the quiz and returns only the answered questions, in
     * their stored order. A question counts as answered if it carries an answer or one is found by
     * id. A found answer is written into that question object, and a missing or empty stored list
     * gives an empty result.
     */
    public ArrayList<CricketQuizQuestions> getAnsweredQuestionList(long quizId) {
        ArrayList<CricketQuizQuestions> questionsList = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).getImageQuizList(Constants.IMAGE_QUIZ + "_" + quizId);
        List<CricketQuizQuestions> answered = new ArrayList<>();
        List<CricketQuizQuestions> un_answered = new ArrayList<>();
        ArrayList<CricketQuizQuestions> questions = new ArrayList<>();
        if (questionsList != null && questionsList.size() > 0) {
            for (CricketQuizQuestions questions1 : questionsList) {
                if (questions1.getMyAnswer() != null) {
                    answered.add(questions1);
                } else {
                    String myAnswer = getAnswerById((questions1.getId()));
                    if (myAnswer != null) {
                        questions1.setMyAnswer(myAnswer);
                        answered.add(questions1);
                    } else {
                        un_answered.add(questions1);
                    }
                }
            }
        }
        questions.addAll(answered);
        return questions;
    }

    /**
     * Returns 0 when the quiz was never started on this device; callers treat 0 as "not started".
     */
    public long getCricketQuizTime(long quizId) {
        return AppPreferenceManager.getManager().getLong("imageQuizStartTime_" + quizId, 0L);
    }

    /**
     * Does nothing unless the helper was built with a winner listener.
     */
    public void getCricketQuizWinners(long quizId) {
        if (cricketQuizWinnerListener != null) {
            CricketQuizWinnerObserver winnerObserver = new CricketQuizWinnerObserver(cricketQuizWinnerListener);
            ApiClient
                    .get(Belmevik.getInstance().BASE_URL)
                    .create(ApiClient.ApiInterface.class)
                    .getImageQuizWinners(quizId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(winnerObserver);
        }
    }

    /**
     * Passes through whatever result listener this helper was built with, which is null for every
     * other constructor.
     */
    public void getCricketUserScoreAndRank(String category, long imageQuizId) {
        CricketQuizResultObserver resultObserver = new CricketQuizResultObserver(cricketQuizResultListener);
        ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class).getImageUserScoreAndRank(imageQuizId, category)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resultObserver);
    }

    /**
     * Uses ENCRYPTION_URL rather than BASE_URL. The observer caches the result in TemporaryCache,
     * which getHourlyQuizFromTemporary reads.
     */
    public void getHourlyQuizFromServer() {
        CricketQuizDataObserver inAppDataObserver = new CricketQuizDataObserver(cricketQuizDataListener);
        ApiClient
                .get(Belmevik.getInstance().ENCRYPTION_URL)
                .create(ApiClient.ApiInterface.class)
                .getAllImageQuiz()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(inAppDataObserver);
    }

    /**
     * Scans the whole cached list without stopping, so if ids repeat the last match wins. It
     * returns null when the cache is empty or has no match.
     */
    public CricketQuiz getHourlyQuizFromTemporary(long hourlyQuizId) {
        CricketQuiz quiz = null;
        ArrayList<CricketQuiz> quizzes = (ArrayList<CricketQuiz>) TemporaryCache.getInstance().getImageQuizData();
        try {
            if (quizzes != null && quizzes.size() > 0) {
                for (CricketQuiz item : quizzes) {
                    if (item.getId() == hourlyQuizId) {
                        quiz = item;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return quiz;
    }

    /**
     * Timeout is in seconds and the elapsed time is rounded down to whole seconds. Example:
     * timeout 60 and started 12,345 ms ago gives 60,000 minus 12,000, which is 48,000 ms. If more
     * than 60,000 ms have passed it returns 0, and if the quiz was never started it returns the
     * full 60,000.
     */
    public long getRemainingTimeForQuiz(CricketQuiz quiz) {
        long startedTime = getCricketQuizTime(quiz.getId());
        long timeRemaining = quiz.getTimeOut() * 1000L;
        if (startedTime == 0) {
            return timeRemaining;
        } else {
            long difference = System.currentTimeMillis() - startedTime;
            if (difference > timeRemaining) {
                return 0;
            } else {
                difference = (difference / 1000) * 1000;
            }
            timeRemaining -= difference;
            Logger.e(TAG, "time remaining " + timeRemaining);
            return timeRemaining;
        }
    }

    /**
     * A quiz can be played only if it has started, has not ended, has more than two minutes left
     * and has not been started before on this device. Example: if the end is 90 s away, now plus
     * 120 s is past the end, so the result is false.
     */
    public boolean isCricketQuizAllowedToPlay(CricketQuiz quiz) {
        long buffer = 2 * 60 * 1000; // two minutes
        long currentTimeStampPlusBuffer = System.currentTimeMillis() + buffer;
        if (isCricketQuizTimeEnd(quiz)) {
            return false;
        }else if (!isCricketQuizTimeStarted(quiz)) {
            return false;
        }else if (currentTimeStampPlusBuffer > quiz.getEndTime().getTime()) {
            return false;
        } else {
            return getCricketQuizTime(quiz.getId()) == 0;
        }
    }

    /**
     * A quiz whose end equals the current millisecond already counts as ended.
     */
    public boolean isCricketQuizTimeEnd(CricketQuiz quiz) {
        return quiz.getEndTime().getTime() <= System.currentTimeMillis();
    }

    public boolean isCricketQuizTimeLive(CricketQuiz quiz) {
        return !isCricketQuizTimeEnd(quiz) && isCricketQuizTimeStarted(quiz);
    }

    /**
     * A strict comparison, so at the exact start millisecond the quiz is not yet started.
     */
    public boolean isCricketQuizTimeStarted(CricketQuiz quiz) {
        return quiz.getStartTime().getTime() < System.currentTimeMillis();
    }

    /**
     * Does nothing unless the helper was built with a recent-winner listener.
     */
    public void loadCricketQuizRecentWinners() {
        if (cricketQuizRecentWinnerListener != null) {
            CricketQuizRecentWinnersObserver recentWinnersObserver = new CricketQuizRecentWinnersObserver(cricketQuizRecentWinnerListener);
            ApiClient
                    .get(Belmevik.getInstance().BASE_URL)
                    .create(ApiClient.ApiInterface.class)
                    .getImageQuizRecentWinners()
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(recentWinnersObserver);
        }
    }

    /**
     * Stores the device time; overwriting it restarts the countdown in getRemainingTimeForQuiz.
     */
    public void saveCricketQuizTime(long quizId) {
        AppPreferenceManager.getManager().putLong("imageQuizStartTime_" + quizId, System.currentTimeMillis());
    }

    /**
     * Serializes the score to JSON and encrypts it, choosing the key path by
     * AppConstant.IsTestingOn. Only the encrypted text is sent to BASE_URL_V2.
     */
    public void submitHourlyQuizScore(CricketQuizSubmitScoreListener scoreSubmitListener, CricketQuizScore quizScore) {
        CricketQuizScoreSubmitObserver cricketQuizScoreSubmitObserver = new CricketQuizScoreSubmitObserver(scoreSubmitListener);
        Gson gson = new Gson();
        String json = gson.toJson(quizScore);
        Logger.e(TAG, "on Finish " + json);
        String val = null;
        try {
            if (AppConstant.IsTestingOn) {
                String key = "iq_score_key";
                KeyEncryptionHelper keyEncryptionHelper = new KeyEncryptionHelper();
                val = keyEncryptionHelper.getDynamicKey(key);
                val = AESCrypto.encryptionUtil(val, json);
                Logger.e(TAG, "cs-" + val);
            } else {
                val = AESCrypto.encryptPlainText(json, "YOUR_SCORE_ENCRYPTION_KEY");
            }
        } catch (Exception e) {
            e.printStackTrace();
            scoreSubmitListener.onCancel();
            return;
        }
        ApiClient.get(Belmevik.getInstance().BASE_URL_V2).
                create(ApiClient.ApiInterface.class).
                imageScoreSubmit(val).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(cricketQuizScoreSubmitObserver);
    }

    /**
     * Each constructor fills exactly one listener field and leaves the others null.
     */
    public CricketQuizHelper(CricketQuizWinnerListener cricketQuizWinnerListener) {
        this.cricketQuizWinnerListener = cricketQuizWinnerListener;
    }

    public CricketQuizHelper(CricketQuizDataListener cricketQuizDataListener) {
        this.cricketQuizDataListener = cricketQuizDataListener;
    }

    public CricketQuizHelper(CricketQuizRecentWinnerListener cricketQuizRecentWinnerListener) {
        this.cricketQuizRecentWinnerListener = cricketQuizRecentWinnerListener;
    }

    public CricketQuizHelper(CricketQuiz cricketQuiz) {
        this.cricketQuiz = cricketQuiz;
    }

    public CricketQuizHelper(CricketQuizResultListener cricketQuizResultListener) {
        this.cricketQuizResultListener = cricketQuizResultListener;
    }

    /**
     * Orders games by end date, earliest first.
     */
    public class BrainGameComparator implements Comparator<GameDetailData> {

        @Override
        public int compare(GameDetailData quiz, GameDetailData other_quiz) {
            if (quiz.getEndDate().getTime() > other_quiz.getEndDate().getTime()) {
                return 1;
            } else if (quiz.getEndDate().getTime() < other_quiz.getEndDate().getTime()) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Orders quizzes by end time, earliest first.
     */
    public class CricketQuizComparator implements Comparator<CricketQuiz> {
        @Override
        public int compare(CricketQuiz quiz, CricketQuiz other_quiz) {

            if (quiz.getEndTime().getTime() > other_quiz.getEndTime().getTime()) {
                return 1;
            } else if (quiz.getEndTime().getTime() < other_quiz.getEndTime().getTime()) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Orders by money parsed as a double, highest first.
     */
    public class MoneyComparator implements Comparator<Winner> {
        @Override
        public int compare(Winner winner1, Winner winner2) {
            double c_money1 = Double.valueOf(winner1.getMoney());
            double c_money2 = Double.valueOf(winner2.getMoney());
            if (c_money1 > c_money2) {
                return -1;
            } else if (c_money1 < c_money2) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Orders by coin count, highest first.
     */
    public class CoinComparator implements Comparator<Winner> {
        @Override
        public int compare(Winner winner1, Winner winner2) {
            if (winner1.getCoins() > winner2.getCoins()) {
                return -1;
            } else if (winner1.getCoins() < winner2.getCoins()) {
                return 1;
            } else {
                return 0;
            }
        }
    }



}
