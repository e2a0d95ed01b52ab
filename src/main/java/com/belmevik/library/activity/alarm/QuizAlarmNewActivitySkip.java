/*
 * Full-screen alarm screen for a live quiz, shown over the lock screen. onCreate wakes the
 * display, cancels the notification that launched it and logs events. It then starts several ways
 * out: loadQuiz reads the live quiz from the local database off the main thread and finishes
 * unless that quiz started under three minutes ago, a 90-second timer closes the whole task, and
 * checks on the last launch and the last skip close it early. Each quiz found is checked for
 * cached question data, and a missing copy is fetched by downloadQuiz and stored by decodeData.
 * Let's Play sets letsPlay and finishes, and onDestroy then routes to DummyActivity or the
 * dashboard; Skip records timeOfSkip and closes the task.
 */
package com.belmevik.library.activity.alarm;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.JobIntentService;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.dashboard.BelmevikDashboardOpenHelper;
import com.belmevik.library.activity.quizRoom.quizHelper.CallingSequence;
import com.belmevik.library.activity.quizRoom.quizHelper.QuizCallingCreator;
import com.belmevik.library.client.MDisposableSingleObserver;
import com.belmevik.library.client.QuizApiService;
import com.belmevik.library.client.RxApiClient;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.database.entity.QuizData;
import com.belmevik.library.helper.DateUtil;
import com.belmevik.library.helper.ForceUpdateHelper;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.rewardedvideocasha.CheckFlexibleUpdate;
import com.belmevik.library.service.LaunchJobTrackerService;
import com.belmevik.library.service.LaunchTrackerService;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class QuizAlarmNewActivitySkip extends AppCompatActivity {


    private Context context;
    private KeyguardManager mKeyguardManager;
    private TextView tvLetsPlay;
    private MediaPlayer backGroundMediaPlayer;
    /**
     * Created once, on the first start, and cancelled in onDestroy; when it fires it closes the
     * whole task after 90 seconds.
     */
    CountDownTimer countDownTimer;
    long timeRemaining; boolean skipFinish = false;
    Runnable autoStopRunnable;
    ImageView iv_appLogo;
    private final String TAG = "QuizAlarmHelper";
    /**
     * Extra key for the notification id: getDismissIntent writes it and onCreate reads it, with -1
     * as the default, to cancel that notification.
     */
    public static final String NOTIFICATION_ID = "NOTIFICATION_ID";

    /**
     * Set by loadQuiz on the main thread once a live quiz is found; checkForQuizData, downloadQuiz
     * and decodeData read it, and the last two return early while it is still null.
     */
    public Quiz currentQuiz;


    /**
     * Set true only by playQuiz; onDestroy reads it to decide whether to open DummyActivity or the
     * dashboard after this screen closes.
     */
    boolean letsPlay;
    private static Tracker sTracker;
    private static GoogleAnalytics sAnalytics;

    public QuizAlarmNewActivitySkip() {
        autoStopRunnable = new Runnable() {
            @Override
            public void run() {
                skipFinish = true;
                finishAffinity();
            }
        };
    }

    /**
     * A cached row counts as usable only if it exists and holds a non-empty question string. A
     * missing row, a null or empty string or a database exception all start a download.
     */
    private void checkForQuizData() {
        // The lookup runs on the io scheduler named below, and the result comes back on the main
        // thread, so downloadQuiz is started from there.
        Observable<Boolean> booleanObservable = Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {

                try {
                    QuizData quizData = LocalCacheManager.getInstance().getAppDatabase().getQuizDataDao().getQuizData(currentQuiz.getId());
                    if (quizData != null) {
                        return quizData.quizQuestionStr != null && quizData.quizQuestionStr.length() != 0;
                    } else {
                        return false;
                    }
                } catch (Exception e) {
                    return false;
                }

            }
        });

        booleanObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean isDataPresent) {
                        Logger.e(TAG, "dialogGame loading started should show");
                        Logger.e(TAG, "dialogGame loading started should show");
                        // Only a missing or empty cache leads to a network fetch; a usable row is
                        // left as it is.
                        if (!isDataPresent) {
                            downloadQuiz();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    private void decodeData(String jsonString) {

        if (currentQuiz == null) return;

        // Building and storing happen off the main thread. The observer ignores the Boolean, so a
        // failed store leaves no row and a later checkForQuizData call would request the data
        // again.
        io.reactivex.Observable<Boolean> observable = io.reactivex.Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                try {

                    // The calling sequence comes from the quiz object, not from the response; its
                    // JSON form and outro end are stored next to the raw response string.
                    CallingSequence callingSequence = QuizCallingCreator.getCallingSequence(currentQuiz);

                    QuizData quizData = new QuizData(currentQuiz.getId(), new Gson().toJson(callingSequence), currentQuiz.getStartTime().getTime(), callingSequence.getQuizOutroEnd(), Belmevik.getInstance().getBelmevikLanguage().codeStr, jsonString);

                    // A null or empty response is rejected before any write, which matches the
                    // usable-row rule in checkForQuizData.
                    if (quizData.quizQuestionStr == null || quizData.quizQuestionStr.length() == 0) {
                        return false;
                    }

                    Logger.e(TAG, "quiz data " + quizData.getCallingSequenceStr());
                    Logger.e(TAG, "quiz data " + quizData);
                    try {
                        Logger.e(TAG, "quiz data " + quizData);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LocalCacheManager.getInstance().getAppDatabase().getQuizDataDao().insertOrUpdateQuizData(quizData);

                } catch (Exception e) {
                    return false;
                }
                return true;
            }
        });

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

        });


    }

    private void downloadQuiz() {
        Logger.e(TAG, "downloadQuiz");

        if (currentQuiz == null) return;

        QuizApiService apiService = RxApiClient.getClientV3(this).create(QuizApiService.class);
        // The request key joins the language code and the quiz id with a comma, e.g. "<code>,42"
        // for quiz 42. Failures and network errors are only logged, and nothing else in this
        // screen waits on the result.
        apiService.getQuizData(Belmevik.getInstance().getBelmevikLanguage().codeStr +"," + currentQuiz.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MDisposableSingleObserver<String>() {
            @Override
            public void failure(String errorMessage, int responseCode) {
                Logger.e(TAG, errorMessage);
            }


            @Override
            public void onNetworkFail(String message) {
                Logger.e(TAG, message);
            }

            @Override
            public void success(String response) {

                decodeData(response);

                Logger.e(TAG, "decodeData" + response);
            }
        });

    }




    @Override
    public void onBackPressed() {
        skipFinish = true;
        super.onBackPressed();
    }



    /**
     * Request code 0 means every notification id shares one PendingIntent slot. On S and later
     * FLAG_CANCEL_CURRENT replaces it so the new NOTIFICATION_ID extra is used, and FLAG_IMMUTABLE
     * is required there. Below S FLAG_CANCEL_CURRENT is used alone for the same reason.
     */
    public static PendingIntent getDismissIntent(int notificationId, Context context) {
        Intent intent = new Intent(context, QuizAlarmNewActivitySkip.class);
        // NEW_TASK together with CLEAR_TASK opens the screen in a fresh task and replaces whatever
        // that task held.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(NOTIFICATION_ID, notificationId);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        return pendingIntent;
    }

    private void getForceUpdate() {

        // The server check is started and isForceUpdate is read straight after it; the flexible
        // update check with argument 1 runs only when that flag is set and this activity is not
        // already finishing.
        ForceUpdateHelper forceUpdateHelper = new ForceUpdateHelper(context);
        forceUpdateHelper.checkForceUpdateFromServer();
        if (forceUpdateHelper.isForceUpdate()) {
            CheckFlexibleUpdate checkFlexibleUpdate = new CheckFlexibleUpdate(context);
            if (!isFinishing()) {
                checkFlexibleUpdate.checkForUpdate(1);

            }
        }
    }



    private void initUi() {
        iv_appLogo = findViewById(R.id.iv_appLogo);
        // Uses the context field, so this must run after onCreate assigns it.
        GlideHelper.setImageDrawable(context,R.drawable.sdk_icon_large, (ImageView) findViewById(R.id.iv_appLogo));

    }



    private void killBackgroundApp() {

        try {
            // Lists the installed applications and asks ActivityManager to kill the background
            // processes of each one that is neither a system app nor this app's own package.
            List<ApplicationInfo> packages = getPackageManager().getInstalledApplications(0);

            ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);

            for (ApplicationInfo packageInfo : packages) {
                // FLAG_SYSTEM is bit value 1, so comparing the masked flags with 1 tests that
                // single bit.
                if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                    continue;
                } else if (packageInfo.packageName.equals(context.getPackageName()))
                    continue;

                activityManager.killBackgroundProcesses(packageInfo.packageName);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();

        }

        Logger.e(TAG, "killBackgroundApp");
    }



    private void loadQuiz() {
        io.reactivex.Observable.fromCallable(new Callable<Quiz>() {
            @Override
            public Quiz call() {

                try {
                    // Queries the quiz that is live at the device clock time. Returning null from
                    // fromCallable makes RxJava 2 signal onError, which finishes the screen just
                    // as the null branch of onNext does.
                    Quiz quiz = LocalCacheManager.getInstance().getAppDatabase().getQuizDao().getLiveQuizUI(new Date(AndroidUtils.getMobileTimeInMillis()));

                    return quiz;

                } catch (Exception e) {
                    return null;
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Quiz>() {
            @Override
            public void onNext(Quiz quiz) {
                if (quiz == null) {
                    Logger.e(TAG, "quiz null");
                    letsPlay = false;
                    Logger.d("autoLaunch", "letsPlay_finish");
                    QuizAlarmNewActivitySkip.this.finish();
                } else {
                    Logger.e(TAG, "quiz set");
                    // Time elapsed since the quiz start. The screen stays only if this falls
                    // strictly between 0 and 180000: a start at 10:00:00 and now at 10:01:30 gives
                    // 90000, so setQuizData runs, while 10:04:00 gives 240000 and finishes. A
                    // start in the future gives a negative value and also finishes.
                    long timeInMillis = AndroidUtils.getMobileTimeInMillis() - quiz.getStartTime().getTime();

                    currentQuiz = quiz;
                    checkForQuizData();
                    if (timeInMillis > 0 && timeInMillis < 1000 * 60 * 3) {
                        Logger.e(TAG, "time difference if" + timeInMillis);
                        setQuizData(quiz);
                    } else {
                        Logger.e(TAG, "time difference  else " + timeInMillis);
                        Logger.d("autoLaunch", "time_difference_finish");
                        QuizAlarmNewActivitySkip.this.finish();
                    }

                }


            }

            @Override
            public void onError(Throwable e) {
                Logger.e(TAG, "quiz null");
                letsPlay = false;
                QuizAlarmNewActivitySkip.this.finish();
            }

            @Override
            public void onComplete() {

            }
        });


    }

    private void saveStageOnOfDashboard() {
        AppPreferenceManager.get(this).putString("userPresentInDashboard", BelmevikDashboardOpenHelper.TAG_QUIZ);
    }

    private void setQuizData(Quiz  quiz) {

        quiz.getStartTime().getTime();

        // This window is narrower than the one in loadQuiz: the quiz counts as live only while
        // under two minutes have passed since its start. For a 10:00:00 start at 10:02:30,
        // loadQuiz passes (150000 < 180000), but start plus 120000 is already past, so the screen
        // finishes.
        boolean islive = quiz.getStartTime().getTime() + 1000 * 60 * 2 >  AndroidUtils.getMobileTimeInMillis() ;

        if (islive==true) {

        long quizStartTime =  quiz.getStartTime().getTime();
        ((TextView) findViewById(R.id.tvGameTime)).setText(DateUtil.getFormattedDate(new Date(quizStartTime), "hh:mm a"));


        // Prize text depends on the quiz: coin-only shows question count times COIN_MULTIPLE as
        // coins, COIN_POT shows the raw prize with the coin stack visible, and any other type
        // shows the prize through sdk_Rs_extra.
        if (quiz.isCoinOnly()) {
            ((TextView) findViewById(R.id.tv_amount)).setText(getString(R.string.sdk_coins, "" + (quiz.getNoOfQuestions() * AppConstant.COIN_MULTIPLE)));
            findViewById(R.id.iv_coinStack).setVisibility(View.GONE);
        } else if (quiz.getQuizType().equals("COIN_POT")) {
            ((TextView) findViewById(R.id.tv_amount)).setText("" + quiz.getPrizeMoney());
            findViewById(R.id.iv_coinStack).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_coinStack).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_amount)).setText(getString(R.string.sdk_Rs_extra, "" + quiz.getPrizeMoney()));
        }
        } else {
            Logger.e(TAG, "setQuizData");
            letsPlay = false;
            finish();
        }
    }

    private void startCountDownTimer() {
        try {
            // The null check keeps one timer per instance: 90000 ms with 1000 ms ticks, where the
            // ticks only log and the finish closes the whole task.
            if (countDownTimer == null) {
                countDownTimer = new CountDownTimer(90000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        long secondsFinished = millisUntilFinished / 1000;
                        Logger.e(TAG, "on tick" + secondsFinished);


                    }

                    public void onFinish() {
                        Logger.e(TAG, "quiz is finish");
                        skipFinish = true;
                        finishAffinity();

                    }
                };
            }
            if (countDownTimer != null) {
                countDownTimer.start();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skipFinish = false;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = getWindow();
        // Shows the window over the keyguard, dismisses a non-secure keyguard, turns the display
        // on and keeps it on.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        setContentView(R.layout.activity_quiz_new_alarm);
        try {
            sAnalytics = GoogleAnalytics.getInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        long timeDifferenceScreen2 = SharedPrefController.getSharedPreferencesController(this).getLongValue("Alarm_Screen_2");
        // Alarm_Screen_2 is logged at most once per local calendar day. A stored time with the
        // same YEAR and DAY_OF_YEAR breaks out of block A; otherwise the current time is stored
        // and the event is logged. For example, 23:50 yesterday and 00:10 today differ in
        // DAY_OF_YEAR, so it logs. Zero means it was never logged.
        A:
        {
            if (timeDifferenceScreen2 != 0) {

                Calendar today = Calendar.getInstance();
                Calendar itemDate = Calendar.getInstance();
                itemDate.setTimeInMillis(timeDifferenceScreen2);
                if (today.get(Calendar.YEAR) == itemDate.get(Calendar.YEAR)
                        && today.get(Calendar.DAY_OF_YEAR) == itemDate.get(Calendar.DAY_OF_YEAR)) {
                    break A;
                }
            }
            SharedPrefController.getSharedPreferencesController(this).setLongValue("Alarm_Screen_2", System.currentTimeMillis());
            Log.e(TAG, "Alarm_Screen_2 of GA");
            //here store GA data
            String s = Belmevik.getInstance().getBelmevikLanguage().codeStr;
            Belmevik.getInstance().getEventLogger().logGAEvents("Alarm_Screen_2");


        }

        NotificationManager notifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notifyMgr != null) {
            // Without the extra the id is -1.
            notifyMgr.cancel(getIntent().getIntExtra(NOTIFICATION_ID, -1));
        }


        mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);

        Belmevik.getInstance().getEventLogger().logFirebaseEvent("AlarmScreen_Appeared");
        Belmevik.getInstance().getEventLogger().logApsalarEvent("Alarm_Screen");


        tvLetsPlay = findViewById(R.id.tvLetsPlay);
        // skipPlay records timeOfSkip and requests finishAffinity at once; finishing takes effect
        // only after onCreate returns, so the setup below still runs in this call.
        skipPlay();
        stopBackGround();
        Logger.e(TAG, "onCreate");
        // context is assigned only here; killBackgroundApp, initUi and getForceUpdate below use
        // it, so they must stay after this line.
        context = this;

        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // A muted music stream is raised to index 6 with the system volume UI shown; any other
            // level is left alone.
            if (audioManager != null && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 6, AudioManager.FLAG_SHOW_UI);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        tvLetsPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playQuiz();
            }
        });
        findViewById(R.id.tvSkip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skipPlay();
            }
        });


        // Returns at once; the quiz result is delivered later on the main thread, after onCreate
        // has finished.
        loadQuiz();


        killBackgroundApp();
        startCountDownTimer();



        long time = AppPreferenceManager.getManager().getLong("lastQuizAlarmNotificationTime", 0);

        long timeDifference = AndroidUtils.getMobileTimeInMillis() - time;

        // Limits launches to one per two minutes. Stored 10:00:00 and now 10:01:00 gives 60000,
        // which is not above 120000, so the task closes and the stored time stays; at 10:03:00 the
        // gap of 180000 stores the new time and the screen carries on. Zero means no earlier
        // launch.
        if (time == 0) {
            Logger.e(TAG, "time zero");
            AppPreferenceManager.getManager().putLong("lastQuizAlarmNotificationTime", AndroidUtils.getMobileTimeInMillis());
        } else {
            if (timeDifference > 1000 * 2 * 60) {
                Logger.e(TAG, "LAST_QUIZ_SCREEN_TIME difference" + timeDifference);
                AppPreferenceManager.getManager().putLong("lastQuizAlarmNotificationTime", AndroidUtils.getMobileTimeInMillis());
            } else {
                Logger.e(TAG, "LAST_QUIZ_SCREEN_TIME finish");
                Logger.d("autoLaunch", "LAST_QUIZ_SCREEN_TIME_finishAff");
                QuizAlarmNewActivitySkip.this.finishAffinity();
            }
        }



        initUi();
        long preTime = AppPreferenceManager.getManager().getLong("timeOfSkip", 0);

        long currentTime = System.currentTimeMillis();
        // Closes the screen when a skip was recorded under 60000 ms ago; zero means no skip is
        // stored.
        if (preTime != 0 && (currentTime - preTime) < 1000 * 60) {

            finish();
        }

        getForceUpdate();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from closing the task after this screen is gone.
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Runs only after Let's Play. The delayed call uses a Handler on this thread's looper, so
        // openDummyActivity runs 1000 ms after this instance is destroyed.
        if (letsPlay == true) {
            if (mKeyguardManager != null) {

                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openDummyActivity();
                        }
                    }, 1000);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Logger.e(TAG, "keyguard manager ");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void playInBackGround() {
        try {
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            backGroundMediaPlayer = MediaPlayer.create(getApplicationContext(), alarmSound);
            // Loops the default ringtone once the player reports it is prepared; a null player
            // from create, or any other error, lands in the empty catch and plays nothing.
            backGroundMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    backGroundMediaPlayer.setLooping(true);
                    backGroundMediaPlayer.start();
                }
            });
        } catch (Exception e) {

        }
    }

    public void playQuiz() {
        try {


            // Starts the launch tracker, logs the tap and stores the quiz tab as the dashboard
            // stage; letsPlay is set before finish so onDestroy routes on to the next screen.
            startLaunchService();
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Lets_Play_AlarmScreen");
            AppPreferenceManager.getManager().putString("userPresentInDashboard", BelmevikDashboardOpenHelper.TAG_QUIZ);
            letsPlay = true;
            finish();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void skipPlay() {
        skipFinish = true;
        // onCreate reads timeOfSkip to close the screen if it reopens within a minute.
        AppPreferenceManager.getManager().putLong("timeOfSkip", System.currentTimeMillis());
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Skip_Alarmscreen");
        Logger.d("autoLaunch", "Skip_Alarmscreen_finishAff");
        finishAffinity();
    }


    public void stopBackGround() {
        try {
            // Stops the player only if it is playing, but releases any existing one; errors are
            // ignored.
            if (backGroundMediaPlayer != null) {
                if (backGroundMediaPlayer.isPlaying()) {
                    backGroundMediaPlayer.stop();
                }
                backGroundMediaPlayer.release();
            }
        } catch (Exception e) {
        }
    }

    private void openDummyActivity() {

        try {
            // A secure, locked keyguard routes to DummyActivity in a fresh task with no
            // transition. Otherwise the dashboard opens on the quiz tab with CLEAR_TOP after the
            // stage preference is saved.
            if (mKeyguardManager.isKeyguardSecure() && mKeyguardManager.inKeyguardRestrictedInputMode()) {
                Intent dummyIntent = new Intent(Belmevik.getInstance().application, DummyActivity.class);
                dummyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(dummyIntent);
                overridePendingTransition(0, 0);

            } else {
                Intent intent = new Intent(this, BelmevikDashboard.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                saveStageOnOfDashboard();
                intent.putExtra(BelmevikDashboardOpenHelper.TAG_OPEN_TAB, BelmevikDashboardOpenHelper.TAG_QUIZ);
                startActivity(intent);
                QuizAlarmNewActivitySkip.this.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startLaunchService() {
        try {
            // From O on, LaunchJobTrackerService is both started directly and enqueued as
            // JobIntentService work with the same intent and LAUNCJOBID; older releases start
            // LaunchTrackerService instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent(Belmevik.getInstance().application, LaunchJobTrackerService.class);
                startService(intent);
                JobIntentService.enqueueWork(Belmevik.getInstance().application, LaunchJobTrackerService.class, LaunchJobTrackerService.LAUNCJOBID, intent);
            } else {
                startService(new Intent(Belmevik.getInstance().application, LaunchTrackerService.class));

            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
