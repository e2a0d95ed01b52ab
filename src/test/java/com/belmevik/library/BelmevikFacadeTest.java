/*
 * Checks the library facade in two ways. resetQuizLaunch must clear the started-once flag stored
 * for the facade's current quiz. Signing in must hand the facade the user and both asset fonts.
 * Room writes and reads go through room, which runs them on a worker thread and waits for the
 * result.
 */
package com.belmevik.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.database.entity.QuizLaunch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;

/** The facade hands the library the signed-in user and the asset fonts, and resetQuizLaunch (the dashboard's exit) clears the quiz's started-once flag. */
@RunWith(RobolectricTestRunner.class)
public class BelmevikFacadeTest {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    /** Room refuses the main thread, as on a phone. */
    private static <T> T room(Callable<T> query) {
        // Each call opens its own executor and waits on get(). Checked failures come back wrapped
        // in IllegalStateException.
        try {
            return Executors.newSingleThreadExecutor().submit(query).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void resetQuizLaunchClearsTheStartedOnceFlagOfTheQuizSet() {
        QuizLaunch launch = new QuizLaunch();
        launch.setQuizId(601);
        launch.setQuizStartedOnce(true);
        // The launch row for quiz 601 is written with the flag set before the quiz reaches the
        // facade, so the reset has a row to clear.
        room(() -> {
            LocalCacheManager.getInstance().getAppDatabase().getQuizLaunchDao().insertOrUpdateQuizLaunch(launch);
            return null;
        });
        Quiz quiz = new Quiz();
        quiz.setId(601);
        // resetQuizLaunch acts on the quiz set here. Its id, 601, must match the launch row's id
        // for the flag to change.
        Belmevik.getInstance().setQuiz(quiz);
        Belmevik.getInstance().resetQuizLaunch();
        // Polls the same row for up to 10 s rather than checking once, so a reset that finishes
        // off the calling thread is still seen.
        assertTrue(host.runUntil(() -> !room(() -> LocalCacheManager.getInstance().getAppDatabase().getQuizLaunchDao().getQuizLaunch(601)).isQuizStartedOnce(), 10000));
    }

    @Test
    public void theLibraryGetsTheSignedInUserAndTheAssetFonts() {
        host.signIn("7601");
        assertEquals("7601", Belmevik.getInstance().getUser().getId());
        // Both fonts are looked up by asset file name; a null means the facade lacks that font.
        assertNotNull(Belmevik.getInstance().getTypeface("hindi.ttf"));
        assertNotNull(Belmevik.getInstance().getTypeface("others.ttf"));
    }
}
