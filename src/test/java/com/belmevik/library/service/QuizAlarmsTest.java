/*
 * Tests the quiz reminder alarms by running the periodic alarm job and then firing the pre-quiz
 * alarm it scheduled. Each test signs in its own user and calls alarmJobAndPreQuizAlarm. That
 * helper sets the first seeded quiz's prize, runs the job and waits until both alarms exist in the
 * Robolectric alarm manager. It then fires the pre-quiz alarm. The first test checks the
 * notification's text and its tap intent; the second checks that a 1000 prize posts no
 * notification.
 */
package com.belmevik.library.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.belmevik.library.R;
import com.belmevik.library.activity.alarm.BeforeQuizAlarm;
import com.belmevik.library.activity.alarm.QuizAlarmReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belmevik.library.utils.AppPreferenceManager;
import com.google.gson.JsonObject;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;

/** The periodic alarm job fetches the quiz list and sets the quiz's alarms; the pre-quiz alarm posts the "quiz starts" notification. */
@RunWith(RobolectricTestRunner.class)
public class QuizAlarmsTest {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    /**
     * Scans every alarm scheduled in the shadow alarm manager and matches the component class name
     * saved in its PendingIntent. It returns the first match, or null when no alarm targets that
     * receiver, so callers can poll it until both alarms appear.
     */
    private PendingIntent alarmFor(Class<?> receiver) {
        AlarmManager alarms = (AlarmManager) host.app().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (alarm.operation != null && receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm.operation;
            }
        }
        return null;
    }

    /** The seed's next quiz (501) with the given prize; a player who signed up just now. */
    private void alarmJobAndPreQuizAlarm(long prize) throws Exception {
        // This is the same JSON object the backend serves, so changing it here changes the quiz
        // the alarm job fetches.
        JsonObject quiz = Host.backend().store.seed.getAsJsonObject("liveQuiz").getAsJsonArray("quizzes").get(0).getAsJsonObject();
        quiz.addProperty("prizeMoney", prize);
        try {
            // The sign-up time is set to now, so the job treats the player as a new sign-up.
            AppPreferenceManager.get(host.app()).putLong("userEnterTimeinBelmevik", System.currentTimeMillis());
            Robolectric.buildService(AlarmJobService.class).create().get().onStartJob(null);
            // The job's work finishes asynchronously; polling for up to 20 s waits until both
            // receivers have alarms, because either one alone would not prove the job ran fully.
            assertTrue(host.runUntil(() -> alarmFor(BeforeQuizAlarm.class) != null && alarmFor(QuizAlarmReceiver.class) != null, 20000));
            // Firing the PendingIntent directly delivers the pre-quiz broadcast now, without
            // waiting for its scheduled time.
            alarmFor(BeforeQuizAlarm.class).send();
            host.run(3000);
        } finally {
            // The seed's prize is put back to 1000 even when an assertion fails, so other tests
            // read the unchanged quiz.
            quiz.addProperty("prizeMoney", 1000);
        }
    }

    @Test
    public void theAlarmJobSetsTheQuizAlarmsAndThePreQuizAlarmNotifies() throws Exception {
        host.signIn("7961");
        alarmJobAndPreQuizAlarm(10000);
        NotificationManager notifications = (NotificationManager) host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(host.runUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty(), 10000));
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        ViewGroup shown = (ViewGroup) posted.contentView.apply(host.app(), new FrameLayout(host.app()));
        // The heading comes from the string resource filled with the prize, so a 10000 prize must
        // render as "10000" in the inflated custom view.
        assertEquals(host.app().getString(R.string.sdk_notification_money_heading, "10000"),
                ((TextView) shown.findViewById(R.id.notificationText)).getText().toString());
        // a tap opens the dashboard on the quiz
        assertEquals("sdkBelmevikStartTwoMin", shadowOf(posted.contentIntent).getSavedIntent().getStringExtra("tag"));
    }

    @Test
    public void aQuizUnderTheNotificationPrizeSetsItsAlarmsButPostsNothing() throws Exception {
        host.signIn("7962");
        alarmJobAndPreQuizAlarm(1000);
        NotificationManager notifications = (NotificationManager) host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // No wait is needed here: the helper has already fired the alarm and run the host for 3 s.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
