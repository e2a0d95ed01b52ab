/*
 * Broadcast receiver that opens the quiz alarm screen around 12:30 local time. On each broadcast
 * it asks LocalCacheManager for the live quiz through a QuizCallback. Only if a quiz exists does
 * it compare the device clock with today's 12:30:00 from getTime, and it launches
 * QuizAlarmActivity when the gap is under two minutes either way.
 */
package com.belmevik.library.activity.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belmevik.library.Belmevik;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.callback.QuizCallback;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;

import java.util.Calendar;
import java.util.List;

public class QuizAlarmPmReceiver extends BroadcastReceiver {

    public QuizAlarmPmReceiver() {
    }

    private final String TAG = "QuizAlarmPmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        loadQuiz();
    }

    private void loadQuiz() {
        LocalCacheManager.getInstance().getLiveQuiz(new QuizCallback() {
            @Override
            public void onQuiz(Quiz quiz) {

                if (quiz != null) {
                    // Signed gap to today's 12:30. Now at 12:31:00 gives 60000 and opens, 12:33:00
                    // gives 180000 and only logs, and 12:29:00 gives -60000 and opens. Exactly
                    // 12:30:00.000 gives zero, which matches neither branch, so nothing opens.
                    long timeInMillis = AndroidUtils.getMobileTimeInMillis() - getTime(12, 30);

                    if (timeInMillis > 0) {
                        if (timeInMillis < 1000 * 60 * 2) {
                            openAlarmActivity();
                        } else {
                            Logger.e(TAG, "plus time difference is greater");
                        }

                    } else if (timeInMillis < 0) {
                        if (timeInMillis > -(1000 * 60 * 2)) {
                            openAlarmActivity();
                        } else {
                            Logger.e(TAG, "minus time difference is greater");
                        }
                    }
                }

            }

            @Override
            public void onQuizInsertOrUpdate() {

            }

            @Override
            public void onQuizList(List<Quiz> quizList) {

            }

            @Override
            public void onTotalPrizeMoney(Long totalPrizeMoney) {

            }

            @Override
            public void noQuiz() {

            }
        });
    }

    private void openAlarmActivity() {

        try {
            // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP closes
            // any activities above an existing instance in that task.
            Intent alramActivityIntent = new Intent(Belmevik.getInstance().application, QuizAlarmActivity.class);
            alramActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            alramActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Belmevik.getInstance().application.startActivity(alramActivityIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * hours sets the 24-hour HOUR_OF_DAY field, so (12, 30) means half past noon on the current
     * date in the device time zone.
     */
    public long getTime(final int hours, final int minutes) {
        final Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, 0);

        // time of today at hours:minutes, with the millis part cleared
        final long now = calendar.getTimeInMillis() / 1000L * 1000L;


        return now;
    }
}
