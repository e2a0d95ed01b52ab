package belmevik.live.game.show.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.belmevik.library.database.AppDatabase;
import com.belmevik.library.database.LocalCacheManager;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;

/** D2: a "quiz active" push makes the app fetch the quiz's questions and intro cards into its database ahead of the start. */
@RunWith(RobolectricTestRunner.class)
public class D2Test {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    /** Room refuses the main thread, as on a phone. */
    private static <T> T room(Callable<T> query) {
        try {
            return Executors.newSingleThreadExecutor().submit(query).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void anActiveQuizPushDownloadsItsQuestionsAndIntroCards() {
        host.signIn("7921");
        JsonObject quiz = Host.backend().store.seed.getAsJsonObject("liveQuiz").getAsJsonArray("quizzes").get(0).getAsJsonObject().deepCopy();
        quiz.remove("startInMinutes");
        quiz.addProperty("isActive", true);
        quiz.addProperty("startTime", System.currentTimeMillis() + 10 * 60 * 1000L);
        Bundle bundle = new Bundle();
        bundle.putString("from", "/topics/BELMEVIK_QUIZ");
        bundle.putString("category", "quiz_active");
        bundle.putString("server_data", quiz.toString());
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(bundle));

        AppDatabase db = LocalCacheManager.getInstance().getAppDatabase();
        assertTrue(host.runUntil(() -> room(() -> db.getQuizDataDao().getQuizData(501)) != null
                && !room(() -> db.getIntroCardDao().getIntroCards(71, "en")).isEmpty(), 30000));
        assertEquals("Answer every question right to win", room(() -> db.getIntroCardDao().getIntroCards(71, "en")).get(0).getCardName());
    }
}
