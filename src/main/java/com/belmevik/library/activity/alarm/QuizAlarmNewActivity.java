/*
 * Runs a full-screen quiz alarm that can appear over the lock screen. onCreate cancels the
 * notification that launched it, logs analytics events, starts the launch tracking service through
 * playQuiz, and throttles repeat appearances using times kept in preferences. It then reads the
 * live quiz from the local database on an IO thread. It fills in the start time and prize only
 * when the quiz began within the allowed window, and downloads and caches the quiz questions when
 * no cached copy exists. A 90-second countdown, the Skip button and the back key close the screen,
 * while the letsPlay flag tells onDestroy whether to hand off, one second later, to a placeholder
 * activity on a locked device or to the dashboard's quiz tab.
 */
package com.belmevik.library.activity.alarm;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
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
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class QuizAlarmNewActivity extends AppCompatActivity {

    /**
     * Intent extra key carrying the id of the notification that opened this screen; onCreate reads
     * it back to cancel that notification.
     */
    public static final String NOTIFICATION_ID = "NOTIFICATION_ID";
    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;
    private MediaPlayer backGroundMediaPlayer;
    private Context context;
    /**
     * Set to true by Skip, by back, by the countdown and by the auto-stop runnable; onCreate
     * resets it to false on each creation.
     */
    boolean skipFinish = false;
    /**
     * Quiz found by loadQuiz; checkForQuizData, downloadQuiz and decodeData all read it, so they
     * are only reached after loadQuiz has assigned it.
     */
    public Quiz currentQuiz;
    /**
     * Kept from onCreate so onDestroy can decide whether to schedule the hand-off and
     * openDummyActivity can test the lock state.
     */
    private KeyguardManager mKeyguardManager;
    /**
     * True once playQuiz runs and cleared when no usable quiz is found; onDestroy schedules the
     * hand-off only while it is true.
     */
    boolean letsPlay;
    ImageView iv_appLogo;
    long timeRemaining;
    private TextView tvLetsPlay;
    private final String TAG = "QuizAlarmHelper";


    // Marks the screen as skipped and closes the whole task.
    Runnable autoStopRunnable = new Runnable() {
        // Sets skipFinish before finishAffinity, the same order the countdown and the Skip button
        // use when closing the task.
        @Override
        public void run() {
            skipFinish = true;
            QuizAlarmNewActivity.this.finishAffinity();

        }
    };


    /**
     * Built lazily by startCountDownTimer and cancelled in onDestroy.
     */
    CountDownTimer countDownTimer;


    /**
     * Downloads the quiz only when no cached row with a non-empty question string exists. A
     * database error counts as "not cached" and also triggers the download.
     */
    private void checkForQuizData() {
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                try {
                    QuizData data = LocalCacheManager.getInstance().getAppDatabase().getQuizDataDao().getQuizData(currentQuiz.getId());
                    if (data != null) {
                        return data.quizQuestionStr != null && data.quizQuestionStr.length() != 0;

                    }
                    return false;
                } catch (Exception e) {
                    return false;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {

                Logger.e(TAG, "dialogGame loading started should show");
                Logger.e(TAG, "dialogGame loading started should show");
                // Runs on the main thread; only a false result goes on to downloadQuiz, which
                // moves the network request back onto an IO thread.
                if (!aBoolean) {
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

    /**
     * Builds the calling sequence for currentQuiz and wraps it, with the quiz id, start time,
     * outro end, current language code and the downloaded text, into a QuizData row. The row is
     * stored on an IO thread, and the method returns early when no quiz is loaded.
     */
    private void decodeData(String data) {
        if (currentQuiz == null) {
            return;
        }

        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                try {
                    CallingSequence callingSequence = QuizCallingCreator.getCallingSequence(currentQuiz);
                    QuizData newQuizData = new QuizData(currentQuiz.getId(), new Gson().toJson(callingSequence), currentQuiz.getStartTime().getTime(), callingSequence.getQuizOutroEnd(), Belmevik.getInstance().getBelmevikLanguage().codeStr, data);
                    // Writes the row only when its question string is non-empty, so an empty
                    // download leaves the cache untouched and the next checkForQuizData downloads
                    // again.
                    if (newQuizData.quizQuestionStr != null && newQuizData.quizQuestionStr.length() != 0) {
                        Logger.e(TAG, "quiz data " + newQuizData.getCallingSequenceStr());
                        Logger.e(TAG, "quiz data " + newQuizData);

                        try {
                            Logger.e(TAG, "quiz data " + newQuizData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        LocalCacheManager.getInstance().getAppDatabase().getQuizDataDao().insertOrUpdateQuizData(newQuizData);
                        return true;


                    }
                    return false;

                } catch (Exception e) {
                    return false;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Boolean>() {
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

    /**
     * Fetches the quiz text through the v3 API client on an IO thread and hands it to decodeData
     * on the main thread; returns early when no quiz is loaded.
     */
    private void downloadQuiz() {
        Logger.e(TAG, "downloadQuiz");
        if (currentQuiz == null) {
            return;
        }
        QuizApiService quizApiService = RxApiClient.getClientV3(this).create(QuizApiService.class);
        // The request key joins the language code and the quiz id with a comma; with code "hi" and
        // id 42 the key is "hi,42".
        Single<String> getObservable = quizApiService.getQuizData(Belmevik.getInstance().getBelmevikLanguage().codeStr + "," + currentQuiz.getId());
        getObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MDisposableSingleObserver<String>() {
            @Override
            public void failure(String message, int responseCode) {
                Logger.e(TAG, message);

            }

            @Override
            public void onNetworkFail(String message) {
                Logger.e(TAG, message);

            }

            // Only a successful response reaches decodeData; failures and network errors are just
            // logged, leaving the cache empty until the next check.
            @Override
            public void success(String response) {
                decodeData(response);
                Logger.e(TAG, "decodeData" + response);

            }
        });

    }

    /**
     * Builds the pending intent that reopens this screen in a fresh, cleared task and carries the
     * notification id to cancel.
     */
    public static PendingIntent getDismissIntent(int notificationId, Context context) {
        Intent intent = new Intent(context, QuizAlarmNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(NOTIFICATION_ID, notificationId);
        PendingIntent dismissIntent = null;
        // From API 31 a pending intent must state its mutability, so FLAG_IMMUTABLE is added
        // there. Request code 0 with FLAG_CANCEL_CURRENT means each call replaces the previous
        // pending intent for this activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            dismissIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            dismissIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        return dismissIntent;

    }

    /**
     * Needs context to be set, so it runs at the end of onCreate. It reads isForceUpdate straight
     * after the server check and asks CheckFlexibleUpdate for an update with argument 1 only while
     * the activity is not finishing.
     */
    private void getForceUpdate() {
        ForceUpdateHelper forceUpdateHelper = new ForceUpdateHelper(context);
        forceUpdateHelper.checkForceUpdateFromServer();
        if (forceUpdateHelper.isForceUpdate()) {
            CheckFlexibleUpdate checkFlexibleUpdate = new CheckFlexibleUpdate(context);
            if (!isFinishing())
                checkFlexibleUpdate.checkForUpdate(1);
        }
    }

    /**
     * Needs context, which onCreate assigns before calling this; the logo view gets the large SDK
     * icon through GlideHelper.
     */
    private void initUi() {
        iv_appLogo = findViewById(R.id.iv_appLogo);
        GlideHelper.setImageDrawable(context, R.drawable.sdk_icon_large, (ImageView) findViewById(R.id.iv_appLogo));
    }


    /**
     * Asks the system to kill the background processes of every installed non-system app other
     * than this one; a security or other error is printed and ends the loop at that point.
     */
    private void killBackgroundApp() {


        try {
            final PackageManager pm = getPackageManager();
            //get a list of installed apps.
            List<ApplicationInfo> packages = pm.getInstalledApplications(0);
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            for (ApplicationInfo packageInfo : packages) {
                // FLAG_SYSTEM has the bit value 1, so this comparison skips system apps.
                if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1)
                    continue;
                if (packageInfo.packageName.equals(context.getPackageName())) {
                    continue;
                }
                mActivityManager.killBackgroundProcesses(packageInfo.packageName);
            }
        } catch (SecurityException se) {
            se.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.e(TAG, "killBackgroundApp");


    }


    /**
     * Reads the quiz that is live at device time on an IO thread, then decides on the main thread
     * whether the screen stays open.
     */
    private void loadQuiz() {
        Observable.fromCallable(new Callable<Quiz>() {
            @Override
            public Quiz call() {
                try {
                    return LocalCacheManager.getInstance().getAppDatabase().getQuizDao().getLiveQuizUI(new Date(AndroidUtils.getMobileTimeInMillis()));
                } catch (Exception e) {
                    return null;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Quiz>() {
            @Override
            public void onNext(Quiz quiz) {

                if (quiz == null) {
                    //finish the activity if no quiz found
                    Logger.e(TAG, "quiz null");

                    letsPlay = false;

                    Logger.d("autoLaunch", "letsPlay_finish");

                    QuizAlarmNewActivity.this.finish();
                } else {
                    Logger.e(TAG, "quiz set");

                    Long dbTime = quiz.getStartTime().getTime();
                    long sTime = dbTime;
                    long tmTime = AndroidUtils.getMobileTimeInMillis();
                    // diff is how long ago the quiz started, in milliseconds; a negative value
                    // means it has not started yet.
                    long diff = tmTime - sTime;

                    currentQuiz = quiz;
                    // The cache check starts for any quiz found, even one that then closes the
                    // screen below.
                    checkForQuizData();
                    // Stays open only if the quiz started within the last three minutes. A start
                    // 60 s ago gives diff 60000 and shows the data, while a start 4 min ago
                    // (240000) or a future start (negative) finishes the screen.
                    if (diff > 0 && diff < 180000) {
                        Logger.e(TAG, "time difference if" + diff);
                        setQuizData(quiz);

                    } else {
                        Logger.e(TAG, "time difference  else " + diff);

                        Logger.d("autoLaunch", "time_difference_finish");

                        QuizAlarmNewActivity.this.finish();
                    }

                }
            }

            // RxJava 2 does not allow a null result from the callable, so a missing quiz or a
            // caught database exception arrives here as an error rather than in onNext.
            @Override
            public void onError(Throwable e) {
                //finish the activity if no quiz found
                Logger.e(TAG, "quiz null");

                letsPlay = false;

                QuizAlarmNewActivity.this.finish();
            }

            @Override
            public void onComplete() {

            }


        });


    }

    /**
     * Stores the quiz tag under userPresentInDashboard so the dashboard is marked as being on the
     * quiz tab; called just before the dashboard is opened.
     */
    private void saveStageOnOfDashboard() {
        AppPreferenceManager.get(this).putString("userPresentInDashboard", BelmevikDashboardOpenHelper.TAG_QUIZ);
    }

    private void setQuizData(Quiz quizSet) {
        long time = quizSet.getStartTime().getTime();
        // A tighter window than loadQuiz: the quiz must have started less than two minutes ago. A
        // quiz started 150 s ago passes the three-minute check in loadQuiz (150000 < 180000) but
        // fails here (150000 is not below 120000), so the screen finishes.
        if ((quizSet.getStartTime().getTime() + 120000) > AndroidUtils.getMobileTimeInMillis()) {
            Date d = quizSet.getStartTime();
            long startTime = d.getTime();


            TextView textViewGaming = findViewById(R.id.tvGameTime);
            textViewGaming.setText(DateUtil.getFormattedDate(new Date(startTime), "hh:mm a"));

            // Coin-only quizzes show the number of questions times COIN_MULTIPLE as coins.
            // COIN_POT shows the bare prize money with the coin stack visible, and every other
            // type formats the prize with sdk_Rs_extra.
            if (quizSet.isCoinOnly()) {
                ((TextView) findViewById(R.id.tv_amount)).setText(getString(R.string.sdk_coins, quizSet.getNoOfQuestions() * AppConstant.COIN_MULTIPLE + ""));
                findViewById(R.id.iv_coinStack).setVisibility(View.GONE);
            } else if (quizSet.getQuizType().equals("COIN_POT")) {
                ((TextView) findViewById(R.id.tv_amount)).setText( quizSet.getPrizeMoney() + "");
                findViewById(R.id.iv_coinStack).setVisibility(View.VISIBLE);
            } else {
                ((TextView) findViewById(R.id.tv_amount)).setText(getString(R.string.sdk_Rs_extra, quizSet.getPrizeMoney() + ""));
                findViewById(R.id.iv_coinStack).setVisibility(View.GONE);
            }
        } else {
            Logger.e(TAG, "setQuizData");

            letsPlay = false;

            QuizAlarmNewActivity.this.finish();
        }


    }


    /**
     * Runs a 90-second timer with one-second ticks that only log; when it ends, the whole task is
     * closed as a skip. The timer is built once and reused, so a second call restarts the same
     * instance.
     */
    private void startCountDownTimer() {
        try {
            if (countDownTimer == null) {
                countDownTimer = new CountDownTimer(90_000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        long secondsRemaining = millisUntilFinished / 1000;
                        Logger.e(TAG, "on tick" + secondsRemaining);
                    }

                    @Override
                    public void onFinish() {

                        Logger.e(TAG, "quiz is finish");

                        skipFinish = true;
                        QuizAlarmNewActivity.this.finishAffinity();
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

    private void startLaunchService() {
        try {
            // From Android O the launch tracker runs as a JobIntentService, and the intent is both
            // started directly and enqueued with LAUNCJOBID. Older versions start
            // LaunchTrackerService. Any exception is printed, not rethrown, so playQuiz still goes
            // on to finish the screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent service = new Intent(Belmevik.getInstance().application, LaunchJobTrackerService.class);
                startService(service);
                JobIntentService.enqueueWork(Belmevik.getInstance().application, LaunchJobTrackerService.class, LaunchJobTrackerService.LAUNCJOBID, service);
            } else {
                startService(new Intent(Belmevik.getInstance().application, LaunchTrackerService.class));
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Records the back press as a skip before the default back handling closes the screen.
     */
    @Override
    public void onBackPressed() {

        skipFinish = true;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        skipFinish = false;
        // Must be requested before setContentView; the window rejects feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_quiz_new_alarm);
        // O_MR1 and newer use the activity APIs to show over the lock screen and wake the display;
        // older versions set the matching window flags and also keep the screen on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        }
        try {
            sAnalytics = GoogleAnalytics.getInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Time of the last Alarm_Screen_2 GA event; it is 0 when the event has never been logged.
        long alarm_screen_time_24_hours = SharedPrefController.getSharedPreferencesController(this).getLongValue("Alarm_Screen_2");
        boolean alarmeventStatus = alarm_screen_time_24_hours != 0;
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(alarm_screen_time_24_hours);
        // Compares year and day of year, so the check follows calendar days, not 24-hour spans: an
        // event logged at 23:50 allows another at 00:10 the next day.
        boolean sameYear = now.get(Calendar.YEAR) == cal.get(Calendar.YEAR);
        boolean sameDay = now.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR);
        // log the GA event at most once per calendar day
        if (alarmeventStatus == false || !sameYear || !sameDay) {
            SharedPrefController.getSharedPreferencesController(this).setLongValue("Alarm_Screen_2", System.currentTimeMillis());

            Log.e(TAG, "Alarm_Screen_2 of GA");

            String languageCode = Belmevik.getInstance().getBelmevikLanguage().codeStr;
            Belmevik.getInstance().getEventLogger().logGAEvents("Alarm_Screen_2");
        }


        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Cancels the notification whose id came in the intent; without the extra the id is -1.
        notificationManager.cancel(getIntent().getIntExtra(NOTIFICATION_ID, -1));
        mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        //Firebase event Analytic
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("AlarmScreen_Appeared");
        //Apsalar evennt
        Belmevik.getInstance().getEventLogger().logApsalarEvent("Alarm_Screen");

        tvLetsPlay = findViewById(R.id.tvLetsPlay);
        // Stops and releases the ringtone player if one exists; nothing has created it at this
        // point in onCreate.
        stopBackGround();
        // playQuiz runs here as well as from the button, so the launch service starts and finish()
        // is requested during onCreate. The rest of onCreate still runs, because finish() only
        // schedules the close.
        playQuiz();
        Logger.e(TAG, "onCreate");
        // Assigned after playQuiz but before killBackgroundApp, initUi and getForceUpdate, which
        // all use it.
        context = this;


        // Raises music volume to level 6, showing the volume UI, only when the stream is muted;
        // other levels are left alone.
        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 6, AudioManager.FLAG_SHOW_UI);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvLetsPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playQuiz();
            }
        });
        // Skip stores the skip time, which later screens read to close themselves within the next
        // minute, and then closes every activity of the task.
        findViewById(R.id.tvSkip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipFinish = true;
                AppPreferenceManager.getManager().putLong("timeOfSkip", System.currentTimeMillis());
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Skip_Alarmscreen");

                Logger.d("autoLaunch", "Skip_Alarmscreen_finishAff");
                QuizAlarmNewActivity.this.finishAffinity();
            }
        });
        // Asynchronous: its result may finish the screen later, after the synchronous checks below
        // have run.
        loadQuiz();


        killBackgroundApp();
        startCountDownTimer();
        // Throttle for repeated alarm screens: a first appearance, or one more than two minutes
        // after the last, stores the current time; otherwise the task is closed.
        long prRemTime = AppPreferenceManager.getManager().getLong("lastQuizAlarmNotificationTime", 0L);
        long currentTime = AndroidUtils.getMobileTimeInMillis();
        long differenceBetweenTimes = currentTime - prRemTime;
        boolean isZeroReminderTime = prRemTime == 0;
        if (isZeroReminderTime) {
            Logger.e(TAG, "time zero");
            AppPreferenceManager.getManager().putLong("lastQuizAlarmNotificationTime", AndroidUtils.getMobileTimeInMillis());

        } else {
            // Example: a last screen at T and now T+90 s gives 90000, which is not above 120000,
            // so finishAffinity runs and the stored time is kept. At T+150 s the time is refreshed
            // and the screen stays.
            boolean isMoreThan2MinAfterLastReminder = differenceBetweenTimes > 120000L;
            if (isMoreThan2MinAfterLastReminder) {
                Logger.e(TAG, "LAST_QUIZ_SCREEN_TIME difference" + differenceBetweenTimes);
                AppPreferenceManager.getManager().putLong("lastQuizAlarmNotificationTime", AndroidUtils.getMobileTimeInMillis());
            } else {
                Logger.e(TAG, "LAST_QUIZ_SCREEN_TIME finish");

                Logger.d("autoLaunch", "LAST_QUIZ_SCREEN_TIME_finishAff");
                QuizAlarmNewActivity.this.finishAffinity();
            }
        }


        initUi();

        // A skip less than a minute ago closes this screen too: a skip 30 s ago gives 30000 <
        // 60000 and finish runs. This uses system time, unlike the device-time helper used above.
        long timeOfSkip = AppPreferenceManager.getManager().getLong("timeOfSkip", 0);
        long timeNow = System.currentTimeMillis();
        if (timeOfSkip != 0 && (timeNow - timeOfSkip) < 60000L) {
            finish();
        }
        getForceUpdate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            //CLOSES AND CANCELS THE COUNTDOWN TIMER TO PREVENT LEAKING
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only when playQuiz has run: one second after destruction, openDummyActivity picks the
        // next screen. The Handler is bound to the looper of the main thread, where onDestroy
        // runs.
        if (letsPlay) {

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


    /**
     * Loops the default ringtone on a new MediaPlayer held in backGroundMediaPlayer; a failure,
     * including create returning null, is printed and leaves no sound.
     */
    public void playInBackGround() {

        try {
            Uri url = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);

            //Set sound data source
            backGroundMediaPlayer = MediaPlayer.create(getApplicationContext(), url);
            backGroundMediaPlayer.setLooping(true);
            backGroundMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the launch service, logs the play event, marks the dashboard as being on the quiz tab
     * and sets letsPlay before closing, so that onDestroy performs the hand-off.
     */
    public void playQuiz() {
        try {
            startLaunchService();
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Lets_Play_AlarmScreen");
            AppPreferenceManager.getManager().putString("userPresentInDashboard", BelmevikDashboardOpenHelper.TAG_QUIZ);
            letsPlay = true;
            QuizAlarmNewActivity.this.finish();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no player exists; otherwise stops it if it is playing and releases it.
     * Exceptions are ignored.
     */
    public void stopBackGround() {
        try {
            if (backGroundMediaPlayer != null) {
                if (backGroundMediaPlayer.isPlaying()) {
                    backGroundMediaPlayer.stop();
                }
                backGroundMediaPlayer.release();
            }
        } catch (Exception e) {
        }
    }


    /**
     * On a secure, locked device, starts DummyActivity in a new cleared task without a transition
     * animation. Otherwise it saves the dashboard stage, opens the dashboard on the quiz tab with
     * CLEAR_TOP and finishes. It relies on mKeyguardManager, which onDestroy checks for null
     * before scheduling this.
     */
    private void openDummyActivity() {
        try {
            if (mKeyguardManager.isKeyguardSecure() && mKeyguardManager.inKeyguardRestrictedInputMode()) {
                Intent intent = new Intent(Belmevik.getInstance().application, DummyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(0, 0);
            } else {
                Intent intent = new Intent(this, BelmevikDashboard.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                saveStageOnOfDashboard();
                intent.putExtra(BelmevikDashboardOpenHelper.TAG_OPEN_TAB, BelmevikDashboardOpenHelper.TAG_QUIZ);
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
