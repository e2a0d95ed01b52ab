/*
 * Gathers the hourly quiz logic: list filtering and sorting, winner ordering, timing rules for
 * playing, reading locally saved answers, and the RxJava network calls. Each constructor stores a
 * single listener (or the quiz), and each network method wraps the matching listener in an
 * observer, so the constructor chosen decides which callback hears a given request. Every request
 * is subscribed on the io scheduler and observed on the Android main thread. The time a user
 * started a quiz is stored per id in AppPreferenceManager, and the filtering, eligibility and
 * remaining-time methods all read that same key.
 */
package com.belmevik.library.hourlyQuizGame.helper;

import com.google.gson.Gson;
import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.KeyEncryptionHelper;
import com.belmevik.library.activity.winner.models.Winner;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.hourlyQuizGame.listener.HourlyQuizDataListener;
import com.belmevik.library.hourlyQuizGame.listener.HourlyQuizRecentWinnerListener;
import com.belmevik.library.hourlyQuizGame.listener.HourlyQuizResultListener;
import com.belmevik.library.hourlyQuizGame.listener.HourlyQuizSubmitScoreListener;
import com.belmevik.library.hourlyQuizGame.listener.HourlyQuizWinnerListener;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuiz;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuizQuestions;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuizScore;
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

public class HourlyQuizHelper {

    private final String TAG = HourlyQuizHelper.class.getSimpleName();

    private HourlyQuizResultListener hourlyQuizResultListener;
    private HourlyQuizRecentWinnerListener hourlyQuizRecentWinnerListener;
    private HourlyQuizWinnerListener hourlyQuizWinnerListener;
    private HourlyQuizDataListener hourlyQuizDataListener;
    private HourlyQuiz hourlyQuiz;

    public HourlyQuizHelper() {

    }

    public HourlyQuizHelper(HourlyQuiz hourlyQuiz) {
        this.hourlyQuiz = hourlyQuiz;
    }

    public HourlyQuizHelper(HourlyQuizDataListener hourlyQuizDataListener) {
        this.hourlyQuizDataListener = hourlyQuizDataListener;
    }

    public HourlyQuizHelper(HourlyQuizRecentWinnerListener hourlyQuizRecentWinnerListener) {
        this.hourlyQuizRecentWinnerListener = hourlyQuizRecentWinnerListener;
    }

    public HourlyQuizHelper(HourlyQuizWinnerListener hourlyQuizWinnerListener) {
        this.hourlyQuizWinnerListener = hourlyQuizWinnerListener;
    }

    public HourlyQuizHelper(HourlyQuizResultListener hourlyQuizResultListener) {
        this.hourlyQuizResultListener = hourlyQuizResultListener;
    }

    /**
     * Returns active quizzes whose end time is still ahead on the device clock and which this
     * device has not yet started, sorted earliest end first. A quiz with a null start time is
     * skipped, and a non-zero saved start time is what marks it as already started.
     */
    public List<HourlyQuiz> filterUpcomingHourlyQuizByTime(List<HourlyQuiz> mainList) {
        Logger.e("HOurlyQuizHelper", "List-" + mainList);
        // A new helper is used only for geHourlyQuizTime, which reads shared preferences, so it
        // gives the same answer as this instance.
        HourlyQuizHelper HourlyQuizHelper = new HourlyQuizHelper();
        List<HourlyQuiz> list = new ArrayList<>();
        for (int i = 0; i < mainList.size(); i++) {
            HourlyQuiz hourlyQuiz = mainList.get(i);

            // checking whether the hourly quiz is active or not, the hourly quiz should not be already started by the user
            if (hourlyQuiz == null || hourlyQuiz.getStartTime() == null || !hourlyQuiz.isActive() ||
                    hourlyQuiz.getEndTime().getTime() <= AndroidUtils.getMobileTimeInMillis() ||
                    HourlyQuizHelper.geHourlyQuizTime(hourlyQuiz.getId()) != 0) {
                continue;
            }
            list.add(hourlyQuiz);
        }
        Collections.sort(list, new HourlyQuizComparator());
        return list;
    }

    /**
     * Same as filterUpcomingHourlyQuizByTime but without the saved-start check, so quizzes the
     * user has already begun are still listed.
     */
    public List<HourlyQuiz> filterHourlyQuizByTime(List<HourlyQuiz> mainList) {
        Logger.e("HOurlyQuizHelper", "List-" + mainList);
        HourlyQuizHelper HourlyQuizHelper = new HourlyQuizHelper();
        List<HourlyQuiz> list = new ArrayList<>();
        for (int i = 0; i < mainList.size(); i++) {
            HourlyQuiz hourlyQuiz = mainList.get(i);
            // checking whether the hourly quiz is active and not yet ended
            if (hourlyQuiz == null || hourlyQuiz.getStartTime() == null || !hourlyQuiz.isActive() || hourlyQuiz.getEndTime().getTime() <= AndroidUtils.getMobileTimeInMillis())
                continue;
            list.add(hourlyQuiz);
        }
        Collections.sort(list, new HourlyQuizComparator());
        return list;
    }

    // Sorts the hourly quizzes by end time, earliest first
    public class HourlyQuizComparator implements Comparator<HourlyQuiz> {

        @Override
        public int compare(HourlyQuiz q1, HourlyQuiz q2) {
            // Compares end times ascending, so the quiz that ends soonest sorts first; equal end
            // times return 0.
            if (q1.getEndTime().getTime() > q2.getEndTime().getTime()) {
                return 1;
            } else if (q1.getEndTime().getTime() < q2.getEndTime().getTime()) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * A null or empty input gives a new empty list. Either way the input list itself is sorted in
     * place; the money branch returns that same list, while the coin branch returns a new list
     * holding the same elements.
     */
    public List<Winner> filterHourlyWinnerListByMoneyOrCoins(List<Winner> winnerList, boolean isMoney) {
        // sorts by money or by coins, highest first
        if (winnerList == null) {
            Logger.d(TAG, "Winner Data Is Null!");
            return new ArrayList<>();
        }
        if (winnerList.size() > 0) {
            if (isMoney) {
                Logger.d(TAG, "Comparing Money");
                List<Winner> list = new ArrayList<>();
                Collections.sort(winnerList, new MoneyComparator());
                list.addAll(winnerList);
                return winnerList;
            } else {
                Logger.d(TAG, "Comparing Coins");
                List<Winner> list = new ArrayList<>();
                Collections.sort(winnerList, new CoinComparator());
                list.addAll(winnerList);
                return list;
            }
        } else {
            Logger.d(TAG, "Winner List Is Null!");
            return new ArrayList<>();
        }
    }

    public class MoneyComparator implements Comparator<Winner> {

        @Override
        public int compare(Winner q1, Winner q2) {
            // Each money value goes through Double.valueOf before comparing, and the larger value
            // returns -1 so the highest amount comes first.
            double val1 = Double.valueOf(q1.getMoney());
            double val2 = Double.valueOf(q2.getMoney());
            if (val1 > val2) {
                return -1;
            } else if (val1 < val2) {
                return 1;
            }
            return 0;
        }
    }

    public class CoinComparator implements Comparator<Winner> {

        @Override
        public int compare(Winner q1, Winner q2) {
            // Higher coin counts return -1, giving a descending order; ties return 0.
            if (q1.getCoins() > q2.getCoins()) {
                return -1;
            } else if (q1.getCoins() < q2.getCoins()) {
                return 1;
            }
            return 0;
        }
    }

    /**
     * hourlyQuizDataListener is null unless the data-listener constructor was used; in that case
     * the observer caches the result and starts the user-count fetch instead of calling back.
     */
    public void getHourlyQuizFromServer() {
        // setting the observer to get the data
        HourlyQuizDataObserver hourlyQuizDataObserver = new HourlyQuizDataObserver(hourlyQuizDataListener);
        ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_V4_URL)
                .create(ApiClient.ApiInterface.class)
                .getAllHourlyQuiz()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hourlyQuizDataObserver);
    }

    /**
     * The result goes to whatever hourlyQuizResultListener this helper was built with; there is no
     * null check here, unlike the recent-winner and winner calls.
     */
    public void getUserScoreAndRank(String userId, long hourlyQuizId) {

        HourlyQuizResultObserver hourlyQuizResultObserver = new HourlyQuizResultObserver(hourlyQuizResultListener);

        ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL)
                .create(ApiClient.ApiInterface.class)
                .getUserScoreAndRank(userId, hourlyQuizId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hourlyQuizResultObserver);

    }

    public void loadHourlyQuizRecentWinners() {

        // Without a recent-winner listener no request is sent at all.
        if (hourlyQuizRecentWinnerListener != null) {
            HourlyQuizRecentWinnersObserver hourlyQuizRecentWinnersObserver = new HourlyQuizRecentWinnersObserver(hourlyQuizRecentWinnerListener);

            ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL)
                    .create(ApiClient.ApiInterface.class)
                    .getHourlyQuizRecentWinners()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(hourlyQuizRecentWinnersObserver);
        }
    }

    /**
     * Marks the quiz as started on this device at the current wall-clock time; a non-zero value
     * later blocks replay and drives getRemainingTimeForQuiz.
     */
    public void saveHourlyQuizTime(long hqId) {
        AppPreferenceManager.getManager().putLong("hourlyQuizStartTime_" + hqId, System.currentTimeMillis());
    }

    /**
     * 0 is the default and means this device has never recorded a start for that id.
     */
    public long geHourlyQuizTime(long hqId) {
        return AppPreferenceManager.getManager().getLong("hourlyQuizStartTime_" + hqId, 0L);
    }

    /**
     * All four checks must pass. For example, with an end at 10:00:00 and a current time of
     * 9:58:30, adding 2 minutes gives 10:00:30, which is after the end, so the quiz is refused
     * even though it is live. The last check refuses any quiz already started locally.
     */
    public boolean isHourlyQuizAllowedToPlay(HourlyQuiz hq) {
        long currentTime = System.currentTimeMillis();
        // if hourly quiz time end
        if (isHourlyQuizTimeEnd(hq)) {
            return false;
        } else if (!isHourlyQuizTimeStarted(hq)) {
            return false;
        }
        // if current time is out of need time (2 min) to play the hourly then user can not play hourly quiz
        if (((currentTime + 2 * 60 * 1000)) > hq.getEndTime().getTime()) {
            return false;
        }

        return geHourlyQuizTime(hq.getId()) == 0;
    }

    public boolean isHourlyQuizTimeLive(HourlyQuiz hq) {
        return !isHourlyQuizTimeEnd(hq) && isHourlyQuizTimeStarted(hq);
    }

    /**
     * Strict less-than, so at the exact start millisecond the quiz does not count as started yet.
     */
    public boolean isHourlyQuizTimeStarted(HourlyQuiz hq) {
        return hq.getStartTime().getTime() < System.currentTimeMillis();
    }

    /**
     * Uses less-than-or-equal, so at the exact end millisecond the quiz already counts as ended.
     */
    public boolean isHourlyQuizTimeEnd(HourlyQuiz hq) {
        return hq.getEndTime().getTime() <= System.currentTimeMillis();
    }

    /**
     * getTimeOut is taken as seconds and turned into milliseconds; with no saved start the full
     * time is returned.
     */
    public long getRemainingTimeForQuiz(HourlyQuiz hq) {
        long hourlyQuizStartTime = geHourlyQuizTime(hq.getId());
        long totalQuizTime = hq.getTimeOut() * 1000L;

        if (hourlyQuizStartTime == 0) {
            return totalQuizTime;
        }
        long timeGone = System.currentTimeMillis() - hourlyQuizStartTime;

        // Elapsed time past the limit gives 0; exactly at the limit the formula below also gives
        // 0.
        if (timeGone > totalQuizTime) {
            return 0;
        }

        // Elapsed time is cut down to whole seconds, so the remainder is a multiple of 1000 ms.
        // With a timeout of 300 and 12,750 ms elapsed, sec is 12 and the result is 300000 - 12000
        // = 288000.
        long sec = timeGone / 1000L;
        long remaining = (totalQuizTime - sec * 1000L);
        Logger.e(TAG, "time remaining " + remaining);
        return remaining;
    }

    /**
     * Reads the answer saved under "hourly_" plus the question id; callers treat null as not
     * answered.
     */
    public String getAnswerById(Long questionId) {
        SharedPrefController pref = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application);
        return pref.getStringValue("hourly_" + questionId);
    }

    /**
     * Loads the saved question list for this quiz and returns only the questions that have an
     * answer, in stored order; a missing or empty list gives an empty result.
     */
    public ArrayList<HourlyQuizQuestions> getAnsweredQuestionList(long hourlyQuizId) {
        SharedPrefController pref = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application);
        ArrayList<HourlyQuizQuestions> loading = pref.getHourlQuizList(Constants.HOURLY_QUIZ + "_" + hourlyQuizId);

        List<HourlyQuizQuestions> answeredList = new ArrayList<>();
        List<HourlyQuizQuestions> unansweredList = new ArrayList<>();
        ArrayList<HourlyQuizQuestions> tempList = new ArrayList<>();

        if (loading != null && loading.size() > 0) {
            for (HourlyQuizQuestions questiondata : loading) {
                // A question with no answer of its own is filled in from the per-question
                // preference, which changes the loaded object before it is returned.
                if (questiondata.getMyAnswer() == null) {
                    String myans = getAnswerById(questiondata.getId());
                    if (myans != null) {
                        questiondata.setMyAnswer(myans);
                        answeredList.add(questiondata);
                    } else {
                        unansweredList.add(questiondata);
                    }
                } else {
                    answeredList.add(questiondata);
                }
            }
        }
        tempList.addAll(answeredList);
        return tempList;
    }

    // encrypts the score as JSON and submits it
    public void submitHourlyQuizScore(HourlyQuizSubmitScoreListener hourlyQuizSubmitScoreListener, HourlyQuizScore hourlyQuizScore) {

        // Serializes the score to JSON, encrypts it, and sends the ciphertext; the submit listener
        // gets the outcome through the observer.
        HourlyQuizScoreSubmitObserver hourlyQuizScoreSubmitObserver = new HourlyQuizScoreSubmitObserver(hourlyQuizSubmitScoreListener);

        String encryptedData = null;
        String jsonString = new Gson().toJson(hourlyQuizScore);

        Logger.e(TAG, "on Finish " + jsonString);

        try {
            // Testing mode takes its key from KeyEncryptionHelper and uses
            // AESCrypto.encryptionUtil; otherwise encryptPlainText runs with a fixed key string.
            if (AppConstant.IsTestingOn) {
                KeyEncryptionHelper helper = new KeyEncryptionHelper();
                String Id = helper.getDynamicKey("ques_bank_score_key");
                encryptedData = AESCrypto.encryptionUtil(Id, jsonString);
            } else {
                encryptedData = AESCrypto.encryptPlainText(jsonString, "SCORE_ENCRYPTION_KEY_PLACEHOLDER");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // calling api
        ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_V3_URL)
                .create(ApiClient.ApiInterface.class)
                .scoreSubmit(encryptedData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hourlyQuizScoreSubmitObserver);
    }

    /**
     * Looks the id up in the cached list filled by HourlyQuizDataObserver; returns null when the
     * cache is null, empty or has no match.
     */
    public HourlyQuiz getHourlyQuizFromTemporary(long hourlyQuizId){
        List<HourlyQuiz> hourlyQuizList = TemporaryCache.getInstance().getHourlyQuizData();

        // getting the hourly quiz data for this hourly quiz
        HourlyQuiz hourlyQuiz = null;

        if (hourlyQuizList != null) {
            try {
                if (hourlyQuizList.size() > 0) {
                    // The scan does not stop early, so if ids repeat the last matching entry wins.
                    for (HourlyQuiz iterateHourlyQuiz : hourlyQuizList) {
                        if (iterateHourlyQuiz.getId() == hourlyQuizId) {
                            hourlyQuiz = iterateHourlyQuiz;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return hourlyQuiz;
    }


    public void getHourlyQuizWinners(long id){

        // With no winner listener nothing is requested; otherwise the winners for this id go to
        // HourlyQuizWinnerObserver.
        if(hourlyQuizWinnerListener != null){
            HourlyQuizWinnerObserver hourlyQuizWinnerObserver = new HourlyQuizWinnerObserver(hourlyQuizWinnerListener);
            ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL)
                    .create(ApiClient.ApiInterface.class)
                    .getHourlyQuizWinners(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(hourlyQuizWinnerObserver);
        }
    }


}
