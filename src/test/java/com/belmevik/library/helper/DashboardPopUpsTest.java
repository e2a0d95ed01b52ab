/*
 * Launches the dashboard for a signed-in host and records which dialog classes appeared during
 * that launch. The first test starts from a fresh sign-in and expects the battery prompt without
 * the welcome panel. The second test first writes the two preference values that the day's earlier
 * launches leave, then expects the reverse.
 */
package com.belmevik.library.helper;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.dialog.DialogDisableBatteryOptimization;
import com.belmevik.library.dialog.DialogWelcome;
import com.belmevik.library.utils.SharedPrefController;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;

/** The day's dashboard launches take turns with their pop-ups: first the battery-optimization prompt, later the welcome panel. */
@RunWith(RobolectricTestRunner.class)
public class DashboardPopUpsTest {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        // Runs after each test.
        Host.reset();
    }

    /** The kinds of dialog a dashboard launch shows, then leaves the dashboard. */
    private List<Class<?>> launchDashboard() {
        // getShownDialogs holds every dialog shown so far in the test, so only the entries after
        // this index belong to this launch.
        int before = ShadowDialog.getShownDialogs().size();
        BelmevikDashboard dashboard = host.launch(BelmevikDashboard.class);
        // Six seconds of run time let the dashboard's pop-ups appear before the list is read.
        host.run(6000);
        List<Class<?>> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size())) {
            shown.add(dialog.getClass());
        }
        // The dashboard is finished before returning, so a further launch starts it anew.
        dashboard.finish();
        host.run(500);
        return shown;
    }

    @Test
    public void theDaysFirstDashboardLaunchShowsTheBatteryPrompt() {
        host.signIn("7981");
        List<Class<?>> shown = launchDashboard();
        // The assertion message prints the dialog classes that were seen, in case the check fails.
        assertTrue(shown.toString(), shown.contains(DialogDisableBatteryOptimization.class) && !shown.contains(DialogWelcome.class));
    }

    @Test
    public void aLaterLaunchTheSameDayShowsTheWelcomePanel() {
        host.signIn("7982");
        // what the day's first two launches left
        SharedPrefController prefs = SharedPrefController.getSharedPreferencesController(host.app());
        // Setting welcomePOPUPtime to now and lastShowPopUp to 1 is what makes this launch show
        // the welcome panel instead of the battery prompt, as the assertion below expects.
        prefs.setLongValue("welcomePOPUPtime", System.currentTimeMillis());
        prefs.setInt("lastShowPopUp", 1);
        List<Class<?>> shown = launchDashboard();
        assertTrue(shown.toString(), shown.contains(DialogWelcome.class) && !shown.contains(DialogDisableBatteryOptimization.class));
    }
}
