/*
 * Tests TimeCheck's comparison of the device clock with a server's time. A local HTTP server
 * answers the time endpoint with the current millis plus a configurable skew. setUp builds a
 * Belmevik instance aimed at that server through reflection and installs it as the singleton.
 * check() sets the skew, runs one check, waits for the server's answer and for the main-looper
 * callbacks, then returns the stored "timeOfServer" offset. Pop-ups are counted through the
 * callback.
 */
package com.belmevik.library.timecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belmevik.library.Belmevik;
import com.belmevik.library.utils.AppPreferenceManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import belmevik.live.game.show.Host;

/** Clock gate: beyond 2 min of skew the user is told; within it the device-minus-server offset is kept (0 under 5 s). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeCheckTest {

    private HttpServer server;
    /**
     * The skew and the counters are written by the test thread and read on the HTTP server's
     * thread, hence volatile and atomic.
     */
    private volatile long skew;
    private final AtomicInteger answered = new AtomicInteger();
    private final AtomicInteger popUps = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        Host.reset();
        Application app = RuntimeEnvironment.getApplication();
        AppPreferenceManager.get(app);
        // Port 0 lets the system pick a free port; the real port is read back when the base URL is
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/v1/time", exchange -> {
            byte[] body = String.valueOf(System.currentTimeMillis() + skew).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            answered.incrementAndGet();
        });
        server.start();
        // Belmevik's constructor is not public, so reflection creates an instance with the local
        // base URL. Setting the static "belmevik" field then makes getInstance return it.
        Constructor<Belmevik> c = Belmevik.class.getDeclaredConstructor(Application.class, String.class);
        c.setAccessible(true);
        Belmevik belmevik = c.newInstance(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1/");
        // Encrypted calls are pointed at the same local server, so no request leaves the test.
        belmevik.ENCRYPTION_URL = belmevik.BASE_URL;
        Field f = Belmevik.class.getDeclaredField("belmevik");
        f.setAccessible(true);
        f.set(null, belmevik);
    }

    @After
    public void tearDown() {
        server.stop(0);
        Host.reset();
    }

    private long check(long serverAhead) throws InterruptedException {
        skew = serverAhead;
        int before = answered.get();
        new TimeCheck(new TimeCheck.onTimeChange() {
            @Override
            public void showPopUp() {
                popUps.incrementAndGet();
            }

            @Override
            public void isTimeChanged() {
            }
        }).checkTimeFromServer();
        // Waits up to 300 × 10 ms = 3 s for the answer counter to move past its value before the
        // call. After that, the main looper is idled for about 200 ms so the response callback can
        // run and store its result.
        for (int i = 0; i < 300 && answered.get() == before; i++) Thread.sleep(10);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A missing offset reads as 0, the same value the code keeps when no offset applies.
        return AppPreferenceManager.getManager().getLong("timeOfServer", 0);
    }

    @Test
    public void moreThanTwoMinutesEitherWayShowsThePopUpAndKeepsNoOffset() throws Exception {
        assertEquals(0, check(3 * 60_000));
        assertEquals(0, check(-3 * 60_000));
        assertEquals(2, popUps.get());
    }

    @Test
    public void aSkewWithinTwoMinutesIsStoredAsDeviceMinusServerAndReplacedOnlyPastFiveSeconds() throws Exception {
        // Skew −90 000 means the server is 90 s behind, so device minus server is about +90 000.
        // The 2 s tolerance allows for request time.
        long stored = check(-90_000);
        assertTrue("stored " + stored, Math.abs(stored - 90_000) < 2_000);
        // A skew of −92 000 differs from the stored offset by only about 2 s, under 5 s, so the
        // stored value stays exactly as it was.
        assertEquals(stored, check(-92_000));
        // A skew of −110 000 is about 20 s away from the stored offset, so it is replaced.
        long moved = check(-110_000);
        assertTrue("moved " + moved, Math.abs(moved - 110_000) < 2_000);
        assertEquals(0, popUps.get());
    }

    @Test
    public void aSkewUnderFiveSecondsClearsTheStoredOffset() throws Exception {
        AppPreferenceManager.getManager().putLong("timeOfServer", 30_000);
        // A stored 30 000 is cleared to 0 when the server is only 2 s ahead.
        assertEquals(0, check(2_000));
        assertEquals(0, popUps.get());
    }
}
