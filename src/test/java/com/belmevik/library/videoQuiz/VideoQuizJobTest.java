package com.belmevik.library.videoQuiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belmevik.library.Belmevik;
import com.belmevik.library.QuizJobs;
import com.belmevik.library.R;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.videoQuiz.model.CricketQuiz;
import com.belmevik.library.cricketQuiz.model.CricketQuizResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import belmevik.live.game.show.Host;

/** E5: a free video quiz from its info screen through join, the clue video, play and score submission to the rank the stand-in computes. */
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

    @Test
    public void freeQuizJoinsPlaysAndIsRanked() {
        String userId = QuizJobs.signIn(host, "e5player", 0);
        CricketQuiz quiz = null;
        for (CricketQuiz listed : ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL).create(ApiClient.ApiInterface.class)
                .getAllCricketQuizVideo().blockingFirst().body()) {
            quiz = listed.getId() == 41 ? listed : quiz;
        }
        Intent intent = new Intent(host.app(), CricketQuizInfoActivity.class).putExtra(host.app().getString(R.string.ARG_CRIC_QUIZ_EXTRA), quiz);
        host.launch(intent);
        host.run(500);
        host.front().findViewById(R.id.tvStartQuiz).performClick();
        // the clue video, then "start the quiz" and yes in its dialog
        assertTrue("video screen", host.runUntil(() -> host.front() instanceof VideoActivity, 15000));
        host.front().findViewById(R.id.tv_StartQuizAfterVideo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_Yes).performClick();
        assertTrue("play screen", host.runUntil(() -> host.front() instanceof CricketQuizActivity, 15000));

        int answered = QuizJobs.play(host, CricketQuizActivity.class,
                QuizJobs.seedQuiz(Host.backend().store.seed.getAsJsonObject("quizFamilies").getAsJsonArray("video"), 41).getAsJsonArray("questions"));
        assertEquals(2, answered);
        // the rank the over screen asks for, as the stand-in computes it
        assertTrue("score submitted", host.runUntil(() -> Host.backend().store.log.toString().contains("videoquiz/userScore -> 200"), 15000));
        CricketQuizResult result = ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL).create(ApiClient.ApiInterface.class)
                .getCricketUserScoreAndRankVideo(userId, 41).blockingFirst().body().get(0);
        assertEquals(1, result.getUserRank());
        assertTrue(result.getScore() > 0);
    }
}
