package com.belmevik.library.celebrityquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belmevik.library.Belmevik;
import com.belmevik.library.QuizJobs;
import com.belmevik.library.R;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.celebrityquiz.model.CricketQuiz;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belmevik.live.game.show.Host;

/** E3: a free celebrity quiz from its info screen through join, play, score and the over screen's rank. */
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
    public void freeQuizJoinsPlaysAndShowsRank() {
        QuizJobs.signIn(host, "e3player", 0);
        CricketQuiz quiz = null;
        for (CricketQuiz listed : ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_V2_URL).create(ApiClient.ApiInterface.class)
                .getAllCricketQuizCleb().blockingFirst().body()) {
            quiz = listed.getId() == 21 ? listed : quiz;
        }
        Intent intent = new Intent(host.app(), CricketQuizInfoActivity.class).putExtra(host.app().getString(R.string.ARG_CRIC_QUIZ_EXTRA), quiz);
        host.launch(intent);
        host.run(500);
        host.front().findViewById(R.id.tvStartQuiz).performClick();
        assertTrue("play screen", host.runUntil(() -> host.front() instanceof CricketQuizActivity, 15000));

        int answered = QuizJobs.play(host, CricketQuizActivity.class,
                QuizJobs.seedQuiz(Host.backend().store.seed.getAsJsonObject("quizFamilies").getAsJsonArray("celeb"), 21).getAsJsonArray("questions"));
        assertEquals(3, answered);
        assertTrue("over screen", host.runUntil(() -> host.front() instanceof CricketQuizOverActivity, 30000));
        assertTrue("rank 1 shown", host.runUntil(() -> QuizJobs.texts(host.front()).contains("1"), 15000));
    }
}
