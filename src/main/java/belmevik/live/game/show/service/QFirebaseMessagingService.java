/*
 * Turns each incoming cloud message into a system notification that opens BelmevikDashboard when
 * tapped. Title, body and landing come from the data payload, and a non-empty title or body in the
 * notification payload overrides the data value. A message that ends up with no title shows
 * nothing.
 */
package belmevik.live.game.show.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import com.belmevik.library.activity.BelmevikDashboard;

import belmevik.live.game.show.R;

public class QFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        String body = "";
        Map<String, String> data = remoteMessage.getData();
        String emptyText = "";
        // A missing map or key leaves landing and title empty.
        String landing = (data == null || data.get("landing") == null) ? emptyText : String.valueOf(data.get("landing"));
        String title = (data == null || data.get("title") == null) ? emptyText : String.valueOf(data.get("title"));
        if (!(data == null || data.get("body") == null)) {
            body = String.valueOf(data.get("body"));
        }
        // Example: data title "A" with notification title "B" shows "B"; with an empty
        // notification title it shows "A".
        if (notification != null) {
            if (!TextUtils.isEmpty(notification.getTitle())) {
                title = notification.getTitle();
            }
            if (!TextUtils.isEmpty(notification.getBody())) {
                body = notification.getBody();
            }
        }
        if (!TextUtils.isEmpty(title)) {
            Intent intent = new Intent(this, BelmevikDashboard.class);
            // If the dashboard is already in the task, the activities above it are closed and it
            // receives this intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("fromNotification", true);
            if (!TextUtils.isEmpty(landing)) {
                intent.putExtra("type", landing);
            }
            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
            // PendingIntent and overwrite its extras, so an older notification opens with the
            // newest type; FLAG_IMMUTABLE is required when targeting Android 12 or later.
            PendingIntent activity = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The channel ID must match the channel created below for the notification to appear
            // on Android 8.0 and later.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel_id")
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(activity)
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setSmallIcon(R.drawable.ic_launcher);

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // Creating a channel that already exists does not reset its importance, so this can
            // run on every message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel("channel_id", "channel_name", NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.setDescription("Belmevik");
                mChannel.setShowBadge(true);
                mChannel.canShowBadge();
                mChannel.enableLights(true);
                mChannel.enableVibration(true);
                notificationManager.createNotificationChannel(mChannel);
            }

            // The fixed ID 0 makes each new notification replace the one before it.
            notificationManager.notify(0, builder.build());
        }
    }
}
