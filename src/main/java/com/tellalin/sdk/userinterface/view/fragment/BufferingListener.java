/*
 * Passes MediaPlayer buffering percentages to the presenter; onPlayerPrepared attaches it only
 * below API 17.
 */
package com.tellalin.sdk.userinterface.view.fragment;

import android.media.MediaPlayer;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    private VideoAdFragment2 fragment;

    BufferingListener(VideoAdFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        fragment.videoController.onBufferProgress(percent);
    }
}
