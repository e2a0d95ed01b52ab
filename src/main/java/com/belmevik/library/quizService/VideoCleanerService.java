/*
 * Removes downloaded videos of quizzes that have already ended, both the files on external storage
 * and their rows in the local database. startService launches the IntentService. Its worker thread
 * asks the quiz DAO for finished quizzes, walks each quiz's videos and deletes any file that still
 * exists through deleteVideoFile. It then deletes all of that quiz's video rows.
 */
package com.belmevik.library.quizService;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;

import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.quizRoom.quizHelper.VideoDownloader;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.dao.QuizDao;
import com.belmevik.library.database.dao.VideoDao;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.database.entity.Video;
import com.belmevik.library.helper.DateUtil;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;

import java.io.File;
import java.util.Date;
import java.util.List;

public class VideoCleanerService extends IntentService {
    static String TAG = VideoCleanerService.class.getSimpleName();
    public VideoCleanerService() {
        super("VideoCleanerService");
    }

    public static void startService() {
        Intent cleanService = new Intent(Belmevik.getInstance().application, VideoCleanerService.class);
        Belmevik.getInstance().application.startService(cleanService);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        QuizDao quizDao = LocalCacheManager.getInstance().getAppDatabase().getQuizDao();
        VideoDao videoDao = LocalCacheManager.getInstance().getAppDatabase().getVideoDao();

        // Finished is judged against the time from AndroidUtils.getMobileTimeInMillis, so that
        // clock decides which quizzes qualify.
        List<Quiz> finishedQuiz = quizDao.getFinishedQuiz(new Date(AndroidUtils.getMobileTimeInMillis()));

        for (Quiz quiz : finishedQuiz
        ) {
            Logger.d("VideoCleanerService", DateUtil.getFormattedDate(quiz.getEndTime(), "dd MM hh:mm a") + "---" + "ID#" + quiz.getId());
            List<Video> videoList = videoDao.getVideoListByQuizId(quiz.getId());
            for (Video video : videoList
            ) {
                Logger.d("VideoCleanerService", "#Video" + "--id#" + video.getQuizId() + "---file#" + video.getFileName() + "----status#" + video.getDownloadManagerStatus() + "-----ISAvailable#" + VideoDownloader.isFileAvailable(video.getFileName()));
                if (VideoDownloader.isFileAvailable(video.getFileName())) {
                    deleteVideoFile(video);
                }
            }
            // Rows go for every video of the quiz, including those whose file was already missing,
            // so the table no longer lists any of them.
            videoDao.deleteAllVideo(videoList);
        }
    }

    // Videos are cached in a hidden folder on external storage
    public static void deleteVideoFile(Video video) {
        Logger.e(TAG, "video deletion " + video.getFileName());
        File sdCard = Environment.getExternalStorageDirectory();
        String filePath = sdCard.getAbsolutePath() + "/.belmevik_vv";
        File file = new File(filePath);
        // If the folder or the file is missing, nothing is removed; File.delete returns false
        // rather than throwing, so only successful deletions are logged.
        if (file.exists()) {
            File deleteFile = new File(file, video.getFileName());
            if (deleteFile.delete()) {
                Logger.e(TAG, "file is delete " + deleteFile.getName());
            }
        }
    }
}
