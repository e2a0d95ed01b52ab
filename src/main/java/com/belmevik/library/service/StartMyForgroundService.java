/*
 * Keeps a foreground notification that announces the next live quiz. On creation it registers a
 * receiver for the quiz-update broadcast and asks the local cache for the live quiz; each quiz
 * passed to the callback's onQuiz is turned into a text with start time and reward and posted
 * through startForeground. The receiver repeats the cache lookup whenever a broadcast carrying the
 * quiz extra arrives, so the text follows updates. onDestroy unregisters the receiver that
 * onCreate registered, so the two calls must stay paired.
 */
package com.belmevik.library.service;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import androidx.core.app.NotificationCompat;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.SplashActivity;
import com.belmevik.library.activity.quizRoom.model.QuizType;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.callback.QuizCallback;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.utils.AppConstant;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * this StartMyForgroundService shows the next quiz in a forground notification
 */
public class StartMyForgroundService extends Service {

    /**
     * an integer value as the desired mode of operation for the service if it's killed by the system.
     */
    int startMode = START_STICKY ;

    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.O)
    public void onCreate() {
        super.onCreate();
        /**
         * register to observe quiz updates
         */
        IntentFilter filter = new IntentFilter(TAG_QUIZ_UPDATED);
        registerReceiver(completeQuizReciever, filter);
        // The notification is only posted once the cache reports a quiz through onQuiz; if it
        // calls noQuiz instead, the service runs with no notification until an update broadcast
        // triggers another lookup.
        getQuiz();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY makes the system recreate the service after killing it, which runs onCreate
        // again and rebuilds the receiver and notification.
        return startMode;
    }

    @Override
    public void onDestroy() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // relies on onCreate having registered it.
        unregisterReceiver(completeQuizReciever);
        super.onDestroy();
    }

     /**
     * using this method create and set notification to next quiz to user 
     */
    private void onSetNotification(String quizTime) {
        Intent notificationIntent = new Intent(this, SplashActivity.class);
        // With request code 0 and FLAG_UPDATE_CURRENT, repeated calls reuse one PendingIntent and
        // refresh its extras; tapping the notification opens SplashActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) Belmevik.getInstance().application
                                                                       .getSystemService(Context.NOTIFICATION_SERVICE);
        // Re-creating an existing channel ID on every update keeps the channel's current settings,
        // so repeated calls do no harm.
        NotificationChannel channel = new NotificationChannel("TVBelmevik", "TVBelmevik", NotificationManager.IMPORTANCE_MIN);
        notificationManager.createNotificationChannel(channel);
        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this, "TVBelmevik");
        nBuilder.setContentText("Belmevik  "+quizTime)
                .setSmallIcon(R.drawable.sdk_icon).setContentIntent(pendingIntent)
                .setAutoCancel(false).setPriority(NotificationCompat.PRIORITY_MIN);
        // Each call gets a fresh ID from getUniqueNotificationID.
        startForeground(getUniqueNotificationID(), nBuilder.build());
    }

    private static int getUniqueNotificationID() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Keeps the last five digits of the current time in milliseconds, giving 0 to 99999; a
        // time ending in 00042 yields 42.
        return Integer.valueOf(timestamp.substring(timestamp.length() - 5));
    }

    private String TAG = StartMyForgroundService.class.getSimpleName();

    /**
     * Tag for receiver
     */
    public static final String TAG_QUIZ_UPDATED = "NextQuizUpdate";

    /**
     * The receiver reloads only when this extra is present; its value does not affect what is
     * loaded.
     */
    public static final String TAG_QUIZ_DATA = "NextQuiz";


    /**
     * reloads the quiz when a quiz update is broadcast
     */
    BroadcastReceiver completeQuizReciever = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that carry no extras or lack the quiz key are ignored.
            if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey(TAG_QUIZ_DATA)) {
                    intent.getExtras().get(TAG_QUIZ_DATA);
                    getQuiz();
            }

        }
    };

    /**
     * This method formats the time of the quiz, or returns an empty string
     */
    private String getTimeOfQuiz(Date d) {
        // The pattern gives 12-hour time with a colon before the AM/PM marker, so 14:05 becomes
        // "02:05:PM" in an English locale.
        DateFormat outputFormat = new SimpleDateFormat("hh:mm:a");
        String quizTimeStr = outputFormat.format(d);
        return quizTimeStr == null ? "" : quizTimeStr;
    }

    private List<Quiz> quizList;

    /**
     * get the live quiz from the local cache
     */
    private void getQuiz() {
        // Only onQuiz acts; the other callbacks are empty, so a missing quiz or a list result
        // leaves the current notification unchanged.
        LocalCacheManager.getInstance().getLiveQuiz(new QuizCallback() {
            @Override
            public void noQuiz() {
            }

            @Override
            public void onQuiz(Quiz quiz) {
                setData(quiz);
            }

            @Override
            public void onQuizList(List<Quiz> quizList) {
            }

            /**
             * on return Total Prize Money
             * @param prizeMoney
             */
            @Override
            public void onTotalPrizeMoney(Long prizeMoney) {
            }
            public void onQuizInsertOrUpdate() {
            }
        });
    }

    /**
     * set the notification text from Quiz class as parameter
     * @param quiz
     */
    private void setData(Quiz quiz) {
        // A null quiz leaves the notification as it is.
        if (quiz == null) {
            return;
        }
        String time = "";
        Date startDt = quiz.getStartTime();
        if (startDt != null) {
            time = getTimeOfQuiz(startDt);
        }
        String quizType = quiz.getQuizType();
        String quizCash  ;
        // MINI quizzes show coins as the question count times COIN_MULTIPLE: 10 questions with a
        // multiple of 5 would give "50 Coins". Any other type, or a null type, shows "Rs."
        // followed by the prize money.
        if (quizType != null && quizType.equals(QuizType.MINI.toString())) {
            quizCash= (quiz.getNoOfQuestions()*AppConstant.COIN_MULTIPLE)+" Coins";
        } else {
            quizCash= "Rs."+quiz.getPrizeMoney();
        }
       // A quiz without a start time still produces text, with an empty time: "Next Show :  for 50
       // Coins".
       onSetNotification("Next Show : "+ time+" for "+quizCash);

    }
}
