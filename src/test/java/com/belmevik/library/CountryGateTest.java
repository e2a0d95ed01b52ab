/*
 * Checks the splash screen's country gate for a returning user. With a SIM country of ru, the
 * splash stays in front showing the unavailable dialog and never starts the dashboard. With in, it
 * reaches the dashboard and saves the country in upper case. launch seeds the stored user, sign-up
 * status, Android ID, version name and SIM country, then starts the splash from the launcher.
 * started scans every activity the host has created.
 */
package com.belmevik.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.SplashActivity;
import com.belmevik.library.dialog.DialogBelmevikUnavailable;
import com.belmevik.library.model.User;
import com.belmevik.library.utils.AppPreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import belmevik.live.game.show.Host;

/** Country gate: the splash keeps a signed-in user whose phone is in the blocked country (RU) out with the "unavailable" dialog; elsewhere it goes on. */
@RunWith(RobolectricTestRunner.class)
public class CountryGateTest {
    static {
        // The backend is set up once, when the class loads, before any host is made.
        Host.backend();
    }

    private final Host host = new Host();

    @After
    public void tearDown() {
        Host.reset();
    }

    /** A returning user on a phone whose SIM is from this country starts the app from the launcher. */
    private void launch(String sim) {
        User user = new User();
        user.setId("7701");
        user.setFirstName("Olga");
        AppPreferenceManager.get(host.app()).putObject("Sdk_user", user);
        // The stored user and sign-up status 7 together describe the returning user that the
        // splash sees.
        AppPreferenceManager.get(host.app()).putInt("signUpStatus", 7);
        Settings.Secure.putString(host.app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // The Android ID and version name are fixed before launch so the splash reads known
        // values.
        shadowOf(host.app().getPackageManager()).getInternalMutablePackageInfo(host.app().getPackageName()).versionName = "1.0";
        TelephonyManager phone = (TelephonyManager) host.app().getSystemService(Context.TELEPHONY_SERVICE);
        // Takes a lower-case ISO code. The Indian case expects "IN" to be saved, so the stored
        // value is upper-cased along the way.
        shadowOf(phone).setSimCountryIso(sim);
        host.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(host.app(), SplashActivity.class));
    }

    private boolean started(Class<? extends Activity> type) {
        // Looks at every created activity, not only the front one, so a dashboard started and then
        // covered still counts.
        for (ActivityController<? extends Activity> controller : host.activities) {
            if (type.isInstance(controller.get())) {
                return true;
            }
        }
        return false;
    }

    /** The dialog is not dismissed here: dismissing it ends the process. */
    @Test
    public void withARussianSimTheUserSeesUnavailableAndNoDashboard() {
        launch("ru");
        // Runs a fixed 6 s rather than polling, because what is checked is that the dashboard
        // never starts.
        host.run(6000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's string form becomes the failure message, showing which dialog, if any, came
        // last.
        assertTrue(String.valueOf(dialog), dialog instanceof DialogBelmevikUnavailable && dialog.isShowing());
        assertEquals(host.app().getString(R.string.sdk_belmevik_unavailable_message), ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString());
        assertTrue(host.front() instanceof SplashActivity);
        assertFalse(started(BelmevikDashboard.class));
    }

    @Test
    public void withAnIndianSimTheUserGoesOnToTheDashboard() {
        launch("in");
        // Allows up to 90 s for the splash's whole path through to the dashboard.
        assertTrue(host.runUntil(() -> started(BelmevikDashboard.class), 90000));
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogBelmevikUnavailable);
        // Saved in upper case even though the SIM reports "in".
        assertEquals("IN", AppPreferenceManager.get(host.app()).getString("countryIso"));
    }
}
