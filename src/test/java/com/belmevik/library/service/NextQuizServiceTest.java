/*
 * Stores a live quiz starting in 20 minutes in the local Room cache, then builds and creates
 * StartMyForgroundService through Robolectric. It reads the service's last foreground notification
 * to check the shown text and the activity the notification opens.
 */
package com.belmevik.library.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;

import com.belmevik.library.QuizJobs;
import com.belmevik.library.activity.SplashActivity;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.entity.Quiz;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executors;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;

/** The next-quiz foreground service (nothing starts it; started as the manifest registers it) shows the next quiz's time and opens the splash screen. */
@RunWith(RobolectricTestRunner.class)
public class NextQuizServiceTest {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void theNextQuizIsShownInAForegroundNotificationThatOpensTheSplash() throws Exception {
        host.signIn("7461");
        // Twenty minutes ahead keeps the quiz in the future, so it counts as the next show.
        Date start = new Date(System.currentTimeMillis() + 20 * 60 * 1000L);
        // The amount 5000 is what appears as "Rs.5000" in the notification text.
        Quiz quiz = QuizJobs.liveQuiz(611, "Night Live Quiz", 5000L, start);
        // Room refuses the main thread, as on a phone
        Executors.newSingleThreadExecutor().submit(() -> LocalCacheManager.getInstance().getAppDatabase().getQuizDao().insertQuiz(quiz)).get();

        // create() runs only onCreate; the notification must come from there or from work it
        // starts.
        StartMyForgroundService service = Robolectric.buildService(StartMyForgroundService.class).create().get();
        assertTrue(host.runUntil(() -> shadowOf(service).getLastForegroundNotification() != null, 30000));
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The expected text uses the same "hh:mm:a" pattern in the default time zone, with two
        // spaces after the name.
        assertEquals("Belmevik  Next Show : " + new SimpleDateFormat("hh:mm:a").format(start) + " for Rs.5000",
                String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // The content intent's saved intent names SplashActivity as its component.
        assertEquals(SplashActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
