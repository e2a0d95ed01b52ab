package com.belmevik.library.activity.winner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.belmevik.library.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;

/** D5: the winners screen of a finished live quiz shows the winner count and the prize the signed-in player won (none for a wrong answer). */
@RunWith(RobolectricTestRunner.class)
public class D5Test {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    /** What RecentFinishQuizAdapter hands over for the seed's finished quiz 500 (D6). */
    private WinnerActivity open() {
        Intent intent = new Intent(host.app(), WinnerActivity.class)
                .putExtra(WinnerActivity.TAG_FROM_QUIZ_ROOM, false)
                .putExtra(WinnerActivity.TAG_QUIZ_ID, 500L)
                .putExtra(WinnerActivity.TAG_QUIZ_TYPE, "REGULAR")
                .putExtra(WinnerActivity.ARG_QUIZ_TIME, System.currentTimeMillis() - 7200000L)
                .putExtra(WinnerActivity.TAG_QUIZ_QUE_COUNT, 3L);
        return (WinnerActivity) host.launch(intent);
    }

    @Test
    public void theWinnerSeesThePrizeTheyWon() {
        host.signIn("7941");
        WinnerActivity winners = open();
        TextView money = winners.findViewById(R.id.tv_OwnWinnerMoney);
        assertTrue(host.runUntil(() -> winners.getString(R.string.sdk_price, "1,000").equals(money.getText().toString()), 20000));
        assertEquals("1", ((TextView) winners.findViewById(R.id.tv_quizWinnerCount)).getText().toString());
    }

    @Test
    public void aPlayerWithAWrongAnswerSeesNoPrize() {
        host.signIn("7942");
        WinnerActivity winners = open();
        assertTrue(host.runUntil(() -> "1".equals(((TextView) winners.findViewById(R.id.tv_quizWinnerCount)).getText().toString()), 20000));
        assertEquals(winners.getString(R.string.sdk_price, "0"), ((TextView) winners.findViewById(R.id.tv_OwnWinnerMoney)).getText().toString());
    }
}
