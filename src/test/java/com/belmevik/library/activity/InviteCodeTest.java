/*
 * Drives InviteCodeActivity under Robolectric with a signed-in host. The enter helper launches the
 * screen, types a code, taps next and waits for the screen to finish. The test then checks the
 * friend's referral balance in Host.backend()'s store, and the invite flag and sign-up status in
 * stored preferences.
 */
package com.belmevik.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.belmevik.library.R;
import com.belmevik.library.utils.AppPreferenceManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;

/** Nothing starts InviteCodeActivity, so the test launches it. A friend's invite code credits the friend's referral balance, then the screen closes with sign-up status 6. */
@RunWith(RobolectricTestRunner.class)
public class InviteCodeTest {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        // Starts the next test as a fresh process, with the app's singletons reset.
        Host.reset();
    }

    private InviteCodeActivity enter(String code) {
        InviteCodeActivity screen = host.launch(InviteCodeActivity.class);
        ((EditText) screen.findViewById(R.id.et_inviteCode)).setText(code);
        screen.findViewById(R.id.btnNext).performClick();
        // Polls for up to 15000 ms of the host's clock. A timeout is not reported here; the test's
        // own isFinishing assertion reports it.
        host.runUntil(screen::isFinishing, 15000);
        return screen;
    }

    @Test
    public void aFriendsCodeCreditsTheFriend() {
        host.signIn("7111");
        JsonObject friend = new JsonObject();
        friend.addProperty("id", "7112");
        // Registers user 7112 in the backend store, so the code entered below names an existing
        // user.
        Host.backend().store.users.put("7112", friend);
        assertTrue(enter("7112").isFinishing());
        // The friend's referral cash balance is a double, so it is compared to 10 with a 0.001
        // tolerance.
        assertEquals(10, Host.backend().store.cashBalance("7112", "referral"), 0.001);
        assertTrue(AppPreferenceManager.get(host.app()).getBoolean("invite"));
        assertEquals(6, AppPreferenceManager.get(host.app()).getInt("signUpStatus"));
    }
}
