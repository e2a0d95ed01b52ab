package com.belmevik.library.database.dao;

import com.belmevik.library.database.entity.Video;

import java.util.List;

import io.reactivex.Maybe;

/**
 * Several lookups return a single Video; the quiz-id read comes both wrapped in Maybe and as a
 * plain list.
 */
public interface VideoDao {
    List<Video> getAllVideo();

    Video getVideoByFileName(String vdId);

    Video getRunningDownload();

    Video getPendingVideoResource();

    Video getTodayPendingVideo(long start, long end);

    Maybe<List<Video>> getVideoByQuizId(long quizId);

    List<Video> getVideoListByQuizId(long quizId);

    void insertAll(List<Video> videos);

    void insert(Video video);

    void updateAll(List<Video> videos);

    void update(Video video);

    /**
     * Only this write returns a value, an int.
     */
    int setStatusAndDownloadId(Video video);

    void setVideoDownloadStatus(long videoId, int status);

    void updateVideoDownloadStatusByVideoId(long videoId, String path, int status, long downLoadID);

    void deleteAllVideo(List<Video> videos);
}
