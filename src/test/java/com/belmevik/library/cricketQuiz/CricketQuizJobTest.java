package com.belmevik.library.cricketQuiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.belmevik.library.Belmevik;
import com.belmevik.library.QuizJobs;
import com.belmevik.library.R;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.cricketQuiz.model.CricketQuiz;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belmevik.live.game.show.Host;

/** A free cricket quiz from its info screen through join and play to the over screen's score and rank, the history and the winners; the video entry gate. */
@RunWith(RobolectricTestRunner.class)
public class CricketQuizJobTest {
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
        QuizJobs.signIn(host, "e2player", 0);
        host.launch(info(11));
        host.run(500);
        host.front().findViewById(R.id.tvStartQuiz).performClick();
        assertTrue("play screen", host.runUntil(() -> host.front() instanceof CricketQuizActivity, 15000));

        JsonArray questions = QuizJobs.seedQuiz(Host.backend().store.seed.getAsJsonObject("quizFamilies").getAsJsonArray("cricket"), 11).getAsJsonArray("questions");
        assertEquals(3, QuizJobs.play(host, CricketQuizActivity.class, questions));
        // three right answers in a row: 20 + 20 + 30
        QuizJobs.overHistoryAndWinners(host, CricketQuizOverActivity.class, "70", CricketQuizHistoryActivity.class, questions,
                new Intent(host.app(), CricketQuizWinnersActivity.class).putExtra("hourlyQuizId", 11L), "Tester e2player");
    }

    /** The entry gate by video: the contest's entry is a rewarded video; the first tap plays it (the ad stand-in completes and reports the
     *  reward to the screen's listener), the next tap joins at the stand-in and opens the quiz. */
    @Test
    public void videoEntryLetsTheUserInAfterTheRewardedVideo() {
        QuizJobs.signIn(host, "e2video", 0);
        long joined = listed(13).getUserCount();
        host.launch(info(13));
        host.run(500);
        assertEquals(host.app().getString(R.string.sdk_watch_video_to_enter), ((TextView) host.front().findViewById(R.id.tvEntry)).getText().toString());
        host.front().findViewById(R.id.tvStartQuiz).performClick();
        host.run(3500);
        assertTrue("not joined before the video", host.front() instanceof CricketQuizInfoActivity && listed(13).getUserCount() == joined);
        host.front().findViewById(R.id.tvStartQuiz).performClick();
        assertTrue("play screen", host.runUntil(() -> host.front() instanceof CricketQuizActivity, 15000));
        assertEquals(joined + 1, listed(13).getUserCount());
    }

    /** The play screen opened again for a quiz whose questions it has already fetched asks them from its store, not ending the game at once. */
    @Test
    public void reopenedQuizAsksItsStoredQuestions() {
        QuizJobs.signIn(host, "e2again", 0);
        host.launch(info(11));
        host.run(500);
        QuizJobs.reopenAsksAgain(host, CricketQuizActivity.class);
    }

    private static CricketQuiz listed(long id) {
        CricketQuiz quiz = null;
        for (CricketQuiz listed : ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_V2_URL).create(ApiClient.ApiInterface.class)
                .getAllCricketQuiz().blockingFirst().body()) {
            quiz = listed.getId() == id ? listed : quiz;
        }
        return quiz;
    }

    private Intent info(long id) {
        return new Intent(host.app(), CricketQuizInfoActivity.class).putExtra(host.app().getString(R.string.ARG_CRIC_QUIZ_EXTRA), listed(id));
    }
}
