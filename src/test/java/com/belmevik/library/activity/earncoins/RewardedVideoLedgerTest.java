package com.belmevik.library.activity.earncoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.belmevik.library.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;

/** A rewarded video watched to the end in the free-coins hub credits 10 coins on the stand-in's ledger. */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoLedgerTest {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void aFinishedRewardedVideoReachesTheLedger() {
        host.signIn("7701");
        EarnCoinInstallCampaignActivity hub = host.launch(EarnCoinInstallCampaignActivity.class);
        host.run(500);
        // the ad network reports the video watched to the end
        hub.adFanCompleted();
        assertTrue(host.runUntil(() -> Host.backend().store.coinBalance("7701") == 10, 15000));
        host.run(500);
        assertEquals("10", ((TextView) hub.findViewById(R.id.tvCoinEarned)).getText().toString());
        assertEquals(1, host.app().getSharedPreferences("android.content.SharedPreferences", 0).getInt("MaxVideos", 0));
    }
}
