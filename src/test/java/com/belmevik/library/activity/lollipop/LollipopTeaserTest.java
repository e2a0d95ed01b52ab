/*
 * Signs in, waits up to 20 s for the dashboard's lollipop icon to become visible and taps it. It
 * then expects LollipopActivity in front and, later, a showing DialogLollypop.
 */
package com.belmevik.library.activity.lollipop;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.dialog.DialogLollypop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;

/** The dashboard's lollipop icon opens the teaser, which after its animation shows the stand-in's lollipop text. */
@RunWith(RobolectricTestRunner.class)
public class LollipopTeaserTest {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void theLollipopIconShowsTheTeaser() {
        host.signIn("7902");
        BelmevikDashboard dashboard = host.launch(BelmevikDashboard.class);
        assertTrue(host.runUntil(() -> dashboard.findViewById(R.id.iv_checkLolipop).getVisibility() == View.VISIBLE, 20000));
        dashboard.findViewById(R.id.iv_checkLolipop).performClick();
        assertTrue(host.runUntil(() -> host.front() instanceof LollipopActivity, 10000));
        // Six simulated seconds let the teaser's animation run out before the latest dialog is
        // read.
        host.run(6000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog itself is the failure message, so a wrong or null dialog is named in the
        // report.
        assertTrue(String.valueOf(dialog), dialog instanceof DialogLollypop && dialog.isShowing());
    }
}
