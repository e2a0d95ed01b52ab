/*
 * Posts a notification for a quiz when its broadcast arrives. The Intent carries the quiz id under
 * Cricket_ID_TAG, and the quiz is looked up through CricketQuizHelper.getHourlyQuizFromTemporary.
 * Tapping the notification opens CricketQuizInfoActivity with that quiz as an extra. The request
 * code and the notification id both come from the quiz id, so each quiz gets its own notification.
 */
package com.belmevik.library.cricketQuiz.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.belmevik.library.R;
import com.belmevik.library.cricketQuiz.CricketQuizInfoActivity;
import com.belmevik.library.cricketQuiz.helper.CricketQuizHelper;
import com.belmevik.library.cricketQuiz.model.CricketQuiz;
import com.belmevik.library.utils.Logger;

public class CricketQuizMovistaNotificationReceiver extends BroadcastReceiver {
    public static final String Cricket_ID_TAG = "Cricket_ID_TAG";
    private static final String CHANNEL_ID = "CHANNELNAME";
    private final String TAG = CricketQuizMovistaNotificationReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra yields 0, which is then looked up like any other id.
        long cricketId = intent.getLongExtra(Cricket_ID_TAG, 0);
        CricketQuiz cricketQuiz = new CricketQuizHelper().getHourlyQuizFromTemporary(cricketId);
        Logger.d(TAG, "onReceive " + cricketId);
        // Without a stored quiz there is nothing to show, so the broadcast is dropped without a
        // trace beyond the log line.
        if (cricketQuiz == null) {
            return;
        }
        Intent infoIntent = new Intent(context, CricketQuizInfoActivity.class);
        infoIntent.putExtra(context.getString(R.string.ARG_CRIC_QUIZ_EXTRA), cricketQuiz);
        infoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Casting the id to int keeps its low 32 bits. FLAG_UPDATE_CURRENT refreshes the extras of
        // an existing PendingIntent that has the same request code.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) cricketId, infoIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        // Notification channels exist only on Android 8.0 and later. Registering CHANNEL_ID again
        // updates its name, so the channel shows the name of the latest quiz notified.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, cricketQuiz.getName(), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(cricketQuiz.getName())
                .setContentText(context.getString(R.string.sdk_prizeMoney, String.valueOf(cricketQuiz.getPrize())))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        notificationManager.notify((int) cricketId, builder.build());
    }
}
