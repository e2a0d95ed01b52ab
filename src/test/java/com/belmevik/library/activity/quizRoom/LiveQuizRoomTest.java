package com.belmevik.library.activity.quizRoom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.quizRoom.fragments.QuizQuestionFragment;
import com.belmevik.library.activity.quizRoom.quizHelper.MediaControllerService;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.entity.QuizData;
import com.belmevik.library.dialog.DialogGameLoading;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;
import server.BackendServer.Reply;
import server.LiveQuizEndpoints;

/** At its start the dashboard opens the secure quiz room; the player's answers and final submission reach the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveQuizRoomTest {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    /**
     * The player signs in, the system binds the room's sound service, and quiz 501 starts 20 s on, as the dashboard it opens
     * is ready even on a slow machine (the room must open before question 1 takes answers; the stand-in is this JVM's).
     */
    static void openDashboardAsTheQuizStarts(SignedInHost host, String userId) {
        host.signIn(userId);
        Intent media = new Intent(host.app(), MediaControllerService.class);
        shadowOf(host.app()).setComponentNameAndServiceForBindServiceForIntent(media, media.getComponent(),
                Robolectric.buildService(MediaControllerService.class, media).create().get().onBind(media));
        Host.backend().store.seed.getAsJsonObject("liveQuiz").getAsJsonArray("quizzes").get(0).getAsJsonObject()
                .addProperty("startInMinutes", (System.currentTimeMillis() + 20000 - LiveQuizEndpoints.STARTED) / 60000.0);
        host.launch(BelmevikDashboard.class);
    }

    /** The quiz room the dashboard opened. */
    static QuizRoomActivity room(Host host) {
        for (ActivityController<? extends Activity> controller : host.activities) {
            if (controller.get() instanceof QuizRoomActivity) {
                return (QuizRoomActivity) controller.get();
            }
        }
        return null;
    }

    /** The room's resumed screen of the given type, if any. */
    static <T extends Fragment> T screen(Host host, Class<T> type) {
        for (Fragment screen : room(host) == null ? List.<Fragment>of() : room(host).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(screen) && screen.isResumed()) {
                return type.cast(screen);
            }
        }
        return null;
    }

    /** Waits for the question of the given sequence to take answers and taps its option (0 for A); false if it never does. */
    static boolean answer(Host host, long sequence, int option) {
        View[] question = {null};
        boolean shown = host.runUntil(() -> {
            QuizQuestionFragment screen = screen(host, QuizQuestionFragment.class);
            question[0] = screen == null ? null : screen.getView();
            return question[0] != null && question[0].findViewById(R.id.view_disable).getVisibility() != View.VISIBLE
                    && ((TextView) question[0].findViewById(R.id.tv_questionCountDisplay)).getText().toString().startsWith(sequence + "/");
        }, 60000);
        if (shown) {
            question[0].findViewById(new int[] {R.id.radioBtn_optionOne, R.id.radioBtn_optionTwo, R.id.radioBtn_optionThree}[option]).performClick();
        }
        return shown;
    }

    @Test
    public void thePlayerAnswersEveryQuestionAndSubmitsTheQuiz() {
        openDashboardAsTheQuizStarts(host, "7801");
        for (int sequence = 1; sequence <= 3; sequence++) {
            assertTrue(answer(host, sequence, "BCA".charAt(sequence - 1) - 'A'));
        }
        assertTrue((room(host).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        // the count screen's general-category card fetched its image from the stand-in, as the server setting says
        assertTrue(Host.backend().store.log.contains("GET 203 //quizapp/prediction/category/sdk_theme_gk.png -> 404"));
        // the last answer goes a random second after the final submission
        assertTrue(host.runUntil(() -> LiveQuizEndpoints.FINALS.getOrDefault(501L, Map.of()).containsKey("7801")
                && LiveQuizEndpoints.ANSWERS.get(501L).get("7801").size() == 3, 20000));
        assertEquals(Map.of(5011L, "B", 5012L, "C", 5013L, "A"), LiveQuizEndpoints.ANSWERS.get(501L).get("7801"));
    }

    /** The quiz list still says the quiz is not active when it starts; the status request then says it is, and the dashboard opens the room. */
    @Test
    public void aQuizListedInactiveOpensOnceItsStatusIsActive() throws Exception {
        Host.withEndpoint("GET", "api2", "quiz", request -> {
            com.google.gson.JsonObject quiz = Host.backend().store.seed.getAsJsonObject("liveQuiz").getAsJsonArray("quizzes").get(0).getAsJsonObject().deepCopy();
            long start = LiveQuizEndpoints.STARTED + Math.round(quiz.remove("startInMinutes").getAsDouble() * 60000);
            java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US);
            iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            quiz.addProperty("startTime", iso.format(new java.util.Date(start)));
            quiz.addProperty("endTime", iso.format(new java.util.Date(start + quiz.remove("durationMinutes").getAsLong() * 60000)));
            quiz.addProperty("isActive", false);
            com.google.gson.JsonArray quizzes = new com.google.gson.JsonArray();
            quizzes.add(quiz);
            return Reply.json(quizzes);
        }, () -> {
            openDashboardAsTheQuizStarts(host, "7803");
            assertTrue(host.runUntil(() -> room(host) != null, 60000));
        });
    }

    /**
     * Before the quiz starts the stand-in has no questions for it; from the start on (by the app's clock) it sends an empty
     * question payload: the dashboard asks for it, then drops its loading dialog; it does not ask without end.
     */
    @Test
    public void anEmptyQuestionPayloadEndsTheLoadingWithoutAskingAgain() throws Exception {
        AtomicLong start = new AtomicLong(Long.MAX_VALUE);
        AtomicInteger asked = new AtomicInteger();
        Host.withEndpoint("POST", "api2", "quiz", request -> {
            if (AndroidUtils.getMobileTimeInMillis() < start.get()) {
                return Reply.status(404, "No quiz data");
            }
            asked.incrementAndGet();
            return Reply.text("");
        }, () -> {
            openDashboardAsTheQuizStarts(host, "7804");
            double minutes = Host.backend().store.seed.getAsJsonObject("liveQuiz").getAsJsonArray("quizzes").get(0).getAsJsonObject()
                    .get("startInMinutes").getAsDouble();
            start.set((LiveQuizEndpoints.STARTED + Math.round(minutes * 60000)) / 1000 * 1000); // the start the stand-in serves, to the second
            assertTrue(host.runUntil(() -> ShadowDialog.getShownDialogs().stream()
                    .anyMatch(dialog -> dialog instanceof DialogGameLoading && dialog.isShowing()), 60000));
            assertTrue(host.runUntil(() -> asked.get() > 0 && ShadowDialog.getShownDialogs().stream()
                    .noneMatch(dialog -> dialog instanceof DialogGameLoading && dialog.isShowing()), 20000));
        });
    }

    /** An empty question record is stored for the quiz (as an early empty reply leaves it): at the start the dashboard asks for the questions, and the room shows them. */
    @Test
    public void anEmptyStoredQuestionRecordIsAskedForAgain() throws Exception {
        openDashboardAsTheQuizStarts(host, "7805");
        Executors.newSingleThreadExecutor().submit(() -> LocalCacheManager.getInstance().getAppDatabase().getQuizDataDao()
                .insertOrUpdateQuizData(new QuizData(501, "{}", 0, 0, "en", ""))).get(); // the database is not for the main thread
        assertTrue(answer(host, 1, 1));
        assertTrue(Host.backend().store.log.stream().anyMatch(line -> line.startsWith("POST") && line.endsWith("/quiz -> 200")));
    }

    /** The server clock reports a changed offset before the room has found a live quiz (none is live): the room closes, no crash. */
    @Test
    public void aClockChangeBeforeTheRoomFindsItsQuizClosesIt() {
        host.signIn("7802");
        Intent media = new Intent(host.app(), MediaControllerService.class);
        shadowOf(host.app()).setComponentNameAndServiceForBindServiceForIntent(media, media.getComponent(),
                Robolectric.buildService(MediaControllerService.class, media).create().get().onBind(media));
        AppPreferenceManager.get(host.app()).putLong("timeOfServer", 1000);
        Host.backend().on("GET", "api2", "time", request -> Reply.text(System.currentTimeMillis() - 60000));
        try {
            QuizRoomActivity room = host.launch(QuizRoomActivity.class);
            assertTrue(host.runUntil(() -> AppPreferenceManager.get(host.app()).getLong("timeOfServer", 0) > 50000 && room.isFinishing(), 20000));
        } finally {
            Host.backend().on("GET", "api2", "time", request -> Reply.text(System.currentTimeMillis()));
        }
    }
}
