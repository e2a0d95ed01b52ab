/*
 * Checks three gates of HourlyQuizHelper on hourly quizzes whose times are set relative to the
 * current clock: which quizzes are listed as upcoming, whether a quiz may be played, and how much
 * play time is left. The quiz helper builds each quiz with start and end offsets in minutes and a
 * timeout of 60. saveHourlyQuizTime marks a quiz as already started by the user. The
 * remaining-time test writes the user's start directly under the preference key
 * hourlyQuizStartTime_<id>.
 */
package com.belmevik.library.hourlyQuizGame.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belmevik.library.hourlyQuizGame.model.HourlyQuiz;
import com.belmevik.library.utils.AppPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import belmevik.live.game.show.Host;

/** Hourly quiz gates: which quizzes are listed, who may still play, and the play clock. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HourlyQuizHelperTest {

    private static final long MIN = 60_000L;
    private final HourlyQuizHelper helper = new HourlyQuizHelper();

    @Before
    public void setUp() {
        Host.reset();
        // Creates the preference manager for the Robolectric application before any test runs, so
        // the helper and the direct getManager() writes have one to use.
        AppPreferenceManager.get(RuntimeEnvironment.getApplication());
    }

    /**
     * Offsets are minutes from now, so quiz(1, -10, 50, true) is a live quiz that started 10
     * minutes ago and ends in 50.
     */
    private HourlyQuiz quiz(long id, long startMin, long endMin, boolean active) {
        long now = System.currentTimeMillis();
        HourlyQuiz hq = new HourlyQuiz();
        hq.setId(id);
        hq.setStartTime(new Date(now + startMin * MIN));
        hq.setEndTime(new Date(now + endMin * MIN));
        hq.setActive(active);
        hq.setTimeOut(60);
        return hq;
    }

    @Test
    public void upcomingListDropsInactiveEndedAndAlreadyStartedAndSortsByEnd() {
        HourlyQuiz later = quiz(1, -10, 50, true), sooner = quiz(2, -10, 20, true), started = quiz(5, -10, 30, true);
        // Quiz 5 is saved as started by the user, so it is dropped even though its times qualify.
        // Quiz 3 has ended and quiz 4 is inactive, which leaves quiz 2 (ends in 20 minutes) ahead
        // of quiz 1 (ends in 50).
        helper.saveHourlyQuizTime(5);
        List<HourlyQuiz> list = helper.filterUpcomingHourlyQuizByTime(Arrays.asList(
                later, quiz(3, -60, -1, true), quiz(4, -10, 40, false), started, sooner));
        assertEquals(Arrays.asList(sooner, later), list);
    }

    @Test
    public void playNeedsAStartedQuizWithTwoMinutesLeftNotYetPlayed() {
        // Three minutes are left, which passes. The next quiz has not started yet, the one after
        // has only one minute left, and quiz 4 is refused once it is saved as played.
        assertTrue(helper.isHourlyQuizAllowedToPlay(quiz(1, -10, 3, true)));
        assertFalse(helper.isHourlyQuizAllowedToPlay(quiz(2, 1, 30, true)));
        assertFalse(helper.isHourlyQuizAllowedToPlay(quiz(3, -10, 1, true)));
        helper.saveHourlyQuizTime(4);
        assertFalse(helper.isHourlyQuizAllowedToPlay(quiz(4, -10, 30, true)));
    }

    @Test
    public void remainingTimeCountsDownInWholeSecondsFromTheUsersStart() {
        HourlyQuiz hq = quiz(1, -10, 30, true);
        // With no stored start, the full timeout of 60 comes back as 60,000 ms, so the timeout is
        // counted in seconds.
        assertEquals(60_000, helper.getRemainingTimeForQuiz(hq));
        AppPreferenceManager.getManager().putLong("hourlyQuizStartTime_1", System.currentTimeMillis() - 12_750);
        long left = helper.getRemainingTimeForQuiz(hq);
        // 12.75 s have elapsed and 60,000 − 12,750 = 47,250. The count is in whole seconds, so
        // either 48,000 or 47,000 can come back, depending on how the clock moves between the
        // write and the read.
        assertTrue("left " + left, left == 48_000 || left == 47_000);
        AppPreferenceManager.getManager().putLong("hourlyQuizStartTime_1", System.currentTimeMillis() - 61_000);
        // 61 s elapsed is past the 60 s timeout, and the result stops at 0 instead of going
        // negative.
        assertEquals(0, helper.getRemainingTimeForQuiz(hq));
    }
}
