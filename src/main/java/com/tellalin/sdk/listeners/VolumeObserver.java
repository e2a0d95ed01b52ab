/*
 * Watches a content URI for changes and calls the listener only when the changed setting's last
 * path segment names the speaker or headphone music volume, compared case-insensitively.
 */
package com.tellalin.sdk.listeners;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.tellalin.sdk.debugging.Logger;

public class VolumeObserver extends ContentObserver {
    private VolumeChangeListener listener = null;

    public VolumeObserver(Handler handler, VolumeChangeListener listener) {
        super(handler);
        this.listener = listener;
    }

    /**
     * The URI-less form forwards a null URI, which the two-argument form ignores, so only changes
     * carrying a URI reach the listener.
     */
    @Override
    public void onChange(boolean selfChange) {
        this.onChange(selfChange, null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        Logger.d("Audio Change called " + selfChange + " URI : " + uri);
        if (uri != null) {
            if (("volume_music_speaker".equalsIgnoreCase(uri.getLastPathSegment()) || "volume_music_headphone".equalsIgnoreCase(uri.getLastPathSegment()))
                    && listener != null)
                listener.onVolumeChanged();
        }
    }

    public interface VolumeChangeListener {
        void onVolumeChanged();
    }

}
