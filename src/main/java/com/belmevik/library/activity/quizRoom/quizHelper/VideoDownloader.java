/*
 * IntentService that fetches quiz videos one at a time through Android's DownloadManager into the
 * app's external Downloads folder. Each Video row carries a status: 0 when not on disk, 1 when on
 * disk or completed, and 2 once queued. Each run does nothing near a live quiz. Otherwise it first
 * syncs statuses with the files on disk, then either queues a pending video or checks the tracked
 * download, advancing or re-queueing it. mContext is a static field set at the start of each run;
 * the static isFileAvailable and queueDownload both read it.
 */
package com.belmevik.library.activity.quizRoom.quizHelper;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.dao.VideoDao;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.database.entity.Video;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VideoDownloader extends IntentService {
    public static final String VIDEO_FOLDER_NAME = ".belmevik_vv";
    /**
     * Static and null until onHandleIntent first runs. Before that, isFileAvailable throws inside
     * its try and returns false.
     */
    static Context mContext;
    VideoDao videoDao;

    public VideoDownloader() {
        super("VideoDownloader");
    }

    /**
     * Returns 0 when there is no DownloadManager or no row for the stored id. It returns
     * checkStatus's code when a row is found, and -1 when the cursor cannot move to its first row
     * or SQLite fails.
     */
    private int checkDownloadStatus(Video video) {
        DownloadManager downloadManager;
        try {
            downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            if (downloadManager == null) return 0;
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(video.getDownloadManagerId());
            Cursor c = downloadManager.query(query);

            if (c == null || c.getCount() == 0) {
                if (c != null) c.close();
                return 0;
            }
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                c.close();
                return checkStatus(status);
            }
        } catch (SQLiteException dbe) {
            dbe.printStackTrace();
        }
        return -1;
    }

    /**
     * Maps DownloadManager states onto the row codes: pending, paused or running give 2 and
     * success gives 1. Anything else, such as STATUS_FAILED, gives -1, which onHandleIntent treats
     * as a reason to enqueue again.
     */
    private int checkStatus(int status) {
        switch (status) {
            case DownloadManager.STATUS_PENDING:
            case DownloadManager.STATUS_PAUSED:
            case DownloadManager.STATUS_RUNNING:
                return 2;
            case DownloadManager.STATUS_SUCCESSFUL:
                return 1;
            default:
                break;
        }
        return -1;
    }

    /**
     * Takes the text after the last slash, so "a/b/clip.m4v" gives "clip.m4v". A string with no
     * slash is returned whole, since lastIndexOf gives -1 and the substring starts at 0.
     */
    public static String getFileName(String videoUrl) {
        return videoUrl.substring(videoUrl.lastIndexOf('/') + 1);
    }

    /**
     * True only when the named file exists in the external Downloads folder. Any exception,
     * including a missing mContext, yields false.
     */
    public static boolean isFileAvailable(String filName) {
        boolean isFilePresent = false;
        try {
            final File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), filName);
            if (!file.exists()) {
                return false;
            } else {
                isFilePresent = file.exists();
            }
        } catch (Exception e) {
            Log.e("VideoController", filName + "-isFileAvailableFile-- check" + isFilePresent);
        }
        return isFilePresent;
    }

    /**
     * With a null argument, it falls back to the DAO's pending video for the span from now until
     * the next midnight. If there is still none, nothing is queued.
     */
    private void queueDownload(Video sourceVideo) {
        Video video = sourceVideo;
        if (video == null) {
            Calendar cal = Calendar.getInstance();
            // A lenient Calendar rolls hour 24 over to the next day at 00, keeping the current
            // minutes and seconds; at 15:30:10 the end becomes 00:30:10 the next day.
            cal.set(Calendar.HOUR_OF_DAY, 24);
            Date endQuizQuizTime = new Date(cal.getTimeInMillis());
            Date startQuizQuizTime = new Date(System.currentTimeMillis());
            video = videoDao.getTodayPendingVideo(startQuizQuizTime.getTime(), endQuizQuizTime.getTime());
        }
        if (video == null) return;

        long did;
        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(video.getVideoUrl()));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedOverRoaming(true);
            request.setVisibleInDownloadsUi(false);//hide downloads
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            // Saves under video.getFileName() in the same folder that isFileAvailable and
            // VideoController read.
            request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, video.getFileName());
            did = dm.enqueue(request);
            // Marking the row 2 with the new id is what lets a later run find it as the running
            // download and query its state.
            video.setDownloadManagerStatus(2);
            video.setDownloadManagerId(did);

            videoDao.updateVideoDownloadStatusByVideoId(video.getQuizId(), video.getFileName(), video.getDownloadManagerStatus(), did);


        } catch (RuntimeException dbe) {
            dbe.printStackTrace();
            Log.e("video me issue ", "#####--- video me issue hai ------"+dbe.getMessage());

            //NON-FATAL
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("video me issue ", "#####--- video me issue hai exception ------"+e.getMessage());

        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Set before anything else so that the static helpers have a context during this run.
        mContext = getApplicationContext();


        Quiz liveQuiz = LocalCacheManager.getInstance().getAppDatabase()
                .getQuizDao().getLiveQuizUI(new Date(System.currentTimeMillis()));
        if (liveQuiz != null) {
            // The live quiz window is widened by two minutes on each side. A quiz running from
            // minute 0 to minute 30 blocks all download work from minute -2 to minute 32.
            long startTime = liveQuiz.getStartTime().getTime() - 2 * 60 * 1000;
            long endTime = liveQuiz.getEndTime().getTime() + 2 * 60 * 1000;
            if (startTime <= System.currentTimeMillis() && endTime >= System.currentTimeMillis()) {
                return;
            }
        }
        videoDao = LocalCacheManager.getInstance().getAppDatabase().getVideoDao();
        List<Video> videos = videoDao.getAllVideo();
        // Reconciles every row with the disk using the name taken from the URL. A failure on one
        // row is printed and the loop moves on.
        for (Video video : videos) {
            String fileName = getFileName(video.getVideoUrl());
            try {
                if (isFileAvailable(fileName)) {
                    video.setDownloadManagerStatus(1);
                    videoDao.update(video);
                } else {
                    // A row at 2 keeps its status while its file is absent, because a queued
                    // download may not have written the file yet.
                    if (video.getDownloadManagerStatus() != 2) {
                        video.setDownloadManagerStatus(0);
                        videoDao.update(video);
                    }
                }
            } catch (RuntimeException dbe) {
                dbe.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Video currentDownload = videoDao.getRunningDownload();
        // With no running download, the DAO's next pending video is queued, and queueDownload
        // falls back to today's pending video if that is null.
        if (currentDownload == null) {
            Video nextPending = videoDao.getPendingVideoResource();
            queueDownload(nextPending);
        } else {
            int status = checkDownloadStatus(currentDownload);
            // On 1, the row is stored as complete with id -1 and the next pending video is queued.
            // On -1 or 0, the same video is enqueued again. On 2, nothing is done.
            if (status == 1) {
                videoDao.updateVideoDownloadStatusByVideoId(currentDownload.getQuizId(), currentDownload.getFileName(), 1, -1);//video download complete
                currentDownload.setDownloadManagerStatus(1);
                queueDownload(videoDao.getPendingVideoResource());
            } else if (status == -1 || status == 0) {
                queueDownload(currentDownload);
            }
        }
    }
}
