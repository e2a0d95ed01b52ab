package com.belmevik.library.reciever;

import android.os.FileObserver;

import com.belmevik.library.utils.Logger;

/**
 * Watches the folder a brain game is downloaded into and logs when a file there is written
 * completely or moved in.
 */
public class DownloadsObserver extends FileObserver {

    private static final String TAG = DownloadsObserver.class.getSimpleName();
    private static final int MASK = CLOSE_WRITE | MOVED_TO | CREATE;

    public DownloadsObserver(String path) {
        super(path, MASK);
    }

    @Override
    public void onEvent(int event, String path) {
        if (path == null) {
            return;
        }
        switch (event & ALL_EVENTS) {
            case CREATE:
                Logger.d(TAG, "download started " + path);
                break;
            case CLOSE_WRITE:
            case MOVED_TO:
                Logger.d(TAG, "download finished " + path);
                break;
            default:
                break;
        }
    }
}
