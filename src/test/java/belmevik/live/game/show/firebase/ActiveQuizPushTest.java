/*
 * Drives the quiz push path without a messaging connection: a push built from the seed's first
 * quiz goes straight to a freshly created messaging service. The tests then poll the Room database
 * until the quiz, its data and its intro cards appear. One test runs the download job's work
 * itself and checks that the data is stored when the work returns. Another removes a running video
 * download and checks that the downloader queues it again. Every database access goes through
 * room, off the main thread.
 */
package belmevik.live.game.show.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belmevik.library.activity.quizRoom.quizHelper.VideoDownloader;
import com.belmevik.library.database.AppDatabase;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.entity.Video;
import com.belmevik.library.quizService.QuizDataDownloadJobService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import androidx.core.app.JobIntentService;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;

/** A "quiz active" push makes the app fetch the quiz's questions and intro cards into its database ahead of the start. */
@RunWith(RobolectricTestRunner.class)
public class ActiveQuizPushTest {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    /** Room refuses the main thread, as on a phone. */
    private static <T> T room(Callable<T> query) {
        // Each call uses a new single-thread executor and blocks on get; any failure, including an
        // exception the query throws, is rethrown as IllegalStateException.
        try {
            return Executors.newSingleThreadExecutor().submit(query).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The seed's first quiz, starting in 10 minutes, comes as a "quiz_active" push. */
    private static void pushQuiz(boolean isActive) {
        // deepCopy leaves the shared seed untouched; the copy loses startInMinutes and gets an
        // absolute startTime, now plus 10 * 60 * 1000 = 600000 ms.
        JsonObject quiz = Host.backend().store.seed.getAsJsonObject("liveQuiz").getAsJsonArray("quizzes").get(0).getAsJsonObject().deepCopy();
        quiz.remove("startInMinutes");
        quiz.addProperty("isActive", isActive);
        quiz.addProperty("startTime", System.currentTimeMillis() + 10 * 60 * 1000L);
        Bundle bundle = new Bundle();
        bundle.putString("from", "/topics/BELMEVIK_QUIZ");
        bundle.putString("category", "quiz_active");
        bundle.putString("server_data", quiz.toString());
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
    }

    @Test
    public void anActiveQuizPushDownloadsItsQuestionsAndIntroCards() {
        host.signIn("7921");
        pushQuiz(true);

        AppDatabase db = LocalCacheManager.getInstance().getAppDatabase();
        // Both the quiz data for quiz 501 and English intro cards for 71 must be present before
        // the poll stops.
        assertTrue(host.runUntil(() -> room(() -> db.getQuizDataDao().getQuizData(501)) != null
                && !room(() -> db.getIntroCardDao().getIntroCards(71, "en")).isEmpty(), 30000));
        assertEquals("Answer every question right to win", room(() -> db.getIntroCardDao().getIntroCards(71, "en")).get(0).getCardName());
    }

    /** The system ends a job (and may let the phone sleep) once its work returns: by then the quiz's questions are stored. */
    @Test
    public void theQuizDataIsStoredWhenTheDownloadWorkReturns() throws Exception {
        host.signIn("7923");
        pushQuiz(false);
        AppDatabase db = LocalCacheManager.getInstance().getAppDatabase();
        assertTrue(host.runUntil(() -> room(() -> db.getQuizDao().getQuizById(501)) != null, 30000));

        Bundle args = new Bundle();
        args.putLong("quiz_id", 501);
        // onHandleWork is protected in JobIntentService, so it is called by reflection, on a
        // background thread through room, with quiz_id inside the BUNDLE extra.
        Method onHandleWork = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        QuizDataDownloadJobService service = Robolectric.buildService(QuizDataDownloadJobService.class).create().get();
        room(() -> onHandleWork.invoke(service, new Intent().putExtra("BUNDLE", args)));
        // Checked straight after the work returns, with no looper run, so the data must be stored
        // before onHandleWork ends.
        assertNotNull(room(() -> db.getQuizDataDao().getQuizData(501)));
    }

    @Test
    public void aVideoWhoseDownloadWasRemovedIsQueuedAgain() {
        host.signIn("7922");
        AppDatabase db = LocalCacheManager.getInstance().getAppDatabase();
        Video video = new Video();
        video.setVideoUrl("http://127.0.0.1/videos/No-Brainer-1.m4v");
        video.setFileName(VideoDownloader.getFileName(video.getVideoUrl()));
        video.setFolderName(".belmevik_vv");
        // The insert also goes through room; returning null satisfies Callable.
        room(() -> { db.getVideoDao().insert(video); return null; });
        DownloadManager downloads = (DownloadManager) host.app().getSystemService(Context.DOWNLOAD_SERVICE);

        host.app().startService(new Intent(host.app(), VideoDownloader.class));
        // Waiting for a running download shows the first start recorded a DownloadManager id.
        assertTrue(host.runUntil(() -> room(() -> db.getVideoDao().getRunningDownload()) != null, 30000));
        // the download is removed from the system's list (by the user or the system) before it completes
        downloads.remove(room(() -> db.getVideoDao().getRunningDownload()).getDownloadManagerId());
        // After removal the system list is empty, so a later count of 1 can only come from a new
        // request.
        assertEquals(0, shadowOf(downloads).getRequestCount());

        host.app().startService(new Intent(host.app(), VideoDownloader.class));
        assertTrue(host.runUntil(() -> shadowOf(downloads).getRequestCount() == 1, 30000));
        long queued = room(() -> db.getVideoDao().getRunningDownload()).getDownloadManagerId();
        // The request stored under the newly recorded id must point at the same video URL.
        assertEquals(video.getVideoUrl(), shadowOf(shadowOf(downloads).getRequest(queued)).getUri().toString());
    }
}
