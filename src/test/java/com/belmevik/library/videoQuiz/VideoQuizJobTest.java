/*
 * Runs the video quiz flow through its screens against the seeded quiz 41. openPlayScreen fetches
 * the quiz list through the API client and launches the info screen with quiz 41. It then starts
 * the clue video and confirms the start dialog until the play activity is in front. The tests then
 * play and check the over, history and winners screens. They also leave and return to the play
 * screen, and check the share icons on the history screen.
 */
package com.belmevik.library.videoQuiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.belmevik.library.Belmevik;
import com.belmevik.library.QuizJobs;
import com.belmevik.library.R;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.ShareMessageToSocialMedia;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.videoQuiz.model.CricketQuiz;
import com.belmevik.library.videoQuiz.model.VideoQuestionResponse;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import belmevik.live.game.show.Host;

/** A free video quiz from its info screen through join, the clue video and play to the over screen's score and rank, the history and the winners. */
@RunWith(RobolectricTestRunner.class)
public class VideoQuizJobTest {
    static {
        // The backend is created when the class loads, before the Host field is built.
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
        // blockingFirst waits for the list request. The loop keeps the last entry with id 41, so
        // quiz stays null if the list lacks it.
        for (CricketQuiz listed : ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL).create(ApiClient.ApiInterface.class)
                .getAllCricketQuizVideo().blockingFirst().body()) {
            quiz = listed.getId() == 41 ? listed : quiz;
        }
        // The quiz goes in as an extra under the key held in a string resource, the key the info
        // screen reads.
        host.launch(new Intent(host.app(), CricketQuizInfoActivity.class).putExtra(host.app().getString(R.string.ARG_CRIC_QUIZ_EXTRA), quiz));
        // The info screen gets 500 ms to finish loading before its start button is clicked.
        host.run(500);
        host.front().findViewById(R.id.tvStartQuiz).performClick();
        assertTrue("video screen", host.runUntil(() -> host.front() instanceof VideoActivity, 15000));
        host.front().findViewById(R.id.tv_StartQuizAfterVideo).performClick();
        // The most recent dialog is the start confirmation opened by the previous click.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_Yes).performClick();
        assertTrue("play screen", host.runUntil(() -> host.front() instanceof CricketQuizActivity, 15000));
    }

    @Test
    public void freeQuizJoinsPlaysAndShowsRankHistoryAndWinners() {
        String userId = QuizJobs.signIn(host, "e5player", 0);
        openPlayScreen();

        JsonArray questions = QuizJobs.seedQuiz(Host.backend().store.seed.getAsJsonObject("quizFamilies").getAsJsonArray("video"), 41).getAsJsonArray("questions");
        // The questions come from the same seed the backend serves, so the answers given match.
        // play must report 2, which gives the score of 40 checked next.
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
        // The play activity's own controller is driven through pause, stop, restart and resume, as
        // when the app goes to the background and back.
        host.activities.stream().filter(c -> c.get() == play).findFirst().get().pause().stop().restart().resume();
        assertTrue("play screen closed", host.runUntil(play::isFinishing, 30000));
    }

    /** History: the WhatsApp, Facebook and Instagram icons each share the invite to their own app. */
    @Test
    public void theHistoryShareIconsShareToTheirApps() throws Exception {
        QuizJobs.signIn(host, "e5sharer", 0);
        VideoQuestionResponse.QuestionPojo answered = new Gson().fromJson("{\"id\":1,\"question\":\"Q1\",\"answer\":\"A\",\"myAnswer\":\"A\"}",
                VideoQuestionResponse.QuestionPojo.class);
        // One answered question is stored under the key for video quiz 41, so the history screen
        // has a row to show.
        SharedPrefController.getSharedPreferencesController(host.app()).setCricketQuizVideo(Constants.VIDEO_QUIZ + "_41", new ArrayList<>(List.of(answered)));
        Activity history = host.launch(new Intent(host.app(), CricketQuizHistoryActivity.class).putExtra("videoQuizId", 41L));
        int[] icons = {R.id.ivWhatsapp, R.id.ivFb, R.id.ivInsta};
        String[] apps = {ShareMessageToSocialMedia.WhatsUpPackage, ShareMessageToSocialMedia.Facebookackage, ShareMessageToSocialMedia.InstagramPackage};
        for (int i = 0; i < icons.length; i++) {
            ComponentName share = new ComponentName(apps[i], apps[i] + ".Share");
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("text/plain");
            // Each target package gets an activity that accepts plain-text ACTION_SEND, so the
            // share intent resolves to that package instead of being dropped.
            shadowOf(host.app().getPackageManager()).addActivityIfNotPresent(share);
            shadowOf(host.app().getPackageManager()).addIntentFilterForActivity(share, filter);
            history.findViewById(icons[i]).performClick();
            Intent sent = shadowOf(host.app()).getNextStartedActivity();
            // A null started intent is turned into a null package, so a missing share fails the
            // assertion instead of throwing.
            assertEquals(apps[i], sent == null ? null : sent.getPackage());
        }
    }
}
