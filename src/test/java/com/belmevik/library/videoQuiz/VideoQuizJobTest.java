package com.belmevik.library.videoQuiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.belmevik.library.Belmevik;
import com.belmevik.library.QuizJobs;
import com.belmevik.library.R;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.videoQuiz.model.CricketQuiz;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import belmevik.live.game.show.Host;

/** A free video quiz from its info screen through join, the clue video and play to the over screen's score and rank, the history and the winners. */
@RunWith(RobolectricTestRunner.class)
public class VideoQuizJobTest {
    static {
        Host.backend();
    }

    private final Host host = new Host();

    @After
    public void tearDown() throws ReflectiveOperationException {
        QuizJobs.newProcess();
    }

    /** The seed's video quiz 41 opens from its info screen: the clue video, then "start the quiz" and yes in its dialog. */
    private void openPlayScreen() {
        CricketQuiz quiz = null;
        for (CricketQuiz listed : ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL).create(ApiClient.ApiInterface.class)
                .getAllCricketQuizVideo().blockingFirst().body()) {
            quiz = listed.getId() == 41 ? listed : quiz;
        }
        host.launch(new Intent(host.app(), CricketQuizInfoActivity.class).putExtra(host.app().getString(R.string.ARG_CRIC_QUIZ_EXTRA), quiz));
        host.run(500);
        host.front().findViewById(R.id.tvStartQuiz).performClick();
        assertTrue("video screen", host.runUntil(() -> host.front() instanceof VideoActivity, 15000));
        host.front().findViewById(R.id.tv_StartQuizAfterVideo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_Yes).performClick();
        assertTrue("play screen", host.runUntil(() -> host.front() instanceof CricketQuizActivity, 15000));
    }

    @Test
    public void freeQuizJoinsPlaysAndShowsRankHistoryAndWinners() {
        String userId = QuizJobs.signIn(host, "e5player", 0);
        openPlayScreen();

        JsonArray questions = QuizJobs.seedQuiz(Host.backend().store.seed.getAsJsonObject("quizFamilies").getAsJsonArray("video"), 41).getAsJsonArray("questions");
        assertEquals(2, QuizJobs.play(host, CricketQuizActivity.class, questions));
        // two right answers: 20 + 20
        QuizJobs.overHistoryAndWinners(host, CricketQuizOverActivity.class, "40", CricketQuizHistoryActivity.class, questions,
                new Intent(host.app(), CricketQuizWinnersActivity.class).putExtra("hourlyQuizId", 41L), "Tester " + userId);
    }

    @Test
    public void leavingThePlayScreenAndComingBackEndsTheGameAndClosesIt() {
        QuizJobs.signIn(host, "e5leaver", 0);
        openPlayScreen();

        // the user leaves the app and returns: the game ends with its score, and the screen closes
        Activity play = host.front();
        host.activities.stream().filter(c -> c.get() == play).findFirst().get().pause().stop().restart().resume();
        assertTrue("play screen closed", host.runUntil(play::isFinishing, 30000));
    }
}
