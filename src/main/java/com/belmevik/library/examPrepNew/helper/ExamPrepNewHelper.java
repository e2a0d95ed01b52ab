/*
 * Collects the exam prep logic shared by the screens: network requests, timing state kept on the
 * device, and list filtering and sorting. Each constructor sets at most one listener or the quiz,
 * so an instance serves the request whose listener it carries. The request methods subscribe on
 * the IO scheduler and deliver to observers on the main thread. Quiz start times and saved answers
 * live in preferences keyed by quiz or question id. The play check, the remaining-time calculation
 * and the upcoming filter all read the stored start time and treat 0 as never started.
 */
package com.belmevik.library.examPrepNew.helper;

import com.google.gson.Gson;
import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.KeyEncryptionHelper;
import com.belmevik.library.activity.winner.models.Winner;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.examPrepNew.listener.ExamPrepNewDataListener;
import com.belmevik.library.examPrepNew.listener.ExamPrepNewRecentWinnerListener;
import com.belmevik.library.examPrepNew.listener.ExamPrepNewResultListener;
import com.belmevik.library.examPrepNew.listener.ExamPrepNewSubmitScoreListener;
import com.belmevik.library.examPrepNew.listener.ExamPrepNewWinnerListener;
import com.belmevik.library.examPrepNew.model.ExamPrepNew;
import com.belmevik.library.examPrepNew.model.ExamPrepNewQuestions;
import com.belmevik.library.examPrepNew.model.ExamPrepNewScore;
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

public class ExamPrepNewHelper {

    private final String TAG = ExamPrepNewHelper.class.getSimpleName();
    private ExamPrepNewDataListener examPrepNewDataListener;
    private ExamPrepNewWinnerListener examPrepNewWinnerListener;
    private ExamPrepNewRecentWinnerListener examPrepNewRecentWinnerListener;
    private ExamPrepNewResultListener examPrepNewResultListener;
    private ExamPrepNew examPrepNew;

    public ExamPrepNewHelper(ExamPrepNewWinnerListener examPrepNewWinnerListener) {
        this.examPrepNewWinnerListener = examPrepNewWinnerListener;
    }

    public ExamPrepNewHelper() {

    }

    public ExamPrepNewHelper(ExamPrepNewDataListener examPrepNewDataListener) {
        this.examPrepNewDataListener = examPrepNewDataListener;
    }

    public ExamPrepNewHelper(ExamPrepNewRecentWinnerListener examPrepNewRecentWinnerListener) {

        this.examPrepNewRecentWinnerListener = examPrepNewRecentWinnerListener;
    }

    public ExamPrepNewHelper(ExamPrepNewResultListener examPrepNewResultListener) {

        this.examPrepNewResultListener = examPrepNewResultListener;
    }

    public ExamPrepNewHelper(ExamPrepNew examPrepNew) {

        this.examPrepNew = examPrepNew;
    }

    public void getExamPrepNewFromServer() {
        ExamPrepNewDataObserver mObserver = new ExamPrepNewDataObserver(examPrepNewDataListener);
        ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_V2_URL)
                .create(ApiClient.ApiInterface.class)
                .getAllExamPrepNew()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mObserver);
    }

    /**
     * The counter is kept under one fixed preference key shared with savePlayedGameCount and
     * resetPlayedGameCount, and reads as 0 when never written.
     */
    public int lastPlayedGameCount() {
        int gameCount = AppPreferenceManager.getManager().getInt("", 0);

        return gameCount;
    }

    /**
     * Read, increment, write: a stored 3 becomes 4, and with nothing stored the first call writes
     * 1.
     */
    public void savePlayedGameCount() {
        int lastPlayedGameCount = lastPlayedGameCount();
        lastPlayedGameCount++;
        AppPreferenceManager.getManager().putInt("", lastPlayedGameCount);


    }

    public void resetPlayedGameCount() {
        // Resets to 1, not 0, so after a reset the count equals what a first savePlayedGameCount
        // on an empty store would give.
        AppPreferenceManager.getManager().putInt("", 1);
    }

    /**
     * The boundary is inclusive: a quiz whose end time equals now already counts as ended.
     * getEndTime must not return null.
     */
    public boolean isHourlyQuizTimeEnd(ExamPrepNew examPrepNew) {
        long currentMilliSeconds = System.currentTimeMillis();
        if (examPrepNew.getEndTime().getTime() <= currentMilliSeconds) {
            return true;
        }
        return false;
    }

    /**
     * The comparison is strict: a quiz starting exactly now has not started yet, so at that
     * instant both this check and isHourlyQuizTimeEnd return false.
     */
    public boolean isHourlyQuizTimeStarted(ExamPrepNew examPrepNew) {
        long currentMilliSeconds = System.currentTimeMillis();
        if (examPrepNew.getStartTime().getTime() < currentMilliSeconds) {
            return true;
        }
        return false;
    }

    /**
     * Allows play only when the quiz has started, has not ended, has at least two more minutes
     * before its end and has no saved start time on this device. Example: with the end at now plus
     * 90 000 ms, now plus 120 000 exceeds it, so the result is false even though the quiz is live.
     */
    public boolean isHourlyQuizAllowedToPlay(ExamPrepNew examPrepNew) {
        boolean isAllowed = false;

        long currentMilliSeconds = System.currentTimeMillis();
        // Add Two Minute for calculation
        long currentRemainingTime = currentMilliSeconds + (2 * 60 * 1000);

        boolean timeEnd = isHourlyQuizTimeEnd(examPrepNew);
        if (timeEnd) {
            return false;
        }

        boolean timeStarted = isHourlyQuizTimeStarted(examPrepNew);
        if (!timeStarted) {
            return false;
        }

        if (currentRemainingTime > examPrepNew.getEndTime().getTime()) {
            return false;
        }

        // A non-zero stored start time means this quiz was already begun on this device, so
        // another play is refused.
        long quizTime = geHourlyQuizTime(examPrepNew.getId());
        if (quizTime == 0) {
            isAllowed = true;
        }
        return isAllowed;
    }

    /**
     * Computes the remaining play time in milliseconds from the quiz's timeOut in seconds and the
     * saved start time. Elapsed time is truncated to whole seconds before subtracting. For timeOut
     * 60 and 12 345 ms elapsed, the result is 60 000 minus 12 000, which is 48 000.
     */
    public long getRemainingTimeForQuiz(ExamPrepNew examPrepNew) {
        long quizStartTime = geHourlyQuizTime(examPrepNew.getId());
        long convertTotalTimeMilliSeconds = examPrepNew.getTimeOut() * 1000L;
        if (quizStartTime == 0) {
            return convertTotalTimeMilliSeconds;
        } else {
            long currentMillis = System.currentTimeMillis();
            long elaspedTime = currentMillis - quizStartTime;
            // Once the full duration has passed, the result is clamped to 0 rather than going
            // negative.
            if (elaspedTime > convertTotalTimeMilliSeconds) {
                return 0;
            }
            long elaspedTimeinSeconds = elaspedTime / 1000;
            long elaspedTimeinmillis = elaspedTimeinSeconds * 1000;
            long remainingTime = convertTotalTimeMilliSeconds - elaspedTimeinmillis;

            Logger.e(TAG, "time remaining " + remainingTime);
            return remainingTime;
        }
    }

    /**
     * Stores the current time under QUIZ_START_TIME followed by the id, e.g. QUIZ_START_TIME42 for
     * quiz 42; calling it again overwrites the earlier start.
     */
    public void saveHourlyQuizTime(long quizId) {
        AppPreferenceManager.getManager().putLong("QUIZ_START_TIME" + quizId, System.currentTimeMillis());

    }

    /**
     * Returns 0 when no start time was saved, which the callers read as never started.
     */
    public long geHourlyQuizTime(long quizId) {
        long timeMillis = AppPreferenceManager.getManager().getLong("QUIZ_START_TIME" + quizId, 0);
        return timeMillis;
    }

    /**
     * Live means started and not ended, without the two-minute margin or the start-time check used
     * by isHourlyQuizAllowedToPlay.
     */
    public boolean isHourlyQuizTimeLive(ExamPrepNew examPrepNew) {
        boolean isTimeLive = !isHourlyQuizTimeEnd(examPrepNew) && isHourlyQuizTimeStarted(examPrepNew);
        return isTimeLive;
    }

    /**
     * Keeps active quizzes whose end time is later than AndroidUtils.getMobileTimeInMillis and
     * skips null entries and entries without a start time. It then sorts by ascending end time, so
     * the quiz that finishes soonest comes first. The input list must not be null and is not
     * reordered, because the result is a new list.
     */
    public List<ExamPrepNew> filterHourlyQuizByTime(List<ExamPrepNew> hourlyQuizList) {
        Logger.e("ExamPrepNewHelper", "List-" + hourlyQuizList);
        ExamPrepNewHelper examPrepNewHelper = new ExamPrepNewHelper();
        List results = new ArrayList();
        for (int i = 0; i < hourlyQuizList.size(); i++) {
            ExamPrepNew hourlyQuiz = hourlyQuizList.get(i);
            if (hourlyQuiz == null || hourlyQuiz.getStartTime() == null) {
                continue;
            }
            if (hourlyQuiz.isActive() && (hourlyQuiz.getEndTime().getTime() > AndroidUtils.getMobileTimeInMillis())) {
                results.add(hourlyQuiz);
            }
        }
        Collections.sort(results, new HourlyQuizComparator());
        return results;
    }

    /**
     * Same as filterHourlyQuizByTime, but it also drops quizzes that have a saved start time on
     * this device.
     */
    public List<ExamPrepNew> filterUpcomingHourlyQuizByTime(List<ExamPrepNew> hourlyQuizList) {
        Logger.e("ExamPrepNewHelper", "List-" + hourlyQuizList);
        ExamPrepNewHelper examPrepNewHelper = new ExamPrepNewHelper();
        List results = new ArrayList();
        for (int i = 0; i < hourlyQuizList.size(); i++) {
            ExamPrepNew hourlyQuiz = hourlyQuizList.get(i);
            if (hourlyQuiz == null || hourlyQuiz.getStartTime() == null) {
                continue;
            }
            if (hourlyQuiz.isActive() && (hourlyQuiz.getEndTime().getTime() > AndroidUtils.getMobileTimeInMillis())) {
                long quizId = hourlyQuiz.getId();
                long quizPlayedTime = examPrepNewHelper.geHourlyQuizTime(quizId);
                if (quizPlayedTime == 0)
                    results.add(hourlyQuiz);
            }
        }
        Collections.sort(results, new HourlyQuizComparator());
        return results;
    }

    /**
     * Does nothing unless this helper was built with a winner listener. Winners come from
     * HOURLY_QUIZ_BASE_URL, not the V2 URL used for the quiz list and score submission.
     */
    public void getHourlyQuizWinners(long quizId) {
        if (examPrepNewWinnerListener != null) {
            ExamPrepNewWinnerObserver mObserver = new ExamPrepNewWinnerObserver(examPrepNewWinnerListener);
            ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL)
                    .create(ApiClient.ApiInterface.class)
                    .getExamPrepNewWinners(quizId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mObserver);
        }
    }

    /**
     * Also does nothing unless this helper was built with a recent-winner listener.
     */
    public void loadHourlyQuizRecentWinners() {
        if (examPrepNewRecentWinnerListener != null) {
            ExamPrepNewRecentWinnersObserver mObserver = new ExamPrepNewRecentWinnersObserver(examPrepNewRecentWinnerListener);
            ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL)
                    .create(ApiClient.ApiInterface.class)
                    .getExamPrepNewRecentWinners()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mObserver);
        }
    }

    /**
     * Orders winners by money or by coins, largest first. Both branches sort the caller's list in
     * place; the money branch returns that same list, and the coin branch returns a new list in
     * the same order. A null or empty input gives a new empty list.
     */
    public List<Winner> filterHourlyWinnerListByMoneyOrCoins(List<Winner> list, boolean showMoney) {
        if (list != null) {
            if (list.size() > 0) {
                if (showMoney) {
                    Logger.d(TAG, "Comparing Money");
                    List<Winner> result = new ArrayList<>();
                    Collections.sort(list, new MoneyComparator());
                    result.addAll(list);
                    return list;
                } else {
                    Logger.d(TAG, "Comparing Coins");
                    List<Winner> result = new ArrayList<>();
                    Collections.sort(list, new CoinComparator());
                    result.addAll(list);
                    return result;
                }
            } else {
                Logger.d(TAG, "Winner List Is Null!");
            }

        } else {
            Logger.d(TAG, "Winner Data Is Null!");
        }
        return new ArrayList<>();
    }

    /**
     * Looks the quiz up in the list held in TemporaryCache, which ExamPrepNewDataObserver fills on
     * a successful load. Returns null when nothing is cached or no id matches. With duplicate ids
     * the last match wins, because the loop does not stop early.
     */
    public ExamPrepNew getExamPrepFromTemporary(long quizId) {
        ExamPrepNew hourlyQuiz = null;
        ArrayList<ExamPrepNew> cachedQuizzes = (ArrayList<ExamPrepNew>) TemporaryCache.getInstance().getExamPrepNewData();
        try {
            if (cachedQuizzes != null) {
                if (cachedQuizzes.size() > 0) {
                    for (ExamPrepNew examPrepNew : cachedQuizzes) {
                        if (examPrepNew.getId() == quizId)
                            hourlyQuiz = examPrepNew;
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return hourlyQuiz;
    }

    /**
     * Reads the answer stored for one question under examprepnew_ followed by its id.
     */
    public String getAnswerById(Long id) {
        SharedPrefController controller = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application);

        return controller.getStringValue("examprepnew_" + id);
    }

    /**
     * Loads the question list saved under Constants.EXAM_PREP_NEW plus an underscore and the quiz
     * id, and returns only the answered questions in their stored order. A question without
     * myAnswer is filled from its saved per-question answer when one exists, which changes the
     * loaded object. Questions with neither are left out, and a missing list gives an empty
     * result.
     */
    public ArrayList<ExamPrepNewQuestions> getAnsweredQuestionList(long quizId) {

        String examKey = Constants.EXAM_PREP_NEW + "_" + quizId;
        ArrayList<ExamPrepNewQuestions> examPrepNewQuestionsList = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).getExamPrepNewList(examKey);
        List<ExamPrepNewQuestions> answeredList = new ArrayList<>();
        List<ExamPrepNewQuestions> unAnsweredList = new ArrayList<>();
        ArrayList<ExamPrepNewQuestions> sortedList = new ArrayList<>();
        if (examPrepNewQuestionsList != null) {
            if (examPrepNewQuestionsList.size() > 0) {
                for (ExamPrepNewQuestions question : examPrepNewQuestionsList) {
                    if (question.getMyAnswer() != null) {
                        answeredList.add(question);
                    } else {
                        String answer = getAnswerById(question.getId());
                        if (answer != null) {
                            question.setMyAnswer(answer);
                            answeredList.add(question);
                        } else {
                            unAnsweredList.add(question);
                        }
                    }
                }
            }
        }
        sortedList.addAll(answeredList);
        return sortedList;

    }


    /**
     * Sorts descending by money converted with Double.valueOf: comparing 50 against 20 returns -1,
     * so 50 sorts first.
     */
    public class MoneyComparator implements Comparator<Winner> {

        @Override
        public int compare(Winner winner, Winner t1) {

            double winnerMoney = Double.valueOf(winner.getMoney());
            double compareMoney = Double.valueOf(t1.getMoney());


            if (winnerMoney > compareMoney) {
                return -1;
            } else if (winnerMoney < compareMoney) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Sorts descending by coins, using the same sign convention as MoneyComparator.
     */
    public class CoinComparator implements Comparator<Winner> {
        @Override
        public int compare(Winner winner, Winner t1) {
            if (winner.getCoins() > t1.getCoins()) {
                return -1;
            } else if (winner.getCoins() < t1.getCoins()) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Sorts ascending by end time. Equal end times compare as 0, and Collections.sort keeps such
     * entries in their input order.
     */
    public class HourlyQuizComparator implements Comparator<ExamPrepNew> {

        @Override
        public int compare(ExamPrepNew hourlyQuiz, ExamPrepNew t1) {
            if (hourlyQuiz.getEndTime().getTime() > t1.getEndTime().getTime()) {
                return 1;
            } else if (hourlyQuiz.getEndTime().getTime() < t1.getEndTime().getTime()) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Subscribes even when this helper holds no result listener; the observer gets whatever
     * listener the constructor set.
     */
    public void getUserScoreAndRank(String userId, long quizId) {
        ExamPrepNewResultObserver mObserver = new ExamPrepNewResultObserver(examPrepNewResultListener);
        ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL)
                .create(ApiClient.ApiInterface.class)
                .getExamPrepNewUserScoreAndRank(userId, quizId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mObserver);
    }

    /**
     * Serializes the score to JSON with Gson, encrypts it and posts the resulting text to the V2
     * endpoint.
     */
    public void submitExamPrepNewScore(ExamPrepNewSubmitScoreListener examPrepNewSubmitScoreListener, ExamPrepNewScore
            examPrepNewScore) {

        ExamPrepNewScoreSubmitObserver submitScoreObserver = new ExamPrepNewScoreSubmitObserver(examPrepNewSubmitScoreListener);

        Gson gson = new Gson();
        String serialized = gson.toJson(examPrepNewScore);
        Logger.e(TAG, "on Finish " + serialized);
        String entryText = null;
        try {
            // With testing on, the key comes from KeyEncryptionHelper and encryptionUtil takes the
            // key before the text. Otherwise a constant key is used with encryptPlainText, which
            // takes the text before the key.
            if (AppConstant.IsTestingOn) {
                KeyEncryptionHelper keditor = new KeyEncryptionHelper();
                String key = keditor.getDynamicKey("exam_score_key");

                entryText = AESCrypto.encryptionUtil(key, serialized);
            } else {
                final String key = "YOUR_EXAM_SCORE_ENCRYPTION_KEY";
                entryText = AESCrypto.encryptPlainText(serialized, key);
            }
        } catch (Exception e) {
            // If encryption throws, the stack trace is printed and entryText stays null, and the
            // request below is still sent with that null value.
            e.printStackTrace();
        }


        ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_V2_URL)
                .create(ApiClient.ApiInterface.class)
                .examPrepNewScoreSubmit(entryText)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(submitScoreObserver);
    }
}
