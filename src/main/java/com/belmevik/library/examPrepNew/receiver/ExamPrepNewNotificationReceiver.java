/*
 * Posts a notification for an exam when its broadcast arrives. It reads the exam id from
 * EXAM_PREP_ID_TAG, looks the exam up through ExamPrepNewHelper's temporary store, and returns
 * without notifying if the exam is not found. Tapping the notification opens
 * ExamPrepNewInfoActivity with the exam as an extra. The id, cast to int, is both the
 * PendingIntent request code and the notification id, so a later broadcast for the same exam
 * replaces its notification and intent.
 */
package com.belmevik.library.examPrepNew.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.belmevik.library.R;
import com.belmevik.library.examPrepNew.ExamPrepNewInfoActivity;
import com.belmevik.library.examPrepNew.helper.ExamPrepNewHelper;
import com.belmevik.library.examPrepNew.model.ExamPrepNew;
import com.belmevik.library.utils.Logger;

public class ExamPrepNewNotificationReceiver extends BroadcastReceiver {
    public static final String EXAM_PREP_ID_TAG = "EXAM_PREP_ID_TAG";
    private static final String CHANNEL_ID = "exam_prep_new";
    private final String TAG = ExamPrepNewNotificationReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra yields 0, which is then looked up like any other id.
        long examId = intent.getLongExtra(EXAM_PREP_ID_TAG, 0);
        ExamPrepNew examPrepNew = new ExamPrepNewHelper().getExamPrepFromTemporary(examId);
        Logger.d(TAG, "onReceive " + examId);
        if (examPrepNew == null) {
            return;
        }
        Intent infoIntent = new Intent(context, ExamPrepNewInfoActivity.class);
        infoIntent.putExtra(context.getString(R.string.ARG_EXAM_PREP_NEW_EXTRA), examPrepNew);
        infoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the same
        // request code, and FLAG_IMMUTABLE is required when targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) examId, infoIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        // Channels exist from API 26. Creating a channel again with the same id keeps it and only
        // updates its name, here to the current exam's name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, examPrepNew.getName(), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(examPrepNew.getName())
                .setContentText(context.getString(R.string.sdk_prizeMoney, String.valueOf(examPrepNew.getPrize())))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        notificationManager.notify((int) examId, builder.build());
    }
}
