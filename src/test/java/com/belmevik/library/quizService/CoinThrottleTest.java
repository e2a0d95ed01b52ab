/*
 * Calls QuizAddDeductionCoinJobService.onHandleWork directly with a bundle that asks to add or
 * deduct 30 coins for a life. It checks the last-request timestamps the service keeps in
 * preferences under coinAdditions and coinDeductions. Each test seeds those keys, the LIFE_USED
 * flag or the stored server time before making one request. An unchanged timestamp means the
 * request was dropped, and a zero deduction stamp means no deduction was recorded.
 */
package com.belmevik.library.quizService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.AppPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import belmevik.live.game.show.Host;

/** Coin add/deduct requests: at most one per 5 s in each direction, and a quiz's life is charged once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoinThrottleTest {

    private AppPreferenceManager prefs;

    @Before
    public void setUp() {
        Host.reset();
        prefs = AppPreferenceManager.get(RuntimeEnvironment.getApplication());
    }

    private void request(boolean deduct, long quizId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(QuizAddDeductionCoinJobService.ARG_DEDUCT, deduct);
        bundle.putLong(QuizAddDeductionCoinJobService.ARG_COIN, 30);
        bundle.putString(QuizAddDeductionCoinJobService.ARG_REASON, "LIFE");
        bundle.putLong(QuizAddDeductionCoinJobService.ARG_QUIZ_ID, quizId);
        // The action is DEDUCT_DATA in both directions; only ARG_DEDUCT inside the bundle says
        // whether coins are added or taken.
        Intent intent = new Intent(QuizAddDeductionCoinJobService.DEDUCT_DATA).putExtra(QuizAddDeductionCoinJobService.ARG_BUNDLE, bundle);
        new QuizAddDeductionCoinJobService().onHandleWork(intent);
    }

    @Test
    public void anAdditionWithinFiveSecondsOfTheLastIsDropped() {
        // The last addition was 1 s ago, inside the 5 s window, so the stamp must keep this value.
        long last = AndroidUtils.getMobileTimeInMillis() - 1000;
        prefs.putLong("coinAdditions", last);
        request(false, 0);
        assertEquals(last, prefs.getLong("coinAdditions"));
    }

    @Test
    public void aRecentAdditionDoesNotHoldBackADeduction() {
        prefs.putLong("coinAdditions", AndroidUtils.getMobileTimeInMillis());
        request(true, 7);
        // The deduction stamp starts at 0 and becomes nonzero, so the window is tracked separately
        // for each direction.
        assertNotEquals(0, prefs.getLong("coinDeductions"));
    }

    @Test
    public void aQuizWhoseLifeIsUsedIsNotChargedAgain() {
        // The flag key is LIFE_USED followed by the quiz id, here 7, which is the same id the
        // request carries.
        prefs.putBoolean(AppConstant.LIFE_USED + 7, true);
        request(true, 7);
        assertEquals(0, prefs.getLong("coinDeductions"));
    }

    @Test
    public void aDeductionWithinFiveSecondsIsDroppedAlsoWhenTheClockOffsetIsStored() {
        // The server-time value is stored before last is computed, so last is read on the clock
        // the service sees while that value is present.
        prefs.putLong("timeOfServer", 60_000);
        long last = AndroidUtils.getMobileTimeInMillis() - 1000;
        prefs.putLong("coinDeductions", last);
        request(true, 8);
        assertEquals(last, prefs.getLong("coinDeductions"));
    }
}
