package com.belmevik.library.celebrityquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belmevik.library.Belmevik;
import com.belmevik.library.QuizJobs;
import com.belmevik.library.R;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.celebrityquiz.model.CricketQuiz;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belmevik.live.game.show.Host;

/** A free celebrity quiz from its info screen through join and play to the over screen's score and rank, the history and the winners. */
@RunWith(RobolectricTestRunner.class)
public class CelebrityQuizJobTest {
    static {
        Host.backend();
    }

    private final Host host = new Host();

    @After
    public void tearDown() throws ReflectiveOperationException {
        QuizJobs.newProcess();
    }

    @Test
    public void freeQuizJoinsPlaysAndShowsRankHistoryAndWinners() {
        QuizJobs.signIn(host, "e3player", 0);
        CricketQuiz quiz = null;
        for (CricketQuiz listed : ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_V2_URL).create(ApiClient.ApiInterface.class)
                .getAllCricketQuizCleb().blockingFirst().body()) {
            // Keeps the last listed quiz with id 21; if none matches, quiz stays null and the
            // extra carries null.
            quiz = listed.getId() == 21 ? listed : quiz;
        }
        Intent intent = new Intent(host.app(), CricketQuizInfoActivity.class).putExtra(host.app().getString(R.string.ARG_CRIC_QUIZ_EXTRA), quiz);
        host.launch(intent);
        host.run(500);
        host.front().findViewById(R.id.tvStartQuiz).performClick();
        assertTrue("play screen", host.runUntil(() -> host.front() instanceof CricketQuizActivity, 15000));

        JsonArray questions = QuizJobs.seedQuiz(Host.backend().store.seed.getAsJsonObject("quizFamilies").getAsJsonArray("celeb"), 21).getAsJsonArray("questions");
        // QuizJobs.play must return 3 for the seeded questions played here.
        assertEquals(3, QuizJobs.play(host, CricketQuizActivity.class, questions));
        // three right answers in a row: 20 + 20 + 30
        QuizJobs.overHistoryAndWinners(host, CricketQuizOverActivity.class, "70", CricketQuizHistoryActivity.class, questions,
                new Intent(host.app(), CricketQuizWinnersActivity.class).putExtra("hourlyQuizId", 21L), "Tester e3player");
    }

    /** The play screen opened again for a quiz whose questions it has already fetched asks them from its store, not ending the game at once. */
    @Test
    public void reopenedQuizAsksItsStoredQuestions() {
        QuizJobs.signIn(host, "e3again", 0);
        CricketQuiz quiz = null;
        for (CricketQuiz listed : ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_V2_URL).create(ApiClient.ApiInterface.class)
                .getAllCricketQuizCleb().blockingFirst().body()) {
            // Same selection as the first test: the last listed quiz with id 21, or null.
            quiz = listed.getId() == 21 ? listed : quiz;
        }
        host.launch(new Intent(host.app(), CricketQuizInfoActivity.class).putExtra(host.app().getString(R.string.ARG_CRIC_QUIZ_EXTRA), quiz));
        host.run(500);
        QuizJobs.reopenAsksAgain(host, CricketQuizActivity.class);
    }
}
