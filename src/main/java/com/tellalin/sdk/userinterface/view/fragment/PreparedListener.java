/*
 * Marks the fragment prepared before handing the player to onPlayerPrepared, so getDuration and
 * resumePlayback work from that point on.
 */
package com.tellalin.sdk.userinterface.view.fragment;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    private VideoAdFragment2 fragment;

    PreparedListener(VideoAdFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        fragment.prepared = true;
        fragment.onPlayerPrepared(mp);
    }
}
