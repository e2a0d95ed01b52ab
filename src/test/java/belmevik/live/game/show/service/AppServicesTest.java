package belmevik.live.game.show.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.TemporaryCache;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.HexFormat;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.utils.DisableReceiver;

/** The app module's leftover services and SMS reader, started as the system would start them (nothing in the program starts them). */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {
    private final Host host = new Host();

    @After
    public void tearDown() {
        Host.reset();
    }

    /** Started directly, the video-list service fetches the host videos and has them downloaded. */
    @Test
    public void theVideoListServiceDownloadsTheHostVideos() throws Exception {
        Host.backend();
        host.app().startService(new Intent(host.app(), VideoFileDownloaderService.class));
        File outro = new File(host.app().getFilesDir(), "host_videos/host_outro.mp4");
        assertTrue(host.runUntil(outro::exists, 20000));
        assertEquals("host outro video", new String(Files.readAllBytes(outro.toPath()), "UTF-8"));
    }

    /** MyFirebaseMessagingService owns MESSAGING_EVENT. A push handed to the second FCM service posts a notification that opens the dashboard on its landing. */
    @Test
    public void aPushToTheSecondFcmServicePostsANotificationOpeningTheDashboard() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "Quiz at 9 PM");
        bundle.putString("body", "Win upto 20000");
        bundle.putString("landing", "hourly");
        Robolectric.buildService(QFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
        NotificationManager notifications = (NotificationManager) host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(notifications).getNotification(0);
        assertEquals("Quiz at 9 PM", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Win upto 20000", posted.extras.getString(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(BelmevikDashboard.class.getName(), opens.getComponent().getClassName());
        assertEquals("hourly", opens.getStringExtra("type"));
    }

    /** Firebase-iid no longer calls onTokenRefresh. The old instance-id service hands its token to the app, which keeps it as the user's FCM id. */
    @Test
    public void theOldTokenRefreshStoresTheInstanceIdToken() {
        // the token as the instance-id SDK keeps it for the app's sender (its store opened anew, as in a new process)
        FirebaseApp.clearInstancesForTest();
        FirebaseInstanceId.clearInstancesForTest();
        FirebaseApp.initializeApp(host.app());
        host.app().getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                .putString("|T|402843925316|*", "{\"token\":\"iid-token-12\",\"appVersion\":\"1\",\"timestamp\":" + System.currentTimeMillis() + "}").commit();
        Robolectric.buildService(FirebaseInstanceIDService.class).create().get().onTokenRefresh();
        assertEquals("iid-token-12", AppPreferenceManager.get(host.app()).getString("userFcmId"));
    }

    /** Nothing enables or registers it; now declared in the manifest for SMS_RECEIVED. An SMS from the game's sender reaches the OTP reader, which keeps the code's digits and turns itself off. */
    @Test
    public void theOtpSmsIsReadAndTheReaderTurnsItselfOff() {
        // SMS-DELIVER from "VM-GameOn" (alphanumeric) with the text "Your OTP is 482913"
        byte[] pdu = HexFormat.of().parseHex("000410D0D666EB186E979F6E00006221711000000012D9775D0E7A52A1A0F41C44C3C972B119");
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[]{pdu});
        sms.putExtra("format", "3gpp");
        host.app().sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("482913", TemporaryCache.getInstance().getOTP());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                host.app().getPackageManager().getComponentEnabledSetting(new ComponentName(host.app(), DisableReceiver.class)));
    }
}
