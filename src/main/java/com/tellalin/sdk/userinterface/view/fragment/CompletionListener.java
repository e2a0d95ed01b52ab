/*
 * Handles the end of playback. It marks the fragment completed and reports completion with the
 * duration, then detaches buffering updates. For full-screen (NONE) ads only, it releases the
 * player; in every case it then stops the presenter's timer and tells the presenter the video
 * finished. The completion event is sent before the release because getDuration returns 0 once
 * mediaPlayer is null.
 */
package com.tellalin.sdk.userinterface.view.fragment;

import android.media.MediaPlayer;

import com.tellalin.sdk.analytics.moat.AnalyticsEvent;
import com.tellalin.sdk.analytics.moat.MoatManager;
import com.tellalin.sdk.enums.OutStreamVideoType;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    private VideoAdFragment2 fragment;

    CompletionListener(VideoAdFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        fragment.completed = true;
        MoatManager.getInstance().getTracker().dispatchEvent(fragment.context, AnalyticsEvent.AD_EVT_COMPLETE, fragment.getDuration());

        if (mp != null) {
            if (fragment.bufferingListener != null)
                mp.setOnBufferingUpdateListener(null);

            if (fragment.adConfig.outStreamVideoType == OutStreamVideoType.NONE) {
                mp.stop();
                mp.release();
                fragment.mediaPlayer = null;
            }

            fragment.videoController.stopTimer();

            fragment.videoController.onVideoCompleted2();
        }
    }
}
