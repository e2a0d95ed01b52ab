/*
 * Starts MasterDataService for a signed-in user and checks what AndroidUtils.getMasterData returns
 * afterwards. It then counts how often the service calls the master_data endpoint when every
 * answer is JSON null.
 */
package com.belmevik.library.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belmevik.library.utils.AndroidUtils;
import com.google.gson.JsonNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;
import server.BackendServer;

/** The master data service keeps the stand-in's master data (prize texts, video limits) for the screens. */
@RunWith(RobolectricTestRunner.class)
public class MasterDataTest {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void masterDataIsSaved() {
        host.signIn("7901");
        host.app().startService(new Intent(host.app(), MasterDataService.class));
        // Polls until saved master data can be read back.
        assertTrue(host.runUntil(() -> AndroidUtils.getMasterData(host.app()) != null, 15000));
        // The live quiz amount comes through as the string "10000" from the seeded master data.
        assertEquals("10000", AndroidUtils.getMasterData(host.app()).getQuiz().getLiveQuizAmount());
    }

    @Test
    public void anEmptyAnswerIsAskedAgainThreeTimesOnly() throws Exception {
        host.signIn("7904");
        AtomicInteger asked = new AtomicInteger();
        // Every call is counted and answered with JSON null, which the service treats as an empty
        // answer.
        Host.withEndpoint("GET", "api2", "master_data", request -> {
            asked.incrementAndGet();
            return BackendServer.Reply.json(JsonNull.INSTANCE);
        }, () -> {
            host.app().startService(new Intent(host.app(), MasterDataService.class));
            // Five seconds give the service time to make all its retries inside the override.
            host.run(5000);
        });
        // Four calls are the first request plus three retries, after which the service stops
        // asking.
        assertEquals(4, asked.get());
    }
}
