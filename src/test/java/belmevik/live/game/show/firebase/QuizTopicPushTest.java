/*
 * Checks the topic-channel handling of the messaging service. A user_count push stores the player
 * count in shared preferences and broadcasts a count-change action. A quiz_added push stores the
 * quiz and its question data in the Room cache. push wraps the JSON payload as the server_data
 * string and sets the sender to the topic path, and room runs each DAO query off the main thread
 * and blocks for its result.
 */
package belmevik.live.game.show.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.service.FirebaseService;
import com.belmevik.library.utils.SharedPrefController;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;

/** Pushes on topic BELMEVIK_QUIZ handed to the app's FCM service update the player count and the quiz list. */
@RunWith(RobolectricTestRunner.class)
public class QuizTopicPushTest {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    private void push(String category, JsonObject serverData) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "/topics/BELMEVIK_QUIZ");
        bundle.putString("category", category);
        // The whole payload travels as one JSON string under server_data, not as separate bundle
        // fields.
        bundle.putString("server_data", serverData.toString());
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
    }

    /** Room refuses the main thread, as on a phone. */
    private static <T> T room(java.util.concurrent.Callable<T> query) {
        try {
            // Uses a new single-thread executor per query, and get() blocks until the query ends.
            // Any failure, including one thrown by the query itself, is rethrown wrapped in
            // IllegalStateException.
            return java.util.concurrent.Executors.newSingleThreadExecutor().submit(query).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aUserCountPushStoresTheCountAndTellsTheQuizRoom() {
        host.signIn("7601");
        JsonObject count = new JsonObject();
        count.addProperty("count", 4321);
        count.addProperty("publishTimeStamp", System.currentTimeMillis());
        push("user_count", count);
        SharedPrefController prefs = SharedPrefController.getSharedPreferencesController(host.app());
        assertTrue(host.runUntil(() -> prefs.getLongValue("com.belmevik.library.users_playing") == 4321, 10000));
        // Scans every broadcast sent so far; a single one with ACTION_USER_COUNT_CHANGE is enough.
        boolean told = false;
        for (Intent intent : shadowOf(host.app()).getBroadcastIntents()) {
            told |= FirebaseService.ACTION_USER_COUNT_CHANGE.equals(intent.getAction());
        }
        assertTrue(told);
    }

    @Test
    public void anActiveQuizAddedIsStoredAndItsQuestionsFetched() {
        host.signIn("7602");
        JsonObject quiz = new JsonObject();
        quiz.addProperty("id", 501);
        quiz.addProperty("name", "Evening Live Quiz");
        quiz.addProperty("quizType", "REGULAR");
        quiz.addProperty("prizeMoney", 1000);
        quiz.addProperty("noOfQuestions", 3);
        quiz.addProperty("videoUrl", "");
        quiz.addProperty("videoLength", "0:0");
        // Fills the three extra video slots, videoUrlTwo through videoUrlFour with their lengths,
        // the same way as the first.
        for (String n : new String[]{"Two", "Three", "Four"}) {
            quiz.addProperty("videoUrl" + n, "");
            quiz.addProperty("videoLength" + n, "0:0");
        }
        quiz.addProperty("isActive", true);
        quiz.addProperty("introCardId", 71);
        quiz.addProperty("ruleId", 81);
        // Start time is ten minutes after now, that is now plus 600000 ms.
        quiz.addProperty("startTime", System.currentTimeMillis() + 10 * 60 * 1000L);
        push("quiz_added", quiz);
        // Waits up to 20 s for the quiz data row with id 501, the one holding the fetched
        // questions. Only then is the quiz row read back to check its stored name.
        assertTrue(host.runUntil(() -> room(() -> LocalCacheManager.getInstance().getAppDatabase().getQuizDataDao().getQuizData(501)) != null, 20000));
        assertEquals("Evening Live Quiz", room(() -> LocalCacheManager.getInstance().getAppDatabase().getQuizDao().getQuizById(501).getName()));
    }
}
