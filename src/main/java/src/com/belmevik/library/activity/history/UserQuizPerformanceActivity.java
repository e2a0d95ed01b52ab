/*
 * Shows a user's performance for one quiz. onCreate reads the quiz id and winner flag from the
 * intent, puts a HistoryFragment in the container, then loads the quiz's answer stats from the
 * local database off the main thread. When they arrive they are stored and the user progress rows
 * are fetched; an empty progress list shows a missed-quiz toast and closes the screen, otherwise
 * both lists go to the fragment. A lifecycle observer also keeps a game-start receiver registered
 * while the activity is started.
 */
package com.belmevik.library.activity.history;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.lifecycle.LifeCycleHelper;
import com.belmevik.library.ad.AdMobInterstitialHelper;
import com.belmevik.library.ad.FanInterstitialHelper;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.callback.UserProgressCallback;
import com.belmevik.library.database.dao.QuizAnswerStatDao;
import com.belmevik.library.database.entity.QuizAnswerStat;
import com.belmevik.library.database.entity.UserProgress;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.core.Disposable;
import app.core.Observable;
import app.core.AndroidSchedulers;
import app.core.Scheduler;
import app.core.ObjectUtils;
import app.core.FlowableObserveOn;
import app.core.FlowableSubscribeOn;
import app.core.StatsObserver;
import app.core.Schedulers;

public class UserQuizPerformanceActivity extends BelmevikActivity {
    private String TAG = UserQuizPerformanceActivity.class.getSimpleName();
    public static String TAG_QUIZ_ID = "User Performances";
    public static String ARG_QUIZ_TIME_STAMP = "ARG_QUIZ_TIME_STAMP";

    public static String ARG_WINNER = "WinnerTAG";
    Context context;
    /**
     * Stays 0 when the intent has no TAG_QUIZ_ID extra, and the stats and progress queries then
     * run with id 0.
     */
    long quizID = 0l;
    long quizTimeStamp;
    private boolean isWinner;
    List<QuizAnswerStat> quizAnswerStats;
    HistoryFragment fragmentMatchInfo;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_helper);
        context = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(TAG_QUIZ_ID)) {
                quizID = bundle.getLong(TAG_QUIZ_ID);
            }
            if (bundle.containsKey(ARG_WINNER)) {
                isWinner = bundle.getBoolean(ARG_WINNER);
            }
        }
        quizTimeStamp = getIntent().getLongExtra(ARG_QUIZ_TIME_STAMP, System.currentTimeMillis());
        // addFragment must run before loadStatsForQuiz, because the async chain ends in
        // fragmentMatchInfo.showPerformances, which would hit a null field otherwise.
        addFragment();
        loadStatsForQuiz();
        findViewById(R.id.ivBackbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The observer is added during onCreate, so its ON_START handler runs when this activity
        // starts and the receiver is unregistered at ON_STOP; the cast inside needs this activity
        // to be a LifecycleOwner.
        LifeCycleHelper gameStart = new LifeCycleHelper(this);
        gameStart.registerGameReciever();


    }
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private InterstitialAd fanInterstitialAd;

    private void startInterstitialAd() {

        // Both ad unit ids come from string resources; the FAN interstitial is built with fanId,
        // and the AdMob helper and admobId are handed to the FAN helper before loadFanAd starts
        // the request with a label.
        String fanId = context.getString(R.string.Fan_History);
        String admobId = context.getString(R.string.History);

        fanInterstitialAd = new InterstitialAd(this, fanId);
        AdMobInterstitialHelper adMobInterstitialHelper = new AdMobInterstitialHelper(interstitialAd, this);
        FanInterstitialHelper fanInterstitialHelper = new FanInterstitialHelper(fanInterstitialAd);
        fanInterstitialHelper.startFanInterstitialAd(admobId,true,adMobInterstitialHelper);
        fanInterstitialHelper.loadFanAd("QuizHistory Parent");
    }
    public void loadStatsForQuiz(){
        Observable<List<QuizAnswerStat>> statsObservable = Observable.fromCallable(new Callable<List<QuizAnswerStat>>() {
            @Override
            public List<QuizAnswerStat> call() throws Exception {
                QuizAnswerStatDao quizAnswerStatDao = LocalCacheManager.getInstance().getAppDatabase().getQuizAnswerStatDao();
                List<QuizAnswerStat> list = null;
                // A null result or any exception from the DAO becomes an empty list, so onNext
                // always receives a non-null list.
                try {
                    list = quizAnswerStatDao.getAnswerStatsByQuizId(quizID);
                    if(list == null){
                        list = new ArrayList<>();
                    }

                }catch (Exception e){
                    list = new ArrayList<>();
                }
                return list;
            }
        });
        // read the stats on the io scheduler and deliver them on the main thread
        Scheduler ioScheduler = Schedulers.io();
        ObjectUtils.requireNonNull(ioScheduler, "scheduler is null");
        FlowableSubscribeOn<List<QuizAnswerStat>> subscribeOn = new FlowableSubscribeOn<>(statsObservable, ioScheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        // bufferSize is the library default and must pass the positive check before the observeOn
        // stage is built.
        int bufferSize = Observable.bufferSize();
        ObjectUtils.requireNonNull(mainScheduler, "scheduler is null");
        ObjectUtils.verifyPositive(bufferSize, "bufferSize");
        new FlowableObserveOn<>(subscribeOn, mainScheduler, bufferSize).subscribe(new StatsObserver<List<QuizAnswerStat>>() {
            @Override
            public void onNext(List<QuizAnswerStat> quizAnswerStats) {
                // The stats are stored before loadUserProgress runs, so the progress callback can
                // pass them to the fragment together with the progress list.
                UserQuizPerformanceActivity.this.quizAnswerStats = quizAnswerStats;
                loadUserProgress();
            }

            // Errors thrown outside the DAO try block end here and are not acted on, so
            // loadUserProgress is then never called.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
    public void loadUserProgress(){
        LocalCacheManager localcacheManager = LocalCacheManager.getInstance();
        localcacheManager.getUserProgressListByQuizId(quizID, new UserProgressCallback() {
            @Override
            public void onUserProgress(UserProgress userProgress) {

            }

            @Override
            public void onUserProgressList(List<UserProgress> list) {
                Logger.e(TAG, list.size()+"");

                // For example, a quiz the user never played returns zero progress rows, so the
                // toast shows and the activity finishes without updating the fragment.
                if(list.size() == 0 ){
                    Toast.makeText(UserQuizPerformanceActivity.this,R.string.sdk_you_missed_quiz,Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    fragmentMatchInfo.showPerformances(list,quizAnswerStats);
                }
            }

            @Override
            public void onUserProgressInserted() {

            }

            @Override
            public void onDisposable(Disposable disposable) {

            }

            @Override
            public void onError() {
                Logger.e(TAG, "onError");
            }
        });
    }
    private void addFragment() {

        fragmentMatchInfo = HistoryFragment.newInstance(isWinner);
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.fragmentContainer, fragmentMatchInfo);
        // commit schedules the replace rather than running it at once, but the fragment instance
        // is already in the field, so later callbacks can reach it.
        transaction.commit();

    }
}
