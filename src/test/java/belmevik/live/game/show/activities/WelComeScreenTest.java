package belmevik.live.game.show.activities;

import static org.junit.Assert.assertTrue;

import com.belmevik.library.utils.AppPreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.R;
import belmevik.live.game.show.register.RegisterActivity;

/** The app module's welcome screen: a new user gets the prize amounts from the server, and Get Started opens registration. */
@RunWith(RobolectricTestRunner.class)
public class WelComeScreenTest {
    private final Host host = new Host();

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void newUserSeesThePrizesAndGetStartedOpensRegistration() {
        Host.backend();
        WelComeScreen welcome = host.launch(WelComeScreen.class);
        assertTrue(host.runUntil(() -> "1000000".equals(AppPreferenceManager.get(host.app()).getString("MEGA_GAME_AMOUNT")), 20000));
        welcome.findViewById(R.id.get_started).performClick();
        assertTrue(host.runUntil(() -> host.front() instanceof RegisterActivity, 20000));
    }
}
