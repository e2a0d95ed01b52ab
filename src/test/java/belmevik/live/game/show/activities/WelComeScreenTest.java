/*
 * Exercises the welcome screen for a visitor with no sign-in. Each test starts the backend,
 * launches the screen and waits until the mega prize of 1000000 is stored, which shows the server
 * reply was handled. The first test then clicks Get Started. The second collects the scheduled
 * alarms, fires their receivers by hand, and follows the daily one through the job it schedules to
 * a host-video request.
 */
package belmevik.live.game.show.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.belmevik.library.utils.AppPreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.R;
import belmevik.live.game.show.reciever.AlarmReceiver;
import belmevik.live.game.show.reciever.SendRegInappNotification;
import belmevik.live.game.show.reciever.SendRegInappNotificationSecond;
import belmevik.live.game.show.register.RegisterActivity;
import belmevik.live.game.show.service.KeepAliveService;

/** The app module's welcome screen: a new user gets the prize amounts from the server, and Get Started opens registration. */
@RunWith(RobolectricTestRunner.class)
public class WelComeScreenTest {
    /**
     * A plain Host, so none of the sign-in preferences that SignedInHost.signIn writes exist.
     */
    private final Host host = new Host();

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void newUserSeesThePrizesAndGetStartedOpensRegistration() {
        Host.backend();
        WelComeScreen welcome = host.launch(WelComeScreen.class);
        assertTrue(host.runUntil(() -> "1000000".equals(AppPreferenceManager.get(host.app()).getString("MEGA_GAME_AMOUNT")), 20000));
        welcome.findViewById(R.id.get_started).performClick();
        assertTrue(host.runUntil(() -> host.front() instanceof RegisterActivity, 20000));
    }

    /** Its two reminders for an unregistered visitor (daily and mega prize) open registration; its daily alarm, set on a thread that then ends, keeps the host-video job going. */
    @Test
    public void theReminderOpensRegistrationAndTheDailyAlarmFetchesTheHostVideos() {
        Host.backend();
        host.launch(WelComeScreen.class);
        assertTrue(host.runUntil(() -> "1000000".equals(AppPreferenceManager.get(host.app()).getString("MEGA_GAME_AMOUNT")), 20000));
        AlarmManager alarms = (AlarmManager) host.app().getSystemService(Context.ALARM_SERVICE);
        Intent reminder = null;
        Intent daily = null;
        Intent second = null;
        // Each alarm's PendingIntent is unwrapped to its saved intent and matched by receiver
        // class; alarms for other classes are ignored, and an absent alarm leaves its variable
        // null.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            if (SendRegInappNotification.class.getName().equals(fired.getComponent().getClassName())) {
                reminder = fired;
            } else if (AlarmReceiver.class.getName().equals(fired.getComponent().getClassName())) {
                daily = fired;
            } else if (SendRegInappNotificationSecond.class.getName().equals(fired.getComponent().getClassName())) {
                second = fired;
            }
        }
        // Fires nothing until no thread named handlerthread is alive, so the receivers run after
        // the thread that set the alarm has finished.
        assertTrue(host.runUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> "handlerthread".equals(thread.getName())), 5000));
        new SendRegInappNotification().onReceive(host.app(), reminder);
        NotificationManager notifications = (NotificationManager) host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Taken at index 0 of the shadow's notification list; its text must end with 20000.
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertTrue(posted.extras.getString(Notification.EXTRA_TEXT).endsWith("20000"));
        assertEquals(RegisterActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        new SendRegInappNotificationSecond().onReceive(host.app(), second);
        // With two notifications posted, the second reminder is found by its id, 271, instead of
        // by index.
        posted = shadowOf(notifications).getNotification(271);
        assertTrue(posted.extras.getString(Notification.EXTRA_TEXT).contains("1000000"));
        assertEquals(RegisterActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        new AlarmReceiver().onReceive(host.app(), daily);
        JobScheduler jobs = (JobScheduler) host.app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The daily receiver must leave job id 7 pending for KeepAliveService.
        assertEquals(KeepAliveService.class.getName(), jobs.getPendingJob(7).getService().getClassName());
        // Two fresh service instances each get onStartJob with null parameters, and host.run(500)
        // follows each; the check below then waits for a host-video POST that answered 200 in the
        // backend's log.
        for (int run = 0; run < 2; run++) {
            Robolectric.buildService(KeepAliveService.class).create().get().onStartJob(null);
            host.run(500);
        }
        assertTrue(host.runUntil(() -> Host.backend().store.log.contains("POST api2 /api/v1/show/host_videos -> 200"), 20000));
    }
}
