/*
 * Fills the backend ledger with signed coin entries, then checks what the app shows for them. The
 * refresh test checks that the entries are summed into the stored wallet, and that the coin wallet
 * shows that sum in its header and has a two-page pager. The earnings test checks that two entries
 * with the same quiz reason become one row, and that the row survives the activity being destroyed
 * and rebuilt from saved state. The last test starts FirstRechargeService with nobody signed in
 * and checks that its time stamp stays unset.
 */
package com.belmevik.library.activity.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belmevik.library.R;
import com.belmevik.library.activity.wallet.coinWallet.CoinEarningFragment;
import com.belmevik.library.service.FirstRechargeService;
import com.belmevik.library.service.WalletIntentService;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;

/** The wallet refresh brings the stand-in's ledger balance; the coin wallet shows it and its history tabs. */
@RunWith(RobolectricTestRunner.class)
public class WalletRefreshTest {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    /**
     * Appends one signed entry: positive coins credit the user and negative coins debit.
     */
    private static void ledger(String userId, long coins, String reason) {
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", userId);
        entry.addProperty("coins", coins);
        entry.addProperty("reason", reason);
        Host.backend().store.ledger.add(entry);
    }

    @Test
    public void theCoinWalletShowsTheLedgerBalanceAndItsHistory() {
        host.signIn("7401");
        ledger("7401", 150, "WELCOME_BONUS");
        ledger("7401", -20, "GAME_JOINED");
        WalletIntentService.startService(true);
        assertTrue(host.runUntil(() -> AndroidUtils.getUserWallet(host.app()) != null, 15000));
        // 150 − 20 = 130, the sum of the user's ledger entries.
        assertEquals(130, AndroidUtils.getUserWallet(host.app()).getCoinBalance());

        CoinWalletActivity wallet = host.launch(CoinWalletActivity.class);
        assertEquals("130", ((TextView) wallet.findViewById(R.id.tv_walletAmount)).getText().toString());
        ViewPager pager = wallet.findViewById(R.id.viewPager);
        assertTrue(host.runUntil(() -> pager.getAdapter() != null, 15000));
        // The pager has two pages, the coin history tabs.
        assertEquals(2, pager.getAdapter().getCount());
    }

    /** The amounts the earning history lists, top first. */
    private static List<String> earnings(Host host) {
        // Reads only the rows the RecyclerView has laid out as children, so rows that are not laid
        // out are not counted.
        List<String> amounts = new ArrayList<>();
        for (Fragment fragment : ((CoinWalletActivity) host.front()).getSupportFragmentManager().getFragments()) {
            // Skips fragments that have no view.
            if (fragment instanceof CoinEarningFragment && fragment.getView() != null) {
                RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
                for (int i = 0; i < list.getChildCount(); i++) {
                    amounts.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_itemWalletAmount)).getText().toString());
                }
            }
        }
        return amounts;
    }

    /** Two earnings of one quiz show as one row of their sum; the wallet created again (the phone turned) shows the same sum. */
    @Test
    public void mergedEarningsKeepTheirSumWhenTheWalletIsCreatedAgain() {
        host.signIn("7402");
        ledger("7402", 5, "Live quiz-501");
        ledger("7402", 3, "Live quiz-501");
        host.launch(CoinWalletActivity.class);
        // 5 + 3 from the same reason "Live quiz-501" show as a single row of 8.
        assertTrue(host.runUntil(() -> earnings(host).equals(List.of("8")), 15000));
        // The last controller in host.activities belongs to the wallet just launched.
        ActivityController<? extends Activity> shown = host.activities.get(host.activities.size() - 1);
        Bundle state = new Bundle();
        // Runs the lifecycle steps a rotation causes and captures the saved state before destroy.
        shown.pause().saveInstanceState(state).stop().destroy();
        // Rebuilds the wallet with the same intent and saved state and appends it, so the last
        // controller is now the new one.
        host.activities.add(Robolectric.buildActivity(CoinWalletActivity.class, shown.get().getIntent()).setup(state));
        // Waits for the rebuilt list to fill before comparing it.
        assertTrue(host.runUntil(() -> !earnings(host).isEmpty(), 15000));
        assertEquals(List.of("8"), earnings(host));
    }

    /** Started with no one signed in, the daily redeem check stops without stamping its time, so it stays due for the user who signs in. */
    @Test
    public void theRedeemCheckWaitsForAUser() {
        Robolectric.buildService(FirstRechargeService.class).create();
        // Zero means the service never stamped its run time.
        assertEquals(0, AppPreferenceManager.getManager().getLong("isRechargeServiceTime", 0));
    }
}
