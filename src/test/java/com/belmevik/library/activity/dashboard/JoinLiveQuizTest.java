package com.belmevik.library.activity.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belmevik.library.Belmevik;
import com.belmevik.library.QuizJobs;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.dialog.DialogOopsNoEnoughCoins;
import com.belmevik.library.dialog.DialogSuperbGameJoined;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuiz;
import com.belmevik.library.service.AlarmJobService;
import com.belmevik.library.service.WalletIntentService;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;
import server.BackendServer;
import server.LiveQuizEndpoints;

/** The dashboard offers the next live quiz with its entry fee; "join now" with enough coins joins it at the stand-in, which charges the entry, and says so; with too few it does not. */
@RunWith(RobolectricTestRunner.class)
public class JoinLiveQuizTest {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    /** A signed-in user with these coins opens the dashboard on the first live quiz, whose entry is 10, and taps "join now". */
    private void joinNowWith(String userId, int coins, Runnable then) {
        host.signIn(userId);
        AppPreferenceManager.get(host.app()).putBoolean("deleteQuiz", true);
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
            // with the quiz more than 5 minutes away the dashboard turns to the prediction tab: the user opens the quiz tab
            ViewPager pager = dashboard.findViewById(R.id.viewPager);
            assertTrue(host.runUntil(() -> {
                pager.setCurrentItem(0);
                TextView fee = dashboard.findViewById(R.id.tv_entryCoin);
                return fee != null && fee.isShown() && fee.getText().toString().equals(dashboard.getString(R.string.sdk_coins, "10"));
            }, 20000));
            dashboard.findViewById(R.id.btn_joinQuiz).performClick();
            then.run();
        } finally {
            quiz.addProperty("entryAmount", 0);
        }
    }

    /** The dashboard's other dialogs (battery optimisation, welcome) may come up over it meanwhile. */
    private static boolean showing(Class<? extends Dialog> type) {
        return ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> type.isInstance(dialog) && dialog.isShowing());
    }

    @Test
    public void joinNowOnTheQuizCardJoinsItAtTheStandIn() {
        joinNowWith("7501", 100, () -> {
            assertTrue(host.runUntil(() -> LiveQuizEndpoints.JOINS.getOrDefault(501L, Collections.emptySet()).contains("7501"), 20000));
            assertTrue(host.runUntil(() -> showing(DialogSuperbGameJoined.class), 5000));
            // The entry is charged at the stand-in, and the wallet refresh the join starts shows it in the app.
            assertEquals(90, Host.backend().store.coinBalance("7501"));
            assertTrue(host.runUntil(() -> AndroidUtils.getUserWallet(host.app()).getCoinBalance() == 90, 15000));
        });
    }

    /** Entry gate, no coins: a wallet short of the entry gets the not-enough-coins dialog; nothing is joined or charged. */
    @Test
    public void joinNowWithTooFewCoinsSaysSoAndJoinsNothing() {
        joinNowWith("7502", 9, () -> {
            assertTrue(host.runUntil(() -> showing(DialogOopsNoEnoughCoins.class), 5000));
            assertFalse(LiveQuizEndpoints.JOINS.getOrDefault(501L, Collections.emptySet()).contains("7502"));
            assertEquals(9, Host.backend().store.coinBalance("7502"));
        });
    }

    /** The quiz list request fails after the quizzes were stored: the dashboard still offers the stored next quiz. */
    @Test
    public void aFailingQuizListStillShowsTheStoredQuiz() throws Exception {
        host.signIn("7503");
        AppPreferenceManager pref = AppPreferenceManager.get(host.app());
        Robolectric.buildService(AlarmJobService.class).create().get().onStartJob(null);
        assertTrue(host.runUntil(() -> pref.getLong("quiz_list_last_refreshed_key", 0) != 0, 20000));
        pref.putLong("quiz_list_last_refreshed_key", 0);
        TemporaryCache.getInstance().setQuiz(null);
        Host.withEndpoint("GET", "api2", "quiz", request -> BackendServer.Reply.status(500, "down"), () -> {
            BelmevikDashboard dashboard = host.launch(BelmevikDashboard.class);
            ViewPager pager = dashboard.findViewById(R.id.viewPager);
            assertTrue(host.runUntil(() -> {
                pager.setCurrentItem(0);
                return TemporaryCache.getInstance().getQuiz() != null && TemporaryCache.getInstance().getQuiz().getId() == 501L;
            }, 20000));
        });
    }

    /**
     * The hourly quizzes were stored more than 30 minutes ago, before the server added "Hourly Quiz 3": the dashboard loads them
     * again, and the joined counts that follow are shown on the loaded list, the new quiz included.
     */
    @Test
    public void hourlyCountsAreShownOnTheListLoadedAnew() throws Exception {
        host.signIn("7504");
        List<HourlyQuiz> stored = new ArrayList<>(ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_V4_URL).create(ApiClient.ApiInterface.class)
                .getAllHourlyQuiz().blockingFirst().body());
        stored.removeIf(quiz -> quiz.getId() == 33);
        TemporaryCache.getInstance().setHourlyQuizData(stored);
        SharedPrefController.getSharedPreferencesController(host.app()).setLongValue(Constants.HOURLY_QUIZ_TIMESTAMP + "_", System.currentTimeMillis() - 31 * 60000L);
        JsonArray counts = new JsonArray();
        for (long id : new long[]{31, 32, 33}) {
            JsonObject count = new JsonObject();
            count.addProperty("quizId", id);
            count.addProperty("userJoinedCount", 42);
            counts.add(count);
        }
        Host.withEndpoint("GET", "hourlyquiz", "quiz/userCount", request -> BackendServer.Reply.json(counts), () -> {
            BelmevikDashboard dashboard = host.launch(BelmevikDashboard.class);
            ViewPager pager = dashboard.findViewById(R.id.viewPager);
            assertTrue(host.runUntil(() -> {
                pager.setCurrentItem(0);
                List<String> texts = QuizJobs.texts(dashboard);
                return texts.contains("Hourly Quiz 3") && texts.contains("42 Players online");
            }, 20000));
        });
    }
}
