/*
 * Drives one free current-affairs contest end to end through the app's screens. It fetches the
 * contest list with the app's own API client and opens the info screen with contest 1. It then
 * joins, pages through every seeded fact, starts the quiz, plays the seeded questions, and checks
 * the over screen, the history and the play count. Each step clicks a view on the front activity
 * and then waits with runUntil for the next screen or text, so the steps only work in this order.
 */
package com.belmevik.library.currentAffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belmevik.library.Belmevik;
import com.belmevik.library.QuizJobs;
import com.belmevik.library.R;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.currentAffairs.model.CurrentAffairs;
import com.belmevik.library.utils.TemporaryCache;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belmevik.live.game.show.Host;

/** A free current-affairs contest from its info screen through join, the facts read to the end and play to the over screen's score and rank and the history. */
@RunWith(RobolectricTestRunner.class)
public class CurrentAffairsJobTest {
    static {
        // Called from the class initializer, so it runs once, before the host field is built or
        // any test starts.
        Host.backend();
    }

    private final Host host = new Host();

    @After
    public void tearDown() throws ReflectiveOperationException {
        QuizJobs.newProcess();
    }

    @Test
    public void freeContestJoinsReadsPlaysAndShowsRankAndHistory() {
        QuizJobs.signIn(host, "e7player", 0);
        CurrentAffairs contest = null;
        // Keeps the listed contest whose id is 1; if no such contest is listed, contest stays null
        // and the info screen receives a null extra.
        for (CurrentAffairs listed : ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL).create(ApiClient.ApiInterface.class)
                .getAllCurrentAffairs().blockingFirst().body()) {
            contest = listed.getId() == 1 ? listed : contest;
        }
        host.launch(new Intent(host.app(), CurrentAffairInfoActivity.class).putExtra(host.app().getString(R.string.ARG_CURRENT_AFFAIR_EXTRA), contest));
        host.run(500);
        // Joining from the info screen does not open the intro at once; the next line waits up to
        // 15000 for it.
        host.front().findViewById(R.id.tvStartQuiz).performClick();
        assertTrue("intro screen", host.runUntil(() -> host.front() instanceof CurrentAffairsIntroActivity, 15000));
        // the facts the stand-in serves for the contest, read page by page
        JsonArray facts = Host.backend().store.seed.getAsJsonObject("examFamilies").getAsJsonObject("currentAffairs")
                .getAsJsonObject("facts").getAsJsonArray("1");
        // Each fact's article must be on screen before next is pressed, so the check fails if a
        // page is skipped or shown out of seed order.
        for (JsonElement fact : facts) {
            String article = fact.getAsJsonObject().get("articles").getAsString();
            assertTrue(article, host.runUntil(() -> QuizJobs.texts(host.front()).contains(article), 10000));
            host.front().findViewById(R.id.nextButton).performClick();
        }
        // After the last fact, the proceed button leads to the play-and-win tab, whose start view
        // is awaited before it is clicked.
        host.front().findViewById(R.id.currentAffairProceedButton).performClick();
        assertTrue("play-and-win tab", host.runUntil(() -> host.front().findViewById(R.id.currentAffairStartQuizTextView) != null, 15000));
        host.front().findViewById(R.id.currentAffairStartQuizTextView).performClick();
        // These are the seeded questions for contest 1 that the play helper answers; play is
        // expected to return 2 for them.
        JsonArray questions = Host.backend().store.seed.getAsJsonObject("examFamilies").getAsJsonObject("currentAffairs").getAsJsonObject("questions").getAsJsonArray("1");
        assertEquals(2, QuizJobs.play(host, CurrentAffairActivity.class, questions));
        // two right answers: 20 + 20; no winners screen for a contest still running: the recent-winners list shows ended contests only
        QuizJobs.overHistoryAndWinners(host, CurrentAffairOverActivity.class, "40", CurrentAffairHistoryActivity.class, questions, null, null);
        // the play is counted
        assertEquals(1, TemporaryCache.getInstance().getCurrentAffairPlayCount());
    }
}
