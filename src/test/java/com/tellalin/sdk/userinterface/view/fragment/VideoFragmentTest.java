/*
 * Drives TellalinAdActivity and its fragments under Robolectric: each test builds a campaign,
 * either from VAST XML parsed by VastAdParser or as a VpaidCampaign or AdCreative, starts the
 * activity with campaign, config and network-info extras, idles the main looper, then inspects the
 * first fragment's views, shadows or last evaluated JavaScript. The rewarded test runs a local
 * HttpServer whose handler logs request paths into hits, while a Recorder delegate logs callbacks
 * into delegate. stop() tears both down after each test.
 */
package com.tellalin.sdk.userinterface.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;
import com.tellalin.TellalinAds;
import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.AdManager;
import com.tellalin.sdk.TellalinAdActivity;
import com.tellalin.sdk.adnetworks.AdFormat;
import com.tellalin.sdk.adnetworks.AdNetworkInfo;
import com.tellalin.sdk.analytics.moat.MoatManager;
import com.tellalin.sdk.enums.OutStreamVideoType;
import com.tellalin.sdk.models.adcampaign.AdCreative;
import com.tellalin.sdk.models.adcampaign.AdCampaignWithUrl;
import com.tellalin.sdk.models.adcampaign.VpaidCampaign;
import com.tellalin.sdk.userinterface.view.TellalinVideoView;
import com.tellalin.text.VastAdParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** TellalinAdActivity hosts the video fragment for a rewarded VAST ad; playing it through fires the VAST trackers, reports displayed, reward, completion and close to the delegate and leaves no volume observer behind. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoFragmentTest {

    /**
     * Synchronized because the HttpServer handler adds paths on its own thread while the test
     * thread polls size() and reads the list.
     */
    private final List<String> hits = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Filled by Recorder in callback order, and that order is asserted exactly.
     */
    private final List<String> delegate = new ArrayList<>();
    /**
     * Only the rewarded test starts a server, so it stays null in the other tests; stop() checks
     * for that.
     */
    private HttpServer server;

    @After
    public void stop() {
        // The video delegate is static, so it is cleared to keep this test's Recorder from
        // receiving callbacks in later tests.
        TellalinAds.VideoAd.setDelegate(null);
        if (server != null) {
            // A delay of 0 closes the server at once without waiting for open exchanges.
            server.stop(0);
        }
    }

    @Test
    public void aRewardedVastAdPlaysToTheEndInTheAdActivity() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().getPath());
            // Status 204 with length -1 sends no body, which is all a tracker ping needs; closing
            // the exchange lets the client's request complete.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The impression URL and the three tracking URLs all point at the local server and give
        // the four paths expected in hits; the gratification event goes to /reward.
        String vast = "<VAST version=\"3.0\"><Ad id=\"ad-7\"><InLine><AdSystem>Tellalin</AdSystem>"
                + "<Impression><![CDATA[" + base + "/impression]]></Impression><Creatives><Creative><Linear>"
                + "<Duration>00:00:10</Duration><TrackingEvents>"
                + "<Tracking event=\"start\"><![CDATA[" + base + "/start]]></Tracking>"
                + "<Tracking event=\"complete\"><![CDATA[" + base + "/complete]]></Tracking>"
                + "<Tracking event=\"gratification\"><![CDATA[" + base + "/reward]]></Tracking>"
                + "</TrackingEvents><MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">"
                + "<![CDATA[" + base + "/ad.mp4]]></MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";

        Application app = RuntimeEnvironment.getApplication();
        VastAdParser parser = new VastAdParser();
        parser.load(vast, app);
        AdCampaignWithUrl campaign = new AdCampaignWithUrl();
        campaign.setVastAd(parser);
        AdManager.getInstance().init(app, "app-1", "key-1");
        TellalinAds.VideoAd.setDelegate(new Recorder());

        // The activity reads its campaign, config and network info from these three extras; the
        // config's screen id "free_coins" is what every Recorder entry ends with.
        Intent intent = new Intent(app, TellalinAdActivity.class)
                .putExtra("AD_CAMPAIGN", campaign)
                .putExtra("AD_CONFIG", AdConfig.createWith("free_coins", true, AdFormat.VIDEO))
                .putExtra("AD_NETWORK_INFO", new AdNetworkInfo("Tellalin", "", "", "1", ""));
        TellalinAdActivity activity = Robolectric.buildActivity(TellalinAdActivity.class, intent).setup().get();
        // setup() runs create, start and resume; idling then runs what those steps posted to the
        // main looper, after which the fragment is expected to be attached.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment fragment = activity.getFragmentManager().getFragments().get(0);
        assertTrue(fragment instanceof VideoFragment);
        TellalinVideoView videoView = (TellalinVideoView) ((VideoFragment) fragment).getVideoLayout().getTellalinVideoView();
        ShadowVideoView player = shadowOf(videoView);
        // The player must be pointed at the single MP4 from the VAST media file.
        assertEquals(base + "/ad.mp4", player.getVideoURIString());

        // Media info is registered for this data source so the shadow player can prepare it: a
        // duration of 10000 ms, matching the 10-second VAST duration, and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "/ad.mp4"), new ShadowMediaPlayer.MediaInfo(10000, 0));
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(base + "/ad.mp4");
        mediaPlayer.prepare();
        // The view's own prepared and completion listeners are called in turn, so the fragment
        // sees the video start and finish without real playback.
        player.getOnPreparedListener().onPrepared(mediaPlayer);
        player.getOnCompletionListener().onCompletion(mediaPlayer);
        shadowOf(Looper.getMainLooper()).idle();

        // Tracker requests reach the server on other threads, so the test polls every 50 ms for up
        // to 10 seconds until four hits arrive.
        long end = System.currentTimeMillis() + 10000;
        while (hits.size() < 4 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // containsAll checks only that each path arrived, because the pings may come in any order.
        assertTrue(hits.toString(), hits.containsAll(java.util.Arrays.asList("/impression", "/start", "/reward", "/complete")));
        // The delegate must receive exactly displayed, gratified, completed and closed, in that
        // order, with no other callback.
        assertEquals(java.util.Arrays.asList("displayed free_coins", "gratified free_coins", "completed free_coins", "closed free_coins"), delegate);
        assertTrue(activity.isFinishing());
        // After closing, no ContentObserver may remain registered on Settings.System.CONTENT_URI,
        // the URI the volume observer watches.
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).isEmpty());
    }

    @Test
    public void aVpaidAdResumesWhenTheUserComesBack() {
        Application app = RuntimeEnvironment.getApplication();
        AdManager.getInstance().init(app, "app-1", "key-1");
        VpaidCampaign campaign = new VpaidCampaign();
        // The campaign is marked as VPAID, and the activity is expected to show a VpaidFragment
        // for it.
        campaign.setVPAIDAd(true);
        MoatManager.getInstance().prepareTracker(campaign);
        Intent intent = new Intent(app, TellalinAdActivity.class)
                .putExtra("AD_CAMPAIGN", campaign)
                .putExtra("AD_CONFIG", AdConfig.createWith("free_coins", true, AdFormat.VIDEO))
                .putExtra("AD_NETWORK_INFO", new AdNetworkInfo("Tellalin", "", "", "1", ""));
        ActivityController<TellalinAdActivity> controller = Robolectric.buildActivity(TellalinAdActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        VpaidFragment fragment = (VpaidFragment) controller.get().getFragmentManager().getFragments().get(0);

        // Runs a full leave-and-return cycle (pause, stop, restart, start, resume), so the
        // fragment's resume path runs.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        // After the cycle, the last script run in the VPAID web view must be resumeAd().
        assertEquals("resumeAd()", shadowOf(fragment.layout.getWebViewVPAID()).getLastEvaluatedJavascript());
    }

    @Test
    public void anImaTagWithAQuoteReachesTheAdScriptAsItIs() throws Exception {
        // The AdParameters JSON contains an apostrophe in "it's here", the character whose passage
        // into the script this test checks.
        String vast = "<VAST version=\"3.0\"><Ad id=\"ad-8\"><InLine><AdSystem>Tellalin</AdSystem><Creatives><Creative><Linear>"
                + "<Duration>00:00:10</Duration><AdParameters><![CDATA[{\"tag\":\"it's here\"}]]></AdParameters>"
                + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">"
                + "<![CDATA[http://127.0.0.1/ad.mp4]]></MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
        Application app = RuntimeEnvironment.getApplication();
        VastAdParser parser = new VastAdParser();
        parser.load(vast, app);
        AdCampaignWithUrl campaign = new AdCampaignWithUrl();
        campaign.setVastAd(parser);
        // The fragment is built directly from a Bundle of serializable arguments instead of being
        // launched through TellalinAdActivity.
        Bundle arguments = new Bundle();
        arguments.putSerializable("AD_CAMPAIGN", campaign);
        arguments.putSerializable("AD_CONFIG", AdConfig.createWith("free_coins", true, AdFormat.VIDEO));
        VideoAdFragment fragment = new VideoAdFragment();
        fragment.setArguments(arguments);
        // commitNow attaches the fragment to a plain Activity synchronously, so its web view
        // exists before the bridge call.
        Robolectric.buildActivity(Activity.class).setup().get().getFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();

        // the IMA page reports its wrapper ready
        fragment.handleBridgeUrl("pokktbridge://wrapperPrepared");
        shadowOf(Looper.getMainLooper()).idle();

        // The expected call is initIMAWithTag("{\"tag\":\"it's here\"}", false): the JSON's double
        // quotes are backslash-escaped inside a double-quoted JS string, the apostrophe is left
        // unchanged, and the second argument is false.
        assertEquals("initIMAWithTag(\"{\\\"tag\\\":\\\"it's here\\\"}\", false)", shadowOf(fragment.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void anOutStreamVideoFillsItsContainer() throws Exception {
        String vast = "<VAST version=\"3.0\"><Ad id=\"ad-9\"><InLine><AdSystem>Tellalin</AdSystem><Creatives><Creative><Linear>"
                + "<Duration>00:00:10</Duration><MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">"
                + "<![CDATA[http://127.0.0.1/ad.mp4]]></MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
        Application app = RuntimeEnvironment.getApplication();
        VastAdParser parser = new VastAdParser();
        parser.load(vast, app);
        AdCampaignWithUrl campaign = new AdCampaignWithUrl();
        campaign.setVastAd(parser);
        AdManager.getInstance().init(app, "app-1", "key-1");
        // A non-rewarded config with screen id "feed", switched to the in-feed out-stream type on
        // the next line.
        AdConfig config = AdConfig.createWith("feed", false, AdFormat.VIDEO);
        config.outStreamVideoType = OutStreamVideoType.IN_FEED;
        Intent intent = new Intent(app, TellalinAdActivity.class)
                .putExtra("AD_CAMPAIGN", campaign)
                .putExtra("AD_CONFIG", config)
                .putExtra("AD_NETWORK_INFO", new AdNetworkInfo("Tellalin", "", "", "1", ""));
        TellalinAdActivity activity = Robolectric.buildActivity(TellalinAdActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View videoLayout = ((VideoFragment) activity.getFragmentManager().getFragments().get(0)).getVideoLayout();
        View container = (View) videoLayout.getParent();
        // A width above 20 px shows that a real layout pass happened, so the size checks below
        // cannot pass on two zero sizes.
        assertTrue(container.getWidth() > 20);
        // The video layout must match its parent container's width and height exactly.
        assertEquals(container.getWidth(), videoLayout.getWidth());
        assertEquals(container.getHeight(), videoLayout.getHeight());
    }

    @Test
    public void anOverlayPageLoadsFromItsCampaignsFolder() {
        Application app = RuntimeEnvironment.getApplication();
        AdManager.getInstance().init(app, "app-1", "key-1");
        AdCreative campaign = new AdCreative();
        campaign.setOfferId("ad-10");
        campaign.setCampaignUrl("http://127.0.0.1/ad.mp4");
        // The overlay URL is a bare file name, resolved against the web view base URL, which is
        // the offer's folder in the cache directory.
        campaign.setOverlayUrl("overlay.html");
        campaign.setOverlayDimensionRatio(0.2f);
        campaign.setWebViewBaseUrl("file://" + app.getCacheDir() + "/ad-10/");
        Intent intent = new Intent(app, TellalinAdActivity.class)
                .putExtra("AD_CAMPAIGN", campaign)
                .putExtra("AD_CONFIG", AdConfig.createWith("free_coins", true, AdFormat.VIDEO))
                .putExtra("AD_NETWORK_INFO", new AdNetworkInfo("Tellalin", "", "", "1", ""));
        TellalinAdActivity activity = Robolectric.buildActivity(TellalinAdActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        VideoFragment fragment = (VideoFragment) activity.getFragmentManager().getFragments().get(0);
        assertEquals("file://" + app.getCacheDir() + "/ad-10/overlay.html",
                shadowOf((WebView) fragment.getVideoLayout().getOverlayView()).getLastLoadedUrl());
    }

    /**
     * Records each delegate callback as its event name plus screen id and drops the other
     * arguments, so the rewarded test can compare the whole sequence in one assertion.
     */
    private class Recorder implements TellalinAds.VideoAd.VideoAdDelegate {
        public void videoAdCachingCompleted(String screenId, boolean isRewarded, double reward) { delegate.add("cached " + screenId); }
        public void videoAdCachingFailed(String screenId, boolean isRewarded, String errorMessage) { delegate.add("cacheFailed " + screenId); }
        public void videoAdDisplayed(String screenId, boolean isRewarded) { delegate.add("displayed " + screenId); }
        public void videoAdFailedToShow(String screenId, boolean isRewarded, String errorMessage) { delegate.add("failed " + screenId); }
        public void videoAdClosed(String screenId, boolean isRewarded) { delegate.add("closed " + screenId); }
        public void videoAdSkipped(String screenId, boolean isRewarded) { delegate.add("skipped " + screenId); }
        public void videoAdCompleted(String screenId, boolean isRewarded) { delegate.add("completed " + screenId); }
        public void videoAdGratified(String screenId, boolean isRewarded, double reward) { delegate.add("gratified " + screenId); }
        public void videoAdClicked(String screenId, boolean isRewarded) { delegate.add("clicked " + screenId); }
    }
}
