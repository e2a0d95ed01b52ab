/*
 * Turns a MediaPlayer error into a released player, a stopped timer and the presenter's play-error
 * display. Returning true marks the error handled, so MediaPlayer does not go on to call the
 * completion listener.
 */
package com.tellalin.sdk.userinterface.view.fragment;

import android.media.MediaPlayer;

import com.tellalin.sdk.debugging.Logger;

class ErrorListener implements MediaPlayer.OnErrorListener {
    private VideoAdFragment2 fragment;

    ErrorListener(VideoAdFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        Logger.e("Media Player Error. what : " + what + " extra : " + extra);
        Logger.e("error playing video media, try again later!");
        if (mp != null) {
            mp.stop();
            mp.release();
            fragment.mediaPlayer = null;
        }

        fragment.videoController.stopTimer();

        fragment.videoController.showPlayError();
        return true;
    }
}
