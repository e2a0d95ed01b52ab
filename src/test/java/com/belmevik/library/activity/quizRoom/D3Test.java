package com.belmevik.library.activity.quizRoom;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;

import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.quizRoom.quizHelper.MediaControllerService;
import com.belmevik.library.utils.AppPreferenceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;
import server.LiveQuizEndpoints;

/** D3: at its start time the dashboard opens the secure quiz room, which joins the player at the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class D3Test {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    /** The quiz room the app started, if any (it may have closed itself since). */
    private Activity room() {
        for (ActivityController<? extends Activity> controller : host.activities) {
            if (controller.get() instanceof QuizRoomActivity) {
                return controller.get();
            }
        }
        return null;
    }

    @Test
    public void atItsStartTheDashboardOpensTheRoomWhichJoinsTheQuiz() {
        host.signIn("7801");
        // the system binds the room's sound service
        Intent media = new Intent(host.app(), MediaControllerService.class);
        shadowOf(host.app()).setComponentNameAndServiceForBindServiceForIntent(media, media.getComponent(),
                Robolectric.buildService(MediaControllerService.class, media).create().get().onBind(media));
        JsonObject quiz = Host.backend().store.seed.getAsJsonObject("liveQuiz").getAsJsonArray("quizzes").get(0).getAsJsonObject();
        JsonElement startIn = quiz.get("startInMinutes");
        // the quiz starts as the dashboard opens; a slow machine may reach the room late, when it closes itself at once
        quiz.addProperty("startInMinutes", (System.currentTimeMillis() - LiveQuizEndpoints.STARTED) / 60000.0);
        try {
            host.launch(BelmevikDashboard.class);
            assertTrue(host.runUntil(() -> room() != null, 45000));
            assertTrue((room().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
            assertTrue(host.runUntil(() -> LiveQuizEndpoints.JOINS.getOrDefault(501L, Collections.emptySet()).contains("7801"), 20000));
        } finally {
            quiz.add("startInMinutes", startIn);
        }
    }
}
