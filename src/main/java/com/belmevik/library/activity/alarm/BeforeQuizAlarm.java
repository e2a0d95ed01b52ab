/*
 * When its alarm fires, looks up the live quiz in the local cache and, if there is one, starts
 * GameLaunchService and may post a quiz-starting notification. Posting is throttled through the
 * "lastNotificationTime" preference, so a new attempt needs more than ten minutes since the last
 * recorded one. For packages other than the named one, it is also limited to a fixed set of start
 * times of day. A shown notification gets a follow-up alarm two minutes after the quiz start,
 * which fires AfterQuizRemoveNotificationReciever to cancel it.
 */
package com.belmevik.library.activity.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.quizRoom.model.QuizType;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.callback.QuizCallback;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.helper.quiztwominutesnotification.QuizTwoMinutesNotificationHelper;
import com.belmevik.library.launchQuizGame.GameLaunchService;
import com.belmevik.library.notification.NotificationHandler;
import com.belmevik.library.notification.NotificationModel;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import java.util.List;

public class BeforeQuizAlarm extends BroadcastReceiver {
    private String TAG = BeforeQuizAlarm.class.getSimpleName();
    /**
     * Set in onReceive before loadQuiz, so the callback and the alarm code can use it.
     */
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        loadQuiz();

    }

    private void loadQuiz() {

        // Only onQuiz acts; a list, insert, empty or prize-money callback is ignored.
        LocalCacheManager.getInstance().getLiveQuiz(new QuizCallback() {
            @Override
            public void onQuiz(Quiz quiz) {

                if (quiz != null) {
                    // An exception while sending is printed and dropped, so the receiver finishes
                    // normally.
                    try {
                        sendNotification(quiz);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void onQuizList(List<Quiz> quizList) {

            }

            @Override
            public void onQuizInsertOrUpdate() {

            }

            @Override
            public void noQuiz() {

            }

            @Override
            public void onTotalPrizeMoney(Long totalPrizeMoney) {

            }
        });

    }

    private void sendNotification(Quiz quiz) {
        String packagename = context.getPackageName();

        // Epoch millis modulo one day drop the date and leave milliseconds since midnight UTC: a
        // start 90,000,000 ms after the epoch gives 3,600,000.
        long quizDay = quiz.getStartTime().getTime() % (24L * 60 * 60 * 1000);
        // Started before any filtering, so it runs for every live quiz even when no notification
        // follows.
        context.startService(new Intent(context, GameLaunchService.class));

        // For other packages, a notification goes out only when the quiz start time of day (UTC) equals one of
        // the listed values. For the named package, any quiz qualifies.
        if (!packagename.equals("belmevik.live.game.show")) {
            if (quizDay == 44280000 || quizDay == 8280000 || quizDay == 21600000 ||
                    quizDay == 28800000 || quizDay == 32400000) {
                long lastNotificationTime = AppPreferenceManager.getManager().getLong("lastNotificationTime", 0);
                long difference = AndroidUtils.getMobileTimeInMillis() - lastNotificationTime;
                if (lastNotificationTime == 0) {
                    // The timestamp is stored before sending, so it counts even if the helper then
                    // declines to show or sending throws.
                    AppPreferenceManager.getManager().putLong("lastNotificationTime", AndroidUtils.getMobileTimeInMillis());
                    send2MinutesNotification(quiz);
                    Logger.e(TAG, "time is zero");
                } else if (difference > 10 * 60 * 1000) {
                    AppPreferenceManager.getManager().putLong("lastNotificationTime", AndroidUtils.getMobileTimeInMillis());
                    send2MinutesNotification(quiz);
                    Logger.e(TAG, "difference is " + difference);
                } else {
                    Logger.e(TAG, "Why its here ");
                }
            }
        } else {
            // Same throttle as above, without the time-of-day filter.
            long lastNotificationTime = AppPreferenceManager.getManager().getLong("lastNotificationTime", 0);
            long difference = AndroidUtils.getMobileTimeInMillis() - lastNotificationTime;
            if (lastNotificationTime == 0) {
                AppPreferenceManager.getManager().putLong("lastNotificationTime", AndroidUtils.getMobileTimeInMillis());
                send2MinutesNotification(quiz);
                Logger.e(TAG, "time is zero");
            } else if (difference > 10 * 60 * 1000) {
                AppPreferenceManager.getManager().putLong("lastNotificationTime", AndroidUtils.getMobileTimeInMillis());
                send2MinutesNotification(quiz);
                Logger.e(TAG, "difference is " + difference);
            } else {
                Logger.e(TAG, "Why its here ");
            }
        }
    }

    /**
     * Builds the text by quiz kind. A MINI quiz names a coin reward of noOfQuestions times
     * COIN_MULTIPLE, so 10 questions give 10 × COIN_MULTIPLE coins. A paid quiz the user joined
     * names the entry amount, and any other quiz names the prize money. Any exception is printed
     * and the notification dropped.
     */
    private void send2MinutesNotification(Quiz quiz) {

        try {
            Logger.d("NOTIFICATION", quiz.getName());
            NotificationModel notificationModel = new NotificationModel();
            notificationModel.setCategory("sdkBelmevikStartTwoMin");
            // Only this branch sets a quiz id on the model.
            if (quiz.getQuizType().equalsIgnoreCase((QuizType.MINI.toString()))) {
                notificationModel.setQuizId(quiz.getId());
                String heading = Belmevik.getInstance().getResContext().getString(R.string.sdk_notification_coin_heading, quiz.getNoOfQuestions() * AppConstant.COIN_MULTIPLE + "");
                notificationModel.setHeading(heading);
                String content = Belmevik.getInstance().getResContext().getString(R.string.sdk_notification_coin_text);
                notificationModel.setContent(content);
            } else if (quiz.getEntryAmount() > 0 && quiz.isUserJoinedThisGame()) {
                String heading = Belmevik.getInstance().getResContext().getString(R.string.sdk_notification_joined_heading);
                notificationModel.setHeading(heading);
                String content = Belmevik.getInstance().getResContext().getString(R.string.sdk_notification_joined_text, quiz.getEntryAmount() + "");
                notificationModel.setContent(content);
            } else {
                // A failure formatting the prize heading leaves the heading unset, but the content
                // is still set.
                try {
                    String heading = Belmevik.getInstance().getResContext().getString(R.string.sdk_notification_money_heading, quiz.getPrizeMoney() + "");
                    notificationModel.setHeading(heading);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String content = Belmevik.getInstance().getResContext().getString(R.string.sdk_notification_money_text);
                notificationModel.setContent(content);
            }

            QuizTwoMinutesNotificationHelper twoMinutesNotificationHelper = new QuizTwoMinutesNotificationHelper(quiz);
            // QuizTwoMinutesNotificationHelper makes the final decision, and the cancel alarm is
            // scheduled only when the notification is shown.
            boolean isShowNotification = twoMinutesNotificationHelper.isShowNotificationRequired();
            if (isShowNotification) {
                NotificationHandler.onHandleNotification(notificationModel);
                setAlarmForCancelNotification(quiz);
            } else {
                Logger.e(TAG, "notification model two minutes");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Schedules AfterQuizRemoveNotificationReciever for two minutes past the quiz start, with the
     * quiz id as an extra.
     */
    private void setAlarmForCancelNotification(Quiz quiz) {
        Logger.e(TAG, "setAlarmForCancelNotification");
        // Wall-clock milliseconds, matching the RTC_WAKEUP alarms below.
        long afterTwoMinutes = (2 * 60 * 1000) + quiz.getStartTime().getTime();
        AlarmManager alarmMgr = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        Intent dataIntent = new Intent(context, AfterQuizRemoveNotificationReciever.class);
        Logger.e(TAG, "setAlarmForCancelNotification send id " );
        dataIntent.putExtra(AfterQuizRemoveNotificationReciever.NOTIFICATION_ID_TAG, quiz.getId());

        // The fixed request code 2203 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
        // replaces its extras, so only the latest quiz's id is carried.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 2203, dataIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        // API 23 and up uses an alarm-clock alarm plus an exact alarm allowed while idle; API 19
        // to 22 uses an exact alarm; older releases use plain set, which was exact before KitKat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(afterTwoMinutes, pendingIntent);
            if (alarmMgr != null) {
                alarmMgr.setAlarmClock(alarmClockInfo, pendingIntent);
                alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, afterTwoMinutes, pendingIntent);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (alarmMgr != null) {
                alarmMgr.setExact(AlarmManager.RTC_WAKEUP, afterTwoMinutes, pendingIntent);
            }
        } else {
            if (alarmMgr != null) {
                alarmMgr.set(AlarmManager.RTC_WAKEUP, afterTwoMinutes, pendingIntent);
            }
        }
    }
}
