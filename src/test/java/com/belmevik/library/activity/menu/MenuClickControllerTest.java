/*
 * Opens the dashboard, then calls MenuClickController.onClickHandle directly. Code 10 should bring
 * up a showing DialogGameShowTimings, and code 90 should put the free-coins hub in front.
 */
package com.belmevik.library.activity.menu;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.earncoins.EarnCoinInstallCampaignActivity;
import com.belmevik.library.dialog.DialogGameShowTimings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;

/** Drawer items handled by MenuClickController: show timings lists the quizzes, free coins opens the hub. */
@RunWith(RobolectricTestRunner.class)
public class MenuClickControllerTest {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void showTimingsAndFreeCoins() {
        host.signIn("7903");
        BelmevikDashboard dashboard = host.launch(BelmevikDashboard.class);
        // Three simulated seconds let the dashboard settle before the controller acts on it.
        host.run(3000);
        // The controller is built on the dashboard instance, so the drawer itself is bypassed.
        MenuClickController menu = new MenuClickController(dashboard);
        menu.onClickHandle(10);
        assertTrue(host.runUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof DialogGameShowTimings && dialog.isShowing();
        }, 15000));
        menu.onClickHandle(90);
        assertTrue(host.runUntil(() -> host.front() instanceof EarnCoinInstallCampaignActivity, 10000));
    }
}
