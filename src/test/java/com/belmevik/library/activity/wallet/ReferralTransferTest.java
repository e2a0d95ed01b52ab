/*
 * Gives a player 40 cash and 60 referral money at the backend, refreshes the wallet and transfers
 * 50 from ReferralWalletActivity through TransferActivity. The result screen must show 50 with its
 * failure message hidden. The backend must then hold 10 referral money and still 40 cash.
 */
package com.belmevik.library.activity.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.belmevik.library.R;
import com.belmevik.library.service.WalletIntentService;
import com.belmevik.library.utils.AndroidUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;

/** From the referral wallet a player transfers Rs 50 of referral money; the stand-in takes it off the referral balance only. */
@RunWith(RobolectricTestRunner.class)
public class ReferralTransferTest {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void aReferralTransferIsTakenOffTheReferralBalance() {
        host.signIn("7421");
        JsonObject user = new JsonObject();
        user.addProperty("id", "7421");
        user.addProperty("mobileno", "9876507421");
        user.addProperty("cashBalance", 40);
        user.addProperty("referralBalance", 60);
        Host.backend().store.users.put("7421", user);
        // The refresh starts only after the user is in the store, and the test waits until the app
        // holds the wallet before opening any screen.
        WalletIntentService.startService(true);
        assertTrue(host.runUntil(() -> AndroidUtils.getUserWallet(host.app()) != null, 30000));

        ReferralWalletActivity wallet = host.launch(ReferralWalletActivity.class);
        host.run(300);
        wallet.findViewById(R.id.tv_Referal_Transfer).performClick();
        assertTrue(host.runUntil(() -> host.front() instanceof TransferActivity, 30000));
        TransferActivity transfer = (TransferActivity) host.front();
        ((EditText) transfer.findViewById(R.id.etAmount)).setText("50");
        transfer.findViewById(R.id.btnRecharge).performClick();
        assertTrue(host.runUntil(() -> host.front() instanceof TransferResultActivity, 30000));
        assertEquals("50", ((TextView) host.front().findViewById(R.id.tv_transferredAmount)).getText().toString());
        // A successful transfer keeps the failure message hidden.
        assertFalse(host.front().findViewById(R.id.tvPaytmFailsMsg).isShown());
        // 60 − 50 leaves 10 in the referral account.
        assertEquals(10, Host.backend().store.cashBalance("7421", "referral"), 0.001);
        // The cash account keeps its 40, so the transfer came out of referral money only.
        assertEquals(40, Host.backend().store.cashBalance("7421", "cash"), 0.001);
    }
}
