/*
 * Groups the cricket quiz logic: network calls for the quiz list, score submit, winners, user rank
 * and recent winners, plus local time checks, filtering, sorting and answer recovery. Each request
 * is built from ApiClient, runs on the io scheduler and delivers on the Android main thread to an
 * observer that wraps whichever listener the chosen constructor stored. Play state lives in
 * AppPreferenceManager as one start timestamp per quiz id, where 0 means not started.
 * isCricketQuizAllowedToPlay, getRemainingTimeForQuiz and filterUpcomingCricketQuizByTime read it,
 * and saveCricketQuizTime writes it.
 */
package com.belmevik.library.cricketQuiz.helper;

import com.google.gson.Gson;
import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.KeyEncryptionHelper;
import com.belmevik.library.activity.winner.models.Winner;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.cricketQuiz.listener.CricketQuizDataListener;
import com.belmevik.library.cricketQuiz.listener.CricketQuizRecentWinnerListener;
import com.belmevik.library.cricketQuiz.listener.CricketQuizResultListener;
import com.belmevik.library.cricketQuiz.listener.CricketQuizSubmitScoreListener;
import com.belmevik.library.cricketQuiz.listener.CricketQuizWinnerListener;
import com.belmevik.library.cricketQuiz.model.CricketQuiz;
import com.belmevik.library.cricketQuiz.model.CricketQuizQuestions;
import com.belmevik.library.cricketQuiz.model.CricketQuizScore;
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

public class CricketQuizHelper {

    private final String TAG = "CricketQuizHelper";

    private CricketQuiz cricketQuiz;

    private CricketQuizDataListener cricketQuizDataListener;

    private CricketQuizWinnerListener cricketQuizWinnerListener;

    private CricketQuizResultListener cricketQuizResultListener;

    private CricketQuizRecentWinnerListener cricketQuizRecentWinnerListener;

    public CricketQuizHelper(CricketQuiz cricketQuiz) {
        this.cricketQuiz = cricketQuiz;
    }

    /**
     * Each constructor fills one field and leaves the other listeners null. For example,
     * getCricketQuizWinners on a helper made with a data listener sends nothing.
     */
    public CricketQuizHelper(CricketQuizDataListener cricketQuizDataListener) {
        this.cricketQuizDataListener = cricketQuizDataListener;
    }

    public CricketQuizHelper(CricketQuizWinnerListener cricketQuizWinnerListener) {
        this.cricketQuizWinnerListener = cricketQuizWinnerListener;
    }

    public CricketQuizHelper(CricketQuizResultListener cricketQuizResultListener) {
        this.cricketQuizResultListener = cricketQuizResultListener;
    }

    public CricketQuizHelper(CricketQuizRecentWinnerListener cricketQuizRecentWinnerListener) {
        this.cricketQuizRecentWinnerListener = cricketQuizRecentWinnerListener;
    }

    public CricketQuizHelper() {
    }

    /**
     * Passes cricketQuizDataListener to the observer even when it is null; in that case the
     * observer fetches the user count instead of reporting the list.
     */
    public void getHourlyQuizFromServer() {
        CricketQuizDataObserver cricketQuizDataObserver = new CricketQuizDataObserver(cricketQuizDataListener);

        ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_V2_URL).create(ApiClient.ApiInterface.class)
                .getAllCricketQuiz()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(cricketQuizDataObserver);
    }

    /**
     * check whether time is started or not
     *
     * @param cricketQuiz
     * @return true if time is started
     */
    public boolean isCricketQuizTimeStarted(CricketQuiz cricketQuiz) {
        // Uses strictly earlier than now, so a quiz starting at the current millisecond is not yet
        // started. isCricketQuizTimeEnd uses <=, so the end instant already counts as ended.
        return cricketQuiz.getStartTime().getTime() < System.currentTimeMillis();
    }

    /**
     * check whether time is ended or not
     *
     * @param cricketQuiz
     * @return true if time is ended
     */
    public boolean isCricketQuizTimeEnd(CricketQuiz cricketQuiz) {
        return cricketQuiz.getEndTime().getTime() <= System.currentTimeMillis();
    }

    /**
     * check whether time is live or not
     *
     * @param cricketQuiz
     * @return true if time is live
     */
    public boolean isCricketQuizTimeLive(CricketQuiz cricketQuiz) {
        // Live means start < now < end. For example, with start 1000 and end 5000, the quiz is
        // live for now values 1001 through 4999.
        return !isCricketQuizTimeEnd(cricketQuiz) && isCricketQuizTimeStarted(cricketQuiz);
    }

    /**
     * check whether user is allowed to play the quiz or not
     *
     * @param cricketQuiz
     * @return true if allowed else false
     */
    public boolean isCricketQuizAllowedToPlay(CricketQuiz cricketQuiz) {
        // check whether user has been played the cricket quiz or not
        int QERKA_REMAINING_TIME_GAP = 2 * 60 * 1000; // 2 minutes

        long currentTime = System.currentTimeMillis();
        // Shifting now forward by the gap blocks a quiz once fewer than two minutes remain. With
        // the end at 10:00:00, a check at 9:58:30 becomes 10:00:30, which is past the end, so the
        // method returns false.
        currentTime = currentTime + QERKA_REMAINING_TIME_GAP;

        if (isCricketQuizTimeEnd(cricketQuiz)) {
            return false;
        } else if (!isCricketQuizTimeStarted(cricketQuiz)) {
            return false;
        } else if (currentTime > cricketQuiz.getEndTime().getTime()) {
            return false;
        } else if (getCricketQuizTime(cricketQuiz.getId()) != 0) {
            return false;
        } else {
            return true;
        }
    }

    public CricketQuiz getHourlyQuizFromTemporary(long id) {
        // The cached list is cast to ArrayList; a null cache means no list is held yet and returns
        // null straight away.
        ArrayList<CricketQuiz> cricketQuizList = (ArrayList<CricketQuiz>) TemporaryCache.getInstance().getCricketQuizData();
        CricketQuiz cricket = null;
        if (cricketQuizList == null) {
            return cricket;
        }
        try {
            if (cricketQuizList.size() > 0) {
                // Scans the whole list without breaking, so with duplicate ids the last match
                // wins. If no id matches, the method returns null.
                for (CricketQuiz cricketQuiz : cricketQuizList) {
                    if (cricketQuiz.getId() == id) {
                        cricket = cricketQuiz;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cricket;
    }

    /**
     * store cricket quiz start time(in millisecond) into app preference
     *
     * @param quizId pass quiz id of the cricket quiz
     */
    public void saveCricketQuizTime(long quizId) {
        // The key is the prefix plus the id, for example cricketQuizStartTime_42 for quiz 42;
        // getCricketQuizTime reads the same key with default 0.
        AppPreferenceManager.getManager().putLong("cricketQuizStartTime_" + quizId, System.currentTimeMillis());
    }

    /**
     * get cricket quiz start time(in millisecond) from app preference
     *
     * @param quizId pass quiz id of the cricket quiz
     * @return 0 (if cricket quiz not started) or millisecond time(if cricket quiz started)
     */
    public long getCricketQuizTime(long quizId) {
        return AppPreferenceManager.getManager().getLong("cricketQuizStartTime_" + quizId, 0L);
    }

    /**
     * calculate the remaining time for cricket quiz
     *
     * @param cricketQuiz pass cricket quiz object
     * @return remaining time in millisecond
     */
    public long getRemainingTimeForQuiz(CricketQuiz cricketQuiz) {
        long quizStartTime = getCricketQuizTime(cricketQuiz.getId());
        // getTimeOut is in seconds and is widened to milliseconds through the 1000L factor.
        long quizListTimeout = cricketQuiz.getTimeOut() * 1000L;
        // if the quiz has not started yet
        if (quizStartTime == 0) {
            // A quiz that was never started still has its full timeout remaining.
            return quizListTimeout;
        } else {
            long quizPlayTime = System.currentTimeMillis() - quizStartTime;

            // check whether the quiz time is over
            if (quizPlayTime > quizListTimeout) {
                return 0L;
            } else {
                // Elapsed time is cut to whole seconds before subtracting, so the result moves in
                // 1000 ms steps. With a 60 s timeout and 12,345 ms played, the result is 60000 -
                // 12000 = 48000. Exactly 60000 ms played also reaches this branch and yields 0.
                long timeRemaining = quizListTimeout - ((quizPlayTime / 1000L) * 1000L);
                Logger.e(TAG, "time remaining " + timeRemaining);
                return timeRemaining;
            }
        }
    }

    public void submitHourlyQuizScore(CricketQuizSubmitScoreListener cricketQuizSubmitScoreListener, CricketQuizScore hourlyQuizScore) {

        CricketQuizScoreSubmitObserver cricketScoreSubmitObserver = new CricketQuizScoreSubmitObserver(cricketQuizSubmitScoreListener);

        Gson gson = new Gson();
        // The score is serialised with Gson. The JSON is sent unchanged unless
        // AppConstant.IsTestingOn is set, in which case it is AES-encrypted with a key from
        // KeyEncryptionHelper.
        String hourlyQuizScoreJson = gson.toJson(hourlyQuizScore);
        Logger.e(TAG, "on Finish " + hourlyQuizScoreJson);

        String finalJson = hourlyQuizScoreJson;
        try {
            if (AppConstant.IsTestingOn) {
                String key = new KeyEncryptionHelper().getDynamicKey("cricket_score_key");
                finalJson = AESCrypto.encryptionUtil(key, hourlyQuizScoreJson);
                Logger.e(TAG, "cs-" + finalJson);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            cricketQuizSubmitScoreListener.onCancel();
            return;
        }

        // Score submit goes to the V2 URL, like the quiz list. Winners, rank and recent winners
        // use HOURLY_QUIZ_BASE_URL.
        ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_V2_URL).create(ApiClient.ApiInterface.class)
                .cricketScoreSubmit(finalJson)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(cricketScoreSubmitObserver);
    }

    public void getCricketQuizWinners(long hourlyQuizId) {
        // Without a winner listener, no request is sent and nothing is reported.
        if (cricketQuizWinnerListener != null) {
            CricketQuizWinnerObserver cricketQuizWinnerObserver = new CricketQuizWinnerObserver(cricketQuizWinnerListener);

            ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL).create(ApiClient.ApiInterface.class)
                    .getCricketQuizWinners(hourlyQuizId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(cricketQuizWinnerObserver);
        }
    }

    /**
     * get user score and rank for given cricket quiz
     *
     * @param userId
     * @param hourlyQuizId
     */
    public void getCricketUserScoreAndRank(String userId, long hourlyQuizId) {
        // This method has no listener guard, so the request always goes out; the observer itself
        // skips callbacks when the listener is null.
        CricketQuizResultObserver hourlyQuizResultObserver = new CricketQuizResultObserver(this.cricketQuizResultListener);

        ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL).create(ApiClient.ApiInterface.class)
                .getCricketUserScoreAndRank(userId, hourlyQuizId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(hourlyQuizResultObserver);

    }


    /**
     * Keeps non-null, active quizzes that have a start time and whose end time is still after the
     * device clock from AndroidUtils. It sorts them by end time ascending, so the soonest-ending
     * quiz comes first.
     */
    public List<CricketQuiz> filterCricketQuizByTime(List<CricketQuiz> list) {
        Logger.e(TAG, "List-" + list);
        // A fresh helper is created only to instantiate the inner comparator, which as a
        // non-static inner class needs an enclosing instance.
        CricketQuizHelper cricketQuizHelper = new CricketQuizHelper();
        List<CricketQuiz> data = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CricketQuiz cquiz = list.get(i);
            if (cquiz != null && cquiz.getStartTime() != null) {
                if (cquiz.isActive()) {
                    if (cquiz.getEndTime().getTime() > AndroidUtils.getMobileTimeInMillis()) {
                        data.add(cquiz);
                    }
                }
            }
        }
        Collections.sort(data, cricketQuizHelper.new CricketQuizComparator());
        return data;
    }

    /**
     * Applies the same filter as filterCricketQuizByTime plus a stored start time of 0, so quizzes
     * already begun on this device are left out.
     */
    public List<CricketQuiz> filterUpcomingCricketQuizByTime(List<CricketQuiz> list) {
        Logger.e(TAG, "List-" + list);
        CricketQuizHelper cricketQuizHelper = new CricketQuizHelper();
        List<CricketQuiz> data = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CricketQuiz cquiz = list.get(i);
            if (cquiz != null && cquiz.getStartTime() != null) {
                if (cquiz.isActive()) {
                    if (cquiz.getEndTime().getTime() > AndroidUtils.getMobileTimeInMillis()) {
                        if (cricketQuizHelper.getCricketQuizTime(cquiz.getId()) == 0) {
                            data.add(cquiz);
                        }
                    }
                }
            }
        }
        Collections.sort(data, cricketQuizHelper.new CricketQuizComparator());
        return data;
    }

    public class CricketQuizComparator implements Comparator<CricketQuiz> {

        @Override
        public int compare(CricketQuiz lhs, CricketQuiz rhs) {
            if (lhs.getEndTime().getTime() > rhs.getEndTime().getTime()) {
                return 1;
            } else if (lhs.getEndTime().getTime() < rhs.getEndTime().getTime()) {
                return -1;
            } else return 0;
        }
    }

    public void loadCricketQuizRecentWinners() {
        if (cricketQuizRecentWinnerListener != null) {
            CricketQuizRecentWinnersObserver cricketQuizRecentWinnersObserver = new CricketQuizRecentWinnersObserver(cricketQuizRecentWinnerListener);

            ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL).create(ApiClient.ApiInterface.class)
                    .getCricketQuizRecentWinners()
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(cricketQuizRecentWinnersObserver);
        }
    }

    /**
     * Sorts the given list in place, by money or by coins, both descending. The money branch
     * returns the sorted input list itself, while the coin branch returns a new copy. Null or
     * empty input yields a new empty list.
     */
    public List<Winner> filterHourlyWinnerListByMoneyOrCoins(List<Winner> quizRecentWinners, boolean isEqualMoney) {
        if (quizRecentWinners != null) {
            if (quizRecentWinners.size() > 0) {
                if (isEqualMoney) {
                    Logger.d(TAG, "Comparing Money");
                    List<Winner> cricketQuizRecentWinners = new ArrayList<>();
                    Collections.sort(quizRecentWinners, new MoneyComparator());
                    cricketQuizRecentWinners.addAll(quizRecentWinners);
                    return quizRecentWinners;
                } else {
                    Logger.d(TAG, "Comparing Coins");
                    List<Winner> cricketQuizRecentWinners = new ArrayList<>();
                    Collections.sort(quizRecentWinners, new CoinComparator());
                    cricketQuizRecentWinners.addAll(quizRecentWinners);
                    return cricketQuizRecentWinners;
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

    public class MoneyComparator implements Comparator<Winner> {

        @Override
        public int compare(Winner lhs, Winner rhs) {
            // Money values are converted to double so the ranking is numeric; higher amounts sort
            // first.
            final double lhsPrice = Double.valueOf(lhs.getMoney());
            final double rhsPrice = Double.valueOf(rhs.getMoney());
            if (lhsPrice > rhsPrice) {
                return -1;
            } else if (lhsPrice < rhsPrice) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    public class CoinComparator implements Comparator<Winner> {

        @Override
        public int compare(Winner lhs, Winner rhs) {
            // Higher coin counts sort first; ties return 0 and keep their input order.
            if (lhs.getCoins() > rhs.getCoins()) {
                return -1;
            } else if (lhs.getCoins() < rhs.getCoins()) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Rebuilds the answered questions for a quiz from the list stored under CRICKET_QUIZ + "_" +
     * quizId. A question without myAnswer takes one from getAnswerById if a stored value exists.
     * Questions still unanswered go to the skipped list, which is never returned. The result holds
     * only answered questions in stored order, or is empty when nothing is stored.
     */
    public ArrayList<CricketQuizQuestions> getAnsweredQuestionList(long quizId) {
        SharedPrefController shareController = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application);
        ArrayList<CricketQuizQuestions> cricketQuizList = shareController.getCricketQuizList(Constants.CRICKET_QUIZ + "_" + quizId);
        // if the question has no answer set, read it from preferences
        List<CricketQuizQuestions> cricketQuizQuestionses = new ArrayList<>();
        List<CricketQuizQuestions> cricketQuizSkipedQuestions = new ArrayList<>();

        ArrayList<CricketQuizQuestions> totalQuestionList = new ArrayList<>();
        if (cricketQuizList != null && cricketQuizList.size() > 0) {
            for (CricketQuizQuestions question : cricketQuizList) {
                if (question.getMyAnswer() == null) {
                    String stringValue = getAnswerById(question.getId());
                    if (stringValue != null) {
                        // This fills myAnswer on the question objects taken from the stored list.
                        question.setMyAnswer(stringValue);
                        cricketQuizQuestionses.add(question);
                    } else {
                        cricketQuizSkipedQuestions.add(question);
                    }
                } else {
                    cricketQuizQuestionses.add(question);
                }
            }
        }
        totalQuestionList.addAll(cricketQuizQuestionses);
        return totalQuestionList;
    }

    public String getAnswerById(Long id) {
        SharedPrefController shareController = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application);
        // The answer key is "cricket_" plus the question id, for example cricket_7.
        return shareController.getStringValue("cricket" + "_" + id);
    }

}
