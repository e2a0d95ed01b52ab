package com.belmevik.library.activity.dashboard;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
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

/** D1: the dashboard offers the next live quiz with its entry fee; "join now" with enough coins joins it at the stand-in and says so. */
@RunWith(RobolectricTestRunner.class)
public class D1Test {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void joinNowOnTheQuizCardJoinsItAtTheStandIn() {
        host.signIn("7501");
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", "7501");
        entry.addProperty("coins", 100);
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
            assertTrue(host.runUntil(() -> LiveQuizEndpoints.JOINS.getOrDefault(501L, Collections.emptySet()).contains("7501"), 20000));
            host.run(500);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(String.valueOf(dialog), dialog instanceof DialogSuperbGameJoined && dialog.isShowing());
        } finally {
            quiz.addProperty("entryAmount", 0);
        }
    }
}
