package com.belmevik.library.examPrepNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belmevik.library.Belmevik;
import com.belmevik.library.QuizJobs;
import com.belmevik.library.R;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.dialog.DialogLikeBelmevik;
import com.belmevik.library.examPrepNew.model.ExamPrepNew;
import com.belmevik.library.utils.SharedPrefController;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import belmevik.live.game.show.Host;
import server.BackendServer;

/** A free exam contest from its info screen through join and play to the over screen's score and rank, the history and the winners. */
@RunWith(RobolectricTestRunner.class)
public class ExamPrepNewJobTest {
    static {
        Host.backend();
    }

    private final Host host = new Host();

    @After
    public void tearDown() throws ReflectiveOperationException {
        QuizJobs.newProcess();
    }

    /** The seed's exam 1 as the contest list gives it. */
    private static ExamPrepNew exam() {
        ExamPrepNew exam = null;
        for (ExamPrepNew listed : ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_V2_URL).create(ApiClient.ApiInterface.class)
                .getAllExamPrepNew().blockingFirst().body()) {
            exam = listed.getId() == 1 ? listed : exam;
        }
        return exam;
    }

    @Test
    public void freeContestJoinsPlaysAndShowsRankHistoryAndWinners() {
        String userId = QuizJobs.signIn(host, "e6player", 0);
        ExamPrepNew exam = exam();
        host.launch(new Intent(host.app(), ExamPrepNewInfoActivity.class).putExtra(host.app().getString(R.string.ARG_EXAM_PREP_NEW_EXTRA), exam));
        host.run(500);
        host.front().findViewById(R.id.tvStartQuiz).performClick();
        assertTrue("play screen", host.runUntil(() -> host.front() instanceof ExamPrepNewActivity, 15000));

        JsonArray questions = Host.backend().store.seed.getAsJsonObject("examFamilies").getAsJsonObject("exam").getAsJsonObject("questions").getAsJsonArray("1");
        assertEquals(3, QuizJobs.play(host, ExamPrepNewActivity.class, questions));
        QuizJobs.overHistoryAndWinners(host, ExamPrepNewOverActivity.class, "70", ExamPrepNewHistoryActivity.class, questions,
                new Intent(host.app(), ExamPrepNewWinnersActivity.class).putExtra("EXAM_PREP_NEW_ID", 1L), "Tester " + userId);
        // the first exam played brings the rate prompt
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof DialogLikeBelmevik));
    }

    /** Entry: a coin charge answered with the balance and a line end stores the balance and opens the contest. */
    @Test
    public void aChargeAnsweredWithALineEndStillOpensTheContest() throws Exception {
        QuizJobs.signIn(host, "e6charged", 50);
        Host.withEndpoint("POST", "api2", "user/minusCoins", request -> BackendServer.Reply.text("40\n"), () -> {
            ExamPrepNewInfoActivity info = host.launch(new Intent(host.app(), ExamPrepNewInfoActivity.class)
                    .putExtra(host.app().getString(R.string.ARG_EXAM_PREP_NEW_EXTRA), exam()));
            host.run(500);
            info.UpdateCoin(10L);
            assertTrue("play screen", host.runUntil(() -> host.front() instanceof ExamPrepNewActivity, 15000));
            assertEquals(40L, SharedPrefController.getSharedPreferencesController(host.app()).getLongValue("com.belmevik.library.Coins"));
        });
    }

    /** Winners: a contest whose first winner won only coins (no money value) still lists its winners. */
    @Test
    public void coinOnlyWinnersAreListed() throws Exception {
        winnersShow("e6coins", "[{\"user\":{\"id\":\"c1\",\"firstName\":\"Coin Winner\"},\"coins\":50}]", "Coin Winner", "50 Coins");
    }

    /** Winners: a winner whose money is empty is listed by its coins instead of crashing the screen. */
    @Test
    public void aWinnerWithEmptyMoneyIsListedByCoins() throws Exception {
        winnersShow("e6empty", "[{\"user\":{\"id\":\"c2\",\"firstName\":\"Empty Money\"},\"money\":\"\",\"coins\":30}]", "30 Coins");
    }

    /** The stand-in answers exam 1's result with these winners; the winners screen shows the given texts. */
    private void winnersShow(String userId, String winners, String... texts) throws Exception {
        QuizJobs.signIn(host, userId, 0);
        Host.withEndpoint("GET", "hourlyquiz", "exam/result/*", request -> BackendServer.Reply.json(JsonParser.parseString(
                "{\"users\":1,\"winners\":" + winners + "}")), () -> {
            host.launch(new Intent(host.app(), ExamPrepNewWinnersActivity.class).putExtra("EXAM_PREP_NEW_ID", 1L));
            assertTrue("winners", host.runUntil(() -> QuizJobs.texts(host.front()).containsAll(List.of(texts)), 20000));
        });
    }
}
