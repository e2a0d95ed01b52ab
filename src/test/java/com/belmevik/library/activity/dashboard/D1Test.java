package com.belmevik.library.activity.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.dialog.DialogOopsNoEnoughCoins;
import com.belmevik.library.dialog.DialogSuperbGameJoined;
import com.belmevik.library.service.WalletIntentService;
import com.belmevik.library.utils.AndroidUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;
import server.LiveQuizEndpoints;

/** D1: the dashboard offers the next live quiz with its entry fee; "join now" with enough coins joins it at the stand-in and says so, with too few it does not. */
@RunWith(RobolectricTestRunner.class)
public class D1Test {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    /** A signed-in user with these coins opens the dashboard on the first live quiz, whose entry is 10, and taps "join now". */
    private void joinNowWith(String userId, int coins, Runnable then) {
        host.signIn(userId);
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", userId);
        entry.addProperty("coins", coins);
        entry.addProperty("reason", "WELCOME_BONUS");
        Host.backend().store.ledger.add(entry);
        WalletIntentService.startService(true);
        host.runUntil(() -> AndroidUtils.getUserWallet(host.app()) != null, 15000);

        JsonObject quiz = Host.backend().store.seed.getAsJsonObject("liveQuiz").getAsJsonArray("quizzes").get(0).getAsJsonObject();
        quiz.addProperty("entryAmount", 10);
        try {
            BelmevikDashboard dashboard = host.launch(BelmevikDashboard.class);
            assertTrue(host.runUntil(() -> dashboard.findViewById(R.id.rl_quizPaidEntry) != null
                    && dashboard.findViewById(R.id.rl_quizPaidEntry).isShown(), 20000));
            dashboard.findViewById(R.id.btn_joinQuiz).performClick();
            then.run();
        } finally {
            quiz.addProperty("entryAmount", 0);
        }
    }

    @Test
    public void joinNowOnTheQuizCardJoinsItAtTheStandIn() {
        joinNowWith("7501", 100, () -> {
            assertTrue(host.runUntil(() -> LiveQuizEndpoints.JOINS.getOrDefault(501L, Collections.emptySet()).contains("7501"), 20000));
            host.run(500);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(String.valueOf(dialog), dialog instanceof DialogSuperbGameJoined && dialog.isShowing());
        });
    }

    /** Entry gate, no coins: a wallet short of the entry gets the not-enough-coins dialog; nothing is joined or charged. */
    @Test
    public void joinNowWithTooFewCoinsSaysSoAndJoinsNothing() {
        joinNowWith("7502", 9, () -> {
            host.run(3000);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(String.valueOf(dialog), dialog instanceof DialogOopsNoEnoughCoins && dialog.isShowing());
            assertFalse(LiveQuizEndpoints.JOINS.getOrDefault(501L, Collections.emptySet()).contains("7502"));
            assertEquals(9, Host.backend().store.coinBalance("7502"));
        });
    }
}
