/*
 * Signs a player in with cash held by the backend, refreshes the wallet, then drives
 * GameWalletActivity to RechargeActivity and redeems its first amount. A success moves to
 * TransferResultActivity and the backend's cash drops by 10. A refusal keeps the recharge screen
 * open and shows the server's message in a dialog. Two tests replace the redemption/master
 * endpoint: the screen asks once more after an unreadable reply, and after two unreadable replies
 * it gives up with a toast. The last test reaches the wallet from the dashboard's pop-up instead.
 */
package com.belmevik.library.activity.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.wallet.recharge.RechargeActivity;
import com.belmevik.library.dialog.DialogBalanceRecheachedFive;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.dialog.DialogRechargeResponse;
import com.belmevik.library.service.WalletIntentService;
import com.belmevik.library.utils.AndroidUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;
import server.BackendServer;

/** From the game wallet (opened from the dashboard's balance-reached pop-up too) a player redeems Rs 10 as a mobile recharge (the stand-in takes it off the cash), or sees the server's refusal. */
@RunWith(RobolectricTestRunner.class)
public class GameWalletRechargeTest {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    /**
     * Puts the user into the backend's store before the refresh starts, so the wallet brought back
     * carries this cash balance.
     */
    private void player(String userId, double cash) {
        host.signIn(userId);
        JsonObject user = new JsonObject();
        user.addProperty("id", userId);
        user.addProperty("mobileno", "98765" + userId);
        user.addProperty("cashBalance", cash);
        Host.backend().store.users.put(userId, user);
        // Starts the wallet refresh; the wait below ends once the app has stored a wallet.
        WalletIntentService.startService(true);
        assertTrue(host.runUntil(() -> AndroidUtils.getUserWallet(host.app()) != null, 30000));
    }

    private RechargeActivity openRecharge() {
        GameWalletActivity wallet = host.launch(GameWalletActivity.class);
        // Lets the wallet screen run for 300 ms before the click.
        host.run(300);
        wallet.findViewById(R.id.tv_Game_Transfer).performClick();
        assertTrue(host.runUntil(() -> host.front() instanceof RechargeActivity, 30000));
        RechargeActivity recharge = (RechargeActivity) host.front();
        // The screen fetches redemption/master, as the retry test shows, so the test waits until
        // the amount group can be found.
        assertTrue(host.runUntil(() -> recharge.findViewById(R.id.rdgOne) != null, 30000));
        return recharge;
    }

    @Test
    public void aRechargeOfTenIsTakenOffTheCashBalance() {
        player("7411", 40);
        RechargeActivity recharge = openRecharge();
        redeemFirstAmount(recharge);
        assertTrue(host.runUntil(() -> host.front() instanceof TransferResultActivity, 30000));
        assertEquals("10", ((TextView) host.front().findViewById(R.id.tv_transferredAmount)).getText().toString());
        // 40 cash minus the 10 redeemed leaves 30 at the backend.
        assertEquals(30, Host.backend().store.cashBalance("7411", "cash"), 0.001);
    }

    @Test
    public void aRefusedRechargeShowsTheServersMessageAndTheBalanceStays() {
        player("7412", 40);
        RechargeActivity recharge = openRecharge();
        // the money went elsewhere meanwhile: the server refuses with 400
        Host.backend().store.users.get("7412").addProperty("cashBalance", 5);
        redeemFirstAmount(recharge);
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogRechargeResponse
                && ShadowDialog.getLatestDialog().isShowing(), 30000));
        assertEquals("Insufficient balance", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString());
        // On a refusal the app stays on the recharge screen rather than moving to the result
        // screen.
        assertTrue(host.front() instanceof RechargeActivity);
        assertEquals(5, Host.backend().store.cashBalance("7412", "cash"), 0.001);
    }

    @Test
    public void theAmountsShowWhenTheRedemptionDataComesOnTheSecondTry() {
        player("7414", 40);
        // the first answer is unreadable, so the screen asks once more and gets the real data
        AtomicInteger asked = new AtomicInteger();
        // The counter gives the first request a plain-text reply that is not JSON, and every later
        // request the seeded redemption data.
        Host.backend().on("GET", "api2", "redemption/master", request -> asked.getAndIncrement() == 0
                ? BackendServer.Reply.text("busy") : BackendServer.Reply.json(Host.backend().store.seed.get("redemptionMaster")));
        RechargeActivity recharge = openRecharge();
        // Exactly two requests are made: the unreadable one and one more.
        assertEquals(2, asked.get());
        assertEquals("Rs 10", ((RadioButton) ((RadioGroup) recharge.findViewById(R.id.rdgOne)).getChildAt(0)).getText().toString());
    }

    @Test
    public void redemptionDataFailingOnBothTriesEndsTheProgressAndSaysSo() throws Exception {
        player("7415", 40);
        // neither the first answer nor the one asked for again can be read
        Host.withEndpoint("GET", "api2", "redemption/master", request -> BackendServer.Reply.text("busy"), () -> {
            GameWalletActivity wallet = host.launch(GameWalletActivity.class);
            host.run(300);
            wallet.findViewById(R.id.tv_Game_Transfer).performClick();
            // All three must hold at once: the recharge screen is still in front, the connection
            // toast is shown, and no progress dialog is left showing.
            assertTrue(host.runUntil(() -> host.front() instanceof RechargeActivity
                    && "Please check your internet connection.".equals(ShadowToast.getTextOfLatestToast())
                    && ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog instanceof DialogProgress && dialog.isShowing()), 30000));
        });
    }

    @Test
    public void theDashboardsBalanceReachedPopUpOpensTheGameWallet() {
        player("7413", 40);
        host.launch(BelmevikDashboard.class);
        Supplier<Dialog> popUp = () -> ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog instanceof DialogBalanceRecheachedFive && dialog.isShowing()).findFirst().orElse(null);
        // A player with 40 cash gets this pop-up on the dashboard within 15 s.
        assertTrue(host.runUntil(() -> popUp.get() != null, 15000));
        popUp.get().findViewById(R.id.btnTransferNow).performClick();
        assertTrue(host.runUntil(() -> host.front() instanceof GameWalletActivity, 30000));
    }

    private void redeemFirstAmount(RechargeActivity recharge) {
        RadioGroup amounts = recharge.findViewById(R.id.rdgOne);
        assertEquals("Rs 10", ((RadioButton) amounts.getChildAt(0)).getText().toString());
        // check takes the child's view id, not its position in the group.
        amounts.check(amounts.getChildAt(0).getId());
        recharge.findViewById(R.id.tv_Game_Transfer).performClick();
    }
}
