/*
 * The alarm carries only the quiz id. The full HourlyQuiz is looked up from HourlyQuizHelper's
 * temporary store, and nothing is posted when the lookup returns null. The quiz found is put into
 * the intent for HourlyQuizInfoActivity, and its name and prize fill the notification. The id,
 * cast to int, is both the pending-intent request code and the notification id, so reminders for
 * different quizzes stay separate.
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
import com.belmevik.library.hourlyQuizGame.HourlyQuizInfoActivity;
import com.belmevik.library.hourlyQuizGame.helper.HourlyQuizHelper;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuiz;
import com.belmevik.library.utils.Logger;

/**
 * The alarm InstallAppHourlyQuizActivity sets two minutes after the install offers are opened: a
 * reminder to come back and play the hourly quiz, which opens its info screen.
 */
public class HourlyQuizNotificationReceiver extends BroadcastReceiver {

    public static final String Hourly_ID_TAG = "Hourly_ID_TAG";
    private static final String CHANNEL_ID = "hourly_quiz";
    private static final String TAG = HourlyQuizNotificationReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives id 0, and the lookup result for 0 decides whether anything is
        // shown.
        long hourlyQuizId = intent.getLongExtra(Hourly_ID_TAG, 0);
        HourlyQuiz hourlyQuiz = new HourlyQuizHelper().getHourlyQuizFromTemporary(hourlyQuizId);
        Logger.d(TAG, "hourly quiz reminder " + hourlyQuizId);
        if (hourlyQuiz == null) {
            return;
        }
        Intent infoIntent = new Intent(context, HourlyQuizInfoActivity.class);
        infoIntent.putExtra(context.getString(R.string.ARG_HOURLY_QUIZ_EXTRA), hourlyQuiz);
        infoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The int cast keeps only the low 32 bits, so id 4294967297 becomes 1 and would share a
        // reminder slot with quiz 1.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) hourlyQuizId, infoIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is fixed, so every hourly reminder uses one channel, and its name is
            // taken from the quiz being reminded of.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, hourlyQuiz.getName(), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(hourlyQuiz.getName())
                .setContentText(context.getString(R.string.sdk_prizeMoney, String.valueOf(hourlyQuiz.getPrize())))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // The same truncated id as the request code, so a second reminder for one quiz replaces
        // the first.
        notificationManager.notify((int) hourlyQuizId, builder.build());
    }
}
