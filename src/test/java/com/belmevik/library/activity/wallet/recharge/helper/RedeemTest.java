/*
 * Points the library's Belmevik instance at a local HTTP server and runs
 * RechargeUserRedeemStatusHelper against encrypted replies built from the test's JSON. Each test
 * sets the reply, starts the helper and records which listener callbacks fire. It then checks the
 * result and what the helper left in preferences and in the saved user. The last test sorts
 * redemption amounts with RechargeSortingHelper.
 */
package com.belmevik.library.activity.wallet.recharge.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.model.User;
import com.belmevik.library.utils.AndroidUtils;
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

import belmevik.live.game.show.Host;

/** Redeem gate (redemption/details): open, redemption blocked, or user blocked and signed out; amounts offered lowest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RedeemTest {

    private HttpServer server;
    /**
     * Written on the test thread and read on the server's thread, hence volatile.
     */
    private volatile String state;
    /**
     * Names of the callbacks heard, each followed by a space.
     */
    private final StringBuilder heard = new StringBuilder();
    private Application app;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        app = RuntimeEnvironment.getApplication();
        AppPreferenceManager.get(app);
        User user = new User();
        user.setId("u42");
        AndroidUtils.setUser(app, user);
        // Port 0 lets the system pick a free port, which is read back below for the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body;
            try {
                // Every request gets the same reply: the current state encrypted with this key. If
                // encryption throws, the body is empty.
                body = AESCrypto.encryptPlainText(state, "AES_KEY_PLACEHOLDER").getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                body = new byte[0];
            }
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The constructor is not public, so reflection builds an instance with the local base URL.
        Constructor<Belmevik> c = Belmevik.class.getDeclaredConstructor(Application.class, String.class);
        c.setAccessible(true);
        Belmevik belmevik = c.newInstance(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v4/");
        // Sends the version-four calls to the same local server.
        belmevik.ENCRYPTION_VERSION_FOURTH_URL = belmevik.BASE_URL;
        Field f = Belmevik.class.getDeclaredField("belmevik");
        f.setAccessible(true);
        // Replaces the static instance so the helper under test uses this one.
        f.set(null, belmevik);
    }

    @After
    public void tearDown() {
        server.stop(0);
        Host.reset();
    }

    private String ask(String json) throws InterruptedException {
        state = json;
        RechargeUserRedeemStatusHelper helper = new RechargeUserRedeemStatusHelper(app);
        helper.setRechargeRedeemStatusHelperListener(new RechargeUserRedeemStatusHelper.RechargeRedeemStatusHelperListener() {
            public void onCompleteListener() { heard.append("complete "); }
            public void onRedeemBlocked() { heard.append("redeemBlocked "); }
            public void onUserBlocked() { heard.append("userBlocked "); }
            public void onDismissProgress() { heard.append("dismiss "); }
        });
        helper.callRedeemStatusFromServer();
        // Polls up to 300 times, 10 ms apart, idling the main looper each turn so callbacks posted
        // there run. Polling stops at the first callback heard, so any later callback is not
        // waited for.
        for (int i = 0; i < 300 && heard.length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return heard.toString().trim();
    }

    @Test
    public void anOpenStateLetsTheUserRedeemAndKeepsTheCount() throws Exception {
        assertEquals("complete", ask("{\"blocked\":false,\"redemptionBlocked\":false,\"totalRedemptions\":2,\"gameCount\":30}"));
        // totalRedemptions 2 is stored as the long isUserRedeemOnce.
        assertEquals(2, AppPreferenceManager.getManager().getLong("isUserRedeemOnce"));
    }

    @Test
    public void aBlockedRedemptionIsRefusedButTheUserStays() throws Exception {
        assertEquals("redeemBlocked", ask("{\"blocked\":false,\"redemptionBlocked\":true}"));
        // Only redemption is blocked, and the saved user is left in place.
        assertEquals("u42", AndroidUtils.getUser(app).getId());
    }

    @Test
    public void aUserWithoutABlockedFlagIsSignedOut() throws Exception {
        // The reply has no "blocked" field at all, and the helper treats it like a blocked user.
        assertEquals("userBlocked", ask("{\"redemptionBlocked\":false}"));
        assertNull(AndroidUtils.getUser(app));
        // Signing out leaves signUpStatus at 1.
        assertEquals(1, AppPreferenceManager.getManager().getInt("signUpStatus"));
    }

    @Test
    public void denominationsAreOfferedLowestFirst() {
        int[] amounts = {100, 10, 50, 20, 500, 20};
        RechargeSortingHelper helper = new RechargeSortingHelper(amounts);
        helper.quickSort();
        // The amounts come out in ascending order, and the duplicate 20 is kept.
        assertArrayEquals(new int[]{10, 20, 20, 50, 100, 500}, helper.getSorted());
    }
}
