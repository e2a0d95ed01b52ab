/*
 * Schedules a single wake-up broadcast to ReferalQuizAlarm two minutes after the device's current
 * time, carrying a notification header and description as extras. The scheduling call is chosen by
 * platform level, and nothing is scheduled if the AlarmManager service is unavailable.
 */
package com.belmevik.library.activity.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.belmevik.library.utils.AndroidUtils;

public class ReferalNotificationAlarmHelper {

    private String TAG = ReferalNotificationAlarmHelper.class.getSimpleName();

    private Context context;


    public ReferalNotificationAlarmHelper(Context context) {
        this.context = context;
    }



    public void setAlarmWithTime2Minutes(String header, String description) {

        // Example: a device time of 1,000,000 ms gives 1,000,000 + 120,000 = 1,120,000 ms, an
        // absolute wall-clock time as RTC_WAKEUP expects.
        long alarmTime = 0;

            alarmTime = AndroidUtils.getMobileTimeInMillis()
                    + (2 * 60 * 1000);


        AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, ReferalQuizAlarm.class);

        /*bundle to send alarm info*/
        Bundle bundle = new Bundle();
        // The keys "header" and "content" must match the ones ReferalQuizAlarm reads.
        bundle.putString("header", header);
        bundle.putString("content", description);
        intent.putExtras(bundle);

        // The fixed request code and FLAG_UPDATE_CURRENT reuse one PendingIntent, with its extras
        // replaced by the latest header and description.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 2503, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // From M the alarm is registered through both setAlarmClock and setExactAndAllowWhileIdle;
        // KitKat up to M uses setExact, and older levels use the plain set call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(alarmTime, pendingIntent);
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
