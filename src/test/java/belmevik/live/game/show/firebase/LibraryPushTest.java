/*
 * Checks that a winner data push given to the messaging service reaches the library and schedules
 * the winner alarm about two minutes ahead. It also checks that nothing is scheduled when no user
 * is signed in. pushWinner builds a RemoteMessage from a Bundle and calls onMessageReceived on a
 * freshly created service. The assertions read scheduled alarms through Robolectric's AlarmManager
 * shadow.
 */
package belmevik.live.game.show.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Bundle;

import com.belmevik.library.activity.alarm.WinnerNotificationAlarm;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;

/** A direct data push handed to the app's FCM service reaches the library (a winner push sets the 2-minute winner alarm), and only for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPushTest {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    private AlarmManager alarms() {
        return (AlarmManager) host.app().getSystemService(Context.ALARM_SERVICE);
    }

    private void pushWinner() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "sender-4401");
        bundle.putString("category", "sdkBelmevikGameWinner");
        bundle.putString("title", "You won!");
        bundle.putString("message", "Your prize is on its way");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
    }

    @Test
    public void aWinnerPushSetsTheWinnerAlarm() {
        host.signIn("7401");
        pushWinner();
        // Waits up to 10 s for any alarm at all before searching for the winner alarm among them.
        assertTrue(host.runUntil(() -> !shadowOf(alarms()).getScheduledAlarms().isEmpty(), 10000));
        long winnerAlarmIn = -1;
        // Only an alarm whose PendingIntent targets WinnerNotificationAlarm counts, and if several
        // match the last one wins. If none match, winnerAlarmIn stays -1 and the next assertion
        // fails.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms()).getScheduledAlarms()) {
            if (WinnerNotificationAlarm.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                winnerAlarmIn = alarm.triggerAtTime - System.currentTimeMillis();
            }
        }
        // Expects 120000 ms with a 10000 ms tolerance, so a trigger 110 to 130 s from now passes.
        // For example, an alarm at now + 118000 passes and one at now + 60000 fails.
        assertEquals(2 * 60 * 1000, winnerAlarmIn, 10000);
    }

    @Test
    public void aPushWithoutASignedInUserIsDropped() {
        pushWinner();
        // Runs a fixed 3 s instead of polling, because the expected result is that no alarm ever
        // appears.
        host.run(3000);
        assertTrue(shadowOf(alarms()).getScheduledAlarms().isEmpty());
    }
}
