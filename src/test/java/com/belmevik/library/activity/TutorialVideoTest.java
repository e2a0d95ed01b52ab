/*
 * Signs a user in through preferences, opens the tutorial, skips to its last page and taps the
 * video button. It then checks that the backend store credits coins with reason "Rewarded
 * Videos-1", and that the tutorial finishes with isTutorialLetsFinish stored as true.
 */
package com.belmevik.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.belmevik.library.R;
import com.belmevik.library.model.User;
import com.belmevik.library.utils.AppPreferenceManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belmevik.live.game.show.Host;

/** The tutorial's last page offers a rewarded video; watching it credits the bonus coins and closes the tutorial. */
@RunWith(RobolectricTestRunner.class)
public class TutorialVideoTest {
    static {
        // Runs Host.backend() once as the class loads, ahead of the Host built for each test.
        Host.backend();
    }

    private Host host;

    @Before
    public void setUp() throws ReflectiveOperationException {
        host = new Host();
    }

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void theTutorialVideoCreditsTheBonusAndClosesTheTutorial() {
        // The device id and the preferences below are set before launch, so the activity reads
        // them as it starts.
        Settings.Secure.putString(host.app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        User user = new User();
        user.setId("8801");
        AppPreferenceManager.get(host.app()).putObject("Sdk_user", user);
        AppPreferenceManager.get(host.app()).putInt("signUpStatus", 7);
        TutorialActivity tutorial = host.launch(TutorialActivity.class);
        host.run(1000);
        tutorial.findViewById(R.id.tvSkip).performClick();
        host.run(1000);
        tutorial.findViewById(R.id.btn_watchVideo).performClick();
        // Polls for up to 15 s; any positive balance passes, not an exact amount.
        assertTrue(host.runUntil(() -> Host.backend().store.coinBalance("8801") > 0, 15000));
        JsonObject entry = Host.backend().store.ledger.get(Host.backend().store.ledger.size() - 1);
        assertEquals("Rewarded Videos-1", entry.get("reason").getAsString());
        // Finishing is polled on its own, with up to 5 s more.
        assertTrue(host.runUntil(tutorial::isFinishing, 5000));
        assertTrue(AppPreferenceManager.getManager().getBoolean("isTutorialLetsFinish"));
    }
}
