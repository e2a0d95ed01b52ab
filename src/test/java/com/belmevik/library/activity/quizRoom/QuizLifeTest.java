package com.belmevik.library.activity.quizRoom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.belmevik.library.R;
import com.belmevik.library.activity.quizRoom.fragments.QuizLifeFragment;
import com.belmevik.library.activity.quizRoom.fragments.QuizQuestionCountFragment;
import com.belmevik.library.utils.AppPreferenceManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;
import server.LiveQuizEndpoints;

/** A wrong answer in the live quiz costs a life, paid in coins at the stand-in, and the player plays on; without the coins the player is out. */
@RunWith(RobolectricTestRunner.class)
public class QuizLifeTest {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    /** The player has the given coins at the stand-in, plays the quiz the dashboard opens and answers question 1 wrong (A; B is right). */
    private void answerQuestionOneWrong(String userId, long coins) {
        JsonObject welcome = new JsonObject();
        welcome.addProperty("userId", userId);
        welcome.addProperty("coins", coins);
        welcome.addProperty("reason", "WELCOME_BONUS");
        synchronized (Host.backend().store) {
            Host.backend().store.ledger.add(welcome);
        }
        LiveQuizRoomTest.openDashboardAsTheQuizStarts(host, userId);
        assertTrue(LiveQuizRoomTest.answer(host, 1, 0));
    }

    @Test
    public void aWrongAnswerCostsALifeInCoinsAndThePlayerPlaysOn() {
        answerQuestionOneWrong("7811", 100);
        // the life screen shows; the player stays in: question 2 takes an answer, and no elimination card shows
        assertTrue(host.runUntil(() -> LiveQuizRoomTest.screen(host, QuizLifeFragment.class) != null, 30000));
        assertTrue(LiveQuizRoomTest.answer(host, 2, 2));
        assertEquals("", ((TextView) LiveQuizRoomTest.room(host).findViewById(R.id.tv_warningTag)).getText().toString());
        // the answer reaches the stand-in, and 30 coins go there for the life (after a random delay of up to 14 s)
        assertTrue(host.runUntil(() -> "C".equals(LiveQuizEndpoints.ANSWERS.get(501L).get("7811").get(5012L))
                && Host.backend().store.coinBalance("7811") != 100, 30000));
        assertEquals(70, Host.backend().store.coinBalance("7811"));
        assertTrue(Host.backend().store.ledger.toString().contains("{\"userId\":\"7811\",\"coins\":-30,\"reason\":\"QUIZ_LIFE-501\"}"));
    }

    @Test
    public void withoutCoinsForALifeAWrongAnswerEliminates() {
        answerQuestionOneWrong("7812", 20);
        // 20 coins do not buy a life (30): up to question 2 the player is out, with no life screen and no charge on its way
        boolean[] lifeShown = {false};
        assertTrue(host.runUntil(() -> {
            lifeShown[0] |= LiveQuizRoomTest.screen(host, QuizLifeFragment.class) != null;
            return LiveQuizRoomTest.screen(host, QuizQuestionCountFragment.class) != null;
        }, 30000));
        assertFalse(lifeShown[0]);
        assertEquals(host.app().getString(R.string.sdk_you_are_eliminated), ((TextView) LiveQuizRoomTest.room(host).findViewById(R.id.tv_warningTag)).getText().toString());
        assertEquals(0, AppPreferenceManager.getManager().getLong("coinDeductions", 0));
        assertEquals(20, Host.backend().store.coinBalance("7812"));
    }
}
