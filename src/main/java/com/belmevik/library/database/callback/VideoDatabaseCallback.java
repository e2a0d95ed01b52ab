/*
 * Receives video database results: one video, a video list, a finished write, an error, or the
 * running subscription's Disposable.
 */
package com.belmevik.library.database.callback;

import io.reactivex.disposables.Disposable;

import com.belmevik.library.database.entity.Video;

import java.util.List;

public interface VideoDatabaseCallback {
    void onVideoFetched(Video videos);
    void onVideoInsertOrUpdate();
    void onError();
    void onVideoListFetched(List<Video> videos);
    void onDisposable(Disposable disposable);
}
