/*
 * Checks that category pushes become notifications whose tap opens the dashboard, which then
 * routes to the category's screen. It also checks that winner and referral-money pushes first
 * schedule an alarm about two minutes out instead of notifying at once. push sends a direct
 * message, and alarmFor waits for the receiver's alarm so the test can fire that receiver by hand.
 * tapOpens takes the newest notification, clears the tray, launches its intent and waits for the
 * target activity. Tests that push several categories rely on that clearing between pushes.
 */
package belmevik.live.game.show.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.alarm.ReferalQuizAlarm;
import com.belmevik.library.activity.alarm.WinnerNotificationAlarm;
import com.belmevik.library.activity.earncoins.EarnCoinInstallCampaignActivity;
import com.belmevik.library.activity.wallet.CoinWalletActivity;
import com.belmevik.library.activity.wallet.GameWalletActivity;
import com.belmevik.library.activity.wallet.ReferralWalletActivity;
import com.belmevik.library.utils.AndroidUtils;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;

/** Direct pushes become notifications that open the screen of their category; winner and referral-money pushes notify 2 minutes later (a winner also refreshes the wallet). */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    private NotificationManager notifications() {
        return (NotificationManager) host.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void push(String category) {
        Bundle bundle = new Bundle();
        // The sender is a plain id and not a /topics/ path, so the message is a direct push rather
        // than a topic one.
        bundle.putString("from", "1234567890");
        bundle.putString("category", category);
        bundle.putString("heading", "Belmevik");
        bundle.putString("content", "Open " + category);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
    }

    /** The user taps the newest notification: the dashboard it opens routes it to the given screen. */
    private boolean tapOpens(Class<? extends Activity> screen) {
        assertTrue(host.runUntil(() -> shadowOf(notifications()).size() > 0, 30000));
        // Index 0 is taken as the newest notification. cancelAll right after it empties the tray,
        // so the next call in the same test sees only its own push.
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        notifications().cancelAll();
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        // The notification must open the dashboard. Reaching the category's screen afterwards
        // depends on the dashboard forwarding to it.
        assertEquals(BelmevikDashboard.class.getName(), opened.getComponent().getClassName());
        host.launch(opened);
        return host.runUntil(() -> screen.isInstance(host.front()), 30000);
    }

    /** The alarm the push set for the receiver goes off 2 minutes later: its intent handed to the receiver. */
    private Intent alarmFor(Class<?> receiver) {
        AlarmManager alarms = (AlarmManager) host.app().getSystemService(Context.ALARM_SERVICE);
        long pushed = System.currentTimeMillis();
        // Polls up to 300 rounds of 100 ms, about 30 s of host time, then fails with an
        // AssertionError naming the receiver.
        for (int i = 0; i < 300; i++) {
            host.run(100);
            for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
                Intent intent = shadowOf(alarm.operation).getSavedIntent();
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(receiver.getName())) {
                    // A lower bound of 110 s after the push leaves 10 s of slack under the
                    // two-minute delay. For example, a push at t with a trigger at t + 120000
                    // passes, and a trigger at t + 60000 fails.
                    assertTrue(alarm.getTriggerAtMs() >= pushed + 110000);
                    // No notification may be posted before the alarm fires, which shows the user
                    // is told only after the delay.
                    assertEquals(0, shadowOf(notifications()).size());
                    return intent;
                }
            }
        }
        throw new AssertionError("no alarm for " + receiver.getSimpleName());
    }

    @Test
    public void aWinnerPushNotifiesTwoMinutesLaterRefreshesTheWalletAndOpensIt() {
        host.signIn("7431");
        JsonObject user = new JsonObject();
        user.addProperty("id", "7431");
        user.addProperty("cashBalance", 75);
        Host.backend().store.users.put("7431", user);
        push("sdkBelmevikGameWinner");
        // The receiver is called directly with the alarm's saved intent, in place of waiting for
        // the alarm to go off.
        new WinnerNotificationAlarm().onReceive(host.app(), alarmFor(WinnerNotificationAlarm.class));
        // The cash balance seeded as 75 must show up as the locally stored wallet balance. This
        // ties the alarm to a wallet refresh from the backend.
        assertTrue(host.runUntil(() -> AndroidUtils.getUserWallet(host.app()) != null
                && AndroidUtils.getUserWallet(host.app()).getWalletBalanec() == 75, 30000));
        assertTrue(tapOpens(GameWalletActivity.class));
    }

    @Test
    public void aReferralMoneyPushNotifiesTwoMinutesLaterAndOpensTheGameWallet() {
        host.signIn("7433");
        push("sdkBelmevikUserGetRefMoney");
        new ReferalQuizAlarm().onReceive(host.app(), alarmFor(ReferalQuizAlarm.class));
        assertTrue(tapOpens(GameWalletActivity.class));
    }

    @Test
    public void eachWalletCategoryOpensItsScreen() {
        host.signIn("7432");
        // Pushes and taps one category at a time. Because tapOpens cancels the previous
        // notification, each tap reads the one just pushed.
        push("sdkReferalWallet");
        assertTrue(tapOpens(ReferralWalletActivity.class));
        push("sdkCoinWallet");
        assertTrue(tapOpens(CoinWalletActivity.class));
        push("sdkEarnCoins");
        assertTrue(tapOpens(EarnCoinInstallCampaignActivity.class));
    }
}
