/*
 * Schedules and cancels an exact alarm that fires at today's 12:30:00 local time and broadcasts to
 * QuizAlarmPmReceiver with action "ACTION_FOR_ALARM". setAlarmforNinePm computes the target time
 * and returns without scheduling if the current time is already past it. Otherwise it cancels any
 * earlier alarm made with the same request code 2803 and intent, then registers the new one. The
 * target time comes from the three public constants.
 */
package com.belmevik.library.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.alarm.QuizAlarmPmReceiver;
import com.belmevik.library.activity.alarm.QuizAlarmReceiver;
import com.belmevik.library.utils.Logger;

import java.util.Calendar;

public class NinePmAlarmHelper {

    private final String TAG = NinePmAlarmHelper.class.getSimpleName();
    public final static int HOUR_OF_THE_DAY = 12;
    public final static int MINUTES_OF_THE_HOUR = 30;
    public final static int SECOND_OF_THE_MINUTES = 0;
    private final Context context;
    /**
     * Holds the PendingIntent from the most recent setAlarmforNinePm call.
     */
    PendingIntent sender;

    public NinePmAlarmHelper(Context context) {
        this.context = context;
    }

    /**
     * Keeps today's date and overrides only the hour, minute and second; the division and
     * multiplication drop leftover milliseconds, e.g. 12:30:00.437 becomes 12:30:00.000.
     */
    private long getNinepmMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, HOUR_OF_THE_DAY);
        calendar.set(Calendar.MINUTE, MINUTES_OF_THE_HOUR);
        calendar.set(Calendar.SECOND, SECOND_OF_THE_MINUTES);
        return (calendar.getTimeInMillis() / 1000) * 1000;
    }

    /**
     * Returns whether the current time is later than today's 12:30:00; exactly equal counts as not
     * after. timeOfQuestion is computed only for logging.
     */
    private boolean timeIsAfterNinePm() {
        long currTime = System.currentTimeMillis();
        Calendar currentTime = Calendar.getInstance();
        currentTime.setTimeInMillis(currTime);
        currentTime.set(Calendar.MINUTE, MINUTES_OF_THE_HOUR);
        currentTime.set(Calendar.SECOND, SECOND_OF_THE_MINUTES);
        long timeOfQuestion = (currentTime.getTimeInMillis() / 1000) * 1000;

        Calendar ninePm = Calendar.getInstance();
        ninePm.set(Calendar.HOUR_OF_DAY, HOUR_OF_THE_DAY);
        ninePm.set(Calendar.MINUTE, MINUTES_OF_THE_HOUR);
        ninePm.set(Calendar.SECOND, SECOND_OF_THE_MINUTES);
        long timeOfEveningQuiz = (ninePm.getTimeInMillis() / 1000) * 1000;

        Logger.e(TAG, "time of quiz in argument " + currTime);
        Logger.e(TAG, "time of quiz " + timeOfQuestion);
        Logger.e(TAG, "time of 9 pm quiz " + timeOfEveningQuiz);

        return currTime > timeOfEveningQuiz;
    }

    /**
     * The PendingIntent matches the scheduled one by request code, action and receiver class, so
     * cancelling it here removes the earlier alarm. Exceptions are printed, not thrown.
     */
    public void cancelAlarm() {
        try {
            AlarmManager alarmManager = (AlarmManager) Belmevik.getInstance().application.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(Belmevik.getInstance().application, QuizAlarmPmReceiver.class);
            intent.setAction("ACTION_FOR_ALARM");
            PendingIntent pendingIntent;
            // From Android 12 on, a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
            // passed there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getBroadcast(context, 2803, intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, 2803, intent, 0);
            }
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
                pendingIntent.cancel();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setAlarmforNinePm() {

        long ninePmMillis = getNinepmMillis();
        // Past today's target time, no alarm is set for tomorrow; the method simply returns.
        if (timeIsAfterNinePm()) return;
        cancelAlarm();
        AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        Intent myIntent = new Intent(context, QuizAlarmPmReceiver.class);
        myIntent.setAction("ACTION_FOR_ALARM");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            sender = PendingIntent.getBroadcast(context, 2803, myIntent, PendingIntent.FLAG_IMMUTABLE);
            if (PendingIntent.getBroadcast(context, 2803, myIntent,PendingIntent.FLAG_IMMUTABLE)==null) return;
        } else {
            sender = PendingIntent.getBroadcast(context, 2803, myIntent, 0);
            if (PendingIntent.getBroadcast(context, 2803, myIntent,0)==null) return;
        }
        // The same sender serves as the alarm-clock show intent and as the exact idle-allowed
        // wakeup alarm for ninePmMillis.
        AlarmManager.AlarmClockInfo alarmInfo = new AlarmManager.AlarmClockInfo(ninePmMillis, sender);
        if (alarmManager != null) {
            alarmManager.setAlarmClock(alarmInfo, sender);
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, ninePmMillis, sender);
        }
    }
}
