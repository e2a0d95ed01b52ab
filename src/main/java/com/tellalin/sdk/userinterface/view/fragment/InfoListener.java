/*
 * Forwards every MediaPlayer info code to the presenter's onBufferStateChanged; from API 17 up it
 * is attached in place of BufferingListener.
 */
package com.tellalin.sdk.userinterface.view.fragment;

import android.media.MediaPlayer;

class InfoListener implements MediaPlayer.OnInfoListener {

    private VideoAdFragment2 fragment;

    InfoListener(VideoAdFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        fragment.videoController.onBufferStateChanged(what);
        return true;
    }
}
