/*
 * Opens RegisterActivity and reads the alarms it scheduled from Robolectric's shadow AlarmManager.
 * It then hands the first alarm's saved intent straight to NotificationRegisterationReciever and
 * inspects the notification that receiver posts. Nobody is signed in, and Host.reset runs after
 * the test.
 */
package com.belmevik.library.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.register.RegisterActivity;

/** Opening registration sets the 5 and 30 minute reminders; the 5 minute alarm posts a notification, on a channel that exists, that opens registration. */
@RunWith(RobolectricTestRunner.class)
public class SignUpReminderTest {
    private final Host host = new Host();

    @After
    public void tearDown() throws ReflectiveOperationException {
        Host.reset();
    }

    @Test
    public void theFiveMinuteReminderOpensRegistration() {
        Host.backend();
        host.launch(RegisterActivity.class);
        AlarmManager alarms = (AlarmManager) host.app().getSystemService(Context.ALARM_SERVICE);
        // Taken as the 5 minute reminder, in the order the shadow lists scheduled alarms.
        ShadowAlarmManager.ScheduledAlarm first = shadowOf(alarms).getScheduledAlarms().get(0);
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
        // A 5 s tolerance absorbs the time between scheduling and this check.
        assertEquals(5 * 60 * 1000, first.triggerAtTime - System.currentTimeMillis(), 5000);
        Intent alarm = shadowOf(first.operation).getSavedIntent();
        // Calling onReceive directly with the intent the PendingIntent holds stands in for waiting
        // for the alarm to fire.
        new NotificationRegisterationReciever().onReceive(host.app(), alarm);
        NotificationManager notifications = (NotificationManager) host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertNotNull(posted.getChannelId());
        // The channel must be registered with the manager, because from Android 8 a notification
        // on an unknown channel is not shown.
        assertNotNull(notifications.getNotificationChannel(posted.getChannelId()));
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(RegisterActivity.class.getName(), opens.getComponent().getClassName());
    }
}
