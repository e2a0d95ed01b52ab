/*
 * Broadcast receiver that turns a scheduled current-affairs alert into a system notification. It
 * reads the contest id from the Intent and looks up the stored CurrentAffairs through
 * CurrentAffairHelper. It then builds a tap action that opens CurrentAffairInfoActivity with that
 * contest and posts one notification per contest id. If the contest or the NotificationManager is
 * missing, it stops quietly and posts nothing.
 */
package com.belmevik.library.currentAffairs.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.belmevik.library.R;
import com.belmevik.library.currentAffairs.CurrentAffairInfoActivity;
import com.belmevik.library.currentAffairs.helper.CurrentAffairHelper;
import com.belmevik.library.currentAffairs.model.CurrentAffairs;
import com.belmevik.library.utils.Logger;

public class CurrentAffairNotificationReceiver extends BroadcastReceiver {
    /**
     * Public so whoever schedules the broadcast can put the contest id under this same key.
     */
    public static final String CURRENT_AFFAIR_ID_TAG = "CURRENT_AFFAIR_ID_TAG";
    /**
     * Every contest notification shares this one channel.
     */
    private static final String CHANNEL_ID = "current_affair";
    private final String TAG = CurrentAffairNotificationReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra yields 0, which is then looked up like any other id.
        long currentAffairId = intent.getLongExtra(CURRENT_AFFAIR_ID_TAG, 0);
        CurrentAffairs currentAffairs = new CurrentAffairHelper().getCurrentAffairFromTemporary(currentAffairId);
        Logger.d(TAG, "onReceive " + currentAffairId);
        // If the helper does not find the contest, there is nothing to show, so the broadcast ends
        // with no notification.
        if (currentAffairs == null) {
            return;
        }
        Intent infoIntent = new Intent(context, CurrentAffairInfoActivity.class);
        // The whole contest goes into the Intent as a Serializable extra, so the activity does not
        // need to load it again.
        infoIntent.putExtra(context.getString(R.string.ARG_CURRENT_AFFAIR_EXTRA), currentAffairs);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver's non-activity
        // Context. CLEAR_TOP removes activities above an existing instance.
        infoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is the id cast to int, so each contest gets its own PendingIntent and
        // FLAG_UPDATE_CURRENT refreshes its extras. The cast keeps only the low 32 bits, so id
        // 4294967297 becomes 1. FLAG_IMMUTABLE meets the rule on newer Android versions that every
        // PendingIntent declare whether it is mutable.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) currentAffairId, infoIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        // Channels exist only from API 26 (O). Creating an already-existing channel id again does
        // not make a second channel; the system keeps the existing one and can update its name,
        // here the current contest's name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, currentAffairs.getName(), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(currentAffairs.getName())
                .setContentText(context.getString(R.string.sdk_prizeMoney, String.valueOf(currentAffairs.getPrizeMoney())))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // Uses the same int-cast id as the PendingIntent, so a second alert for the same contest
        // replaces the first rather than stacking. setAutoCancel removes it when tapped.
        notificationManager.notify((int) currentAffairId, builder.build());
    }
}
