package com.tellalin.sdk.listeners;

import android.media.MediaPlayer;
import android.view.View;

/**
 * What the video view (TellalinVideoView) reports to its presenter. The view speaks of its player
 * (prepared, info, buffering, touched, paused, resumed, volume); the presenter's handlers take the
 * player's meaning (onPrepared, onBufferingChanged, onBufferingUpdate, onTap, onPause, onResume,
 * setMuted), so each view event is handed to its handler.
 */
public interface AdEventListener {

    default void onVideoPrepared(MediaPlayer mp) {
        onPrepared(mp);
    }

    default void onVideoStarted() {
    }

    default void onVideoStopped() {
    }

    default void onVideoPaused() {
        onPause();
    }

    default void onVideoResumed() {
        onResume();
    }

    default void onVideoError(String message) {
        onError(message);
    }

    /** what: MediaPlayer.MEDIA_INFO_* (buffering start 701 / end 702). */
    default void onVideoInfo(int what) {
        onBufferingChanged(what);
    }

    default void onBufferingProgress(int percent) {
        onBufferingUpdate(percent);
    }

    default boolean onVideoTouched(View view) {
        return onTap(view);
    }

    default void onVolumeStateChanged(boolean audible) {
        setMuted(audible);
    }

    void onVideoCompleted();

    // The presenter's handlers.

    default void onPrepared(MediaPlayer mp) {
    }

    default void onPause() {
    }

    default void onResume() {
    }

    default void onError(String message) {
    }

    default void onBufferingChanged(int what) {
    }

    default void onBufferingUpdate(int percent) {
    }

    default boolean onTap(View view) {
        return false;
    }

    default void setMuted(boolean mute) {
    }

    default void onTick() {
    }

    default void onNearEnd() {
    }
}
