/*
 * Exercises QuizDao and GameDao on a fresh in-memory Room database for each test, opened before
 * each test and closed after it. Two helpers insert rows whose times are minute offsets from the
 * fixed NOW. Each test lays out quizzes or games around NOW and then queries with NOW-based dates
 * or window bounds. The quiz tests check the live pick, the finished list, the prize sum in a
 * window and replacement by id; the game tests check download-status updates and today's pending
 * pick.
 */
package com.belmevik.library.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.room.Room;

import com.belmevik.library.database.dao.GameDao;
import com.belmevik.library.database.dao.QuizDao;
import com.belmevik.library.database.entity.Games;
import com.belmevik.library.database.entity.Quiz;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.List;

/** The Room queries behind the live quiz, today's prize and the brain-game downloads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDatabaseDaoTest {

    private static final long NOW = 1_700_000_000_000L;
    /**
     * One minute in milliseconds; the helpers take offsets in minutes, so 60 * MIN is an hour.
     */
    private static final long MIN = 60_000L;
    private AppDatabase db;

    @Before
    public void open() {
        // allowMainThreadQueries lets the DAO calls run directly on the test thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Only the first video length is set to a non-empty value.
     */
    private void quiz(long id, long startMin, long endMin, long prize) {
        Quiz q = new Quiz();
        q.setId(id);
        q.setName("Quiz " + id);
        q.setStartTime(new Date(NOW + startMin * MIN));
        q.setEndTime(new Date(NOW + endMin * MIN));
        q.setPrizeMoney(prize);
        q.setVideoLengthOne("60");
        q.setVideoLengthTwo("");
        q.setVideoLengthThree("");
        q.setVideoLengthFour("");
        db.getQuizDao().insertQuiz(q);
    }

    private void game(long id, String file, int status, long dmId, long startMin) {
        Games g = new Games();
        g.setGameId(id);
        g.setFileName(file);
        g.setDownloadManagerStatus(status);
        g.setDownloadManagerId(dmId);
        g.setGameStartTimeMillis(NOW + startMin * MIN);
        db.getGameDao().insert(g);
    }

    @Test
    public void liveQuizIsTheFirstNotYetEndedAndEndedOnesAreFinished() {
        // Quiz 1 ended an hour ago, quiz 2 starts in an hour, and quiz 3 began 5 minutes ago and
        // ends in 10. So quiz 3 is live and only quiz 1 is finished. At 200 minutes on, every quiz
        // has ended and there is no live one.
        quiz(1, -90, -60, 100);
        quiz(2, 60, 120, 300);
        quiz(3, -5, 10, 200);
        QuizDao dao = db.getQuizDao();
        assertEquals(3, dao.getLiveQuizUI(new Date(NOW)).getId());
        List<Quiz> finished = dao.getFinishedQuiz(new Date(NOW));
        assertEquals(1, finished.size());
        assertEquals(1, finished.get(0).getId());
        assertNull(dao.getLiveQuizUI(new Date(NOW + 200 * MIN)));
    }

    @Test
    public void todaysPrizeSumsOnlyQuizzesStartingInTheWindow() {
        // The window runs from NOW to NOW plus 12 hours, and quiz 1 started a day earlier, so it
        // is left out and the sum is 300 + 200 = 500. A window containing no starts gives a null
        // sum, not 0.
        quiz(1, -24 * 60, -23 * 60, 1000);
        quiz(2, 60, 70, 300);
        quiz(3, 120, 130, 200);
        QuizDao dao = db.getQuizDao();
        assertEquals(Long.valueOf(500), dao.getTotalPrizeForToday(new Date(NOW), new Date(NOW + 12 * 60 * MIN)).blockingGet());
        assertNull(dao.getTotalPrizeForToday(new Date(NOW + 1000 * MIN), new Date(NOW + 2000 * MIN)).blockingGet());
    }

    @Test
    public void refreshedQuizReplacesTheStoredRow() {
        // Inserting id 7 twice keeps one row holding the second prize, 900, so 30 minutes later
        // exactly one finished quiz is found.
        quiz(7, 10, 20, 100);
        quiz(7, 10, 20, 900);
        assertEquals(900, db.getQuizDao().getQuizById(7).getPrizeMoney());
        assertEquals(1, db.getQuizDao().getFinishedQuiz(new Date(NOW + 30 * MIN)).size());
    }

    @Test
    public void finishedDownloadSetsStatusAndFreesTheDownloadId() {
        game(1, "index.html", 2, 55, 10);
        game(2, "index.html", 2, 66, 10);
        GameDao dao = db.getGameDao();
        // The status is set through download id 55, which is game 1's. That row also gets -1 as
        // its download id, and game 2, untouched, is the running download returned.
        dao.setGameDownloadStatus(55, 8);
        List<Games> all = dao.getAllGames();
        // Picks game 1 by its id rather than relying on the order of the returned rows.
        Games done = all.get(0).getGameId() == 1 ? all.get(0) : all.get(1);
        assertEquals(8, done.getDownloadManagerStatus());
        assertEquals(-1, done.getDownloadManagerId());
        assertEquals(2, dao.getRunningDownload().getGameId());
    }

    @Test
    public void todaysPendingGameIsTheEarliestNotDownloadedInTheWindow() {
        // The window is the next 24 hours. Game 1 already has status 8 and game 4 starts after the
        // window, leaving games 2 and 3. Game 3 starts earlier, at 40 minutes. Statuses 0 and -1
        // both count as not yet downloaded.
        game(1, "a.zip", 8, -1, 30);
        game(2, "b.zip", 0, -1, 50);
        game(3, "c.zip", -1, -1, 40);
        game(4, "d.zip", 0, -1, 5000);
        assertEquals(3, db.getGameDao().getTodayPendingGame(NOW, NOW + 24 * 60 * MIN).getGameId());
    }
}
