/*
 * Refreshes the locally stored quiz list at most once per ten minutes and re-arms the alarm for
 * the live quiz, running as queued JobIntentService work. startService enqueues work, and
 * onHandleWork returns early without a user. Otherwise checkForLastUpdate picks a server refresh
 * or a database read based on the refresh time kept in AppPreferenceManager. The server path runs
 * an Rx chain whose mapper writes deletes, updates, inserts and video rows to the database and
 * stamps the refresh time, then calls loadQuizFromDb on success. loadQuizFromDb sets the alarm for
 * the live quiz and broadcasts ACTION_QUIZ_UPDATED when a list comes back, using the context field
 * set in onHandleWork.
 */
package com.belmevik.library.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import androidx.core.app.JobIntentService;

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

public class AlarmIntentJobService extends JobIntentService {
    /**
     * Set in onHandleWork and read by setAlarmForQuiz when it builds QuizAlarmHelper, so it stays
     * null until work has been handled.
     */
    private Context context;
    private String TAG = AlarmIntentJobService.class.getSimpleName();
    /**
     * Action put on every intent that startService enqueues; onHandleWork never reads it, so any
     * intent for this class runs the same refresh.
     */
    public static final String Alarm_DATA = "action.Alarm_DATA";
    /**
     * Job id passed on each enqueueWork call for this class; JobIntentService expects the same id
     * to be used for the same service class.
     */
    static int DOWNLOAD_JOB_ID = 77708;

    @Override
    public void onHandleWork(Intent intent) {
        context = this;
        // The application context replaces the service instance in the field, so QuizAlarmHelper
        // gets a context not tied to this work unit.
        context  =  getApplicationContext();
        // Without a logged-in user that has a non-empty id, nothing is fetched, written, alarmed
        // or broadcast.
        if(Belmevik.getInstance().getUser()==null || Belmevik.getInstance().getUser().getId().length()==0) {
            return;
        }
        checkForLastUpdate();
    }

    /**
     * Static entry point that needs no caller context: it takes the application from the Belmevik
     * singleton and enqueues one unit of work. Every exception is printed and swallowed, so a
     * caller such as AlarmJobService carries on with its other steps.
     */
    public static void startService() {
        try {
            Intent intent = new Intent(Belmevik.getInstance().application, AlarmIntentJobService.class);
            intent.setAction(Alarm_DATA);
            JobIntentService.enqueueWork(Belmevik.getInstance().application, AlarmIntentJobService.class, DOWNLOAD_JOB_ID, intent);
        } catch (java.lang.SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A recent refresh means the database is used as is. The server path also reaches
     * loadQuizFromDb, either through the offline fallback or through the success callback.
     */
    private void checkForLastUpdate() {
        Logger.e(TAG, "check for last updated");
        if(shouldLoadQuizFromServer()){
            loadQuizFromServer();
        }else{
            loadQuizFromDb();
        }
    }

    private void loadQuizFromServer() {
        Logger.e(TAG, "load Quiz From Server ");
        // With no connection the request is skipped and the cached rows are used, and the refresh
        // time is left unchanged.
        if(!AndroidUtils.isInternetOn(Belmevik.getInstance().application)){
            loadQuizFromDb();
        }else{
            Retrofit restAdapter = RxApiClient.getClientV2(Belmevik.getInstance().application);
            QuizApiService api = restAdapter.create(QuizApiService.class);
            // The mapper is applied after the computation observeOn and before the main-thread one. Its
            // database writes and the observer callbacks are therefore tied to different
            // schedulers, so keep this order.
            Single result = api.getQuizList();
            Function mapper = new Function<List<Quiz>, List<Quiz>>() {
                        @Override
                        public List<Quiz> apply(List<Quiz> quizResponse) {
                            Logger.e(TAG, "load Quiz From Server Fetch");
                            // An empty or null list deletes nothing but still stamps the refresh
                            // time, so a run within the next ten minutes reads the database
                            // instead of calling the server.
                            if (quizResponse == null || quizResponse.size()<=0){
                                AppPreferenceManager appPreferenceManager=AppPreferenceManager.getManager();
                                appPreferenceManager.putLong("quiz_list_last_refreshed_key", System.currentTimeMillis());
                                return quizResponse;
                            }
                            QuizDao quizDao= LocalCacheManager.getInstance().getAppDatabase().getQuizDao();
                            VideoDao videoDao = LocalCacheManager.getInstance().getAppDatabase().getVideoDao();
                            // Each server quiz is either purged, when it is flagged deleted, or
                            // merged into its stored row by id.
                            for (Quiz quiz : quizResponse) {
                                if (quiz.isDeleted()){
                                    // Video files are removed from storage before their rows. The
                                    // two try blocks are separate, so an error while cleaning
                                    // videos still lets the quiz and its quiz data rows be
                                    // deleted; errors in either block are dropped silently.
                                    try{
                                        List<Video> videoList = LocalCacheManager.getInstance().getAppDatabase().getVideoDao().getVideoListByQuizId(quiz.getId());
                                        if (videoList != null && videoList.size() > 0) {
                                            for (Video video : videoList) {
                                                VideoCleanerService.deleteVideoFile(video);
                                            }
                                            LocalCacheManager.getInstance().getAppDatabase().getVideoDao().deleteAllVideo(videoList);
                                        }
                                    }catch (Exception ex){}
                                    try{
                                        LocalCacheManager.getInstance().getAppDatabase().getQuizDao().onDeleteQuizById(quiz.getId());
                                        LocalCacheManager.getInstance().getAppDatabase().getQuizDataDao().onDeleteByQuizId(quiz.getId());
                                    }catch (Exception ex){}
                                }else {
                                    // The calling sequence supplies quizOutroEnd, which becomes
                                    // the stored end time on both the update and the insert path;
                                    // setAlarmForQuiz later compares that end time with now.
                                    CallingSequence sequence= QuizCallingCreator.getCallingSequence(quiz);
                                    Quiz quizdb = quizDao.getQuizById(quiz.getId());
                                    // An existing row keeps all its other columns; only the fields
                                    // copied below come from the server.
                                    if (quizdb!=null){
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
                                        quizdb.setAlarm(quiz.isAlarm());
                                        quizdb.setForceAlarm(quiz.isForceAlarm());
                                        quizdb.setNoOfQuestions(quiz.getNoOfQuestions());
                                        quizdb.setEndTime(new Date(sequence.quizOutroEnd));
                                        long j = quizDao.updateQuiz(quizdb);
                                        // When the value returned by updateQuiz differs from the
                                        // server id, the end time is set again through
                                        // Quiz.fromTimestamp, the id is forced to the server id
                                        // and the update is repeated, with the second result
                                        // logged.
                                        if (j != quiz.getId()) {
                                            quizdb.setEndTime(Quiz.fromTimestamp(sequence.getQuizOutroEnd()));
                                            quizdb.setId(quiz.getId());
                                            j = quizDao.updateQuiz(quizdb);
                                            Logger.e(TAG, "end time_" + quiz.getId() + "_ j" + j);
                                        }
                                        // Quiz data download starts only for active quizzes that
                                        // already had a row; a quiz inserted below waits for a
                                        // later run. API 26 and above use the job-based
                                        // downloader, older versions the plain service.
                                        if (quiz.isActive())
                                        {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                QuizDataDownloadJobService.startDownload(quizdb);
                                            }else{
                                                QuizDataDownloadService.startDownload(quizdb);
                                            }
                                        }
                                    }else{
                                        // New quizzes are inserted exactly as received from the
                                        // server, with only the end time filled in.
                                        quiz.setEndTime(new Date(sequence.quizOutroEnd));
                                        quizDao.insertQuiz(quiz);
                                    }
                                    // Video rows are built from the server copy for every
                                    // non-deleted quiz, whether it was updated or newly inserted.
                                    videoDao.insertAll(QuizDashboardHelper.getVideoList(quiz));
                                }
                            }
                            // Written only after the whole list is processed; an exception thrown
                            // in the loop above leaves the old time in place, so a later run
                            // fetches again.
                            AppPreferenceManager appPreferenceManager=AppPreferenceManager.getManager();
                            appPreferenceManager.putLong("quiz_list_last_refreshed_key", System.currentTimeMillis());
                            return quizResponse;
                        }
                    };
            result.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).map(mapper).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MDisposableSingleObserver<List<Quiz>>() {
                        @Override
                        public void success(List<Quiz> successResponse) {
                            // The alarm and the broadcast are driven by the rows the mapper has
                            // just written, not by the server response.
                            loadQuizFromDb();
                        }
                        @Override
                        public void failure(String message, int code) {
                            // Server and network failures are only logged; no database read, alarm
                            // or broadcast follows them.
                            Logger.d("Loading",message);
                        }
                        @Override
                        public void onNetworkFail(String errorMessage) {
                            Logger.d("Loading",errorMessage);
                        }
                    });
        }
    }


    /**
     * A fetch is needed when more than 600000 ms (ten minutes) have passed since the stored
     * refresh time. Example: a refresh 9 minutes ago gives diff 540000, which is not above the
     * limit, so the database is used; with no stored value the default 0 makes diff the whole
     * current epoch time, so the server is asked.
     */
    private boolean shouldLoadQuizFromServer()
    {
        boolean isNeedtoFetch=true;
        AppPreferenceManager appPreferenceManager=AppPreferenceManager.getManager();
        long last_update_time= appPreferenceManager.getLong("quiz_list_last_refreshed_key",0);
        long diff= System.currentTimeMillis()-last_update_time;
        if(diff<=600000L)
            isNeedtoFetch=false;
        return isNeedtoFetch;
    }
    private void loadQuizFromDb() {
        // LocalCacheManager decides which callback fires; only onQuiz, which re-arms the alarm,
        // and onQuizList, which broadcasts the update, do any work here.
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
            public void noQuiz() {}

            @Override
            public void onTotalPrizeMoney(Long totalPrizeMoney) {
            }
        });
    }

    private void setAlarmForQuiz(Quiz quiz) {
        // Quizzes whose end time has passed get no alarm; an end time equal to now still qualifies
        // because of >=. For the rest, cancelAlarm with 2203 is called on the helper before
        // setAlarm.
        if(quiz.getEndTime().getTime() >= System.currentTimeMillis()) {
            QuizAlarmHelper alarm = new QuizAlarmHelper(context,quiz);
            alarm.cancelAlarm(2203);
            alarm.setAlarm();
        }
    }
    private void broadcastQuizUpdated() {
        Logger.d("BELMEVIK_FIREBASE", "QUIZ_UPDATED");
        // The intent has only the ACTION_QUIZ_UPDATED action, with no extras and no target
        // component, so it reaches whatever receivers are registered for that action.
        Intent intent = new Intent("ACTION_QUIZ_UPDATED");
        this.sendBroadcast(intent);
    }
}
