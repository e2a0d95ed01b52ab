/*
 * Posts a notification that opens the registration screen, but only while no user is stored.
 * onReceive builds the daily-prize text, and notifyUnregistered does the posting for both this
 * reminder and the second one.
 */
package belmevik.live.game.show.reciever;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.belmevik.library.utils.AndroidUtils;

import belmevik.live.game.show.R;
import belmevik.live.game.show.register.RegisterActivity;

/**
 * Reminder that the welcome screen sets 15 minutes after a visit without registering: it shows the
 * daily prize ("dailyAmount" extra) and opens registration, unless the user has registered since.
 */
public class SendRegInappNotification extends BroadcastReceiver {
    /**
     * Serves as both the notification id and the PendingIntent request code. The second reminder
     * uses 271, so the two never replace each other.
     */
    static final int NOTIFICATION_ID = 270;

    @Override
    public void onReceive(Context context, Intent intent) {
        String amount = intent.getStringExtra("dailyAmount");
        // A missing or empty amount gives the generic text. An amount of "500" gives "Play the
        // daily quiz and win upto ₹500".
        notifyUnregistered(context, NOTIFICATION_ID, TextUtils.isEmpty(amount) ? "Play the daily quiz and win big" : "Play the daily quiz and win upto ₹" + amount);
    }

    static void notifyUnregistered(Context context, int id, String text) {
        // Any stored user counts as registered, and then nothing is shown.
        if (AndroidUtils.getUser(context) != null) {
            return;
        }
        Intent register = new Intent(context, RegisterActivity.class);
        // NEW_TASK is needed to start an activity from a receiver's context.
        register.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, register, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from Android 8 on. Creating one that already exists has no
            // effect, so doing it on every call is harmless.
            notificationManager.createNotificationChannel(new NotificationChannel("channel_id", "channel_name", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel_id")
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setSmallIcon(R.drawable.ic_launcher);
        notificationManager.notify(id, builder.build());
    }
}
