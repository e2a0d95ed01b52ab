/*
 * Signs a fresh user in through preferences, then taps the rewarded-video control on each of three
 * screens and waits until the backend store holds exactly 10 coins for that user. On the
 * free-coins screen the test also checks the ledger reason and the "10" shown. A fourth test taps
 * the app-wall offer and waits for its openAppWall log line. Each test uses its own user id and a
 * Host made in setUp and reset after it.
 */
package com.belmevik.library.activity.earncoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.MiniQuizRewardedVideoActivity;
import com.belmevik.library.model.User;
import com.belmevik.library.utils.AppPreferenceManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import belmevik.live.game.show.Host;

/**
 * The rewarded video watched from the free-coins screen credits 10 coins through user/addCoins and shows the new balance;
 * so do the dashboard's watch-video card and the mini-quiz bonus, whose first network is Audience Network.
 * The free-coins screen's app-wall offer opens the app wall.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeCoinsAdsTest {
    static {
        // Runs Host.backend() once as the class loads, before any Host exists.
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

    /**
     * Shared sign-in: writes the device id, the app version and the stored user before a screen is
     * launched, so every test calls it first.
     */
    private void signIn(String id) {
        Settings.Secure.putString(host.app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // Gives the installed package a versionName of "1.0" on Robolectric's package manager.
        shadowOf(host.app().getPackageManager()).getInternalMutablePackageInfo(host.app().getPackageName()).versionName = "1.0";
        User user = new User();
        user.setId(id);
        AppPreferenceManager.get(host.app()).putObject("Sdk_user", user);
        AppPreferenceManager.get(host.app()).putInt("signUpStatus", 7);
    }

    @Test
    public void aWatchedRewardedVideoReachesTheWallet() {
        signIn("7301");
        EarnCoinInstallCampaignActivity screen = host.launch(EarnCoinInstallCampaignActivity.class);
        // One simulated second lets the screen finish setting up before its button is tapped.
        host.run(1000);
        screen.findViewById(R.id.btnItemVideo).performClick();
        assertTrue(host.runUntil(() -> Host.backend().store.coinBalance("7301") == 10, 10000));
        // The last ledger entry is the newest, and its reason names the video credit.
        JsonObject entry = Host.backend().store.ledger.get(Host.backend().store.ledger.size() - 1);
        assertEquals("Rewarded Videos-1", entry.get("reason").getAsString());
        // Half a second more lets the new balance reach tvCoinEarned after the backend has it.
        host.run(500);
        assertEquals("10", ((TextView) screen.findViewById(R.id.tvCoinEarned)).getText().toString());
    }

    @Test
    public void theDashboardVideoCardCreditsItsCoins() {
        signIn("7302");
        BelmevikDashboard dashboard = host.launch(BelmevikDashboard.class);
        // The coin card is polled for up to 20 s before its click area is tapped.
        assertTrue(host.runUntil(() -> dashboard.findViewById(R.id.cardCoinDashboard).isShown(), 20000));
        dashboard.findViewById(R.id.relativeCoinDashboardClick).performClick();
        assertTrue(host.runUntil(() -> Host.backend().store.coinBalance("7302") == 10, 20000));
    }

    @Test
    public void theMiniQuizBonusVideoCreditsItsCoins() {
        signIn("7303");
        MiniQuizRewardedVideoActivity screen = host.launch(new Intent(host.app(), MiniQuizRewardedVideoActivity.class).putExtra("QuizID", 501L));
        host.run(1000);
        screen.findViewById(R.id.tvWatchVideo).performClick();
        assertTrue(host.runUntil(() -> Host.backend().store.coinBalance("7303") == 10, 20000));
    }

    @Test
    public void theAppWallOfferOpensTheAppWall() {
        signIn("7304");
        EarnCoinInstallCampaignActivity screen = host.launch(EarnCoinInstallCampaignActivity.class);
        host.run(1000);
        screen.findViewById(R.id.btnItemAppWall).performClick();
        // Only Robolectric's captured log for the MobvistaAppWallHelper tag is checked, for the
        // open call with this unit id.
        assertTrue(host.runUntil(() -> ShadowLog.getLogsForTag("MobvistaAppWallHelper").stream()
                .anyMatch(log -> log.msg.equals("openAppWall YOUR_MINTEGRAL_APPWALL_UNIT_ID_01")), 10000));
    }
}
