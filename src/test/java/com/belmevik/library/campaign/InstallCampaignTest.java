package com.belmevik.library.campaign;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.R;
import com.belmevik.library.activity.earncoins.EarnCoinInstallCampaignActivity;
import com.belmevik.library.dialog.DialogRedirectToPlaystore;
import com.belmevik.library.utils.AppPreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.SignedInHost;

/** A sponsored app tapped in the free-coins hub is reported (appEvent) and redirected to the store; once installed, the campaign is saved and its 30 coins paid. */
@RunWith(RobolectricTestRunner.class)
public class InstallCampaignTest {
    private final SignedInHost host = SignedInHost.create();

    @After
    public void tearDown() {
        Host.reset();
    }

    /**
     * Returns true when any logged line contains the given text, iterating while holding the log
     * list's own monitor.
     */
    private static boolean heard(String request) {
        synchronized (Host.backend().store.log) {
            for (String line : Host.backend().store.log) {
                if (line.contains(request)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aTappedCampaignIsReportedAndItsInstallPaysTheCoins() {
        host.signIn("7441");
        EarnCoinInstallCampaignActivity hub = host.launch(EarnCoinInstallCampaignActivity.class);
        RecyclerView campaigns = hub.findViewById(R.id.rvWatchInstall);
        assertTrue(host.runUntil(() -> campaigns.getAdapter() != null && campaigns.getAdapter().getItemCount() > 0
                && campaigns.findViewHolderForAdapterPosition(0) != null, 30000));
        // No appEvent line may exist before the tap, so the later wait shows that the tap itself
        // sent the report.
        assertTrue(!heard("appEvent"));
        campaigns.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(host.runUntil(() -> heard("POST api2 /api/v1/appEvent -> 200"), 30000));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogRedirectToPlaystore && ShadowDialog.getLatestDialog().isShowing());
        // The tapped campaign's id, 901, must be recorded in the campaignInitiator preference list
        // before any install happens.
        assertTrue(AppPreferenceManager.getManager().getListInt("campaignInitiator").contains(901));

        // the user installs the app from the store: the system announces the new package
        host.run(500);
        // The added-package broadcast carries the installed app's package name in a package: URI.
        host.app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        // The balance must reach exactly 30, one campaign's coins, within thirty seconds.
        assertTrue(host.runUntil(() -> Host.backend().store.coinBalance("7441") == 30, 30000));
        assertTrue(heard("POST api2 /api/v1/campaign/save -> 200"));
    }

    /** When the first completed campaign came from a match, the next completed one is still saved and its coins paid. */
    @Test
    public void aCampaignAfterAMatchCampaignIsStillPaid() {
        host.signIn("7442");
        ArrayList<Integer> ids = new ArrayList<>();
        for (int id : new int[]{911, 912}) {
            Campaign campaign = new Campaign();
            campaign.setId(id);
            campaign.setCompleted(true);
            campaign.setCoins(30);
            // Campaign 911 gets initiator 1 and 912 gets 0; each is stored under its id as the
            // preference key, and both ids go into the campaignInitiator list.
            campaign.setCampaignInitiator(id == 911 ? 1 : 0);
            AppPreferenceManager.getManager().putObject(String.valueOf(id), campaign);
            ids.add(id);
        }
        AppPreferenceManager.getManager().putListInt("campaignInitiator", ids);
        host.app().startService(new Intent(host.app(), CampaignCompletedService.class));
        // The balance must become exactly 30, one campaign's coins, so paying both campaigns (60)
        // or neither also fails the wait.
        assertTrue(host.runUntil(() -> Host.backend().store.coinBalance("7442") == 30, 15000));
    }
}
