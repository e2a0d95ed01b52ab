/*
 * Schedules a wake-up broadcast to WalletBroadCastAlarm at a caller-supplied time. The scheduling
 * API is chosen by platform level in the same way as the referral alarm, but the intent carries no
 * extras. The nextQuiz and appPreferenceManager fields are not read by the shown methods.
 */
package com.belmevik.library.activity.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.utils.AppPreferenceManager;

/*Class which is responsible for create alarm dynamically i.e with the help of alarm manager*/
public class WalletAlarmHelper {

    private String TAG = WalletAlarmHelper.class.getSimpleName();

    private Context context;

    private Quiz nextQuiz;

    AppPreferenceManager appPreferenceManager;

    public WalletAlarmHelper(Context context) {
        this.context = context;
    }


    /**
     * alarmTime is absolute epoch milliseconds for RTC_WAKEUP, not a delay. Every call builds the
     * same PendingIntent from the fixed request code, so AlarmManager replaces any earlier pending
     * time with the new one.
     */
    public void setAlarmForWalletIntentService(long alarmTime) {
        AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, WalletBroadCastAlarm.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 2207, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(alarmTime, pendingIntent);
            // A null AlarmManager skips scheduling without any error.
            if (alarmManager != null) {
                alarmManager.setAlarmClock(alarmClockInfo, pendingIntent);
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (alarmManager != null) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
            }
        } else {
            if (alarmManager != null) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
            }
        }

    }
}
