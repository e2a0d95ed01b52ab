/*
 * Decides from the device clock whether an hourly quiz has started, is live, has ended or may
 * still be played, and records on the device when each quiz was started. It also filters and sorts
 * quiz lists, rebuilds answered questions from preferences, and sorts winner lists. Each network
 * method builds a proxy API service for the hourly quiz base URL, runs the request on the io
 * scheduler and delivers the response on the main thread to an observer wrapping a listener. Each
 * constructor sets at most one field, so an instance only serves the network calls that use the
 * listener it was built with. saveHourlyQuizTime must run before geHourlyQuizTime and
 * getRemainingTimeForQuiz see a started quiz.
 */
package com.belmevik.library.hourlyQuizGame.helper;

import com.google.gson.Gson;
import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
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
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import app.core.Scheduler;
import app.core.Observable;
import app.core.AndroidSchedulers;
import app.core.RestAdapter;
import app.core.RestAdapterProxyHandler;
import app.core.ServiceValidator;
import app.core.ObjectUtils;
import app.core.FlowableObserveOn;
import app.core.FlowableSubscribeOn;
import app.core.Schedulers;

public class HourlyQuizHelper {

    private String TAG = HourlyQuizHelper.class.getSimpleName();
    /**
     * Only one of these listeners is set, by whichever constructor was used; the others stay null.
     */
    private HourlyQuizDataListener hourlyQuizDataListener;
    private HourlyQuizWinnerListener hourlyQuizWinnerListener;
    private HourlyQuizRecentWinnerListener hourlyQuizRecentWinnerListener;
    private HourlyQuizResultListener hourlyQuizResultListener;
    private HourlyQuiz hourlyQuiz;

    /**
     * Leaves every listener null, so it suits the time checks, preference reads and sorting, but
     * not the listener-based network calls.
     */
    public HourlyQuizHelper() {
    }

    public HourlyQuizHelper(HourlyQuizDataListener hourlyQuizDataListener){
        this.hourlyQuizDataListener = hourlyQuizDataListener;
    }

    public HourlyQuizHelper(HourlyQuizRecentWinnerListener hourlyQuizRecentWinnerListener){
        this.hourlyQuizRecentWinnerListener = hourlyQuizRecentWinnerListener;
    }

    public HourlyQuizHelper(HourlyQuizResultListener hourlyQuizResultListener){
        this.hourlyQuizResultListener = hourlyQuizResultListener;
    }

    public HourlyQuizHelper(HourlyQuizWinnerListener hourlyQuizWinnerListener){
        this.hourlyQuizWinnerListener = hourlyQuizWinnerListener;
    }

    public HourlyQuizHelper(HourlyQuiz hourlyQuiz){
        this.hourlyQuiz = hourlyQuiz;
    }

    /**
     * The end is inclusive: a quiz whose end time equals the current millisecond already counts as
     * ended.
     */
    public boolean isHourlyQuizTimeEnd(HourlyQuiz hourlyQuiz) {
        long systemTime = System.currentTimeMillis();
        long quizEndTime = hourlyQuiz.getEndTime().getTime();
        return quizEndTime <= systemTime;
    }

    /**
     * The start is exclusive: at exactly the start millisecond the quiz does not yet count as
     * started.
     */
    public boolean isHourlyQuizTimeStarted(HourlyQuiz hourlyQuiz) {
        long systemTime = System.currentTimeMillis();
        long quizStartTime = hourlyQuiz.getStartTime().getTime();
        return quizStartTime < systemTime;
    }

    /**
     * Live means start < now < end; with a start of 10:00:00.000 and an end of 10:59:59.000, both
     * exact endpoints return false.
     */
    public  boolean isHourlyQuizTimeLive(HourlyQuiz hourlyQuiz){
        return !isHourlyQuizTimeEnd(hourlyQuiz) && isHourlyQuizTimeStarted(hourlyQuiz);
    }

    /**
     * Stores the current device time under a key built from the quiz id, marking the quiz as
     * started on this device.
     */
    public void saveHourlyQuizTime(long quizId ){
        long time = System.currentTimeMillis();
        String quiz = "hourlyQuizStartTime_" + quizId;
        AppPreferenceManager.getManager().putLong(quiz,time);
    }

    /**
     * Returns 0 when no start was saved for the quiz, and every caller in this class treats 0 as
     * "not started here yet".
     */
    public long geHourlyQuizTime(long quizId){
        String quiz = "hourlyQuizStartTime_" + quizId;
        return AppPreferenceManager.getManager().getLong(quiz,0);
    }

    /**
     * A quiz is playable only while live, with at least two minutes left, and only if it was never
     * started on this device.
     */
    public boolean isHourlyQuizAllowedToPlay(HourlyQuiz hourlyQuiz){
        // Adding two minutes tests the remaining time; with an end at 10:00:00 and a current time
        // of 9:58:30, this gives 10:00:30, which is past the end, so play is refused.
        long systemTime  = System.currentTimeMillis() + (2*60*1000);
        boolean result = !isHourlyQuizTimeEnd(hourlyQuiz) && isHourlyQuizTimeStarted(hourlyQuiz) && systemTime <= hourlyQuiz.getEndTime().getTime() && geHourlyQuizTime(hourlyQuiz.getId())== 0;
        return result;
    }

    /**
     * @return filtered and sorted list  according to end time
     */
    public List<HourlyQuiz> filterHourlyQuizByTime(List<HourlyQuiz> hourlyQuizList){
        // Keeps active quizzes whose end time is still ahead, including those not yet started, and
        // returns them soonest-ending first.
        Logger.e("HOurlyQuizHelper","List-"+hourlyQuizList);
        HourlyQuizHelper quizHelper = new HourlyQuizHelper();
        List<HourlyQuiz> filterTimeList = new ArrayList<>();
        HourlyQuiz hourlyQuiz;
            for (int i = 0; i < hourlyQuizList.size(); i++) {
                hourlyQuiz = hourlyQuizList.get(i);
                // Null entries and entries without a start time are skipped, although the start
                // time is not otherwise compared.
                if (hourlyQuiz != null) {
                    Date date = hourlyQuiz.getStartTime();
                    if (date == null) {
                        continue;
                    }
                    // Uses AndroidUtils.getMobileTimeInMillis, not System.currentTimeMillis as the
                    // other time checks do.
                    if (hourlyQuiz.isActive() && (hourlyQuiz.getEndTime().getTime() > AndroidUtils.getMobileTimeInMillis())) {
                        filterTimeList.add(hourlyQuiz);
                    }
                }
            }
            if(filterTimeList!=null){
                Comparator<HourlyQuiz> quizComparator = new HourlyQuizComparator();
                // Sorting happens on a fresh list, so the caller's list keeps its order.
                Collections.sort(filterTimeList,quizComparator);
            }
        return filterTimeList;
    }

    /**
     * @return filtered and sorted list  according to end time
     */
    public List<HourlyQuiz> filterUpcomingHourlyQuizByTime(List<HourlyQuiz> hourlyQuizList){
        // Filters like filterHourlyQuizByTime, but also drops quizzes already started on this
        // device.
        Logger.e("HOurlyQuizHelper","List-"+hourlyQuizList);
        HourlyQuizHelper quizHelper = new HourlyQuizHelper();
        List<HourlyQuiz> filterTimeList = new ArrayList<>();
        HourlyQuiz hourlyQuiz;
        for (int i = 0; i < hourlyQuizList.size(); i++) {
            hourlyQuiz = hourlyQuizList.get(i);
            if (hourlyQuiz != null) {
                Date date = hourlyQuiz.getStartTime();
                if (date == null) {
                    continue;
                }
                if (
                      hourlyQuiz.isActive()
                       && (hourlyQuiz.getEndTime().getTime() > AndroidUtils.getMobileTimeInMillis())
                        && (quizHelper.geHourlyQuizTime(hourlyQuiz.getId()) == 0)) {
                    filterTimeList.add(hourlyQuiz);
                }
            }
        }
        if(filterTimeList!=null){
            Comparator<HourlyQuiz> quizComparator = new HourlyQuizComparator();
            Collections.sort(filterTimeList,quizComparator);
        }
        return filterTimeList;
    }

    /**
     * Orders quizzes by ascending end time; quizzes ending at 10:00 and 11:00 compare as -1, so
     * the earlier one comes first.
     */
    public class HourlyQuizComparator implements Comparator<HourlyQuiz> {

        @Override
        public int compare(HourlyQuiz mquiz1, HourlyQuiz mquiz2) {
            // Compares with < and > instead of subtracting, so millisecond values cannot overflow
            // the int result.
            return mquiz1.getEndTime().getTime() > mquiz2.getEndTime().getTime() ? 1 : mquiz1.getEndTime().getTime() < mquiz2.getEndTime().getTime() ? -1 : 0;
        }
    }

    /**
     * Asynchronously fetches all hourly quizzes and hands the response to an
     * HourlyQuizDataObserver built around hourlyQuizDataListener.
     */
    public void getHourlyQuizFromServer(){

        HourlyQuizDataObserver observer = new HourlyQuizDataObserver(hourlyQuizDataListener);
        RestAdapter restAdapter = ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL);
        ServiceValidator.validate(ApiClient.ApiInterface.class);
        // The service is a dynamic proxy whose method calls are handled by
        // RestAdapterProxyHandler, bound to the adapter for the hourly quiz base URL, after
        // ServiceValidator has checked the interface.
        ApiClient.ApiInterface apiService = (ApiClient.ApiInterface) java.lang.reflect.Proxy.newProxyInstance(
                ApiClient.ApiInterface.class.getClassLoader(), new Class[]{ApiClient.ApiInterface.class}, new RestAdapterProxyHandler(restAdapter, ApiClient.ApiInterface.class));

        Observable hourlyQuizObservable =  apiService.getAllHourlyQuiz();

        // subscribe on the io scheduler, deliver results on the main thread
        Scheduler ioScheduler = Schedulers.io();
        ObjectUtils.requireNonNull(ioScheduler, "scheduler is null");
        FlowableSubscribeOn subscribeOn = new FlowableSubscribeOn<>(hourlyQuizObservable, ioScheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        int bufferSize = Observable.bufferSize();
        ObjectUtils.requireNonNull(mainScheduler, "scheduler is null");
        // The observeOn stage needs a positive buffer size, which is checked here before it is
        // built.
        ObjectUtils.verifyPositive(bufferSize, "bufferSize");
        // Nothing is returned to the caller; results and errors reach only the observer.
        new FlowableObserveOn<>(subscribeOn, mainScheduler, bufferSize).subscribe(observer);
    }

    /**
     * Serializes the score to JSON with Gson, encrypts that text with AESCrypto and submits the
     * ciphertext. The result goes to the listener passed as an argument, so this works on an
     * instance built with any constructor.
     */
    public void submitHourlyQuizScore(HourlyQuizSubmitScoreListener hourlyQuizSubmitScoreListener ,HourlyQuizScore score){
        HourlyQuizScoreSubmitObserver observer = new HourlyQuizScoreSubmitObserver(hourlyQuizSubmitScoreListener);
        String jsonInString = new Gson().toJson(score);
        Logger.e(TAG,"on Finish "+jsonInString);
        String encryptedPlainText = null;
        // If encryption throws, the exception is only printed, and encryptedPlainText stays null
        // when it is passed to scoreSubmit below.
        try {
            encryptedPlainText = AESCrypto.encryptPlainText(jsonInString, "YOUR_ENCRYPTION_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        RestAdapter restAdapter = ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL);
        ServiceValidator.validate(ApiClient.ApiInterface.class);
        ApiClient.ApiInterface apiService = (ApiClient.ApiInterface) java.lang.reflect.Proxy.newProxyInstance(
                ApiClient.ApiInterface.class.getClassLoader(), new Class[]{ApiClient.ApiInterface.class}, new RestAdapterProxyHandler(restAdapter, ApiClient.ApiInterface.class));

        Observable hourlyQuizObservable =  apiService.scoreSubmit(encryptedPlainText);

        Scheduler ioScheduler = Schedulers.io();
        ObjectUtils.requireNonNull(ioScheduler, "scheduler is null");
        FlowableSubscribeOn subscribeOn = new FlowableSubscribeOn<>(hourlyQuizObservable, ioScheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        int bufferSize = Observable.bufferSize();
        ObjectUtils.requireNonNull(mainScheduler, "scheduler is null");
        ObjectUtils.verifyPositive(bufferSize, "bufferSize");
        new FlowableObserveOn<>(subscribeOn, mainScheduler, bufferSize).subscribe(observer);
    }

    /**
     * Does nothing unless this instance was built with a recent-winner listener; no callback
     * reports the skip.
     */
    public void loadHourlyQuizRecentWinners(){

        if(hourlyQuizRecentWinnerListener != null){
            HourlyQuizRecentWinnersObserver observer = new HourlyQuizRecentWinnersObserver(hourlyQuizRecentWinnerListener);
            RestAdapter restAdapter = ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL);
            ServiceValidator.validate(ApiClient.ApiInterface.class);
            ApiClient.ApiInterface apiService = (ApiClient.ApiInterface) java.lang.reflect.Proxy.newProxyInstance(
                    ApiClient.ApiInterface.class.getClassLoader(), new Class[]{ApiClient.ApiInterface.class}, new RestAdapterProxyHandler(restAdapter, ApiClient.ApiInterface.class));

            Observable recentWinners =  apiService.getHourlyQuizRecentWinners();

            Scheduler ioScheduler = Schedulers.io();
            ObjectUtils.requireNonNull(ioScheduler, "scheduler is null");
            FlowableSubscribeOn subscribeOn = new FlowableSubscribeOn<>(recentWinners, ioScheduler);
            Scheduler mainScheduler = AndroidSchedulers.mainThread();
            int bufferSize = Observable.bufferSize();
            ObjectUtils.requireNonNull(mainScheduler, "scheduler is null");
            ObjectUtils.verifyPositive(bufferSize, "bufferSize");
            new FlowableObserveOn<>(subscribeOn, mainScheduler, bufferSize).subscribe(observer);
        }
    }

    /**
     * Scans the quiz list held in TemporaryCache, and for duplicate ids the last match wins; null
     * is returned when the cache is null or empty or nothing matches.
     */
    public  HourlyQuiz getHourlyQuizFromTemporary(long quizId){
        HourlyQuiz hourlyQuiz = null;
        ArrayList<HourlyQuiz> quizList = (ArrayList<HourlyQuiz>) TemporaryCache.getInstance().getHourlyQuizData();
        // An exception inside the scan, such as a null entry, is printed and the match found so
        // far is returned.
        try {
            if (quizList != null && quizList.size()>0) {
                for(HourlyQuiz quiz : quizList){
                    if(quiz.getId() == quizId)
                        hourlyQuiz = quiz;
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return  hourlyQuiz;
    }

    /**
     * Asynchronously fetches the score and rank for this user and quiz, delivered through
     * HourlyQuizResultObserver to hourlyQuizResultListener; unlike the winner calls, it has no
     * null check on that listener.
     */
    public void getUserScoreAndRank(String userKey , long quizId){
        HourlyQuizResultObserver observer = new HourlyQuizResultObserver(hourlyQuizResultListener);
        RestAdapter restAdapter = ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL);
        ServiceValidator.validate(ApiClient.ApiInterface.class);
        ApiClient.ApiInterface apiService = (ApiClient.ApiInterface) java.lang.reflect.Proxy.newProxyInstance(
                ApiClient.ApiInterface.class.getClassLoader(), new Class[]{ApiClient.ApiInterface.class}, new RestAdapterProxyHandler(restAdapter, ApiClient.ApiInterface.class));

        Observable hourlyQuizObservable =  apiService.getUserScoreAndRank(userKey , quizId);

        Scheduler ioScheduler = Schedulers.io();
        ObjectUtils.requireNonNull(ioScheduler, "scheduler is null");
        FlowableSubscribeOn subscribeOn = new FlowableSubscribeOn<>(hourlyQuizObservable, ioScheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        int bufferSize = Observable.bufferSize();
        ObjectUtils.requireNonNull(mainScheduler, "scheduler is null");
        ObjectUtils.verifyPositive(bufferSize, "bufferSize");
        new FlowableObserveOn<>(subscribeOn, mainScheduler, bufferSize).subscribe(observer);
    }

    /**
     * Gives the play time left in milliseconds: the full timeout when the quiz was never started
     * here, otherwise the timeout minus the whole seconds already elapsed, and never below zero.
     */
    public long getRemainingTimeForQuiz(HourlyQuiz quiz){
        long quizStartTime = geHourlyQuizTime(quiz.getId());
        // The timeout is in seconds; a timeout of 60 gives 60000 ms.
        long quizTimer = quiz.getTimeOut()* 1000L;
        if(quizStartTime != 0){
            long timeSpent = System.currentTimeMillis()- quizStartTime;
            // If time spent is past the timer the result is 0; if it equals the timer, the
            // subtraction below also gives 0.
            if(timeSpent > quizTimer)
                quizTimer = 0;
            else {
                // Elapsed time is truncated to whole seconds. With a timeout of 60000 ms and 12345
                // ms spent, 12345/1000 is 12, so 60000 - 12000 = 48000 remain.
                quizTimer = quizTimer- (timeSpent/1000)*1000;
                Logger.e(TAG,"time remaining "+quizTimer);
            }
        }
        return  quizTimer;
    }
    /**
     * Fetches the winners for one quiz; it is a no-op unless this instance was built with a winner
     * listener.
     */
    public void getHourlyQuizWinners(long quizId){
        if(hourlyQuizWinnerListener != null ) {
            HourlyQuizWinnerObserver winnerObserver = new HourlyQuizWinnerObserver(hourlyQuizWinnerListener);
            RestAdapter restAdapter = ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL);
            ServiceValidator.validate(ApiClient.ApiInterface.class);
            ApiClient.ApiInterface apiService = (ApiClient.ApiInterface) java.lang.reflect.Proxy.newProxyInstance(
                    ApiClient.ApiInterface.class.getClassLoader(), new Class[]{ApiClient.ApiInterface.class}, new RestAdapterProxyHandler(restAdapter, ApiClient.ApiInterface.class));

            Observable hourlyQuizWinnerObservable = apiService.getHourlyQuizWinners(quizId);

            Scheduler ioScheduler = Schedulers.io();
            ObjectUtils.requireNonNull(ioScheduler, "scheduler is null");
            FlowableSubscribeOn subscribeOn = new FlowableSubscribeOn<>(hourlyQuizWinnerObservable, ioScheduler);
            Scheduler mainScheduler = AndroidSchedulers.mainThread();
            int bufferSize = Observable.bufferSize();
            ObjectUtils.requireNonNull(mainScheduler, "scheduler is null");
            ObjectUtils.verifyPositive(bufferSize, "bufferSize");
            new FlowableObserveOn<>(subscribeOn, mainScheduler, bufferSize).subscribe(winnerObserver);
        }
    }

    /**
     * Loads the question list saved for this quiz and returns only the questions that have an
     * answer, in their saved order. An empty list comes back when nothing is saved.
     */
    public ArrayList<HourlyQuizQuestions> getAnsweredQuestionList(long quizId) {
        ArrayList<HourlyQuizQuestions> answeredQuestionList = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).getHourlQuizList(Constants.HOURLY_QUIZ + "_" + quizId);
        List<HourlyQuizQuestions> partialAnsweredQuestion = new ArrayList<>();
        List<HourlyQuizQuestions> notAnsweredQuestion = new ArrayList<>();
        ArrayList<HourlyQuizQuestions> answeredList = new ArrayList<>();
        if (answeredQuestionList != null && answeredQuestionList.size() > 0) {
            for (HourlyQuizQuestions hourlyQuizQuestions : answeredQuestionList) {
                // A question saved without an answer is filled from the per-question "hourly_"
                // preference when one exists. This mutates the loaded object before it is kept.
                if (hourlyQuizQuestions.getMyAnswer() == null) {
                    String id = getAnswerById(hourlyQuizQuestions.getId());
                    if (id != null) {
                        hourlyQuizQuestions.setMyAnswer(id);
                        partialAnsweredQuestion.add(hourlyQuizQuestions);
                    } else {
                        // Questions with no answer anywhere are left out of the returned list.
                        notAnsweredQuestion.add(hourlyQuizQuestions);
                    }
                    continue;
                }
                partialAnsweredQuestion.add(hourlyQuizQuestions);
            }
        }

        answeredList.addAll(partialAnsweredQuestion);
        return answeredList;
    }


    /**
     * Answers are stored per question under "hourly_" plus the question id;
     * getAnsweredQuestionList treats a null return as unanswered.
     */
    public String getAnswerById(Long id) {
        return SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).getStringValue("hourly_" + id);
    }


    /**
     * Sorts winners in descending order by money or by coins, in place on the caller's list, and
     * gives a new empty list for null or empty input.
     */
    public List<Winner> filterHourlyWinnerListByMoneyOrCoins(List<Winner> HourlyWinnerListSortBy, boolean moneyWon) {
        List<Winner> hourlyWinnerList;
        if (HourlyWinnerListSortBy != null) {
            if (HourlyWinnerListSortBy.size() > 0) {
                if (moneyWon) {
                    Logger.d(TAG, "Comparing Money");
                    List<Winner> sortedList = new ArrayList<>();
                    Comparator<Winner> comparator = new MoneyComparator();
                    Collections.sort(HourlyWinnerListSortBy, comparator);
                    sortedList.addAll(HourlyWinnerListSortBy);
                    // In the money branch the caller's own list object is returned, now sorted.
                    hourlyWinnerList = HourlyWinnerListSortBy;
                } else {
                    Logger.d(TAG, "Comparing Coins");
                    // In the coin branch a new list is returned, but the caller's list has still
                    // been sorted in place.
                    hourlyWinnerList = new ArrayList<>();
                    Comparator<Winner> comparator = new CoinComparator();
                    Collections.sort(HourlyWinnerListSortBy, comparator);
                    hourlyWinnerList.addAll(HourlyWinnerListSortBy);
                }
            } else {
                Logger.d(TAG, "Winner List Is Null!");
                hourlyWinnerList = new ArrayList<>();
            }
        } else {
            Logger.d(TAG, "Winner Data Is Null!");
            hourlyWinnerList = new ArrayList<>();
        }
        return hourlyWinnerList;
    }

    /**
     * Comparator to sort the list of Winners by their money.
     **/
    public class MoneyComparator implements Comparator<Winner> {
        @Override
        public int compare(Winner winner1, Winner winner2) {
            // Double.valueOf converts each winner's money on every comparison, so the value is not
            // cached.
            double money1 = Double.valueOf(winner1.getMoney());
            double money2 = Double.valueOf(winner2.getMoney());

            // Descending: with 50.0 against 20.0 the result is -1, so the larger amount comes
            // first.
            return money1 > money2 ? -1 : money1 < money2 ? 1 : 0;
        }
    }

    /**
     * Comparator to sort the list of Winners by their coins.
     **/
    public class CoinComparator implements Comparator<Winner> {
        @Override
        public int compare(Winner winner1, Winner winner2) {
            int coin1 = winner1.getCoins();
            int coin2 = winner2.getCoins();

            // Descending by coins: with 300 against 120 the result is -1, and equal coins keep the
            // order that the sort finds them in.
            return coin1 > coin2 ? -1 : coin1 < coin2 ? 1 : 0;
        }
    }
}
