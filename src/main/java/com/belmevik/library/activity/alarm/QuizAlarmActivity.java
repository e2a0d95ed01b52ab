/*
 * When it is created, the screen turns the display on over the lock screen and leaves early if
 * Skip was pressed less than a minute ago. Otherwise it cancels the notification that launched it
 * and queries the local database for the live quiz off the main thread. Only a quiz inside its
 * start window fills the card, starts the looping ringtone and arms the timeout, and onDestroy
 * undoes all three. The timeOfSkip preference links a Skip on this screen to the alarms that
 * follow.
 */
package com.belmevik.library.activity.alarm;

import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.dashboard.BelmevikDashboardOpenHelper;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.helper.DateUtil;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import java.util.Date;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Full-screen "the quiz has started" alarm that QuizAlarmReceiver opens when the app is not
 * running. It rings over the lock screen for at most 90 seconds and only for a live quiz that
 * started less than 3 minutes ago. Let's play opens the dashboard on the quiz tab (through
 * DummyActivity while a secure lock screen is up); Skip closes it and keeps it away for a minute.
 */
public class QuizAlarmActivity extends AppCompatActivity {

    /**
     * Intent extra key for the notification to cancel. When the extra is absent, -1 is passed to
     * cancel.
     */
    public static final String NOTIFICATION_ID = "NOTIFICATION_ID";
    private static final String TAG = QuizAlarmActivity.class.getSimpleName();
    /**
     * Stays null until a live quiz is confirmed. playInBackGround sets it, and stopBackGround
     * releases it and clears it.
     */
    private MediaPlayer backGroundMediaPlayer;
    /**
     * Stays null when the screen finishes before a quiz loads, which is why onDestroy checks it.
     */
    private CountDownTimer countDownTimer;
    private KeyguardManager mKeyguardManager;
    /**
     * Holds the database query so that onDestroy can drop its result if the screen closes first.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call comes first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_quiz_new_alarm);
        // From API 27 the activity methods are used; older versions use the equivalent window
        // flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        long timeOfSkip = AppPreferenceManager.getManager().getLong("timeOfSkip", 0);
        // The default 0 means Skip was never pressed. For example, a Skip at time t followed by an
        // alarm at t + 45 s gives 45,000 < 60,000, so the screen closes; an alarm at t + 61 s is
        // shown. This return comes before the notification is cancelled, so an early exit leaves
        // the notification posted.
        if (timeOfSkip != 0 && System.currentTimeMillis() - timeOfSkip < 60000L) {
            finish();
            return;
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(getIntent().getIntExtra(NOTIFICATION_ID, -1));
        }
        mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("AlarmScreen_Appeared");

        GlideHelper.setImageDrawable(this, R.drawable.sdk_icon_large, (ImageView) findViewById(R.id.iv_appLogo));
        findViewById(R.id.tvLetsPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playQuiz();
            }
        });
        findViewById(R.id.tvSkip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time is written before finishAffinity, so any alarm in the next minute sees
                // it in onCreate.
                AppPreferenceManager.getManager().putLong("timeOfSkip", System.currentTimeMillis());
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Skip_Alarmscreen");
                // finishAffinity closes this activity and any activities below it in the same
                // task.
                finishAffinity();
            }
        });
        loadQuiz();
    }

    private void loadQuiz() {
        disposables.add(Observable.fromCallable(new Callable<Quiz>() {
            @Override
            public Quiz call() throws Exception {
                // In RxJava 2, fromCallable signals a null return as a NullPointerException. A
                // missing live quiz therefore reaches onError and closes the screen.
                return LocalCacheManager.getInstance().getAppDatabase().getQuizDao().getLiveQuizUI(new Date(AndroidUtils.getMobileTimeInMillis()));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Quiz>() {
            @Override
            public void onNext(Quiz quiz) {
                // Example: a quiz that started at 10:00:00, checked at 10:02:00, gives 120,000 ms,
                // which is inside the window. A start time in the future gives a negative value,
                // and exactly 0 also fails, so either way the screen finishes.
                long sinceStart = AndroidUtils.getMobileTimeInMillis() - quiz.getStartTime().getTime();
                if (sinceStart > 0 && sinceStart < 180000L) {
                    // The card is filled before the sound and the timer start, so the ringtone
                    // never plays over an empty screen.
                    setQuizData(quiz);
                    playInBackGround();
                    startCountDownTimer();
                } else {
                    Logger.e(TAG, "quiz not starting now " + sinceStart);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.e(TAG, "no live quiz");
                finish();
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    private void setQuizData(Quiz quiz) {
        ((TextView) findViewById(R.id.tvGameTime)).setText(DateUtil.getFormattedDate(quiz.getStartTime(), "hh:mm a"));
        TextView amount = findViewById(R.id.tv_amount);
        if (quiz.isCoinOnly()) {
            // Coin-only quizzes show the number of questions times AppConstant.COIN_MULTIPLE
            // instead of the stored prize.
            amount.setText(getString(R.string.sdk_coins, quiz.getNoOfQuestions() * AppConstant.COIN_MULTIPLE + ""));
            findViewById(R.id.iv_coinStack).setVisibility(View.GONE);
        } else if ("COIN_POT".equals(quiz.getQuizType())) {
            amount.setText(String.valueOf(quiz.getPrizeMoney()));
            findViewById(R.id.iv_coinStack).setVisibility(View.VISIBLE);
        } else {
            amount.setText(getString(R.string.sdk_Rs_extra, quiz.getPrizeMoney() + ""));
            findViewById(R.id.iv_coinStack).setVisibility(View.GONE);
        }
    }

    private void startCountDownTimer() {
        // The timer runs 90 s with 1 s ticks. Only onFinish does any work.
        countDownTimer = new CountDownTimer(90000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Logger.e(TAG, "alarm timed out");
                // A timeout does not write timeOfSkip, so the next alarm is not held back.
                finishAffinity();
            }
        }.start();
    }

    private void playInBackGround() {
        try {
            Uri ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            // MediaPlayer.create returns null when it cannot prepare the URI, for example when no
            // default ringtone is set. The null check then leaves the alarm silent.
            backGroundMediaPlayer = MediaPlayer.create(getApplicationContext(), ringtone);
            if (backGroundMediaPlayer != null) {
                // Looping keeps the ringtone going until stopBackGround runs.
                backGroundMediaPlayer.setLooping(true);
                backGroundMediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopBackGround() {
        try {
            if (backGroundMediaPlayer != null) {
                // stop is called only while playing, but release always runs. Setting the field to
                // null makes a second call a no-op.
                if (backGroundMediaPlayer.isPlaying()) {
                    backGroundMediaPlayer.stop();
                }
                backGroundMediaPlayer.release();
                backGroundMediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playQuiz() {
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Lets_Play_AlarmScreen");
        // The preference is written on both paths. Only the dashboard intent also carries the tab
        // as an extra.
        AppPreferenceManager.getManager().putString("userPresentInDashboard", BelmevikDashboardOpenHelper.TAG_QUIZ);
        Intent intent;
        // A secure, locked keyguard routes through DummyActivity and clears its task. Otherwise
        // the dashboard opens directly with CLEAR_TOP, which reuses an existing instance in the
        // task.
        if (mKeyguardManager != null && mKeyguardManager.isKeyguardSecure() && mKeyguardManager.isKeyguardLocked()) {
            intent = new Intent(this, DummyActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            intent = new Intent(this, BelmevikDashboard.class);
            intent.putExtra(BelmevikDashboardOpenHelper.TAG_OPEN_TAB, BelmevikDashboardOpenHelper.TAG_QUIZ);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(intent);
        // finish is used here rather than finishAffinity, so the activity just started is not
        // closed with this one.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes the pending query, so onNext and onError do not run against a
        // destroyed screen.
        disposables.clear();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        stopBackGround();
        super.onDestroy();
    }
}
