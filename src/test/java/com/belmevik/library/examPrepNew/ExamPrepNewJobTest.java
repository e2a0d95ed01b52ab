package com.belmevik.library.examPrepNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belmevik.library.Belmevik;
import com.belmevik.library.QuizJobs;
import com.belmevik.library.R;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.examPrepNew.model.ExamPrepNew;
import com.belmevik.library.examPrepNew.model.ExamPrepNewResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belmevik.live.game.show.Host;

/** E6: a free exam contest from its info screen through join, play and score submission to the rank the stand-in computes. */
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

    @Test
    public void freeContestJoinsPlaysAndIsRanked() {
        String userId = QuizJobs.signIn(host, "e6player", 0);
        ExamPrepNew exam = null;
        for (ExamPrepNew listed : ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_V2_URL).create(ApiClient.ApiInterface.class)
                .getAllExamPrepNew().blockingFirst().body()) {
            exam = listed.getId() == 1 ? listed : exam;
        }
        host.launch(new Intent(host.app(), ExamPrepNewInfoActivity.class).putExtra(host.app().getString(R.string.ARG_EXAM_PREP_NEW_EXTRA), exam));
        host.run(500);
        host.front().findViewById(R.id.tvStartQuiz).performClick();
        assertTrue("play screen", host.runUntil(() -> host.front() instanceof ExamPrepNewActivity, 15000));

        int answered = QuizJobs.play(host, ExamPrepNewActivity.class,
                Host.backend().store.seed.getAsJsonObject("examFamilies").getAsJsonObject("exam").getAsJsonObject("questions").getAsJsonArray("1"));
        assertEquals(3, answered);
        // the rank the over screen asks for, as the stand-in computes it
        assertTrue("score submitted", host.runUntil(() -> Host.backend().store.log.toString().contains("exam/userscore -> 200"), 15000));
        ExamPrepNewResult result = ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL).create(ApiClient.ApiInterface.class)
                .getExamPrepNewUserScoreAndRank(userId, 1).blockingFirst().body().get(0);
        assertEquals(Integer.valueOf(1), result.getUserRank());
        assertTrue(result.getScore() > 0);
    }
}
