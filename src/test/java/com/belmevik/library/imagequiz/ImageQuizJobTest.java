/*
 * Runs the image quiz flows end to end against the backend obtained in the static initializer. The
 * flows are: the dashboard tab's empty reload; a quiz chosen just before the dashboard closes; a
 * free quiz from its info screen through play, score, history and winners; and the coin credit for
 * a rewarded video. Each test signs in its own user id through QuizJobs and drives the screens
 * through Host. QuizJobs.newProcess runs after every test.
 */
package com.belmevik.library.imagequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.Belmevik;
import com.belmevik.library.QuizJobs;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.dashboard.ImageDashboardFragment;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.imagequiz.model.CricketQuiz;
import com.belmevik.library.utils.AppConstant;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import belmevik.live.game.show.Host;
import server.BackendServer;

/** A free image quiz from its info screen through join, play and the completed-quiz interstitial to the over screen's score and rank, the history and the winners. */
@RunWith(RobolectricTestRunner.class)
public class ImageQuizJobTest {
    static {
        // Runs when the class loads, before the Host field of any test instance is created.
        Host.backend();
    }

    private final Host host = new Host();

    @After
    public void tearDown() throws ReflectiveOperationException {
        QuizJobs.newProcess();
    }

    /** The image quiz tab lists the quizzes; when a later load finds none, it shows the reload message instead of a blank tab. */
    @Test
    public void anEmptyReloadShowsTheReloadMessage() throws Exception {
        QuizJobs.signIn(host, "e4empty", 0);
        BelmevikDashboard dashboard = host.launch(BelmevikDashboard.class);
        // The last controller in host.activities belongs to the dashboard just launched; it is
        // kept so the test can drive that activity's lifecycle later.
        ActivityController<? extends Activity> shown = host.activities.get(host.activities.size() - 1);
        ImageDashboardFragment tab = ImageDashboardFragment.newInstance();
        // The tab is added by hand with commitNow so that its view exists right away for the
        // lookups that follow.
        dashboard.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View noData = tab.getView().findViewById(R.id.tvNodataFound);
        // The first load must show the list and hide the no-data text, so the later check sees a
        // change rather than the starting state.
        assertTrue(host.runUntil(() -> tab.getView().findViewById(R.id.cricketQuizRecyclerView).isShown() && !noData.isShown(), 15000));
        // Only while the block runs, the image_quiz GET answers an empty JSON array; pausing and
        // resuming the dashboard makes the tab load again and get that empty answer.
        Host.withEndpoint("GET", "api2", "image_quiz", request -> BackendServer.Reply.json(new JsonArray()), () -> {
            shown.pause().resume();
            assertTrue(host.runUntil(noData::isShown, 15000));
        });
    }

    /** The user taps "play now" on the image quiz tab and leaves the dashboard within the 400 ms before the info screen opens: nothing opens. */
    @Test
    public void leavingJustAfterChoosingAQuizOpensNothing() {
        QuizJobs.signIn(host, "e4leaver", 0);
        BelmevikDashboard dashboard = host.launch(BelmevikDashboard.class);
        ActivityController<? extends Activity> shown = host.activities.get(host.activities.size() - 1);
        ImageDashboardFragment tab = ImageDashboardFragment.newInstance();
        dashboard.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = tab.getView().findViewById(R.id.cricketQuizRecyclerView);
        // Waits until the adapter has bound row 0, because the click goes to that row's play-now
        // view.
        assertTrue(host.runUntil(() -> list.isShown() && list.findViewHolderForAdapterPosition(0) != null, 15000));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.playNowTextView).performClick();
        dashboard.finish();
        // The dashboard is finished and destroyed at once, well inside the 400 ms delay, and the
        // run of 1000 ms then lets any pending delayed start fire before the check.
        shown.pause().stop().destroy();
        host.run(1000);
        assertFalse(host.activities.stream().anyMatch(started -> started.get() instanceof CricketQuizInfoActivity));
    }

    @Test
    public void freeQuizJoinsPlaysAndShowsRankHistoryAndWinners() {
        String userId = QuizJobs.signIn(host, "e4player", 0);
        CricketQuiz quiz = null;
        // Fetches the list through the same ApiClient interface the app uses; the loop keeps the
        // last entry with id 31 and leaves quiz null if there is none.
        for (CricketQuiz listed : ApiClient.get(Belmevik.getInstance().ENCRYPTION_URL).create(ApiClient.ApiInterface.class)
                .getAllImageQuiz().blockingFirst().body()) {
            quiz = listed.getId() == 31 ? listed : quiz;
        }
        // The quiz travels as an extra keyed by the ARG_CRIC_QUIZ_EXTRA string resource.
        Intent intent = new Intent(host.app(), CricketQuizInfoActivity.class).putExtra(host.app().getString(R.string.ARG_CRIC_QUIZ_EXTRA), quiz);
        host.launch(intent);
        // Gives the info screen 500 ms to set up before its start button is clicked.
        host.run(500);
        host.front().findViewById(R.id.tvStartQuiz).performClick();
        assertTrue("play screen", host.runUntil(() -> host.front() instanceof CricketQuizActivity, 15000));

        // The seed's image-family entry for quiz 31 supplies the questions that QuizJobs.play
        // answers.
        JsonArray questions = QuizJobs.seedQuiz(Host.backend().store.seed.getAsJsonObject("quizFamilies").getAsJsonArray("image"), 31).getAsJsonArray("questions");
        // All three seeded questions must be played; the score of 70 checked next rests on them.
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
        // The ad list names one network. The balance is compared for equality with COIN_MULTIPLE,
        // so a missing or repeated credit fails.
        screen.loadAdHourly(new ArrayList<>(Arrays.asList("AdMob")));
        assertTrue(host.runUntil(() -> Host.backend().store.coinBalance(userId) == AppConstant.COIN_MULTIPLE, 15000));
    }
}
