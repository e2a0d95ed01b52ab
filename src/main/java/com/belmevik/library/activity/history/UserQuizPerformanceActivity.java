/*
 * Hosts HistoryFragment and feeds it the results of one quiz. onCreate reads the quiz id, winner
 * flag and quiz time from the intent, queues the fragment and starts loading answer statistics
 * from the local database. Statistics load on an IO thread and arrive on the main thread, which
 * then requests the user's progress for the same quiz. With progress rows, both lists go to the
 * fragment; with none, the activity shows a toast and closes. Every subscription joins one
 * CompositeDisposable that onDestroy disposes.
 */
package com.belmevik.library.activity.history;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Activity shows User performances in different Quiz.
 */
public class UserQuizPerformanceActivity extends BelmevikActivity {

    /**
     * Intent extra keys for the quiz id, the winner flag and the quiz time in epoch milliseconds.
     */
    public static String TAG_QUIZ_ID = "User Performances";
    public static String ARG_WINNER = "WinnerTAG";
    public static String ARG_QUIZ_TIME_STAMP = "ARG_QUIZ_TIME_STAMP";

    /**
     * Stays 0 unless the intent provides an id.
     */
    long quizID = 0;
    List<QuizAnswerStat> quizAnswerStats;
    HistoryFragment fragmentMatchInfo;
    private final String TAG = "UserQuizPerformanceActivity";
    private InterstitialAd fanInterstitialAd;

    private com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd interstitialAd;
    private boolean isWinner;
    private final CompositeDisposable disposables = new CompositeDisposable();
    Context context;
    /**
     * Read directly by HistoryFragment to show the game time; defaults to the moment this activity
     * was created when the extra is absent.
     */
    long quizTimeStamp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_helper);
        context = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // containsKey keeps the field defaults when an extra is missing.
            if (bundle.containsKey(TAG_QUIZ_ID)){
                quizID = bundle.getLong(TAG_QUIZ_ID);
            }
            if (bundle.containsKey(ARG_WINNER)){
                isWinner = bundle.getBoolean(ARG_WINNER);
            }
        }
        quizTimeStamp = getIntent().getLongExtra(ARG_QUIZ_TIME_STAMP, System.currentTimeMillis());
        // addFragment queues the fragment, and loadStatsForQuiz starts the two-step load that ends
        // in the fragment's showPerformances.
        addFragment();
        loadStatsForQuiz();
        findViewById(R.id.ivBackbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        new LifeCycleHelper(UserQuizPerformanceActivity.this).registerGameReciever();
    }

    @Override
    protected void onDestroy() {
        // Disposing drops any pending database result, so no callback reaches this activity after
        // destruction.
        disposables.dispose();
        super.onDestroy();
    }

    private void addFragment() {
            // Posted to the main looper, so the transaction runs after onCreate returns and
            // fragmentMatchInfo stays null until then.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        fragmentMatchInfo = HistoryFragment.newInstance(isWinner);
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.fragmentContainer, fragmentMatchInfo);
                        fragmentTransaction.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    /**
     * Builds a FAN interstitial for the history placement and hands the FAN helper an AdMob helper
     * built on the interstitialAd field. It then asks the FAN helper to load with a log label.
     */
    private void startInterstitialAd() {
        String fanID = context.getString(R.string.Fan_History);
        String adName = context.getString(R.string.History);

        InterstitialAd fanAd = new InterstitialAd(this, fanID);

        AdMobInterstitialHelper adMobInterstitialHelper = new AdMobInterstitialHelper(interstitialAd, this);

        FanInterstitialHelper fanInterstitialHelper = new FanInterstitialHelper(fanAd);

        fanInterstitialHelper.startFanInterstitialAd(adName, true, adMobInterstitialHelper);

        fanInterstitialHelper.loadFanAd("QuizHistory Parent");

    }


    public void loadStatsForQuiz() {

        // DAO errors and null results become an empty list, so onNext always gets a list.
        Observable<List<QuizAnswerStat>> observable = Observable.fromCallable(new Callable<List<QuizAnswerStat>>() {
            @Override
            public List<QuizAnswerStat> call() throws Exception {
                LocalCacheManager localCacheManager = LocalCacheManager.getInstance();
                QuizAnswerStatDao quizAnswerStatDao = localCacheManager.getAppDatabase().getQuizAnswerStatDao();
                List<QuizAnswerStat> quizAnswerStats2;
                try {
                     quizAnswerStats2 = quizAnswerStatDao.getAnswerStatsByQuizId(quizID);
                    if (quizAnswerStats2==null) quizAnswerStats2 = new ArrayList<>();
                }catch (Exception e){
                    quizAnswerStats2  = new ArrayList<>();
                }
                return quizAnswerStats2;
            }
        });


        Observer<List<QuizAnswerStat>> observer = new DisposableObserver<List<QuizAnswerStat>>() {
            @Override
            public void onNext(@NonNull List<QuizAnswerStat> quizAnswerStats) {
                // The stats are stored before loadUserProgress, so its callback can pass them to
                // the fragment together with the progress.
                UserQuizPerformanceActivity.this.quizAnswerStats = quizAnswerStats;
                loadUserProgress();
             }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        // The query runs on the IO scheduler and the result is observed on the main thread, where
        // the fragment's views may be touched.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        // The observer is a DisposableObserver, so it can join the composite and be disposed in
        // onDestroy.
        disposables.add((Disposable) observer);
    }

    public void loadUserProgress() {
        LocalCacheManager.getInstance().getUserProgressListByQuizId(quizID, new UserProgressCallback() {
            @Override
            public void onError() {
                Logger.e(TAG, "onError");
            }

            @Override
            public void onUserProgressList(List<UserProgress> userProgresses) {
                Logger.e(TAG, userProgresses.size() + "");
                // No progress rows means the user did not take part, so a toast is shown and the
                // activity closes instead of showing an empty list.
                if (userProgresses.size() == 0) {
                    Toast.makeText(UserQuizPerformanceActivity.this, R.string.sdk_you_missed_quiz, Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                fragmentMatchInfo.showPerformances(userProgresses, quizAnswerStats);
            }

            @Override
            public void onUserProgress(UserProgress userProgress) {

            }

            @Override
            public void onUserProgressInserted() {

            }

            @Override
            public void onDisposable(Disposable disposable) {
                // The cache manager's own subscription joins the same composite, so onDestroy
                // disposes it too.
                disposables.add(disposable);
            }
        });
    }
}
