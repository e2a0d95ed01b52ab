/*
 * Stores a user and English as the language, then taps the Hindi checkbox. It waits up to 30 s for
 * the dashboard to be the front activity, then checks the stored code "hi" and the SDK's HINDI
 * setting.
 */
package com.belmevik.library.activity.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.model.User;
import com.belmevik.library.utils.AppPreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.R;

/** Ticking Hindi on the language screen stores it, switches the SDK and restarts the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class ChangeLanguageTest {
    private final Host host = new Host();

    @After
    public void tearDown() throws ReflectiveOperationException {
        Host.reset();
    }

    @Test
    public void hindiIsStoredAndTheDashboardRestarts() {
        Host.backend();
        // Sets this package's versionName to "5.0" through Robolectric before anything launches.
        org.robolectric.Shadows.shadowOf(host.app().getPackageManager()).getInternalMutablePackageInfo(host.app().getPackageName()).versionName = "5.0";
        User user = new User();
        user.setId("4201");
        user.setFirstName("Kiran");
        AppPreferenceManager.get(host.app()).putObject("Sdk_user", user);
        // Starting from "en" shows that the later "hi" was written by the tap.
        AppPreferenceManager.get(host.app()).putString("selectedLanguage", "en");
        // R here is the host app's class from belmevik.live.game.show, so cbHindi is looked up
        // there.
        host.launch(ChangeLanguageActivity.class).findViewById(R.id.cbHindi).performClick();
        assertTrue(host.runUntil(() -> host.front() instanceof BelmevikDashboard, 30000));
        assertEquals("hi", AppPreferenceManager.get(host.app()).getString("selectedLanguage"));
        assertEquals(Belmevik.BelmevikLanguage.HINDI, Belmevik.getInstance().getBelmevikLanguage());
    }
}
