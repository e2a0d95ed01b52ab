package com.belmevik.library.ad.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belmevik.library.QuizJobs;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.wallet.TransferActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belmevik.live.game.show.Host;

/** A screen's banner slot follows the waterfall: the Audience Network banner, asked first, fills its slot and the AdMob slot stays unused. */
@RunWith(RobolectricTestRunner.class)
public class BannerWaterfallTest {
    static {
        Host.backend();
    }

    private final Host host = new Host();

    @After
    public void tearDown() throws ReflectiveOperationException {
        QuizJobs.newProcess();
    }

    @Test
    public void anAudienceNetworkBannerFillsItsSlot() {
        QuizJobs.signIn(host, "j3banner", 0);
        // the dashboard's wallet menu opens the transfer screen so
        host.launch(new Intent(host.app(), TransferActivity.class).putExtra("coming_activity", BelmevikDashboard.class.getName()));
        assertTrue(host.runUntil(() -> ((ViewGroup) host.front().findViewById(R.id.native_ad_container)).getChildCount() > 0, 15000));
        assertEquals(View.VISIBLE, host.front().findViewById(R.id.native_ad_container).getVisibility());
        assertEquals(0, ((ViewGroup) host.front().findViewById(R.id.relativeAd)).getChildCount());
    }
}
