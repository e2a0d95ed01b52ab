/*
 * Checks the startup version check against the seeded list of app versions and whether the
 * dashboard prompts an update. checkVersionThenOpenDashboard signs in, runs ForceCheckService,
 * waits for it to record its sync time, opens the dashboard and reports whether an update dialog
 * is showing. Both outcomes are asserted together with Belmevik's isForceUpdate flag.
 */
package com.belmevik.library.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.dialog.DialogUpdate;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;

/** The version check sets the force-update flag from the stand-in's version list; the dashboard then shows DialogUpdate. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {
    static {
        // The backend is created in the static initializer, so it exists before the instance field
        // builds the SignedInHost.
        Host.backend();
    }

    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    private boolean checkVersionThenOpenDashboard(String userId) {
        host.signIn(userId);
        host.app().startService(new Intent(host.app(), ForceCheckService.class));
        // The service writes LAST_SYNC_TIME once the check completes, so its presence in that
        // preferences file marks the point at which the force-update flag is set.
        host.runUntil(() -> host.app().getSharedPreferences("android.content.SharedPreferences", 0).contains(ForceCheckService.LAST_SYNC_TIME), 15000);
        host.launch(BelmevikDashboard.class);
        // Only a DialogUpdate that is still showing counts, so a dialog that was shown and then
        // dismissed gives false.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof DialogUpdate && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aVersionNotInTheSupportedListMustUpdate() {
        JsonObject latest = Host.backend().store.seed.getAsJsonArray("appVersions").get(0).getAsJsonObject();
        String listed = latest.get("appVersion").getAsString();
        // Appending ".1" makes the listed string differ from the app's version, so the app's
        // version is no longer in the list.
        latest.addProperty("appVersion", listed + ".1");
        try {
            assertTrue(checkVersionThenOpenDashboard("7301"));
            assertTrue(Belmevik.getInstance().isForceUpdate);
        } finally {
            // The seed entry is restored in finally, so the other test sees the original version
            // list.
            latest.addProperty("appVersion", listed);
        }
    }

    @Test
    public void theLatestVersionOpensTheDashboardWithoutPrompt() {
        assertFalse(checkVersionThenOpenDashboard("7302"));
        assertFalse(Belmevik.getInstance().isForceUpdate);
    }
}
