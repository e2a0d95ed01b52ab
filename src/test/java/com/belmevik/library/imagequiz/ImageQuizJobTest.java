package com.belmevik.library.imagequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belmevik.library.Belmevik;
import com.belmevik.library.QuizJobs;
import com.belmevik.library.R;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.imagequiz.model.CricketQuiz;
import com.belmevik.library.utils.AppConstant;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import belmevik.live.game.show.Host;

/** A free image quiz from its info screen through join, play and the completed-quiz interstitial to the over screen's score and rank, the history and the winners. */
@RunWith(RobolectricTestRunner.class)
public class ImageQuizJobTest {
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
        String userId = QuizJobs.signIn(host, "e4player", 0);
        CricketQuiz quiz = null;
        for (CricketQuiz listed : ApiClient.get(Belmevik.getInstance().ENCRYPTION_URL).create(ApiClient.ApiInterface.class)
                .getAllImageQuiz().blockingFirst().body()) {
            quiz = listed.getId() == 31 ? listed : quiz;
        }
        Intent intent = new Intent(host.app(), CricketQuizInfoActivity.class).putExtra(host.app().getString(R.string.ARG_CRIC_QUIZ_EXTRA), quiz);
        host.launch(intent);
        host.run(500);
        host.front().findViewById(R.id.tvStartQuiz).performClick();
        assertTrue("play screen", host.runUntil(() -> host.front() instanceof CricketQuizActivity, 15000));

        JsonArray questions = QuizJobs.seedQuiz(Host.backend().store.seed.getAsJsonObject("quizFamilies").getAsJsonArray("image"), 31).getAsJsonArray("questions");
        assertEquals(3, QuizJobs.play(host, CricketQuizActivity.class, questions));
        // after the completed-quiz interstitial; three right answers in a row: 20 + 20 + 30
        QuizJobs.overHistoryAndWinners(host, CricketQuizOverActivity.class, "70", CricketQuizHistoryActivity.class, questions,
                new Intent(host.app(), CricketQuizWinnersActivity.class).putExtra("hourlyQuizId", 31L), "Tester " + userId);
    }

    /** Earn coins: the rewarded-video backfill hands the screen AdMob; the watched video credits its coins. */
    @Test
    public void earnCoinsBackfillToAdMobCreditsTheVideo() {
        String userId = QuizJobs.signIn(host, "e4earner", 0);
        EarnCoinCricketQuizActivity screen = host.launch(EarnCoinCricketQuizActivity.class);
        screen.loadAdHourly(new ArrayList<>(Arrays.asList("AdMob")));
        assertTrue(host.runUntil(() -> Host.backend().store.coinBalance(userId) == AppConstant.COIN_MULTIPLE, 15000));
    }
}
