/*
 * On the alarm it reads the contest id from the intent, makes sure the notification channel exists
 * and posts one reminder whose tap opens SplashActivity carrying that id. A missing id extra is
 * read as 0 and still produces a notification. The fixed request code and notification id mean a
 * later reminder replaces an earlier one instead of adding a second.
 */
package com.belmevik.library.reciever;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.belmevik.library.R;
import com.belmevik.library.activity.SplashActivity;
import com.belmevik.library.utils.Logger;

/**
 * The alarm InstallAppBrainActivity sets a minute after the sponsored app is opened: a reminder
 * to come back and play the brain-game contest it unlocked.
 */
public class ContestNotificationReciever extends BroadcastReceiver {

    private static final String TAG = ContestNotificationReciever.class.getSimpleName();
    public static final String Contest_ID_TAG = "Contest_ID_TAG";
    /**
     * Shared with MatchNotificationReciver, so contest and match reminders appear under one
     * channel in the system settings.
     */
    private static final String CHANNEL_ID = "SDKBelmevik";
    private static final int NOTIFICATION_ID = 10203;

    @Override
    public void onReceive(Context context, Intent intent) {
        long contestId = intent.getLongExtra(Contest_ID_TAG, 0);
        Logger.d(TAG, "contest reminder " + contestId);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        // Channels exist only from Android O. The channel is created on every broadcast, which is
        // harmless, because creating one whose id already exists does not make a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH));
        }
        Intent open = new Intent(context, SplashActivity.class);
        open.putExtra(Contest_ID_TAG, contestId);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT puts the newest extras into the pending intent that already has this
        // request code, so tapping an older reminder still opens with the latest contest id.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_multi_coins)
                .setContentTitle(context.getString(R.string.sdk_app_name_service))
                .setContentText(context.getString(R.string.sdk_contest_unlocked))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // Reusing NOTIFICATION_ID replaces a reminder that is still showing.
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
