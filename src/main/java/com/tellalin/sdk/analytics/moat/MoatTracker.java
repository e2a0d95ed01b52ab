/*
 * Wraps the Moat tracking library for ad sessions. The constructor checks that the library and its
 * dependencies are on the classpath and starts analytics, and the enabled flag it sets gates every
 * other method. Video ads go through prepareVideoTracker, then startVideoTracking, then
 * dispatchEvent and setVolumeMuted calls, then stopVideoTracking, and the shared trackingActive
 * flag decides whether those later calls reach the tracker. Web ads use startWebViewTracking to
 * create the stored web tracker and resumeWebViewTracking or stopWebViewTracking to run it, while
 * banner trackers are handed to the caller and passed back in. Library failures are caught as
 * Throwable and logged, not rethrown.
 */
package com.tellalin.sdk.analytics.moat;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.ixdenor.analytics.mobile.pokk.MoatAdEvent;
import com.ixdenor.analytics.mobile.pokk.MoatAdEventType;
import com.ixdenor.analytics.mobile.pokk.MoatAnalytics;
import com.ixdenor.analytics.mobile.pokk.MoatFactory;
import com.ixdenor.analytics.mobile.pokk.MoatOptions;
import com.ixdenor.analytics.mobile.pokk.ReactiveVideoTracker;
import com.ixdenor.analytics.mobile.pokk.ReactiveVideoTrackerPlugin;
import com.ixdenor.analytics.mobile.pokk.TrackerListener;
import com.ixdenor.analytics.mobile.pokk.VideoTrackerListener;
import com.ixdenor.analytics.mobile.pokk.WebAdTracker;
import com.tellalin.sdk.AdManager;
import com.tellalin.sdk.TellalinAdActivity;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.models.adcampaign.AdCampaign;
import com.tellalin.sdk.utils.SdkUtils;

public class MoatTracker {

    /**
     * Built by prepareVideoTracker. dispatchEvent, setVolumeMuted and stopVideoTracking touch it
     * only while trackingActive is true, and only a successful trackVideoAd sets that flag.
     */
    private ReactiveVideoTracker videoTracker;

    /**
     * Set only after the constructor has created factory, so a true value also means factory has
     * been assigned.
     */
    public boolean enabled = false;
    /**
     * Holds the result of the last trackVideoAd call. It is cleared by stopVideoTracking or by a
     * replay campaign in startVideoTracking.
     */
    private boolean trackingActive;

    /**
     * Replaced on each startWebViewTracking call and kept after stopWebViewTracking.
     */
    private WebAdTracker webAdTracker;

    /**
     * Source of the video and web trackers, assigned in the constructor just before enabled is
     * set.
     */
    private MoatFactory factory;

    public MoatTracker(AdCampaign campaign) {
        try {
            // Without a non-empty partner id the tracker stays disabled and every method does
            // nothing, which is what lets MoatManager.prepareTracker rebuild it later.
            if (campaign != null && isMoatAvailable() && SdkUtils.isNotEmpty(campaign.getMoatPartnerId())) {
                Logger.i("Moat Initializing with partner Id " + campaign.getMoatPartnerId());

                MoatOptions mOptions = new MoatOptions();
                mOptions.loggingEnabled = Logger.getShouldLog();
                // Without an assigned activity, starting analytics is skipped and only logged, yet
                // factory is still created and enabled is still set.
                if (AdManager.getInstance().getAssignedActivity() != null) {
                    MoatAnalytics.getInstance().start(mOptions, AdManager.getInstance().getAssignedActivity().getApplication());
                } else {
                    Logger.e("Could not start MOAT as activity not set");
                }
                factory = MoatFactory.create();
                enabled = true;
            }
        } catch (Throwable e) {
            // Catching Throwable also covers linkage errors such as NoClassDefFoundError, so any
            // failure before enabled is set leaves the tracker disabled instead of crashing.
            Logger.printStackTrace("Moat Tracker Init Failed", e);
        }

    }

    /**
     * Probes by reflection in three stages: the eight library classes, then androidx ContextCompat
     * with checkSelfPermission(Context, String), then the Play services AdvertisingIdClient. The
     * first two stages return false at once on failure, while the third only records it, which
     * ends the same way because it is the last check.
     */
    private static boolean isMoatAvailable() {
        boolean result = true;
        try {
            Class.forName("com.ixdenor.analytics.mobile.pokk.MoatFactory");
            Class.forName("com.ixdenor.analytics.mobile.pokk.ReactiveVideoTracker");
            Class.forName("com.ixdenor.analytics.mobile.pokk.WebAdTracker");
            Class.forName("com.ixdenor.analytics.mobile.pokk.ReactiveVideoTrackerPlugin");
            Class.forName("com.ixdenor.analytics.mobile.pokk.MoatAnalytics");
            Class.forName("com.ixdenor.analytics.mobile.pokk.MoatOptions");
            Class.forName("com.ixdenor.analytics.mobile.pokk.MoatAdEvent");
            Class.forName("com.ixdenor.analytics.mobile.pokk.MoatAdEventType");
        } catch (Throwable e) {
            Logger.e("MOAT SDK Not Available !");
            return false;
        }
        try {
            Class v4 = Class.forName("androidx.core.content.ContextCompat");
            if (v4 != null) {
                // getDeclaredMethod throws NoSuchMethodException when that signature is absent, so
                // a ContextCompat without it also counts as unavailable.
                v4.getDeclaredMethod("checkSelfPermission", Context.class, String.class);
            }
        } catch (Throwable e) {
            Logger.e("MOAT SDK dependent v4 SDK Not Available !");
            return false;
        }
        try {
            Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
        } catch (Throwable e) {
            Logger.e("MOAT SDK dependent play services Not Available !");
            result = false;
        }
        return result;
    }

    /**
     * Drops the event when tracking is not active, when ctx is null, or when the event has no case
     * below. ctx must be a TellalinAdActivity, because the tracker call is posted to its UI thread.
     */
    public void dispatchEvent(Context ctx, final AnalyticsEvent event, int duration) {
        if (enabled && trackingActive) {
            MoatAdEvent moatAdEvent = null;
            // Each handled AnalyticsEvent maps to the library event type of the same name with
            // duration carried over; any other value leaves moatAdEvent null.
            switch (event) {
                case AD_EVT_PLAYING: {
                    moatAdEvent = new MoatAdEvent(MoatAdEventType.AD_EVT_PLAYING, duration);
                    break;
                }
                case AD_EVT_PAUSED: {
                    moatAdEvent = new MoatAdEvent(MoatAdEventType.AD_EVT_PAUSED, duration);
                    break;
                }
                case AD_EVT_FIRST_QUARTILE: {
                    moatAdEvent = new MoatAdEvent(MoatAdEventType.AD_EVT_FIRST_QUARTILE, duration);
                    break;
                }
                case AD_EVT_MID_POINT: {
                    moatAdEvent = new MoatAdEvent(MoatAdEventType.AD_EVT_MID_POINT, duration);
                    break;
                }
                case AD_EVT_THIRD_QUARTILE: {
                    moatAdEvent = new MoatAdEvent(MoatAdEventType.AD_EVT_THIRD_QUARTILE, duration);
                    break;
                }
                case AD_EVT_COMPLETE: {
                    // Only an exact -1 is replaced, by Integer.MIN_VALUE. For example, 15000 or -2
                    // pass through as given.
                    if (duration == -1) {
                        duration = Integer.MIN_VALUE;
                    }
                    moatAdEvent = new MoatAdEvent(MoatAdEventType.AD_EVT_COMPLETE, duration);
                    break;
                }
                case AD_EVT_STOPPED: {
                    moatAdEvent = new MoatAdEvent(MoatAdEventType.AD_EVT_STOPPED, duration);
                    break;
                }
                case AD_EVT_START: {
                    moatAdEvent = new MoatAdEvent(MoatAdEventType.AD_EVT_START, duration);
                    break;
                }
                case AD_EVT_SKIPPED: {
                    moatAdEvent = new MoatAdEvent(MoatAdEventType.AD_EVT_SKIPPED, duration);
                    break;
                }
            }
            if (moatAdEvent != null) {
                Logger.i("Moat VideoAd dispatchEvent " + event);
                // The event is built on the calling thread and the tracker call is posted to the
                // activity's UI thread. It therefore runs later, and its failures are logged from
                // inside run.
                final MoatAdEvent finalMoatAdEvent = moatAdEvent;
                if (ctx != null) {
                    // This outer catch also covers the cast, so a Context that is not a
                    // TellalinAdActivity is logged and the event is dropped.
                    try {
                        ((TellalinAdActivity) ctx).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    videoTracker.dispatchEvent(finalMoatAdEvent);
                                } catch (Throwable e) {
                                    Logger.printStackTrace("Moat dispatchEvent Failed", e);
                                }
                            }
                        });
                    } catch (Throwable e) {
                        Logger.printStackTrace("Moat dispatchEvent Failed", e);
                    }
                }
            }
        }
    }

    /**
     * Builds a new custom tracker only while no video tracking is active, so a call during
     * playback keeps the running tracker, and replay campaigns are skipped. It must run before
     * startVideoTracking, which does nothing while videoTracker is null.
     */
    public void prepareVideoTracker(AdCampaign campaign) {
        if (campaign != null && !campaign.isReplay) {
            if (enabled && SdkUtils.isNotEmpty(campaign.getMoatPartnerId())) {
                if (!trackingActive) {
                    try {
                        Logger.i("Moat VideoAd Prepared Event");
                        videoTracker = factory.createCustomTracker(new ReactiveVideoTrackerPlugin(campaign.getMoatPartnerId()));
                    } catch (Throwable e) {
                        Logger.printStackTrace("Moat VideoAd Tracker Failed", e);
                    }
                }
            }
        }
    }

    public void startVideoTracking(Context ctx, View videoView, AdCampaign campaign, int duration) {
        if (campaign != null) {
            // A replay only clears trackingActive, without calling the tracker, so later
            // dispatchEvent, setVolumeMuted and stopVideoTracking calls are ignored for that
            // replay.
            if (campaign.isReplay) {
                trackingActive = false;
            } else if (enabled && SdkUtils.isNotEmpty(campaign.getMoatPartnerId())) {
                if (!trackingActive) {
                    if (videoTracker != null) {
                        try {
                            // The tracking listener is attached before trackVideoAd so that it is
                            // already in place when tracking begins.
                            videoTracker.setListener(new TrackerListener() {
                                @Override
                                public void onTrackingStarted(String s) {
                                    Logger.i("Moat VideoAd onTrackingStarted: " + s);
                                }

                                @Override
                                public void onTrackingFailedToStart(String s) {
                                    Logger.i("Moat VideoAd onTrackingFailedToStart: " + s);
                                }

                                @Override
                                public void onTrackingStopped(String s) {
                                    Logger.i("Moat VideoAd onTrackingStopped: " + s);
                                }
                            });
                            // The return value of trackVideoAd decides trackingActive. A false
                            // result keeps video calls gated off, and a later startVideoTracking
                            // can try again because the !trackingActive check still passes.
                            trackingActive = videoTracker.trackVideoAd(campaign.getMoatAdIds(), duration, videoView);
                            videoTracker.setVideoListener(new VideoTrackerListener() {
                                @Override
                                public void onVideoEventReported(MoatAdEventType s) {
                                    if (s != null)
                                        Logger.i("Moat VideoAd onVideoEventReported: " + s.toString());
                                }
                            });
                            Logger.d("Moat VideoAd Tracking : " + trackingActive);
                        } catch (Throwable e) {
                            Logger.printStackTrace("Moat VideoAd Tracker Failed", e);
                        }
                    }
                }
            }
        }

    }

    /**
     * Creates and stores a web tracker with logging listeners but does not start it;
     * resumeWebViewTracking calls startTracking. campaign must be non-null because it is
     * dereferenced directly.
     */
    public void startWebViewTracking(WebView webView, AdCampaign campaign) {
        if (enabled && SdkUtils.isNotEmpty(campaign.getMoatPartnerId())) {
            try {
                Logger.i("Moat WebViewAd Event");
                webAdTracker = factory.createWebAdTracker(webView);
                webAdTracker.setListener(new TrackerListener() {
                    @Override
                    public void onTrackingStarted(String s) {
                        Logger.i("Moat WebViewAd onTrackingStarted: " + s);
                    }

                    @Override
                    public void onTrackingFailedToStart(String s) {
                        Logger.i("Moat WebViewAd onTrackingFailedToStart: " + s);
                    }

                    @Override
                    public void onTrackingStopped(String s) {
                        Logger.i("Moat WebViewAd onTrackingStopped: " + s);
                    }
                });
            } catch (Throwable e) {
                Logger.printStackTrace("Moat WebViewAd Tracker Failed", e);
            }
        }
    }

    /**
     * The listener is detached before stopping. webAdTracker is not cleared, so the guard in
     * resumeWebViewTracking still passes afterwards.
     */
    public void stopWebViewTracking() {
        if (enabled && webAdTracker != null) {
            Logger.i("Moat WebViewAd stop tracking");
            try {
                webAdTracker.removeListener();
                webAdTracker.stopTracking();
            } catch (Throwable e) {
                Logger.printStackTrace("Moat stopWebViewAdTracking Failed", e);
            }
        }
    }

    public void resumeWebViewTracking() {
        if (enabled && webAdTracker != null) {
            Logger.i("Moat WebViewAd Start tracking");
            try {
                webAdTracker.startTracking();
                Logger.d("Moat WebViewAd Tracking : Started");
            } catch (Throwable e) {
                Logger.printStackTrace("Moat WebViewAd Tracker Failed", e);
            }

        }
    }

    /**
     * trackingActive is reset only after all three calls succeed. If one throws, the flag stays
     * true and a later call runs the whole sequence again.
     */
    public void stopVideoTracking() {
        if (enabled && trackingActive) {
            Logger.i("Moat VideoAd stopTracking");
            try {
                videoTracker.removeListener();
                videoTracker.removeVideoListener();
                videoTracker.stopTracking();
                trackingActive = false;
            } catch (Throwable e) {
                Logger.printStackTrace("Moat stopTracking Failed", e);
            }
        }
    }

    public void setVolumeMuted(boolean isMuted) {
        if (enabled && trackingActive) {
            // Maps the flag onto the library's two volume constants, so no level between muted and
            // unmuted is ever sent.
            double volume = MoatAdEvent.VOLUME_UNMUTED;
            if (isMuted) {
                volume = MoatAdEvent.VOLUME_MUTED;
            }
            Logger.i("Moat VideoAd setPlayerVolume");
            try {
                videoTracker.setPlayerVolume(volume);
            } catch (Throwable e) {
                Logger.printStackTrace("Moat setPlayerVolume Failed", e);
            }
        }

    }

    /**
     * Unlike startWebViewTracking, the new tracker is not stored: the caller owns it and must pass
     * it to startBannerTracking and stopBannerTracking. Returns null when disabled, when the
     * partner id is empty, or when creation fails.
     */
    public WebAdTracker createBannerTracker(WebView webView, AdCampaign campaign) {
        if (enabled && SdkUtils.isNotEmpty(campaign.getMoatPartnerId())) {
            try {
                Logger.i("Moat Banner WebViewAd Event");
                WebAdTracker bannerWebAddTracker = factory.createWebAdTracker(webView);
                bannerWebAddTracker.setListener(new TrackerListener() {
                    @Override
                    public void onTrackingStarted(String s) {
                        Logger.i("Moat Banner WebViewAd onTrackingStarted: " + s);
                    }

                    @Override
                    public void onTrackingFailedToStart(String s) {
                        Logger.i("Moat Banner WebViewAd onTrackingFailedToStart: " + s);
                    }

                    @Override
                    public void onTrackingStopped(String s) {
                        Logger.i("Moat Banner WebViewAd onTrackingStopped: " + s);
                    }
                });
                return bannerWebAddTracker;

            } catch (Throwable e) {
                Logger.printStackTrace("Moat WebViewAd Tracker Failed", e);
                return null;
            }
        }
        return null;
    }

    public void startBannerTracking(WebAdTracker bannerWebAddTracker) {
        // A null tracker, such as one createBannerTracker declined to build, makes this a no-op.
        if (enabled && bannerWebAddTracker != null) {
            Logger.i("Moat Banner WebViewAd start tracking");
            try {
                bannerWebAddTracker.startTracking();
                Logger.d("Moat Banner WebViewAd Tracking : Started");
            } catch (Throwable e) {
                Logger.printStackTrace("Moat Banner WebViewAd Tracker Failed", e);
            }
        }
    }

    public void stopBannerTracking(WebAdTracker bannerWebAddTracker) {
        if (enabled && bannerWebAddTracker != null) {
            Logger.i("Moat Banner WebViewAd Stop Tracking");
            try {
                // As in stopWebViewTracking, the listener is removed before tracking stops.
                bannerWebAddTracker.removeListener();
                bannerWebAddTracker.stopTracking();
            } catch (Throwable e) {
                Logger.printStackTrace("Moat Banner stopWebViewAdTracking Failed", e);
            }
        }
    }
}
