package com.belmevik.library.hourlyQuizGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belmevik.library.Belmevik;
import com.belmevik.library.QuizJobs;
import com.belmevik.library.R;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuiz;
import com.belmevik.library.launchQuizGame.GameLaunchService;
import com.belmevik.library.utils.TemporaryCache;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import belmevik.live.game.show.Host;
import server.BackendServer;

/** The hourly quiz from its info screen through join (coins charged) and play (the live quiz's start shows its banner) to the over screen's score and rank, the history and the winners; the entry gate. */
@RunWith(RobolectricTestRunner.class)
public class HourlyQuizJobTest {
    static {
        Host.backend();
    }

    private final Host host = new Host();

    @After
    public void tearDown() throws ReflectiveOperationException {
        TemporaryCache.getInstance().setQuiz(null);
        QuizJobs.newProcess();
    }

    /** Opens the info screen with the quiz the dashboard card hands over, read from the hourly list with the app's own client. */
    private Activity openInfo(long quizId) {
        for (HourlyQuiz quiz : ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL).create(ApiClient.ApiInterface.class)
                .getAllHourlyQuiz().blockingFirst().body()) {
            if (quiz.getId() == quizId) {
                Intent intent = new Intent(host.app(), HourlyQuizInfoActivity.class);
                intent.putExtra(host.app().getString(R.string.ARG_HOURLY_QUIZ_EXTRA), quiz);
                Activity info = host.launch(intent);
                host.run(500);
                return info;
            }
        }
        throw new AssertionError("no quiz " + quizId);
    }

    @Test
    public void paidQuizJoinsChargesPlaysAndShowsRankHistoryAndWinners() throws Exception {
        String userId = QuizJobs.signIn(host, "e1player", 25);
        // the dashboard's next live quiz, an hour away while the question screen opens
        Quiz live = QuizJobs.liveQuiz(621, "Live Quiz", 10000L, new Date(System.currentTimeMillis() + 3600000L));
        TemporaryCache.getInstance().setQuiz(live);
        openInfo(32).findViewById(R.id.tvStartQuiz).performClick();
        assertTrue("play screen", host.runUntil(() -> host.front() instanceof HourlyQuizActivity, 15000));
        assertEquals(15, Host.backend().store.coinBalance(userId));
        View banner = host.front().findViewById(R.id.quizBannerRelativeLayout);
        assertFalse(banner.isShown());
        // the live quiz starts now: the launch service announces it, and the open question screen shows its banner
        live.setStartTime(new Date());
        Executors.newSingleThreadExecutor().submit(() -> LocalCacheManager.getInstance().getAppDatabase().getQuizDao().insertQuiz(live)).get();
        host.app().startService(new Intent(host.app(), GameLaunchService.class));
        assertTrue("banner", host.runUntil(banner::isShown, 10000));

        JsonArray questions = QuizJobs.seedQuiz(Host.backend().store.seedArray("hourlyQuiz"), 32).getAsJsonArray("questions");
        assertEquals(3, QuizJobs.play(host, HourlyQuizActivity.class, questions));
        QuizJobs.overHistoryAndWinners(host, HourlyQuizOverActivity.class, "70", HourlyQuizHistoryActivity.class, questions,
                new Intent(host.app(), HourlyQuizWinnersActivity.class).putExtra("hourlyQuizId", 32L), "Tester " + userId);
    }

    private String shownQuestion() {
        TextView question = host.front().findViewById(R.id.tv_questionText);
        return question == null ? "" : question.getText().toString();
    }

    /** The screen turns just after an answer, so the system saves and creates it again: the restored pick is not answered again, and the next answer moves on one question. */
    @Test
    public void aTurnAfterAnAnswerAnswersOnce() {
        QuizJobs.signIn(host, "e1turn", 0);
        openInfo(31).findViewById(R.id.tvStartQuiz).performClick();
        assertTrue(host.runUntil(() -> host.front() instanceof HourlyQuizActivity && shownQuestion().equals("Which planet is known as the Red Planet?"), 15000));
        host.front().findViewById(R.id.radioBtn_optionTwo).performClick();
        host.run(300);
        ActivityController<? extends Activity> play = host.activities.get(host.activities.size() - 1);
        Bundle state = new Bundle();
        play.pause().saveInstanceState(state).stop().destroy();
        host.activities.add(Robolectric.buildActivity(HourlyQuizActivity.class, play.get().getIntent()).setup(state));
        host.front().findViewById(R.id.radioBtn_optionTwo).performClick();
        assertTrue(host.runUntil(() -> !shownQuestion().equals("Which planet is known as the Red Planet?"), 10000));
        // a second end of question would come within the 2 s the answer's feedback takes
        host.run(3000);
        assertEquals("How many continents are there on Earth?", shownQuestion());
        assertEquals("20", ((TextView) host.front().findViewById(R.id.your_score_num_tv)).getText().toString().trim());
    }

    private static boolean waiting() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof DialogProgress && dialog.isShowing());
    }

    /** The score submit fails, first with the connection dropped, then with a server error: each time the waiting dialog goes, and exiting submits again. */
    @Test
    public void aFailedScoreSubmitEndsTheWait() throws Exception {
        QuizJobs.signIn(host, "e1unsent", 0);
        openInfo(31).findViewById(R.id.tvStartQuiz).performClick();
        assertTrue("play screen", host.runUntil(() -> host.front() instanceof HourlyQuizActivity, 15000));
        HourlyQuizActivity play = (HourlyQuizActivity) host.front();
        JsonArray questions = QuizJobs.seedQuiz(Host.backend().store.seedArray("hourlyQuiz"), 31).getAsJsonArray("questions");
        AtomicInteger tries = new AtomicInteger();
        AtomicBoolean drop = new AtomicBoolean(true);
        // no reply at all makes the stand-in close the connection unanswered
        Host.withEndpoint("POST", "hourlyquiz", "userScore", request -> {
            tries.incrementAndGet();
            return drop.get() ? null : BackendServer.Reply.status(500, "down");
        }, () -> {
            assertEquals(3, QuizJobs.play(host, HourlyQuizActivity.class, questions));
            assertTrue("dropped", host.runUntil(() -> tries.get() > 0 && !waiting(), 20000));
            drop.set(false);
            int before = tries.get();
            play.onBackPressed();
            ShadowDialog.getLatestDialog().findViewById(R.id.tvActionYes).performClick();
            assertTrue("server error", host.runUntil(() -> tries.get() > before && !waiting(), 20000));
        });
    }

    /** Entry gate: a wallet short of the entry sends the user to the earn-coins screen; nothing is charged. */
    @Test
    public void paidQuizWithoutCoinsOpensEarnCoins() {
        String userId = QuizJobs.signIn(host, "e1poor", 0);
        openInfo(32).findViewById(R.id.tvStartQuiz).performClick();
        assertTrue(host.runUntil(() -> host.front() instanceof EarnCoinHourlyQuizActivity, 5000));
        assertEquals(0, Host.backend().store.coinBalance(userId));
    }

    /** Winners: a quiz whose first winner won only coins (no money value) still lists its winners. */
    @Test
    public void coinOnlyWinnersAreListed() throws Exception {
        QuizJobs.signIn(host, "e1coins", 0);
        Host.withEndpoint("GET", "hourlyquiz", "result/*", request -> BackendServer.Reply.json(com.google.gson.JsonParser.parseString(
                "{\"users\":1,\"winners\":[{\"user\":{\"id\":\"c1\",\"firstName\":\"Coin Winner\"},\"coins\":50}]}")), () -> {
            host.launch(new Intent(host.app(), HourlyQuizWinnersActivity.class).putExtra("hourlyQuizId", 32L));
            assertTrue("winners", host.runUntil(() -> {
                List<String> texts = QuizJobs.texts(host.front());
                return texts.contains("Coin Winner") && texts.contains("50 Coins");
            }, 20000));
        });
    }
}
