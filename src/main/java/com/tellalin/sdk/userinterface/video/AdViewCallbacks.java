/*
 * Every method is a default, so a screen overrides only what it needs. Many defaults forward along
 * chains that end in a no-op or a fixed value. For example, dismissOnError and onVideoError both
 * reach onAdFailed through onVideoFailed, notifyClosed reaches closeAd through onAdClosed, and
 * hideVideo reaches dismissAd(true) through dismiss. Overriding a method in the middle of a chain
 * cuts off everything after it: a screen that overrides onVideoFailed without calling it no longer
 * reaches onAdFailed.
 */
package com.tellalin.sdk.userinterface.video;

import android.net.Uri;
import android.view.View;

import com.tellalin.sdk.models.AdEvent;
import com.tellalin.sdk.models.HotspotInfo;
import com.tellalin.sdk.models.VideoExtraAction;

import java.io.IOException;

/**
 * The screen a video presenter (VideoAdPresenter2, VideoAdPresenter) drives: the video fragment
 * (VideoFragment, AdContainerFragment) or the 360 fragment (VideoAdFragment2). The presenters ask
 * for player state and report the ad's course under their own names; each is handed to the
 * screen method that does it (e.g. onGratified to notifyAdGratified, setViewText to
 * setComponentState, playVideo to loadVideo, onAdClosed to closeAd). A screen implements what it
 * shows; the rest does nothing.
 */
public interface AdViewCallbacks {

    // What the presenters call.

    default void setViewVisibility(String tag, int visibility) {
    }

    /**
     * Forwards tag and text unchanged to setComponentState. setViewVisibility has no such target
     * and does nothing unless overridden.
     */
    default void setViewText(String tag, String text) {
        setComponentState(tag, text);
    }

    default void setDeviceIdleText(String text) {
        setIdleText(text);
    }

    default void addExtraAction(View view, VideoExtraAction action) {
    }

    default boolean isExtraActionsAdded() {
        return hasExtraActions();
    }

    default void addHotspot(HotspotInfo hotspot) {
    }

    default void showOverlay(String overlayUrl, String baseUrl) {
    }

    default void setControlsVisible(boolean visible) {
    }

    default boolean isInfoPopupShowing() {
        return false;
    }

    default boolean isInfoPopUpVisible() {
        return isInfoPopupShowing();
    }

    /**
     * isReadyToPlay, isEnabled and isPlaybackEnabled form one chain that returns true unless a
     * screen overrides one of them.
     */
    default boolean isReadyToPlay() {
        return isEnabled();
    }

    default boolean isRotateToPlayMode() {
        return false;
    }

    /** The out-stream play button's state: 1 playing, 2 paused, 3 finished. */
    default int getPlayMode() {
        return getPlayButtonState();
    }

    /**
     * Returns the same value as getPlayMode. By default that is 0 from getPlayButtonState, which
     * is none of the three documented states.
     */
    default int getClickMode() {
        return getPlayMode();
    }

    default void setPlaying(boolean playing) {
        onPlayingChanged(playing);
    }

    default void onVideoStarted() {
        notifyAdDisplayed();
    }

    /**
     * onStarted and onVideoStarted both end at notifyAdDisplayed, so a screen can override only
     * that method to react to either call.
     */
    default void onStarted() {
        onVideoStarted();
    }

    default void onGratified() {
        notifyAdGratified();
    }

    default void onVideoCompleted() {
    }

    /**
     * Ends at onVideoCompleted, which does nothing by default and forwards nowhere further.
     */
    default void showCompletion() {
        onVideoCompleted();
    }

    default void onVideoError() {
        onVideoFailed();
    }

    default void dismissOnError() {
        onVideoFailed();
    }

    default void onAdClosed(boolean delete) {
        closeAd(delete);
    }

    default void notifyClosed(boolean delete) {
        onAdClosed(delete);
    }

    /**
     * Always passes true as userInitiated, and hideVideo reaches dismissAd through the same call.
     */
    default void dismiss() {
        dismissAd(true);
    }

    default void hideVideo() {
        dismiss();
    }

    default boolean isVideoCompleted() {
        return isCompleted();
    }

    // The player of a screen that plays the video itself (VideoAdFragment2).

    default void playVideo(Uri uri) throws IOException {
        // playVideo and loadVideo both declare IOException, so a screen that loads the video
        // itself can let a load failure reach the presenter.
        loadVideo(uri);
    }

    default void loadVideo(Uri uri) throws IOException {
    }

    /**
     * play maps to resumePlayback and pause maps to pausePlayback. Both end in no-ops unless the
     * screen plays the video itself.
     */
    default void play() {
        resumePlayback();
    }

    default void pause() {
        pausePlayback();
    }

    default void resumePlayback() {
    }

    default void pausePlayback() {
    }

    default boolean isPlaying() {
        return false;
    }

    default int getDuration() {
        return 0;
    }

    /**
     * Reads getCurrentPosition, which returns 0 by default, as getDuration does.
     */
    default int getPosition() {
        return getCurrentPosition();
    }

    default int getCurrentPosition() {
        return 0;
    }

    default boolean isCompleted() {
        return false;
    }

    default void setVolume(int left, int right) {
    }

    /**
     * Returns 1 by default while setVolume does nothing, so a screen without its own player
     * reports a volume of 1 whatever was set.
     */
    default int getVolume() {
        return 1;
    }

    /**
     * Forwards to setMuted, which is a no-op by default.
     */
    default void setMuteIcon(boolean muted) {
        setMuted(muted);
    }

    default void setMuted(boolean muted) {
    }

    default void setPlaybackEnabled(boolean enabled) {
    }

    default boolean isPlaybackEnabled() {
        return true;
    }

    // What the screens do.

    default void setComponentState(String tag, String param) {
    }

    default void setIdleText(String label) {
    }

    default boolean hasExtraActions() {
        return false;
    }

    default int getPlayButtonState() {
        return 0;
    }

    /**
     * isEnabled and setEnabled route through isPlaybackEnabled and setPlaybackEnabled. Overriding
     * isPlaybackEnabled alone therefore also changes what isReadyToPlay returns.
     */
    default boolean isEnabled() {
        return isPlaybackEnabled();
    }

    default void setEnabled(boolean enabled) {
        setPlaybackEnabled(enabled);
    }

    default void onPlayingChanged(boolean playing) {
    }

    default void notifyAdDisplayed() {
    }

    default void notifyAdGratified() {
    }

    default void notifyAdSkipped() {
    }

    default void closeAd(boolean cancellable) {
    }

    default void dismissAd(boolean userInitiated) {
    }

    default void onClickThrough() {
    }

    default void onAdEvent(AdEvent event) {
    }


    default boolean isRemoteAd() {
        return false;
    }

    default void onPlayerReady() {
    }

    default void onPlayerReleased() {
    }

    default int getCustomWidth() {
        return 0;
    }

    default int getCustomHeight() {
        return 0;
    }

    default void onItemClicked(View view, VideoExtraAction action) {
    }

    default void onTagChanged(String tag, String event) {
    }

    default void onEvent(String event) {
    }

    default void onPlaybackStopped() {
    }

    default void onAdFinished() {
    }

    default void onAdReleased() {
    }

    default void onAdFailed() {
    }

    default boolean isOverlayShown() {
        return false;
    }

    // What the out-stream screen (AdContainerFragment) hears.

    default void onVideoFinished(boolean isOnline) {
    }

    default void onFeedbackReported() {
    }

    /**
     * Forwards to onAdFailed. This is the end point shared by onVideoError and dismissOnError.
     */
    default void onVideoFailed() {
        onAdFailed();
    }

    default void onGratification() {
    }
}
