/*
 * Fetches current-affair quiz data from the hourly-quiz server and holds the device-side rules for
 * when a quiz can be played. Each request method builds a Retrofit call from ApiClient, runs it on
 * the io scheduler and hands the result to an observer on the Android main thread. That observer
 * forwards the result to the listener given to the matching constructor or passed in. Some
 * payloads are AES-encrypted with a key from KeyEncryptionHelper before sending. Local state lives
 * in TemporaryCache, AppPreferenceManager and SharedPrefController, and the per-quiz start time
 * saved by saveCurrentAffairTime is what the filtering, timer and play checks read back, with 0
 * meaning not yet started on this device.
 */
package com.belmevik.library.currentAffairs.helper;

import com.google.gson.Gson;
import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.KeyEncryptionHelper;
import com.belmevik.library.activity.winner.models.Winner;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.currentAffairs.listener.CurrentAffairDataListener;
import com.belmevik.library.currentAffairs.listener.CurrentAffairFactsListener;
import com.belmevik.library.examPrepNew.listener.ExamPrepNewResultListener;
import com.belmevik.library.examPrepNew.listener.ExamPrepNewSubmitScoreListener;
import com.belmevik.library.currentAffairs.listener.CurrentAffairWinnerListener;
import com.belmevik.library.currentAffairs.listener.CurrentAffairsRecentWinnerListener;
import com.belmevik.library.currentAffairs.model.CurrentAffairQuestions;
import com.belmevik.library.currentAffairs.model.CurrentAffairScore;
import com.belmevik.library.currentAffairs.model.CurrentAffairs;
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
import com.belmevik.library.examPrepNew.helper.ExamPrepNewResultObserver;
import com.belmevik.library.examPrepNew.helper.ExamPrepNewScoreSubmitObserver;

public class CurrentAffairHelper {

    private final String TAG = "CurrentAffairHelper";
    private CurrentAffairs currentAffairs;
    /**
     * Each listener is set only by its matching constructor and the others stay null, so one
     * instance serves one kind of request; the no-argument constructor sets none.
     */
    private CurrentAffairsRecentWinnerListener currentAffairsRecentWinnerListener;
    private CurrentAffairDataListener currentAffairDataListener;
    private CurrentAffairWinnerListener currentAffairWinnerListener;
    private CurrentAffairFactsListener currentAffairFactsListener;
    private ExamPrepNewResultListener currentAffairResultListener;

    public CurrentAffairHelper() {

    }

    public CurrentAffairHelper(CurrentAffairs currentAffairs) {
        this.currentAffairs = currentAffairs;
    }

    public CurrentAffairHelper(CurrentAffairsRecentWinnerListener currentAffairsRecentWinnerListener) {
        this.currentAffairsRecentWinnerListener = currentAffairsRecentWinnerListener;
    }

    public CurrentAffairHelper(CurrentAffairDataListener currentAffairDataListener) {
        this.currentAffairDataListener = currentAffairDataListener;
    }

    public CurrentAffairHelper(CurrentAffairWinnerListener currentAffairWinnerListener) {
        this.currentAffairWinnerListener = currentAffairWinnerListener;
    }


    public CurrentAffairHelper(CurrentAffairFactsListener currentAffairFactsListener) {
        this.currentAffairFactsListener = currentAffairFactsListener;
    }

    public CurrentAffairHelper(ExamPrepNewResultListener currentAffairResultListener) {
        this.currentAffairResultListener = currentAffairResultListener;
    }


    /**
     * Requests this user's score and rank for one quiz; the reply goes through
     * ExamPrepNewResultObserver to the listener set by the ExamPrepNewResultListener constructor,
     * delivered on the main thread.
     */
    public void getUserScoreAndRank(String udid, long currentAffairId) {

        ExamPrepNewResultObserver currentAffairResultObserver = new ExamPrepNewResultObserver(currentAffairResultListener);

        ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL).create(ApiClient.ApiInterface.class).
                getCurrentAffairUserScoreAndRank(udid,currentAffairId).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(currentAffairResultObserver);
    }

    /**
     * The observer uses the listener passed here, not the field of the same name set by the
     * constructor.
     */
    public void getCurrentAffairFacts(long questionId, String qudid, CurrentAffairFactsListener currentAffairFactsListener) {

        Logger.d(TAG, "getCurrentAffairFacts");

        CurrentAffairFactsObserver currentAffairFactsObserver = new CurrentAffairFactsObserver(currentAffairFactsListener);

        // Stays null unless AppConstant.IsTestingOn is true and both key lookup and encryption
        // succeed; the request below is sent either way with whatever value this holds.
        String curentAffairQuestionInfo = null;
        try {

            if (AppConstant.IsTestingOn) {

                String dynamicKey = new KeyEncryptionHelper().getDynamicKey("current_affairs_script_key");
                // The plain text joins question id and user id with a hyphen, so 42 and "u1" give
                // "42-u1" before encryption.
                curentAffairQuestionInfo = AESCrypto.encryptionUtil(dynamicKey, questionId + "-" + qudid);
                Logger.d(TAG,"json "+curentAffairQuestionInfo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL)
                .create(ApiClient.ApiInterface.class).getCurrentAffairFacts(curentAffairQuestionInfo)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(currentAffairFactsObserver);

    }

    /**
     * Scans every cached entry without stopping early, so when ids repeat the last match wins. It
     * returns null if the cache is null, empty or has no match. An exception during the scan is
     * printed and the match found so far is returned.
     */
    public CurrentAffairs getCurrentAffairFromTemporary(long currentAffairId) {
        ArrayList<CurrentAffairs> currentAffairNewData = (ArrayList) TemporaryCache.getInstance().getCurrentAffairNewData();

        CurrentAffairs foundCurrentAffair = null;
        if (currentAffairNewData != null) {
            try {
                if (currentAffairNewData.size() > 0) {
                    for (CurrentAffairs cachedCurrentAffair : currentAffairNewData) {
                        if (cachedCurrentAffair.getId() == currentAffairId) {
                            foundCurrentAffair = cachedCurrentAffair;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return foundCurrentAffair;
    }

    public List<CurrentAffairs> filterCurrentAffairByTime(List<CurrentAffairs> currentAffairsList) {
        Logger.e("CurrentAffairHelper", "List-" + currentAffairsList);
        // CurrentAffairComparator is an inner class, so an enclosing instance is needed to create
        // it.
        CurrentAffairHelper eventHelper = new CurrentAffairHelper();

        List<CurrentAffairs> currentAffairs = new ArrayList<>();

        for (int i = 0; i < currentAffairsList.size(); i++) {
            CurrentAffairs eventDetailData = currentAffairsList.get(i);
            // Entries that are null or lack a start time are skipped. An entry is kept only if it
            // is active and its end time is still after the device clock.
            if (eventDetailData != null && eventDetailData.getStartTime() != null) {
                // inactive entries are not shown in the feed
                if (!eventDetailData.getActive()) {
                    continue;
                }

                if (eventDetailData.getEndTime().getTime() > AndroidUtils.getMobileTimeInMillis()) {
                    currentAffairs.add(eventDetailData);
                }
            }
        }

        // Sorted in place by end time, so the soonest-ending quiz comes first.
        Collections.sort(currentAffairs, eventHelper.new CurrentAffairComparator());

        return currentAffairs;
    }

    public List<CurrentAffairs> filterUpcomingCurrentAffairByTime(List<CurrentAffairs> currentAffairsList) {
        Logger.e("CurrentAffairsHelper", "List-" + currentAffairsList);
        CurrentAffairHelper eventHelper = new CurrentAffairHelper();

        List<CurrentAffairs> currentAffairs = new ArrayList<>();

        for (int i = 0; i < currentAffairsList.size(); i++) {
            CurrentAffairs eventDetailData = currentAffairsList.get(i);
            if (eventDetailData != null && eventDetailData.getStartTime() != null) {
                // inactive entries are not shown in the feed
                if (!eventDetailData.getActive()) {
                    continue;
                }

                boolean eventTimeEnd = eventDetailData.getEndTime().getTime() > AndroidUtils.getMobileTimeInMillis();
                // A saved start time of 0 means the quiz was never started on this device, so only
                // unstarted quizzes that are still open are kept.
                long playTime = getCurrentAffairTime(eventDetailData.getId());

                if (eventTimeEnd && playTime == 0L) {
                    currentAffairs.add(eventDetailData);
                }
            }
        }

        Collections.sort(currentAffairs, eventHelper.new CurrentAffairComparator());

        return currentAffairs;
    }


    /**
     * Both branches sort the given list in place, highest first, with MoneyComparator for money
     * and CoinComparator for coins. A null or empty list gives a new empty list.
     */
    public List<Winner> filterCurrentAffairWinnerListByMoneyOrCoins(List<Winner> winners, boolean isMoneyVariant) {
        if (winners != null) {
            if (winners.size() > 0) {
                if (isMoneyVariant) {
                    Logger.d(TAG, "Comparing Money");
                    List<Winner> winnerList = new ArrayList<>();

                    Collections.sort(winners, new MoneyComparator());

                    winnerList.addAll(winners);

                    return winners;
                } else {
                    Logger.d(TAG, "Comparing Coins");
                    List<Winner> winnerList = new ArrayList<>();

                    Collections.sort(winners, new CoinComparator());

                    winnerList.addAll(winners);

                    return winnerList;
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
     * Orders winners by coins, descending, so 300 coins come before 120. Equal counts compare as
     * 0, and because Collections.sort is stable their existing order is kept.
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

    /**
     * Converts each money value with Double.valueOf and orders higher amounts first, so 50.5 comes
     * before 20.
     */
    public class MoneyComparator implements Comparator<Winner> {

        @Override
        public int compare(Winner winner1, Winner winner2) {
            double money1 = Double.valueOf(winner1.getMoney());
            double money2 = Double.valueOf(winner2.getMoney());
            if (money1 > money2) {
                return -1;
            } else if (money1 < money2) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Ascending by end time in milliseconds, so the quiz that closes soonest sorts first.
     */
    public class CurrentAffairComparator implements Comparator<CurrentAffairs> {

        @Override
        public int compare(CurrentAffairs o1, CurrentAffairs o2) {
            if (o1.getEndTime().getTime() > o2.getEndTime().getTime()) {
                return 1;
            } else if (o1.getEndTime().getTime() < o2.getEndTime().getTime()) {
                return -1;
            } else
                return 0;
        }
    }

    /**
     * Does nothing unless the helper was built with a CurrentAffairsRecentWinnerListener.
     */
    public void loadCurrentAffairRecentWinners() {

        if (currentAffairsRecentWinnerListener != null) {

            CurrentAffairRecentWinnersObserver currentAffairRecentWinnersObserver = new CurrentAffairRecentWinnersObserver(currentAffairsRecentWinnerListener);

            ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL)
                    .create(ApiClient.ApiInterface.class).getCurrentAffairRecentWinners()
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(currentAffairRecentWinnersObserver);
        }
    }


    /**
     * The observer receives the listener set by the CurrentAffairDataListener constructor.
     */
    public void getCurrentAffairsFromServer() {

        CurrentAffairDataObserver currentAffairDataObserver = new CurrentAffairDataObserver(currentAffairDataListener);

        ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL)
                .create(ApiClient.ApiInterface.class).getAllCurrentAffairs()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(currentAffairDataObserver);
    }

    /**
     * Runs only when a CurrentAffairWinnerListener was given to the constructor.
     */
    public void getCurrentAffairQuizWinners(long currentAffairQuizId) {

        if (currentAffairWinnerListener != null) {

            CurrentAffairWinnerrObserver currentAffairWinnerrObserver = new CurrentAffairWinnerrObserver(currentAffairWinnerListener);

            ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL)
                    .create(ApiClient.ApiInterface.class).getCurrentAffairWinners(currentAffairQuizId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(currentAffairWinnerrObserver);
        }
    }


    /**
     * The score is serialised to JSON with Gson and then encrypted with the score key. As with the
     * facts request, the value sent stays null unless IsTestingOn is set and encryption succeeds.
     */
    public void submitCurrentAffairScore(ExamPrepNewSubmitScoreListener currentAffairSubmitScoreListener, CurrentAffairScore currentAffairScore) {

        ExamPrepNewScoreSubmitObserver currentAffairScoreSubmitObserver = new ExamPrepNewScoreSubmitObserver(currentAffairSubmitScoreListener);

        Gson gson = new Gson();
        String json_data = gson.toJson(currentAffairScore);
        Logger.e(TAG, "on Finish " + json_data);

        String curentAffairScore = null;
        try {
            if (AppConstant.IsTestingOn) {

                String dynamicKey = new KeyEncryptionHelper().getDynamicKey("current_affairs_score_key");
                curentAffairScore = AESCrypto.encryptionUtil(dynamicKey, json_data);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL)
                .create(ApiClient.ApiInterface.class).currentAffairScoreSubmit(curentAffairScore)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(currentAffairScoreSubmitObserver);

    }

    /**
     * Stores the current time as the current affair progress.
     */
    public void saveCurrentAffairProgress() {
        TemporaryCache.getInstance().saveCurrentAffairProgress(System.currentTimeMillis());
    }

    /**
     * Stores the given time stamp as the current affair progress.
     */
    public void saveCurrentAffairProgress(long timeStamp) {
        Logger.d(TAG, "saveCurrentAffairProgress");
        TemporaryCache.getInstance().saveCurrentAffairProgress(timeStamp);
    }

    /**
     * @return return the last played time
     * in case of return 0, then it's mean now player didn't played any quiz in currrent
     */
    public long getCurrentAffairProgress(long currentAffairId) {
        Logger.d(TAG, "getCurrentAffairProgress");
        long playedTime = TemporaryCache.getInstance().getCurrentAffairQuizProgress(currentAffairId);
        return playedTime;
    }

    /**
     * Returns the time left in milliseconds; getTimeOut is in seconds, so 600 becomes 600000. With
     * no saved start the full time is returned, and once elapsed time passes the total the result
     * is 0. Elapsed time is first truncated to whole seconds: 12345 ms elapsed counts as 12000,
     * leaving 588000.
     */
    public long getRemainingTimeForQuiz(CurrentAffairs currentAffairs) {

        long timeSavedFirstTime = getCurrentAffairTime(currentAffairs.getId());

        long totalTime = currentAffairs.getTimeOut() * 1000L;

        if (timeSavedFirstTime == 0) {
            return totalTime;
        } else {

            long timer_time = System.currentTimeMillis() - timeSavedFirstTime;

            if (timer_time > totalTime) {
                return 0;
            } else {

                long timeLeft = totalTime - (timer_time / 1000) * 1000;
                Logger.e(TAG, "time remaining " + timeLeft);
                return timeLeft;
            }
        }

    }

    /**
     * Adds one to the stored count, which reads as 0 when nothing is saved.
     */
    public void savePlayedGameCount() {
        int count = lastPlayedGameCount() + 1;
        AppPreferenceManager.getManager().putInt("", count);
    }

    public int lastPlayedGameCount() {
        int count = AppPreferenceManager.getManager().getInt("", 0);
        return count;
    }

    /**
     * Resets to 1, not 0, so the next savePlayedGameCount stores 2.
     */
    public void resetPlayedGameCount() {
        AppPreferenceManager.getManager().putInt("", 1);
    }


    /**
     * Stores the device time under a per-quiz key, and getCurrentAffairTime reads it back with 0
     * meaning never started. filterUpcomingCurrentAffairByTime, getRemainingTimeForQuiz and
     * isHourlyQuizAllowedToPlay all depend on that value.
     */
    public void saveCurrentAffairTime(long eventId) {
        AppPreferenceManager.getManager().putLong("QUIZ_START_TIME" + eventId, System.currentTimeMillis());
    }

    public long getCurrentAffairTime(long currentAffairId) {
        return AppPreferenceManager.getManager().getLong("QUIZ_START_TIME" + currentAffairId, 0L);
    }

    public boolean isCurrentAffairTimeStarted(CurrentAffairs currentAffairs) {
        long currentTime;
        long eventStartTime;

        currentTime = System.currentTimeMillis();
        eventStartTime = currentAffairs.getStartTime().getTime();

        // Strictly earlier than now, so a start equal to the current millisecond does not yet
        // count as started.
        if (eventStartTime < currentTime) {
            return true;
        }

        return false;
    }

    public boolean isCurrentAffairTimeEnd(CurrentAffairs currentAffairs) {
        long currentTime;
        long eventEndTime;

        currentTime = System.currentTimeMillis();
        eventEndTime = currentAffairs.getEndTime().getTime();

        // Inclusive, so the quiz counts as ended from its exact end millisecond.
        if (eventEndTime <= currentTime) {
            return true;
        }

        return false;
    }

    /**
     * Live means started and not ended, and the end check runs first.
     */
    public boolean isCurrentAffairTimeLive(CurrentAffairs currentAffairs) {
        if (isCurrentAffairTimeEnd(currentAffairs)) {
            return false;
        }

        if (isCurrentAffairTimeStarted(currentAffairs))
            return true;
        return false;
    }

    /**
     * Playable only if the quiz has started, has not ended, is at least two minutes from its end
     * and was not already started on this device. For example, with the end at 1000000 ms and now
     * at 900000, now plus 120000 is 1020000, which is past the end, so the result is false.
     */
    public  boolean isHourlyQuizAllowedToPlay(CurrentAffairs currentAffairs){

        long time = System.currentTimeMillis() + 2 * 60 * 1000;

        if (isCurrentAffairTimeEnd(currentAffairs))
            return false;

        if (!isCurrentAffairTimeStarted(currentAffairs))
            return false;

        if (time > currentAffairs.getEndTime().getTime()) {
            return false;
        }

        long event_played_time = getCurrentAffairTime(currentAffairs.getId());

        if (event_played_time != 0L) {
            return false;
        }

        return  true;

    }

    public CurrentAffairScore getCurrenAffairScore() {
        return TemporaryCache.getInstance().getCurrentAffairScore();
    }


    /**
     * Loads the saved question list for this quiz and returns only the answered questions, in
     * stored order. A question with no answer set takes one from getAnswerById if one is stored,
     * and that answer is written into the question object itself. A null or empty list gives an
     * empty result.
     */
    public ArrayList<CurrentAffairQuestions> getAnsweredQuestionList(long currentAffairId) {
        ArrayList<CurrentAffairQuestions> currentAffairQuestionsList = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).getCurrentAffairQuestionList(Constants.CURRENT_AFFAIR + "_" + currentAffairId);

        List<CurrentAffairQuestions> answered_question = new ArrayList<>();
        List<CurrentAffairQuestions> is_attend_question = new ArrayList<>();


        ArrayList<CurrentAffairQuestions> questionArrayList = new ArrayList<>();
        if (currentAffairQuestionsList != null) {
            if (currentAffairQuestionsList.size() > 0) {
                for (CurrentAffairQuestions eventQuestions : currentAffairQuestionsList) {
                    if (eventQuestions.getMyAnswer() == null) {
                        String answer = getAnswerById(eventQuestions.getId());

                        if (answer != null) {
                            eventQuestions.setMyAnswer(answer);
                            answered_question.add(eventQuestions);
                        } else {
                            is_attend_question.add(eventQuestions);
                        }

                    } else {
                        answered_question.add(eventQuestions);
                    }
                }
            }
        }


        questionArrayList.addAll(answered_question);

        return questionArrayList;
    }

    /**
     * Reads the answer stored under "currentaffair_" followed by the question id, so question 15
     * uses currentaffair_15.
     */
    public String getAnswerById(Long answer_id) {
        return SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).getStringValue("currentaffair_" + answer_id);
    }

}
