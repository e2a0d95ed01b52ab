/*
 * Drives a signed-in app from the dashboard's recent-winners button to the recent-winner screen,
 * and from there to the full winners list. It checks the seeded finished quiz's winner count and
 * prize, and the quiz id handed to WinnerActivity. SignedInHost supplies sign-in, launching, the
 * front activity and polling, and tearDown calls Host.reset after each test.
 */
package com.belmevik.library.hourlyQuizGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.winner.WinnerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;

/** "recent winners" on the dashboard lists the finished live quiz with its prize and winner count, and opens its winners. */
@RunWith(RobolectricTestRunner.class)
public class RecentWinnersTest {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    /**
     * Returns a view only while a QuizRecentWinnerActivity is in front and null otherwise, so the
     * polling wait keeps waiting during the screen change instead of failing on another activity's
     * views.
     */
    private static TextView row(Activity front, int id) {
        return front instanceof QuizRecentWinnerActivity ? front.findViewById(id) : null;
    }

    @Test
    public void recentWinnersListsTheFinishedQuizAndOpensItsWinners() {
        host.signIn("7951");
        BelmevikDashboard dashboard = host.launch(BelmevikDashboard.class);
        // The button has to exist and be shown before it is clicked, and the dashboard may need up
        // to 20 s to get there.
        assertTrue(host.runUntil(() -> dashboard.findViewById(R.id.btn_openRecentWinner) != null
                && dashboard.findViewById(R.id.btn_openRecentWinner).isShown(), 20000));
        dashboard.findViewById(R.id.btn_openRecentWinner).performClick();
        assertTrue(host.runUntil(() -> row(host.front(), R.id.tv_quizPrizeMoney) != null, 20000));
        // the seed's finished quiz 500 (1000 prize) had one player with every answer right
        assertEquals("1", row(host.front(), R.id.tv_quizWinnerCount).getText().toString());
        assertTrue(row(host.front(), R.id.tv_quizPrizeMoney).getText().toString().contains("1000"));
        host.front().findViewById(R.id.btn_viewFullList).performClick();
        assertTrue(host.runUntil(() -> host.front() instanceof WinnerActivity, 10000));
        // A default of 0 makes a missing extra fail against 500 instead of passing by chance.
        assertEquals(500L, host.front().getIntent().getLongExtra(WinnerActivity.TAG_QUIZ_ID, 0));
    }
}
