/*
 * Checks the install and daily-launch reports by counting matching lines in the backend's request
 * log. It also checks the permission path from the language screen to the intro screen. The
 * language-screen tests tick the terms box and pick English. The other tests sign in and then
 * start SplashActivity or the tracker services directly. The preference values googleAdId,
 * InstallationDONE, LaunchDONE and saveSingularEvents are seeded or polled to steer the trackers
 * and observe them.
 */
package com.belmevik.library.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.belmevik.library.activity.SplashActivity;
import com.belmevik.library.model.LaunchDayStatus;
import com.belmevik.library.utils.AppPreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.LanguageActivity;
import belmevik.live.game.show.R;
import belmevik.live.game.show.SignedInHost;
import belmevik.live.game.show.newflowIntro.IntroQuestionActivity;

/** The install is reported once with the advertising id after the language is chosen; each launch on a new day is reported and counted. */
@RunWith(RobolectricTestRunner.class)
public class InstallTrackingTest {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    /**
     * Counts log lines that contain the request text, holding the log's lock so that it is not
     * changed while being iterated.
     */
    private static int heard(String request) {
        int times = 0;
        synchronized (Host.backend().store.log) {
            for (String line : Host.backend().store.log) {
                times += line.contains(request) ? 1 : 0;
            }
        }
        return times;
    }

    @Test
    public void theInstallIsReportedOnceAfterTheLanguageIsChosen() {
        // the id the splash screen looked up from Play services
        AppPreferenceManager.get(host.app()).putString("googleAdId", "38400000-8cf0-11bd-b23e-10b96e40000d");
        LanguageActivity language = host.launch(LanguageActivity.class);
        // The terms box is ticked before the language button is clicked.
        language.findViewById(R.id.cbTermsPolicy).performClick();
        language.findViewById(R.id.btn_english).performClick();
        // the user allows what the language screen asks for
        host.allowAsked();
        // InstallationDONE turning true marks the install report as handled; the log must then
        // show exactly one successful install POST.
        assertTrue(host.runUntil(() -> AppPreferenceManager.getManager().getBoolean("InstallationDONE"), 30000));
        assertEquals(1, heard("POST api2 /api/v1/install -> 200"));

        // Starting the tracker again once the install is done must not send a second install, so
        // the count stays at 1.
        host.app().startService(new Intent(host.app(), InstallationTrackerService.class));
        host.run(1000);
        assertEquals(1, heard("POST api2 /api/v1/install -> 200"));
    }

    @Test
    public void aUserWhoDeniedAndLaterAllowedInTheSettingsGetsOneIntroScreen() {
        LanguageActivity language = host.launch(LanguageActivity.class);
        language.findViewById(R.id.cbTermsPolicy).performClick();
        language.findViewById(R.id.btn_english).performClick();
        // the user denies what the language screen asks for, allows it later in the settings, and taps again
        ShadowActivity.PermissionsRequest asked = shadowOf(language).getLastRequestedPermission();
        // The denial array matches the request's length, one result for each permission asked for.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The denial is delivered to the activity through its own callback, as the system would
        // deliver it.
        language.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        // Granting at application level stands for the user allowing the permissions later in the
        // settings.
        shadowOf(host.app()).grantPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_MEDIA_IMAGES);
        language.findViewById(R.id.btn_english).performClick();
        assertTrue(host.runUntil(() -> host.front() instanceof IntroQuestionActivity, 20000));
        // Exactly one intro activity was started, so neither the denied tap nor the second tap
        // opened an extra one.
        assertEquals(1, host.activities.stream().filter(c -> c.get() instanceof IntroQuestionActivity).count());
    }

    @Test
    public void aLaunchOnANewDayIsReportedAndCounted() {
        host.signIn("7451");
        LaunchDayStatus yesterday = new LaunchDayStatus();
        yesterday.setCount(1);
        // A record with count 1 dated 24 h ago makes this launch fall on a new day.
        yesterday.setLaunchDateMilli(System.currentTimeMillis() - 24 * 60 * 60 * 1000L);
        AppPreferenceManager.getManager().putObject("saveSingularEvents", yesterday);
        // Taking a baseline keeps launches logged earlier, such as during sign-in, from satisfying
        // the wait.
        int before = heard("POST api2 /api/v1/launch -> 200");
        host.launch(SplashActivity.class);
        assertTrue(host.runUntil(() -> heard("POST api2 /api/v1/launch -> 200") > before, 30000));
        // The stored count goes from 1 to 2 for the new day.
        assertEquals(2, ((LaunchDayStatus) AppPreferenceManager.getManager().getObject("saveSingularEvents", LaunchDayStatus.class)).getCount());
    }

    @Test
    public void aLaunchReportedBeforeTheAdvertisingIdLeavesTheInstallToBeReported() {
        host.signIn("7452");
        AppPreferenceManager prefs = AppPreferenceManager.getManager();
        // The launch tracker runs before any googleAdId is stored.
        host.app().startService(new Intent(host.app(), LaunchTrackerService.class));
        // the launch is reported and its answer handled
        assertTrue(host.runUntil(() -> prefs.getBoolean("LaunchDONE") || prefs.getBoolean("InstallationDONE"), 30000));
        // the id the lookup finds later, and the tracker started again
        int installs = heard("POST api2 /api/v1/install -> 200");
        // A new install POST after the id is stored shows that the earlier launch left the install
        // unreported.
        prefs.putString("googleAdId", "38400000-8cf0-11bd-b23e-10b96e40000d");
        host.app().startService(new Intent(host.app(), InstallationTrackerService.class));
        assertTrue(host.runUntil(() -> heard("POST api2 /api/v1/install -> 200") > installs, 30000));
    }
}
