/*
 * Tests the contest winning-limit flag under Robolectric, using master data seeded in preferences
 * with a block amount of 500. One test feeds two wins into a ContestBlockHelper and checks that
 * the flag turns on only at the second. The other stores a block with a refresh time a day old and
 * checks that a refresh clears it.
 */
package com.belmevik.library.brainGames.contestblocker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belmevik.library.utils.AppPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import belmevik.live.game.show.Host;

/** Winning-limit gate: reaching the master data's brainGameBlockAmount blocks contests until the next day. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContestBlockHelperTest {

    private AppPreferenceManager prefs;

    @Before
    public void setUp() {
        // The shared Host is reset before the preferences are seeded, so values left by another
        // test do not leak into this one.
        Host.reset();
        prefs = AppPreferenceManager.get(RuntimeEnvironment.getApplication());
        prefs.putString("masterData", "{\"game\":{\"brainGameBlockAmount\":500}}");
    }

    @Test
    public void reachingTheBlockAmountBlocks() {
        ContestBlockHelper helper = new ContestBlockHelper(RuntimeEnvironment.getApplication());
        // Half a coin under the 500 seeded in setUp, so the flag must stay off; the next call at
        // exactly 500 must turn it on.
        helper.onSuccess(499.5);
        assertFalse(helper.isUserWinAboveLimit());
        helper.onSuccess(500);
        assertTrue(helper.isUserWinAboveLimit());
    }

    @Test
    public void aBlockFromAnEarlierDayIsLiftedOnRefresh() {
        ContestBlockHelper helper = new ContestBlockHelper(RuntimeEnvironment.getApplication());
        helper.saveUserWinLimit(true);
        // Twenty-six hours back is always past a day boundary, whatever the clock time when the
        // test runs, so the stored block counts as an earlier day's.
        helper.saveLastRefershTime(System.currentTimeMillis() - 26 * 3_600_000L);
        helper.refreshFromServer();
        assertFalse(helper.isUserWinAboveLimit());
    }
}
