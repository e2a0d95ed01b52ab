/*
 * Keeps the stored quiz list in step with the server, at most once per ten minutes, and re-arms
 * the live quiz alarm, running as a plain IntentService. startService starts it, and
 * onHandleIntent stops early without a user, otherwise checkForLastUpdate chooses between a server
 * sync and a database read using the refresh time in AppPreferenceManager. The server sync runs an
 * Rx chain whose mapper purges, updates or inserts quizzes and their videos, then stamps the
 * refresh time. Success falls through to loadQuizFromDb, which sets the alarm for the live quiz
 * and broadcasts ACTION_QUIZ_UPDATED when a list comes back.
 */
package com.belmevik.library.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.alarm.QuizAlarmHelper;
import com.belmevik.library.activity.dashboard.QuizDashboardHelper;
import com.belmevik.library.activity.quizRoom.quizHelper.CallingSequence;
import com.belmevik.library.activity.quizRoom.quizHelper.QuizCallingCreator;
import com.belmevik.library.client.MDisposableSingleObserver;
import com.belmevik.library.client.QuizApiService;
import com.belmevik.library.client.RxApiClient;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.callback.QuizCallback;
import com.belmevik.library.database.dao.QuizDao;
import com.belmevik.library.database.dao.VideoDao;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.database.entity.Video;
import com.belmevik.library.quizService.QuizDataDownloadJobService;
import com.belmevik.library.quizService.QuizDataDownloadService;
import com.belmevik.library.quizService.VideoCleanerService;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import java.util.Date;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import retrofit2.Retrofit;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class AlarmIntentService extends IntentService {

    private String TAG = AlarmIntentService.class.getSimpleName();
    /**
     * Assigned the application context in onHandleIntent and passed to QuizAlarmHelper by
     * setAlarmForQuiz.
     */
    Context context;

    /**
     * IntentService needs a no-argument constructor; the name given here is used for its worker
     * thread.
     */
    public AlarmIntentService() {
        super("AlarmIntentService");
    }

    /**
     * Starts the service through the application taken from the Belmevik singleton. Nothing is
     * caught here, so a refused start reaches the caller; AlarmJobService calls this inside its
     * own try block.
     */
    public static void startService() {
        Intent intent = new Intent(Belmevik.getInstance().application, AlarmIntentService.class);
        Belmevik.getInstance().application.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent submitIntent) {
        context = this.getApplicationContext();
        // Without a logged-in user that has a non-empty id, nothing is synced, alarmed or
        // broadcast.
        if (Belmevik.getInstance().getUser() == null || Belmevik.getInstance().getUser().getId().length() == 0) {
            return;
        }
        checkForLastUpdate();
    }

    private void checkForLastUpdate() {
        // Both branches can end in loadQuizFromDb; the server branch gets there through the
        // offline fallback or the success callback.
        if (shouldLoadQuizFromServer()) {
            loadQuizFromServer();
        } else {
            loadQuizFromDb();
        }
    }

    private void loadQuizFromServer() {
        Logger.e(TAG, "load Quiz From Server ");
        // Offline devices work from the cached rows and keep the old refresh time.
        if (!AndroidUtils.isInternetOn(Belmevik.getInstance().application)) {
            loadQuizFromDb();
        } else {
            Retrofit restAdapter = RxApiClient.getClientV2(Belmevik.getInstance().application);
            QuizApiService api = restAdapter.create(QuizApiService.class);
            Single result = api.getQuizList();
            Function mapper = new Function<List<Quiz>, List<Quiz>>() {
                        @Override
                        public List<Quiz> apply(List<Quiz> quizResponse) {

                            // A null or empty list skips the sync but still falls through to the
                            // timestamp write, so the next ten minutes read from the database.
                            if (quizResponse != null && quizResponse.size() > 0) {
                                QuizDao quizDao = LocalCacheManager.getInstance().getAppDatabase().getQuizDao();
                                VideoDao videoDao = LocalCacheManager.getInstance().getAppDatabase().getVideoDao();

                                for (Quiz quiz : quizResponse) {
                                    if (quiz.isDeleted()) {
                                        // Video files go before their rows. Separate try blocks
                                        // let the quiz and quiz data deletes run even if video
                                        // cleanup throws; all errors are swallowed.
                                        try {
                                            List<Video> videoList = LocalCacheManager.getInstance().getAppDatabase().getVideoDao().getVideoListByQuizId(quiz.getId());
                                            if (videoList != null && videoList.size() > 0) {
                                                for (Video video : videoList) {
                                                    VideoCleanerService.deleteVideoFile(video);
                                                }
                                                LocalCacheManager.getInstance().getAppDatabase().getVideoDao().deleteAllVideo(videoList);
                                            }
                                        } catch (Exception ex) {
                                        }
                                        try {
                                            LocalCacheManager.getInstance().getAppDatabase().getQuizDao().onDeleteQuizById(quiz.getId());
                                            LocalCacheManager.getInstance().getAppDatabase().getQuizDataDao().onDeleteByQuizId(quiz.getId());
                                            // Inside the same try as the deletes, so the
                                            // quizDeleted event carrying the quiz id is sent only
                                            // when both deletes return without throwing.
                                            Answers.getInstance().logCustom(new CustomEvent("quizDeleted")
                                                    .putCustomAttribute("quizId", quiz.getId()));
                                        } catch (Exception ex) {
                                        }
                                    } else {
                                        // quizOutroEnd from this sequence becomes the stored end
                                        // time on both paths below, and setAlarmForQuiz later
                                        // compares it with the current time.
                                        CallingSequence sequence = QuizCallingCreator.getCallingSequence(quiz);
                                        Quiz quizdb = quizDao.getQuizById(quiz.getId());
                                        // An existing row takes from the server only the start
                                        // time, prize money, the four video lengths and URLs, the
                                        // active flag and the end time; every other column keeps
                                        // its stored value.
                                        if (quizdb != null) {
                                            quizdb.setStartTime(quiz.getStartTime());
                                            quizdb.setPrizeMoney(quiz.getPrizeMoney());
                                            quizdb.setVideoLengthOne(quiz.getVideoLengthOne());
                                            quizdb.setVideoUrlOne(quiz.getVideoUrlOne());
                                            quizdb.setVideoLengthTwo(quiz.getVideoLengthTwo());
                                            quizdb.setVideoUrlTwo(quiz.getVideoUrlTwo());
                                            quizdb.setVideoLengthThree(quiz.getVideoLengthThree());
                                            quizdb.setVideoUrlThree(quiz.getVideoUrlThree());
                                            quizdb.setVideoLengthFour(quiz.getVideoLengthFour());
                                            quizdb.setVideoUrlFour(quiz.getVideoUrlFour());
                                            quizdb.setActive(quiz.isActive());
                                            quizdb.setEndTime(new Date(sequence.quizOutroEnd));
                                            long j = quizDao.updateQuiz(quizdb);
                                            // If updateQuiz returns something other than the
                                            // server id, the end time is reset through
                                            // Quiz.fromTimestamp, the id is forced to the server
                                            // id and the update runs once more.
                                            if (j != quiz.getId()) {
                                                quizdb.setEndTime(Quiz.fromTimestamp(sequence.getQuizOutroEnd()));
                                                quizdb.setId(quiz.getId());
                                                j = quizDao.updateQuiz(quizdb);
                                            }

                                            // Downloads start only for active quizzes that were
                                            // already stored, using the job-based downloader from
                                            // API 26 and the plain service below it.
                                            if (quiz.isActive()) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                    QuizDataDownloadJobService.startDownload(quizdb);
                                                } else {
                                                    QuizDataDownloadService.startDownload(quizdb);
                                                }
                                            }
                                        } else {
                                            // New quizzes are stored as received, with only the
                                            // end time filled in.
                                            quiz.setEndTime(new Date(sequence.quizOutroEnd));
                                            quizDao.insertQuiz(quiz);
                                        }
                                        // Video rows come from the server copy for every quiz that
                                        // is not deleted, both updated and newly inserted ones.
                                        videoDao.insertAll(QuizDashboardHelper.getVideoList(quiz));
                                    }
                                }
                            }
                            // Reached only if the loop did not throw; an uncaught database error
                            // leaves the old time, so a later run tries the server again.
                            AppPreferenceManager appPreferenceManager = AppPreferenceManager.getManager();
                            appPreferenceManager.putLong("quiz_list_last_refreshed_key", System.currentTimeMillis());
                            return quizResponse;
                        }
                    };
            result.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).map(mapper).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MDisposableSingleObserver<List<Quiz>>() {
                        @Override
                        public void success(List<Quiz> successResponse) {
                            // The alarm and broadcast then reflect the rows just written by the
                            // mapper.
                            loadQuizFromDb();
                        }

                        @Override
                        public void failure(String message, int code) {
                            // Failures are only logged; no database read, alarm or broadcast
                            // happens in these cases.
                            Logger.d("Loading", message);
                        }

                        @Override
                        public void onNetworkFail(String errorMessage) {
                            Logger.d("Loading", errorMessage);
                        }
                    });
        }
    }


    /**
     * True when more than 600000 ms (ten minutes) have passed since the stored refresh. Example:
     * 11 minutes ago gives diff 660000, above the limit, so the server is asked; a missing value
     * defaults to 0, making diff the whole current epoch time.
     */
    private boolean shouldLoadQuizFromServer() {
        boolean isNeedtoFetch = true;
        AppPreferenceManager appPreferenceManager = AppPreferenceManager.getManager();
        long last_update_time = appPreferenceManager.getLong("quiz_list_last_refreshed_key", 0);
        long diff = System.currentTimeMillis() - last_update_time;
        if (diff <= 600000L)
            isNeedtoFetch = false;
        return isNeedtoFetch;
    }

    private void loadQuizFromDb() {
        // Only onQuiz, which re-arms the alarm, and onQuizList, which broadcasts, act; the other
        // callbacks LocalCacheManager may fire are ignored.
        LocalCacheManager.getInstance().getLiveQuiz(new QuizCallback() {
            @Override
            public void onQuiz(Quiz quiz) {
                setAlarmForQuiz(quiz);
            }

            @Override
            public void onQuizList(List<Quiz> quizList) {
                broadcastQuizUpdated();
            }

            @Override
            public void onQuizInsertOrUpdate() {
            }

            @Override
            public void noQuiz() {
            }

            @Override
            public void onTotalPrizeMoney(Long totalPrizeMoney) {
            }
        });
    }

    private void broadcastQuizUpdated() {
        Logger.d("BELMEVIK_FIREBASE", "QUIZ_UPDATED");
        // The intent has only the ACTION_QUIZ_UPDATED action, no extras and no target, so it
        // reaches any receiver registered for that action.
        Intent intent = new Intent("ACTION_QUIZ_UPDATED");
        this.sendBroadcast(intent);
    }

    private void setAlarmForQuiz(Quiz quiz) {
        // A quiz whose end time has passed gets no alarm; an end time equal to now still counts
        // because of >=. cancelAlarm with 2203 runs before setAlarm.
        if (quiz.getEndTime().getTime() >= System.currentTimeMillis()) {
            QuizAlarmHelper alarm = new QuizAlarmHelper(context, quiz);
            alarm.cancelAlarm(2203);
            alarm.setAlarm();
        }
    }
}
