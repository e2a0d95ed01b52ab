package com.belmevik.library.ExamPrep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.belmevik.library.ExamPrep.Model.ExamPrepData;
import com.belmevik.library.ExamPrep.leaderboard.leaderboard.ExamPrepLeaderboardActivity;
import com.belmevik.library.QuizJobs;
import com.belmevik.library.R;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.service.MasterDataService;
import com.belmevik.library.utils.AppPreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belmevik.live.game.show.Host;

/** Launched directly: a category's exam prep set is played and scored; after the set-over interstitial the over screen, the history and the leaderboard. */
@RunWith(RobolectricTestRunner.class)
public class ExamPrepTest {
    static {
        Host.backend();
    }

    private final Host host = new Host();

    @After
    public void tearDown() throws ReflectiveOperationException {
        QuizJobs.newProcess();
    }

    @Test
    public void aCategorySetIsPlayedScoredAndRanked() {
        QuizJobs.signIn(host, "e8player", 0);
        // the splash screen's master data holds how many sets may be played before a video
        host.app().startService(new Intent(host.app(), MasterDataService.class));
        assertTrue(host.runUntil(() -> AppPreferenceManager.get(host.app()).getObject("masterData", MasterDataHolder.class) != null, 10000));
        JsonObject competitive = Host.backend().store.seed.getAsJsonObject("examFamilies").getAsJsonObject("competitive");
        ExamPrepData reasoning = new Gson().fromJson(competitive.getAsJsonArray("categories").get(0), ExamPrepData.class);
        host.launch(new Intent(host.app(), ExamPrepActivity.class).putExtra("ARG_EXAM_PREP_DATA", reasoning).putExtra("ARG_EXAM_PREP_CATEGORY", "1"));
        int answered = QuizJobs.play(host, ExamPrepActivity.class, competitive.getAsJsonObject("questions").getAsJsonArray("1"));
        assertEquals(2, answered);
        assertTrue("score submitted", host.runUntil(() -> Host.backend().store.log.toString().contains("competitive/score -> 200"), 15000));
        assertTrue("over screen", host.runUntil(() -> host.front() instanceof ExamPrepOverActivity, 15000));
        // the play screen, left for the over screen, is paused as the system does
        host.activities.stream().filter(c -> c.get() instanceof ExamPrepActivity).findFirst().get().pause();
        // both answers right: the set's score, as the over screen shows it
        assertEquals("20", ((TextView) host.front().findViewById(R.id.examPrepScoreTextView)).getText().toString().trim());
        // "view your performance" opens the history (its answer list is the play screen's, cleared after the hand-over, which
        // Robolectric does not parcel); "leaderboard": the week's scores, the player's among them
        host.front().findViewById(R.id.examPrepViewYourPerformanceTextView).performClick();
        assertTrue("history", host.runUntil(() -> host.front() instanceof ExamPrepHistoryActivity, 15000));
        host.front().finish();
        assertTrue(host.runUntil(() -> host.front() instanceof ExamPrepOverActivity, 5000));
        host.front().findViewById(R.id.examPrepLeaderboardTextView).performClick();
        // its interstitial asks AdMob first, which fails (no Play services here) about once a minute of the app's clock
        assertTrue("leaderboard", host.runUntil(() -> host.front() instanceof ExamPrepLeaderboardActivity && QuizJobs.texts(host.front()).contains("Tester e8player"), 120000));
        // the set's score is sent once: the play screen leaving for the over screen does not end the set again
        assertEquals(1, new ArrayList<>(Host.backend().store.log).stream().filter(l -> l.contains("competitive/score -> 200")).count());
    }

    @Test
    public void offlineTheSetScreenCloses() {
        QuizJobs.signIn(host, "e8offline", 0);
        shadowOf((ConnectivityManager) host.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ExamPrepActivity screen = host.launch(new Intent(host.app(), ExamPrepActivity.class).putExtra("ARG_EXAM_PREP_CATEGORY", "1"));
        // no set can load: the screen closes rather than keep a spinner up that nothing dismisses
        assertTrue(host.runUntil(screen::isFinishing, 5000));
    }
}
