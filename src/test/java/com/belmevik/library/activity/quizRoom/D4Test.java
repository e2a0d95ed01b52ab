package com.belmevik.library.activity.quizRoom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.quizRoom.fragments.QuizLifeFragment;
import com.belmevik.library.activity.quizRoom.fragments.QuizQuestionFragment;
import com.belmevik.library.activity.quizRoom.model.ScreenInfo;
import com.belmevik.library.activity.quizRoom.quizHelper.LiveQuizController;
import com.belmevik.library.activity.quizRoom.quizHelper.MediaControllerService;
import com.belmevik.library.activity.winner.winnercompat.WinnerCompatActivity;
import com.belmevik.library.service.WinnerListBindService;
import com.belmevik.library.utils.AppPreferenceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;
import server.LiveQuizEndpoints;

/** D4: a wrong answer in the live quiz costs a life, paid in coins at the stand-in, and the player plays on to the end. */
@RunWith(RobolectricTestRunner.class)
public class D4Test {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    private QuizRoomActivity room() {
        for (ActivityController<? extends Activity> controller : host.activities) {
            if (controller.get() instanceof QuizRoomActivity) {
                return (QuizRoomActivity) controller.get();
            }
        }
        return null;
    }

    /** The question screen of the given question while it takes answers. */
    private View question(long sequence) {
        QuizRoomActivity room = room();
        if (room == null || room.isFinishing()) {
            return null;
        }
        for (Fragment screen : room.getSupportFragmentManager().getFragments()) {
            if (screen instanceof QuizQuestionFragment && screen.isResumed() && screen.getView() != null
                    && ((TextView) screen.getView().findViewById(R.id.tv_questionCountDisplay)).getText().toString().startsWith(sequence + "/")
                    && screen.getView().findViewById(R.id.view_disable).getVisibility() != View.VISIBLE) {
                return screen.getView();
            }
        }
        return null;
    }

    private long coins(String userId, String reason) {
        long sum = 0;
        synchronized (Host.backend().store) {
            for (JsonObject entry : Host.backend().store.ledger) {
                if (userId.equals(entry.get("userId").getAsString()) && reason.equals(entry.get("reason").getAsString())) {
                    sum += entry.get("coins").getAsLong();
                }
            }
        }
        return sum;
    }

    /** The phone's clock as the app reads it (device time less its server offset): it moves only as the test runs the app. */
    private volatile long clock;

    private void deviceClock(long appTime) throws ReflectiveOperationException {
        clock = appTime;
        Field field = AppPreferenceManager.class.getDeclaredField("preferences");
        field.setAccessible(true);
        AppPreferenceManager manager = AppPreferenceManager.get(host.app());
        SharedPreferences preferences = (SharedPreferences) field.get(manager);
        field.set(manager, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {SharedPreferences.class}, (proxy, method, args) -> {
            if (method.getName().equals("getLong") && "timeOfServer".equals(args[0])) {
                return System.currentTimeMillis() - clock;
            }
            try {
                return method.invoke(preferences, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }));
    }

    /** The room's own screen controller, once it runs. */
    private static LiveQuizController controller(QuizRoomActivity room) {
        try {
            Field field = QuizRoomActivity.class.getDeclaredField("controller");
            field.setAccessible(true);
            return (LiveQuizController) field.get(room);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Set when the test hands the room its screens in place of its controller. */
    private boolean driving;

    /** Runs the app 100 ms of its clock at a time until the condition holds, at most the given time of its clock. */
    private boolean play(BooleanSupplier condition, long millis) {
        for (long end = clock + millis; clock < end; ) {
            host.run(100);
            clock += 100;
            if (driving && room() != null && controller(room()) != null) {
                controller(room()).stopControlling();
            }
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    private void bind(Class<? extends android.app.Service> type) {
        Intent intent = new Intent(host.app(), type);
        shadowOf(host.app()).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
                Robolectric.buildService(type, intent).create().get().onBind(intent));
    }

    private JsonObject quiz;
    private JsonElement startIn;

    /** A player with the given coins opens the room as the quiz starts, answers question 1 (answer B) wrong and sees its result. */
    private QuizRoomActivity answerQuestionOneWrong(String userId, long coins) throws Exception {
        host.signIn(userId);
        JsonObject welcome = new JsonObject();
        welcome.addProperty("userId", userId);
        welcome.addProperty("coins", coins);
        welcome.addProperty("reason", "WELCOME_BONUS");
        synchronized (Host.backend().store) {
            Host.backend().store.ledger.add(welcome);
        }
        // the system binds the room's sound service and the winners' list service
        bind(MediaControllerService.class);
        bind(WinnerListBindService.class);
        quiz = Host.backend().store.seed.getAsJsonObject("liveQuiz").getAsJsonArray("quizzes").get(0).getAsJsonObject();
        startIn = quiz.get("startInMinutes");
        // the quiz starts as the dashboard opens
        long start = System.currentTimeMillis();
        quiz.addProperty("startInMinutes", (start - LiveQuizEndpoints.STARTED) / 60000.0);
        deviceClock(start + 50);
        host.launch(BelmevikDashboard.class);
        // the room opens and its controller starts the show
        assertTrue(play(() -> room() != null && controller(room()) != null, 30000));
        QuizRoomActivity room = room();
        // the test hands the room the screens of question 1 as its controller does, on the phone's clock
        driving = true;
        play(() -> false, 200);
        room.startScreenFromController(new ScreenInfo(clock, clock + 10000, LiveQuizController.FragmentType.QUESTION_DISPLAY, 1, 3));
        assertTrue(play(() -> question(1) != null, 30000));
        question(1).findViewById(R.id.radioBtn_optionOne).performClick();
        play(() -> false, 1000);
        room.startScreenFromController(new ScreenInfo(clock, clock + 5000, LiveQuizController.FragmentType.QUESTION_STATS, 1, 3));
        return room;
    }

    @After
    public void restoreQuiz() {
        if (quiz != null) {
            quiz.add("startInMinutes", startIn);
        }
    }

    @Test
    public void aWrongAnswerCostsALifeInCoinsAndThePlayerPlaysOn() throws Exception {
        QuizRoomActivity room = answerQuestionOneWrong("7811", 100);
        // the wrong answer costs a life: its screen shows and 30 coins go at the stand-in
        boolean[] lifeShown = {false};
        assertTrue(play(() -> {
            for (Fragment screen : room.getSupportFragmentManager().getFragments()) {
                lifeShown[0] |= screen instanceof QuizLifeFragment;
            }
            return coins("7811", "QUIZ_LIFE-501") != 0;
        }, 30000));
        assertTrue(lifeShown[0]);
        assertEquals(-30, coins("7811", "QUIZ_LIFE-501"));
        assertEquals(70, Host.backend().store.coinBalance("7811"));
        // the player stays in the game: question 2 takes answers, and no elimination card says otherwise
        room.startScreenFromController(new ScreenInfo(clock, clock + 10000, LiveQuizController.FragmentType.QUESTION_DISPLAY, 2, 3));
        assertTrue(play(() -> question(2) != null, 30000));
        assertEquals("", ((TextView) room.findViewById(R.id.tv_warningTag)).getText().toString());
        // the end of the quiz opens the game-over screen and closes the room
        room.startScreenFromController(new ScreenInfo(0, 0, LiveQuizController.FragmentType.QUIZ_ENDED, 0L));
        assertTrue(play(() -> host.front() instanceof WinnerCompatActivity, 30000));
        assertTrue(room.isFinishing());
        // which asks the stand-in for the quiz's winners
        assertTrue(play(() -> Host.backend().store.log.contains("GET api2 /api/v1/quiz_final_data -> 200"), 10000));
    }

    @Test
    public void withoutCoinsForALifeAWrongAnswerEliminates() throws Exception {
        QuizRoomActivity room = answerQuestionOneWrong("7812", 20);
        // 20 coins do not buy a life (30): the player is out, with no life screen
        boolean[] lifeShown = {false};
        assertTrue(play(() -> {
            for (Fragment screen : room.getSupportFragmentManager().getFragments()) {
                lifeShown[0] |= screen instanceof QuizLifeFragment;
            }
            return room.getString(R.string.sdk_you_are_eliminated).equals(((TextView) room.findViewById(R.id.tv_warningTag)).getText().toString());
        }, 10000));
        play(() -> false, 3000);
        assertTrue(!lifeShown[0] && coins("7812", "QUIZ_LIFE-501") == 0);
    }
}
