/*
 * Schedules the sign-up and referral alarms and posts notifications built from a Bundle.
 * setRegistrationAlarm maps an alarm id to a tag and schedules a broadcast to
 * NotificationRegisterationReciever. The receiver later calls onNotificationCreate, which wraps
 * the target activity in a PendingIntent and, for a known tag, calls sendNotification to fill a
 * custom layout with the bundle's "header" and "message". cancelRegistrationAlarm removes an alarm
 * by rebuilding a matching PendingIntent, so its request code and target must stay the same as in
 * setRegistrationAlarm.
 */
package com.belmevik.library.notification;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.belmevik.library.R;
import com.belmevik.library.utils.Logger;

import java.util.Date;

public class NotificationSdkManager {

    private final Context context;
    private final String TAG = NotificationSdkManager.class.getSimpleName();
    /**
     * Serves as both the channel id and the user-visible channel name on Android 8.0 and later.
     */
    private static final String CHANNEL_ID = "SDKBelmevik";

    public NotificationSdkManager(Context context) {
        this.context = context;

    }

    private void sendNotification(PendingIntent contentIntent, Bundle bundle) {
        String notificationHeading = bundle.getString("header");
        String notificationMessage = bundle.getString("message");
        // The cast keeps only the low 32 bits of the milliseconds, so the id can be negative.
        // Posts made in different milliseconds get different ids, so each post adds a new
        // notification instead of replacing the previous one.
        int notificationId = (int) System.currentTimeMillis();
        // The builder keeps a reference to this RemoteViews, so the icon and texts set on it below
        // still appear because they are set before build() runs.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_general);
        NotificationCompat.Builder builder;
        builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.sdk_icon)
                .setTicker(notificationHeading)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setContent(views);
        views.setImageViewResource(R.id.iv_noti, R.drawable.sdk_icon);
        views.setTextViewText(R.id.notificationText, notificationHeading);
         Logger.e(TAG, "header" + notificationHeading);
        views.setTextViewText(R.id.notificationMessage, notificationMessage);
        Logger.e(TAG, "message" + notificationMessage);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Required before notify on Android 8.0 and later. Creating a channel that already
            // exists does not change its importance, so repeating this on every post leaves the
            // existing channel as it is.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH));
        }
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * Intent matching ignores extras, so this intent without a tag still matches the alarm's
     * intent. The match depends on the same receiver class and on alarmId as the request code.
     */
    public void cancelRegistrationAlarm(int alarmId) {
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, NotificationRegisterationReciever.class);
            PendingIntent pendingIntent;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getBroadcast(context, alarmId, intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, alarmId, intent, 0);
            }
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onNotificationCreate(String tag, Class<?> activityname, Bundle bundle) {
        Intent activityIntent = new Intent(context, activityname);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activityIntent.putExtra("tagReferal", bundle);
        // Request code 0 and FLAG_UPDATE_CURRENT make every call for the same activity share one
        // PendingIntent. The newest bundle therefore replaces the extras seen by earlier
        // notifications that open that activity.
        PendingIntent contentIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
             contentIntent = PendingIntent.getActivity(context, 0, activityIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
             contentIntent = PendingIntent.getActivity(context, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }


        // tag must not be null. Only these four tags post a notification, and any other tag
        // returns after building the PendingIntent without showing anything.
        if (tag.equals("signup_5")) {
            sendNotification(contentIntent, bundle);
        } else if (tag.equals("signup_30")) {
            sendNotification(contentIntent, bundle);
        } else if (tag.equals("referal_signUp")) {
            sendNotification(contentIntent, bundle);
        } else if (tag.equals("game_downloaded")) {
            sendNotification(contentIntent, bundle);
        }
    }


    public void setRegistrationAlarm(Date date, int alarmId) {

        //create the alarmManager
        AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, NotificationRegisterationReciever.class);

        // Only these three ids set a tag. Any other id schedules a broadcast with no extras, which
        // onReceive ignores.
        if (alarmId == 2204) {
            intent.putExtra("tag", "signup_5");

        } else if (alarmId == 2205) {
            intent.putExtra("tag", "signup_30");

        } else if (alarmId == 2206) {
            intent.putExtra("tag", "referal_signUp");
        }

        // Using alarmId as the request code keeps the three alarms separate, so each can be
        // cancelled on its own. date must not be null, since its time is read below.
        PendingIntent pendingIntent;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, alarmId, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, alarmId, intent, 0);
        }

        // The same broadcast PendingIntent is used both as the alarm clock's show intent and as
        // the operation that fires.
        AlarmManager.AlarmClockInfo info = new AlarmManager.AlarmClockInfo(date.getTime(), pendingIntent);
        if (alarmManager != null) {
            try {
                // Both calls use an equal PendingIntent, and AlarmManager replaces an existing
                // alarm for an equal PendingIntent, so the exact idle-allowed alarm is the one
                // left scheduled. Any exception ends the block silently, and if setAlarmClock
                // throws, the second call never runs.
                alarmManager.setAlarmClock(info, pendingIntent);
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);
            } catch (Exception e) {

            }
        }
    }
}
