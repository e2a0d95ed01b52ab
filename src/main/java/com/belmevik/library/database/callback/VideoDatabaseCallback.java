package com.belmevik.library.database.callback;

import app.core.u27au4c0;

import com.belmevik.library.database.entity.Video;

import java.util.List;

/**
 * Same shape as GamesDatabaseCallback, for Video rows.
 */
public interface VideoDatabaseCallback {
    void onVideoFetched(Video videos);
    void onVideoInsertOrUpdate();
    void onError();
    void onVideoListFetched(List<Video> videos);
    void onDisposable(u27au4c0 disposable);
}
