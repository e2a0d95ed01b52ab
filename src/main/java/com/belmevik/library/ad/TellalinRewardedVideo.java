/*
 * Drives one rewarded video from the Tellalin SDK and turns its delegate callbacks into calls on a
 * TellalinRewardedVideoListener. intialize registers this object as the SDK-wide video delegate,
 * getAdId records the placement type, and cacheTellalinRewardVideo starts a fetch. Every later
 * step arrives through the delegate methods: a finished cache shows the video, its display counts
 * as loaded, and completion decides between reward and close.
 */
package com.belmevik.library.ad;

import android.util.Log;

import com.tellalin.TellalinAds;
import com.belmevik.library.ad.listener.TellalinRewardedVideoListener;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.rewardedVideo.RewardedVideoGameJoinController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Delegate for the Tellalin SDK rewarded-video callbacks, forwarded to a TellalinRewardedVideoListener.
 * Both caching failure and show failure lead to backfill.
 */
public class TellalinRewardedVideo implements TellalinAds.VideoAd.VideoAdDelegate {

    private String TAG = TellalinRewardedVideo.class.getSimpleName();
    /**
     * Taken once from the weak reference at construction and used by every callback; the weak
     * reference itself is kept alongside it.
     */
    private TellalinRewardedVideoListener tellalinRewardVideoListener;
    private WeakReference<RewardedVideoController.RewardeVideosListener> listener;
    private WeakReference<TellalinRewardedVideoListener> videoListenerWeakReference;
    private ArrayList<String> adPreference;
    private WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> listenerGameJoin;
    private WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> listenerr;

    /**
     * Set by getAdId and passed to loadBackFill; it stays empty until getAdId runs.
     */
    private String Type ="";

    public TellalinRewardedVideo(WeakReference<TellalinRewardedVideoListener> videoListenerWeakReference,
            WeakReference<RewardedVideoController.RewardeVideosListener> listener, ArrayList<String> adPreference) {

        this.videoListenerWeakReference = videoListenerWeakReference;
        this.tellalinRewardVideoListener = videoListenerWeakReference.get();
        this.listener = listener;
        this.adPreference = adPreference;

    }

    /**
     * Game-join variant: only listenerGameJoin is set here, so listener stays null, while the
     * other constructor leaves listenerGameJoin null.
     */
    public TellalinRewardedVideo(WeakReference<TellalinRewardedVideoListener> videoListenerWeakReference,
                              WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> listenerGameJoin, ArrayList<String> adPreference, String i) {

        this.videoListenerWeakReference = videoListenerWeakReference;
        this.tellalinRewardVideoListener = videoListenerWeakReference.get();
        this.listenerGameJoin = listenerGameJoin;
        this.adPreference = adPreference;

    }

    /**
     * Completion of caching triggers the show in videoAdCachingCompleted. Callers do not need to
     * call showTellalinRewardVideo afterwards.
     */
    public void cacheTellalinRewardVideo(String adId) {
        TellalinAds.VideoAd.cacheRewarded(adId);
    }


    public void showTellalinRewardVideo(String adId) {
        TellalinAds.VideoAd.showRewarded(adId);
    }


    /**
     * Returns the type itself when it is one of eight known placement names, matched exactly and
     * case-sensitively, and null otherwise or for null. The type is recorded either way, so a
     * later backfill still uses it even when no id was found.
     */
    public String getAdId(String type) {
        String adId = null;
        Type = type;

        if (type != null && type.equals("Braingame_Dash_Strip_video")) {
            adId = "Braingame_Dash_Strip_video";

        } else if (type != null && type.equals("HourlyQuizInfoRewardVideo")) {
            adId = "HourlyQuizInfoRewardVideo";
        } else if (type != null && type.equals("Braingame_Contest_Strip_video")) {
            adId = "Braingame_Contest_Strip_video";
        }else if (type != null && type.equals("Cricket_Not_enough_coin_video")) {
            adId = "Cricket_Not_enough_coin_video";
        } else if (type != null && type.equals("Braingame_Not_enough_coin_video")) {
            adId = "Braingame_Not_enough_coin_video";
        } else if (type != null && type.equals("Video_entry_cricket")) {
            adId = "Video_entry_cricket";
        } else if (type != null && type.equals("Video_entry_braingame")) {
            adId = "Video_entry_braingame";
        } else if (type != null && type.equals("Hourly_Quiz_Video_Entry")) {
            adId = "Hourly_Quiz_Video_Entry";
        }
        return adId;
    }


    @Override
    public void videoAdCachingCompleted(String adId, boolean isRewarded, double reward) {
        Log.d("Tellalin Ad: ", "AdCachingCompleted");
        // Uses the id reported by the SDK, so the video shown is the one whose caching just
        // finished.
        TellalinAds.VideoAd.showRewarded(adId);
    }

    @Override
    public void videoAdCachingFailed(String adId, boolean isRewarded, String errorMessage) {
        Log.d("Tellalin Ad: ", "AdCachingFailed");
        tellalinRewardVideoListener.onAdLoadError();
        tellalinRewardVideoListener.loadBackFill(Type, adPreference);
    }

    @Override
    public void videoAdDisplayed(String adId, boolean isRewarded) {
        Log.d("Tellalin Ad: ", "AdDisplayed");
        // Loaded is reported at display time, not when caching finishes, so the listener hears
        // nothing between the cache request and the show.
        tellalinRewardVideoListener.onAdLoaded();
    }

    @Override
    public void videoAdFailedToShow(String adId, boolean duplicate, String errorMessage) {
        Log.d("Tellalin Ad: ", "AdFailedToShow");
        tellalinRewardVideoListener.onAdLoadError();
        tellalinRewardVideoListener.loadBackFill(Type, adPreference);
    }

    @Override
    public void videoAdClosed(String adId, boolean isRewarded) {
        Log.d("Tellalin Ad: ", "AdClosed");
    }

    @Override
    public void videoAdSkipped(String adId, boolean isRewarded) {
        Log.d("Tellalin Ad: ", "AdSkipped");
    }


    @Override
    public void videoAdCompleted(String adId, boolean completed) {

        Log.d("Tellalin Ad: ", "AdComplete");

        if (completed) {
            tellalinRewardVideoListener.onAdEnd(listener);
            tellalinRewardVideoListener.onAdEndJoinController(listenerGameJoin);
        } else {
            tellalinRewardVideoListener.onAdCloseClick();
        }
    }

    @Override
    public void videoAdGratified(String adId, boolean isRewarded, double reward) {
        Log.d("Tellalin Ad: ", "videoAdGratified");
    }

    @Override
    public void videoAdClicked(String adId, boolean isRewarded) {
        Log.d("Tellalin Ad: ", "AdClicked");
    }

    /**
     * Sets one SDK-wide delegate, so this must run before caching, and any later instance that
     * calls it takes over all callbacks from this one.
     */
    public void intialize() {
        TellalinAds.VideoAd.setDelegate(this);
    }
}
