/*
 * Signs a user in, opens the dashboard, waits up to 20 s for the recent-winners button to be
 * shown, clicks it, and passes once QuizRecentWinnerActivity is in front, even though no ad
 * network fills the interstitial.
 */
package com.belmevik.library.ad;

import static org.junit.Assert.assertTrue;

import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.hourlyQuizGame.QuizRecentWinnerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;

/** The dashboard's recent-winners button runs its interstitial; with no network able to fill it, the flow still ends and the winners screen opens. */
@RunWith(RobolectricTestRunner.class)
public class UnfilledInterstitialTest {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void anUnfilledInterstitialStillLeadsToTheNextScreen() {
        host.signIn("7521");
        BelmevikDashboard dashboard = host.launch(BelmevikDashboard.class);
        // The button is looked up again on each poll, since it may not exist until the dashboard
        // has loaded.
        assertTrue(host.runUntil(() -> dashboard.findViewById(R.id.btn_openRecentWinner) != null
                && dashboard.findViewById(R.id.btn_openRecentWinner).isShown(), 20000));
        dashboard.findViewById(R.id.btn_openRecentWinner).performClick();
        // Passing means the interstitial flow ended without a filled ad and still moved on to the
        // next screen.
        assertTrue(host.runUntil(() -> host.front() instanceof QuizRecentWinnerActivity, 20000));
    }
}
