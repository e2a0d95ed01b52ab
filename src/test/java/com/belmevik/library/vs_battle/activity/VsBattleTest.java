/*
 * Tests the versus-battle screens, from the battle info screen through play to the winners list
 * and performance view. setUp prepares a signed-in user 7501 with a 50-coin wallet, a device id
 * and an app version, through preferences and the backend's user map. The main test plays a free
 * battle, checks the coin ledger and opens the winners for the played group. Other tests cover a
 * wallet emptied while the screen is paused, winners opened without arguments or removed before
 * their list arrives, and a start screen closed while its questions load.
 */
package com.belmevik.library.vs_battle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.EncryptionJobIntentService;
import com.belmevik.library.model.User;
import com.belmevik.library.model.UserWallet;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.vs_battle.fregament.CheckWinnerFragment;
import com.belmevik.library.vs_battle.fregament.PlayBattleFragment;
import com.belmevik.library.vs_battle.model.BattleQuestion;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import belmevik.live.game.show.Host;
import server.BackendServer;

/**
 * Nothing opens its entry, so the test starts at BattleInfoActivity: a free battle joins on the stand-in, finds an opponent and is played;
 * the score of the answers is submitted and the winner list and the user's performance show it.
 */
@RunWith(RobolectricTestRunner.class)
public class VsBattleTest {
    static {
        // The backend is built once when the class loads.
        Host.backend();
    }

    private Host host;

    @Before
    public void setUp() throws ReflectiveOperationException {
        host = new Host();
        // A fixed device id and version name are set because the app reads both from the system.
        Settings.Secure.putString(host.app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        shadowOf(host.app().getPackageManager()).getInternalMutablePackageInfo(host.app().getPackageName()).versionName = "1.0";
        User user = new User();
        user.setId("7501");
        JsonObject known = new JsonObject();
        known.addProperty("id", "7501");
        // The user is registered on the backend too, so requests made as 7501 refer to a known
        // user.
        Host.backend().store.users.put("7501", known);
        AppPreferenceManager.get(host.app()).putObject("Sdk_user", user);
        AppPreferenceManager.get(host.app()).putInt("signUpStatus", 7);
        AppPreferenceManager.get(host.app()).putBoolean("deleteQuiz", true);
        UserWallet wallet = new UserWallet();
        // The 50-coin balance is what the wallet test expects to see before it empties the wallet.
        wallet.setCoinBalance(50);
        AppPreferenceManager.get(host.app()).putObject("userWallet", wallet);
    }

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void aFreeBattleIsPlayedAndItsScoreDecidesTheWinner() {
        Intent intent = new Intent(host.app(), BattleInfoActivity.class)
                .putExtra("entryType", 0).putExtra("winnerAmount", "0").putExtra("battelcoins", 0)
                .putExtra("battelId", 1).putExtra("battleContestId", 201).putExtra("timeout", 90)
                .putExtra("battleName", "GK 90 Second Battle").putExtra("winnerCoin", 20).putExtra("contestImage", "");
        // The encryption service must store its value under that preference key before the battle
        // starts, so the test waits for the key to be non-null.
        host.app().startService(new Intent(host.app(), EncryptionJobIntentService.class));
        assertTrue(host.runUntil(() -> AppPreferenceManager.getManager().getString("noqxcasldffcca") != null, 10000));
        BattleInfoActivity info = host.launch(intent);
        host.run(500);
        info.findViewById(R.id.tvStartBattel).performClick();
        assertTrue(host.runUntil(() -> host.front() instanceof StartBattleActivity, 30000));
        assertTrue(host.runUntil(() -> host.front() instanceof PlayBattleFragment, 60000));
        PlayBattleFragment play = (PlayBattleFragment) host.front();
        // Each round waits for the counter to read "Question n/6", so the answer goes to the
        // question now shown and not the previous one.
        for (int question = 1; question <= 6; question++) {
            String shown = "Question " + question + "/6";
            assertTrue(host.runUntil(() -> ((TextView) play.findViewById(R.id.tv_questionCountDisplay)).getText().toString().equals(shown), 10000));
            host.run(700); // its options take an answer once their 600 ms slide-in is over
            play.findViewById(R.id.radioBtn_optionTwo).performClick(); // "B": right for 4 of the 6 seeded questions
        }
        host.run(700);
        // The submit dialog is the latest one shown after the last answer.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnsubmit).performClick();
        // the score goes once the interstitial ends; it asks AdMob first, which fails (no Play services here) about once a minute of the app's clock
        assertTrue(host.runUntil(() -> host.front() instanceof BelmevikDashboard, 120000));
        // The win must be recorded in the ledger for 7501 under reason BATTLE_WON-201, with the 20
        // coins passed as winnerCoin.
        assertTrue(Host.backend().store.ledger.stream().anyMatch(entry -> entry.get("userId").getAsString().equals("7501")
                && entry.get("reason").getAsString().equals("BATTLE_WON-201") && entry.get("coins").getAsLong() == 20));

        Bundle battle = new Bundle();
        battle.putInt("contestId", 201);
        // The group id comes from the intent of the play screen, so the winners request targets
        // the group just played.
        battle.putString("groupId", play.getIntent().getStringExtra("groupId"));
        battle.putString("dateTime", "2026-01-01T10:00:00");
        CheckWinnerFragment winners = new CheckWinnerFragment();
        winners.setArguments(battle);
        ((BelmevikDashboard) host.front()).getSupportFragmentManager().beginTransaction().add(android.R.id.content, winners).commitNow();
        // The rank is filled only when the winners list arrives, so this waits up to 60 s for "1".
        assertTrue(host.runUntil(() -> ((TextView) winners.getView().findViewById(R.id.tvYourRank)).getText().toString().equals("1"), 60000));
        host.run(200);
        RecyclerView rows = winners.getView().findViewById(R.id.rvWinner);
        // The first row shows 40, the score of the four right answers, and the list holds two
        // rows.
        assertEquals("40", ((TextView) rows.getChildAt(0).findViewById(R.id.tvScore)).getText().toString());
        assertEquals(2, rows.getAdapter().getItemCount());
        // The performance screen must show all six questions of the played battle.
        rows.getChildAt(0).findViewById(R.id.tvCheckPerformance).performClick();
        assertTrue(host.runUntil(() -> host.front() instanceof ViewBattelPerformance, 30000));
        assertEquals(6, ((RecyclerView) host.front().findViewById(R.id.rvPerformance)).getAdapter().getItemCount());
    }

    @Test
    public void aWalletEmptiedWhileAwayShowsNoCoinsOnReturn() {
        // entryType 10 asks for coins, so the button depends on the wallet.
        BattleInfoActivity info = host.launch(new Intent(host.app(), BattleInfoActivity.class)
                .putExtra("entryType", 10).putExtra("winnerAmount", "0").putExtra("battleName", "GK Battle").putExtra("winnerCoin", 20));
        assertEquals("50", ((TextView) info.findViewById(R.id.tvWalletBalance)).getText().toString());
        AppPreferenceManager.get(host.app()).putObject("userWallet", new UserWallet());
        // Pausing and resuming the same activity makes it read the emptied wallet again. The
        // balance then shows "0" and the button switches to the earn-coin label.
        host.activities.stream().filter(c -> c.get() == info).findFirst().get().pause().resume();
        assertEquals("0", ((TextView) info.findViewById(R.id.tvWalletBalance)).getText().toString());
        assertEquals(info.getString(R.string.earn_coin), ((TextView) info.findViewById(R.id.tvStartBattel)).getText().toString());
    }

    /** The winners of a battle as MyBattelFragment opens them on the dashboard. */
    private CheckWinnerFragment openWinners(Bundle battle) {
        // A dashboard is launched each time, and the fragment is committed at once so its view
        // exists when this returns.
        BelmevikDashboard dashboard = host.launch(BelmevikDashboard.class);
        CheckWinnerFragment winners = new CheckWinnerFragment();
        winners.setArguments(battle);
        dashboard.getSupportFragmentManager().beginTransaction().add(android.R.id.content, winners).commitNow();
        return winners;
    }

    @Test
    public void winnersOpenedWithoutABattleDateShowNoDate() {
        // Null arguments carry no dateTime, so the time field stays empty.
        CheckWinnerFragment winners = openWinners(null);
        assertEquals("", ((TextView) winners.getView().findViewById(R.id.tvTime)).getText().toString());
    }

    @Test
    public void winnersLeftBeforeTheirListArrives() {
        Bundle battle = new Bundle();
        battle.putInt("contestId", 201);
        battle.putString("groupId", "g-unplayed");
        battle.putString("dateTime", "2026-01-01T10:00:00");
        // The log size is noted first, so only requests made after this point are checked.
        int asked = Host.backend().store.log.size();
        CheckWinnerFragment winners = openWinners(battle);
        // The fragment is removed at once, before the winners answer can arrive.
        winners.getFragmentManager().beginTransaction().remove(winners).commitNow();
        assertTrue(host.runUntil(() -> {
            // The log is read under its own lock while the backend may still be appending to it.
            synchronized (Host.backend().store.log) {
                return Host.backend().store.log.subList(asked, Host.backend().store.log.size()).stream().anyMatch(line -> line.contains("battle/winners"));
            }
        }, 10000));
        host.run(1000); // the list's answer reaches the fragment, which has no activity now
        assertNull(winners.getActivity());
    }

    /** The user leaves the battle's start screen while its questions load: the battle room does not open once they come. */
    @Test
    public void aBattleLeftWhileItsQuestionsLoadDoesNotOpen() throws Exception {
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch answer = new CountDownLatch(1);
        // The replaced questions endpoint signals "asked" and then blocks until "answer" is
        // released. This lets the test close the screen while the request is still open, and the
        // reply is then the seeded questions of battle 1.
        Host.withEndpoint("GET", "hourlyquiz", "battle/questions", request -> {
            asked.countDown();
            answer.await();
            return BackendServer.Reply.json(Host.backend().store.seed.getAsJsonObject("battles").getAsJsonObject("questions").get("1"));
        }, () -> {
            StartBattleActivity start = host.launch(new Intent(host.app(), StartBattleActivity.class)
                    .putExtra("battelId", 1).putExtra("contestId", 201).putExtra("convertTime", 90).putExtra("battleName", "GK 90 Second Battle"));
            assertTrue(host.runUntil(() -> asked.getCount() == 0, 10000));
            // the user leaves before the questions come
            start.finish();
            // The start screen is finished and taken through destroy before the reply is released.
            host.activities.stream().filter(c -> c.get() == start).findFirst().get().pause().stop().destroy();
            answer.countDown();
            // The questions are saved in preferences when the reply is handled, which shows the
            // late response did arrive.
            assertTrue(host.runUntil(() -> {
                List<BattleQuestion> stored = SharedPrefController.getSharedPreferencesController(host.app()).getBattelQuestionList(StartBattleActivity.BATTEL_QUESTION_LIST);
                return stored != null && !stored.isEmpty();
            }, 10000));
            host.run(4000); // longer than the 3 s count-down that would open the battle room
        });
        // No play screen may have been launched after the start screen was destroyed.
        assertTrue(host.activities.stream().noneMatch(c -> c.get() instanceof PlayBattleFragment));
    }
}
