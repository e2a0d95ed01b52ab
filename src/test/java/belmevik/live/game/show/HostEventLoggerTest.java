/*
 * Signs a user in and checks that the library's event logger is the host application object
 * itself. It then sends one event of each kind through the logger and expects every call to
 * return, after which the application's default tracker must exist. Host.reset runs after each
 * test.
 */
package belmevik.live.game.show;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.belmevik.library.Belmevik;
import com.belmevik.library.helper.EventLogger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The library's analytics callbacks reach the host application, which logs them (Firebase, GA screen, Singular, topic) without failing the caller. */
@RunWith(RobolectricTestRunner.class)
public class HostEventLoggerTest {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void theLibrarysEventsAreLoggedByTheHost() {
        host.signIn("7201");
        EventLogger logger = Belmevik.getInstance().getEventLogger();
        // assertSame, not equals: the logger must be that exact instance.
        assertSame(host.app(), logger);
        logger.logFirebaseEvent("Profilepic_menu");
        logger.logApsalarEvent("2nd_launch");
        logger.subscribeToChannel("BELMEVIK_QUIZ");
        logger.logGAEvents("QuizDashboard");
        assertNotNull(((BelmevikApplication) host.app()).getDefaultTracker());
    }
}
