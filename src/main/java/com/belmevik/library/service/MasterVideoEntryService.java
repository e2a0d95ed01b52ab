/*
 * Turns the quiz video URLs from the stored master data into Video rows, then starts the download
 * services. It handles the no brainer, brutal and final URLs; for each non-empty one it derives a
 * file name with VideoDownloader.getFileName. A row is added only when the video table has none
 * with that name, and the new rows go in as one batch. When master data or its quiz is missing,
 * nothing is written and no downloader starts.
 */
package com.belmevik.library.service;

import android.app.IntentService;
import android.content.Intent;

import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.quizRoom.quizHelper.VideoDownloader;
import com.belmevik.library.activity.quizRoom.quizHelper.VideoHelper;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.dao.VideoDao;
import com.belmevik.library.database.entity.Video;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.model.master.Quiz;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class MasterVideoEntryService extends IntentService {

    public MasterVideoEntryService() {
        super("MasterVideoEntryService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Collects only the new rows, so an unchanged master data set leads to no insert.
        List<Video> videos = new ArrayList<>();
        MasterDataHolder masterDataHolder = AndroidUtils.getMasterData(Belmevik.getInstance().application);
        if(masterDataHolder != null && masterDataHolder.getQuiz() != null) {
            Quiz quiz = masterDataHolder.getQuiz();

            try {
                // Any exception from the database or the lookups is printed and swallowed, and the
                // download services are still started below.
                VideoDao storedVideos = LocalCacheManager.getInstance().getAppDatabase().getVideoDao();
                if (quiz == null) {
                    return;
                }

                if (null != quiz.getNobrainerUrl() && quiz.getNobrainerUrl().length() > 0) {
                    String nobrainerurl = quiz.getNobrainerUrl();
                    // The lookup goes by file name, not by URL, so two URLs that getFileName maps
                    // to the same name share one stored row.
                    Video nobrainer = storedVideos.getVideoByFileName(VideoDownloader.getFileName(nobrainerurl));
                    if (nobrainer == null) {
                        nobrainer = new Video();
                        //Video no brainer
                        nobrainer.setFileName(VideoDownloader.getFileName(nobrainerurl));
                        // New rows get status 0, quiz id 0 and start time 0, and record the
                        // ".belmevik_vv" folder name.
                        nobrainer.setDownloadManagerStatus(0);
                        nobrainer.setQuizId(0L);
                        nobrainer.setQuizStartTimeMillis(0L);
                        nobrainer.setFolderName(".belmevik_vv");
                        nobrainer.setVideoUrl(nobrainerurl);
                        videos.add(nobrainer);
                    }
                }


                // Same steps as for the no brainer URL; a null or empty URL is skipped without a
                // row.
                if (null != quiz.getBrutalUrl() && quiz.getBrutalUrl().length() > 0) {
                    //Video brutal
                    String brutalurl = quiz.getBrutalUrl();
                    Video brutal = storedVideos.getVideoByFileName(VideoDownloader.getFileName(brutalurl));
                    if (brutal == null) {
                        brutal = new Video();
                        brutal.setFileName(VideoDownloader.getFileName(brutalurl));
                        //NEW ENTRY
                        brutal.setDownloadManagerStatus(0);
                        brutal.setQuizId(0L);
                        brutal.setQuizStartTimeMillis(0L);
                        brutal.setFolderName(".belmevik_vv");
                        brutal.setVideoUrl(brutalurl);
                        videos.add(brutal);
                    }
                }


                // Third and last URL, handled the same way.
                if (null != quiz.getFinalVideoUrl() && quiz.getFinalVideoUrl().length() > 0) {
                    //Video Final
                    String finalvideourl = quiz.getFinalVideoUrl();
                    Video finalvideo = storedVideos.getVideoByFileName(VideoDownloader.getFileName(finalvideourl));
                    if (finalvideo == null) {
                        finalvideo = new Video();
                        finalvideo.setFileName(VideoDownloader.getFileName(finalvideourl));
                        //NEW ENTRY
                        finalvideo.setDownloadManagerStatus(0);
                        finalvideo.setQuizId(0L);
                        finalvideo.setQuizStartTimeMillis(0L);
                        finalvideo.setFolderName(".belmevik_vv");
                        finalvideo.setVideoUrl(finalvideourl);
                        videos.add(finalvideo);
                    }
                }

                Logger.d("MasterVideoEntryService", "SIZE OF VIDEOS"+ String.valueOf(videos.size()) );


                // Skipping an empty batch avoids calling insertAll with nothing to write.
                if (videos.size() > 0) {
                    storedVideos.insertAll(videos);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after the insert attempt, and also when nothing new was added or the insert
            // failed.
            startDownloaderService();
            stopSelf();

        }
    }


    private void startDownloaderService() {
        Logger.d("MasterVideoEntryService", "STARTING DOWNLOAD");
        try {
            // Starts VideoDownloader and then VideoHelper. An exception from either, such as
            // IllegalStateException, is printed; if the first one throws, the second is not
            // started.
            startService(new Intent(this, VideoDownloader.class));
            startService(new Intent(this, VideoHelper.class));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
