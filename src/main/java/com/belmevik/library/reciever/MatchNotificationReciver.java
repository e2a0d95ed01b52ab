/*
 * On the alarm it reads the match id, makes sure the shared channel exists and posts a reminder
 * whose tap opens SplashActivity carrying the id. A missing extra is read as 0 and still produces
 * a notification. The request code and notification id are fixed, so a newer match reminder
 * replaces the one already showing and updates the pending intent's extras.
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
 * The alarm FragmentAppInstall sets after the sponsored app is opened: a reminder to come back and
 * make the predictions of the match it unlocked.
 */
public class MatchNotificationReciver extends BroadcastReceiver {

    private static final String TAG = MatchNotificationReciver.class.getSimpleName();
    public static final String MATCH_ID_TAG = "MATCH_ID_TAG";
    private static final String CHANNEL_ID = "SDKBelmevik";
    /**
     * Differs from the contest reminder's 10203, so a match reminder and a contest reminder can
     * show side by side, and each replaces only its own kind.
     */
    private static final int NOTIFICATION_ID = 9203;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Read as a long, so the alarm that sets it must store a long extra; an int extra would
        // not be found and would give 0.
        long matchId = intent.getLongExtra(MATCH_ID_TAG, 0);
        Logger.d(TAG, "match reminder " + matchId);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        // Created on each broadcast. This is harmless because creating a channel with an existing
        // id makes no duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH));
        }
        Intent open = new Intent(context, SplashActivity.class);
        open.putExtra(MATCH_ID_TAG, matchId);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT replaces the extras of the earlier pending intent with request code
        // 9203, so a tap always opens with the newest match id.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_multi_coins)
                .setContentTitle(context.getString(R.string.sdk_app_name_service))
                .setContentText(context.getString(R.string.sdk_match_unlocked))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // Posting under the fixed id replaces any match reminder still on screen.
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
