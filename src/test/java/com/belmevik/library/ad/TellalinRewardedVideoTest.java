/*
 * Checks the order of callbacks that TellalinRewardedVideo sends to its listener. The anonymous
 * listener appends a word for each callback to heard, and each test compares the whole trace.
 * video() builds the facade with the network list "fan" then "admob" and calls intialize before
 * anything else.
 */
package com.belmevik.library.ad;

import static org.junit.Assert.assertEquals;

import com.belmevik.library.ad.listener.TellalinRewardedVideoListener;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.rewardedVideo.RewardedVideoGameJoinController;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/** The Tellalin facade caches a rewarded ad, shows it once cached and reports its end; nothing cached means backfill. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TellalinRewardedVideoTest {

    /**
     * The callback trace in arrival order, one space after each word. trim removes the trailing
     * space before comparing.
     */
    private final StringBuilder heard = new StringBuilder();
    private final TellalinRewardedVideoListener listener = new TellalinRewardedVideoListener() {
        public void onAdLoaded() { heard.append("loaded "); }
        public void onAdEnd(WeakReference<RewardedVideoController.RewardeVideosListener> l) { heard.append("end "); }
        public void onAdCloseClick() { heard.append("closed "); }
        public void loadBackFill(String type, ArrayList<String> adList) { heard.append("backfill:").append(type).append(adList).append(' '); }
        public void onAdLoadError() { heard.append("error "); }
        // Left empty, so join-controller ends never show up in either trace.
        public void onAdEndJoinController(WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> l) { }
    };

    private TellalinRewardedVideo video() {
        // The listener field holds a strong reference, so the WeakReference given to the facade
        // stays valid for the whole test. The second reference is empty.
        TellalinRewardedVideo video = new TellalinRewardedVideo(new WeakReference<>(listener), new WeakReference<>(null),
                new ArrayList<>(Arrays.asList("fan", "admob")));
        video.intialize();
        return video;
    }

    @Test
    public void aCachedRewardedAdIsShownToItsEnd() {
        TellalinRewardedVideo video = video();
        // Caching alone is expected to produce both "loaded" and "end", with no separate show
        // call.
        video.cacheTellalinRewardVideo(video.getAdId("Video_entry_braingame"));
        assertEquals("loaded end", heard.toString().trim());
    }

    @Test
    public void showingWithNothingCachedFallsBackToTheNextNetwork() {
        TellalinRewardedVideo video = video();
        // getAdId is called for the placement before showing, but its return value is not used.
        video.getAdId("Cricket_Not_enough_coin_video");
        video.showTellalinRewardVideo("Cricket_Not_enough_coin_video");
        // Expects an error, then a backfill request naming the placement and carrying the same
        // two-network list in order.
        assertEquals("error backfill:Cricket_Not_enough_coin_video[fan, admob]", heard.toString().trim());
    }
}
