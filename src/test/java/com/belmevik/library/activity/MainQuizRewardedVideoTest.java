/*
 * Checks that the rewarded-video screen credits coins. The test signs in, launches the screen with
 * a long QuizID extra and taps watch video. It then polls the backend ledger until it finds an
 * entry for that user with positive coins and the reason "Rewarded Videos-1".
 */
package com.belmevik.library.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belmevik.library.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;

/**
 * "watch a video" on the after-quiz bonus screen credits the reward coins at the stand-in.
 * Nothing starts MainQuizRewardedVideoActivity, so the test launches the screen the manifest registers.
 */
@RunWith(RobolectricTestRunner.class)
public class MainQuizRewardedVideoTest {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    private static boolean credited(String userId) {
        // Holds the store's lock while scanning the ledger, the same lock QuizJobs.signIn takes
        // when it adds entries. Entries with other reasons, or with zero or negative coins, are
        // ignored.
        synchronized (Host.backend().store) {
            for (JsonObject entry : Host.backend().store.ledger) {
                if (userId.equals(entry.get("userId").getAsString()) && entry.get("coins").getAsLong() > 0
                        && "Rewarded Videos-1".equals(entry.get("reason").getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void watchingTheBonusVideoCreditsTheRewardCoins() {
        host.signIn("7971");
        MainQuizRewardedVideoActivity screen = host.launch(new Intent(host.app(), MainQuizRewardedVideoActivity.class).putExtra("QuizID", 501L));
        // Advances the host 1000 ms so the screen finishes starting before its watch button is
        // tapped.
        host.run(1000);
        screen.findViewById(R.id.tvWatchVideo).performClick();
        assertTrue(host.runUntil(() -> credited("7971"), 20000));
    }
}
