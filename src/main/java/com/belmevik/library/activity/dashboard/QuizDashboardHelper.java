/*
 * Loads quiz data for a dashboard screen and reports it to a Listener. onStart refreshes from the
 * server when the last refresh, stored in preferences as a millisecond timestamp, is more than ten
 * minutes old; otherwise it reads the local database directly. A server refresh writes each quiz
 * to the database off the main thread: it deletes quizzes flagged as removed, together with their
 * videos and quiz data, and updates or inserts the rest along with their video rows. It then
 * stamps the refresh time and reads the live quiz back from the database. Reading the live quiz
 * starts its data download when it is active, then fetches today's prize total. onStop cancels the
 * Rx work held in the composite disposable.
 */
package com.belmevik.library.activity.dashboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;

import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.quizRoom.quizHelper.CallingSequence;
import com.belmevik.library.activity.quizRoom.quizHelper.QuizCallingCreator;
import com.belmevik.library.client.ApiClient;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizDashboardHelper {

    private final Activity activity;
    private final Listener listener;
    private final String TAG = QuizDashboardHelper.class.getSimpleName();
    /**
     * Holds both the server refresh subscription and the quiz-list query. clear cancels them and
     * leaves the container usable, so a later onStart can add new work to it.
     */
    CompositeDisposable disposable = new CompositeDisposable();

    public QuizDashboardHelper(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The listener receives the live quiz in either case, because the server path also ends in
     * loadQuizFromDb, on success and on failure alike.
     */
    private void checkForLastUpdate() {
        if (shouldLoadQuizFromServer()) {
            Logger.e(TAG, "load quiz from server");
            loadQuizFromServer();
        } else {
            loadQuizFromDb();
        }
    }

    /**
     * Example: with a stored time of 1,000,000 ms and a device time of 1,700,000 ms, the
     * difference is 700,000 ms. That exceeds 600,000 ms (ten minutes), so the server is used. When
     * nothing is stored, the default of 0 makes the difference the whole device time, so a first
     * run goes to the server.
     */
    private boolean shouldLoadQuizFromServer() {
        AppPreferenceManager pref = AppPreferenceManager.getManager();
        long msDiff = AndroidUtils.getMobileTimeInMillis() - pref.getLong("quiz_list_last_refreshed_key", 0);
        return msDiff > 10L * 60 * 1000;
    }

    /**
     * Each call may start a new server request, which is cancelled by the onStop that follows.
     */
    public void onStart() {
        checkForLastUpdate();
    }

    public void onStop() {
        disposable.clear();
    }

    /**
     * Asks the cache for the live quiz. Only the onQuiz and noQuiz callbacks act here.
     */
    private void loadQuizFromDb() {
        LocalCacheManager.getInstance().getLiveQuiz(new QuizCallback() {
            @Override
            public void onQuizList(List<Quiz> quizList) {

            }

            @Override
            public void onQuiz(Quiz quiz) {

                // For an active quiz, the data download goes through the job-based service on API
                // 26 (Android O) and above, and through the plain service on older versions.
                if (quiz.isActive()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        QuizDataDownloadJobService.startDownload(quiz);
                    } else {
                        QuizDataDownloadService.startDownload(quiz);
                    }

                }
                // The listener hears of the quiz whether it is active or not. The prize total is
                // then loaded and arrives separately through totalPrizeMoney.
                listener.onLiveQuizAdded(quiz);
                loadTodayPrizeMoney();
            }

            @Override
            public void noQuiz() {
                if (null != listener) {
                    listener.onNoQuizFound();
                }
            }

            @Override
            public void onQuizInsertOrUpdate() {

            }

            @Override
            public void onTotalPrizeMoney(Long totalAmount) {

            }
        });
    }

    private void loadQuizFromServerWithout() {
        Logger.e(TAG, "load Quiz From Server");
        ApiClient.ApiInterface client = ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);
        Call<List<Quiz>> call = client.getQuizList();
        call.enqueue(new Callback<List<Quiz>>() {
            @Override
            public void onResponse(Call<List<Quiz>> call, Response<List<Quiz>> response) {
                // PutDataInDb writes the body on a worker thread and reads the live quiz once it
                // finishes. On failure, the message is only logged.
                new PutDataInDb((ArrayList<Quiz>) response.body()).execute();
            }

            @Override
            public void onFailure(Call<List<Quiz>> call, Throwable t) {
                Logger.d("Loading", t.getMessage());
            }
        });
    }

    private void loadQuizFromServer() {


        Logger.e(TAG, "load Quiz From Server");
        // The request runs on the io scheduler and the database writes inside map run on the
        // computation scheduler. The observer runs on the main thread, where it calls the listener
        // and starts the database read.
        disposable.add(RxApiClient.getClientV3(activity.getApplicationContext()).create(QuizApiService.class)
                .getQuizList()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Function<List<Quiz>, List<Quiz>>() {
                    @Override
                    public List<Quiz> apply(List<Quiz> quizList) {
                        Logger.e(TAG, "load quiz from server Fetch");
                        // An empty list writes nothing but still reaches the refresh stamp below,
                        // so the database alone is used for the next ten minutes.
                        if (quizList != null && quizList.size() > 0) {
                            final QuizDao quizDao = LocalCacheManager.getInstance().getAppDatabase().getQuizDao();
                            final VideoDao videoDao = LocalCacheManager.getInstance().getAppDatabase().getVideoDao();
                            Logger.e(TAG, quizList.toString());

                            for (Quiz quiz : quizList) {
                                Logger.e(TAG, "loaded form server_" + quiz.toString());
                                // A quiz flagged as deleted loses its video files and video rows,
                                // then its quiz row and quiz data rows. Each step has its own try
                                // block, so a failure while removing videos still lets the rows be
                                // deleted. The loop then moves on to the next quiz.
                                if (quiz.isDeleted()) {

                                    try {
                                        Logger.e(TAG, "quiz deleted" + quiz.getId());
                                        List<Video> list = LocalCacheManager.getInstance().getAppDatabase().getVideoDao().getVideoListByQuizId(quiz.getId());
                                        if (list != null && list.size() > 0) {
                                            for (Video video : list)
                                                VideoCleanerService.deleteVideoFile(video);
                                            LocalCacheManager.getInstance().getAppDatabase().getVideoDao().deleteAllVideo(list);
                                        }


                                    } catch (Exception e) {
                                        Logger.e(TAG, "exception in video deletion" + e.getLocalizedMessage());
                                        e.printStackTrace();
                                    }

                                    try {
                                        LocalCacheManager.getInstance().getAppDatabase().getQuizDao().onDeleteQuizById(quiz.getId());
                                        LocalCacheManager.getInstance().getAppDatabase().getQuizDataDao().onDeleteByQuizId(quiz.getId());

                                    } catch (Exception e) {
                                        Logger.e(TAG, "exception in video deletion" + e.getLocalizedMessage());
                                        e.printStackTrace();
                                    }
                                    continue;
                                }
                                Logger.e(TAG, "quiz_id" + quiz.getId());

                                // The calling sequence is derived from the server copy, and its
                                // outro end becomes the stored end time.
                                CallingSequence callingSequence = QuizCallingCreator.getCallingSequence(quiz);
                                Quiz old = quizDao.getQuizById(quiz.getId());

                                // An existing row keeps any field not copied here; the server copy
                                // overwrites only the times, money, video slots, flags and
                                // question count.
                                if (old != null) {
                                    old.setStartTime(quiz.getStartTime());
                                    old.setPrizeMoney(quiz.getPrizeMoney());
                                    old.setEntryAmount(quiz.getEntryAmount());
                                    old.setVideoLengthOne(quiz.getVideoLengthOne());
                                    old.setVideoUrlOne(quiz.getVideoUrlOne());
                                    old.setVideoLengthTwo(quiz.getVideoLengthTwo());
                                    old.setVideoUrlTwo(quiz.getVideoUrlTwo());
                                    old.setVideoLengthThree(quiz.getVideoLengthThree());
                                    old.setVideoUrlThree(quiz.getVideoUrlThree());
                                    old.setVideoLengthFour(quiz.getVideoLengthFour());
                                    old.setVideoUrlFour(quiz.getVideoUrlFour());
                                    old.setActive(quiz.isActive());
                                    old.setAlarm(quiz.isAlarm());
                                    old.setForceAlarm(quiz.isForceAlarm());
                                    old.setNoOfQuestions(quiz.getNoOfQuestions());
                                    old.setEndTime(new Date(callingSequence.getQuizOutroEnd()));

                                    Long up = quizDao.updateQuiz(old);
                                    // If the update does not report the server id, the end time is
                                    // set again from the same timestamp through
                                    // Quiz.fromTimestamp. The id is forced to the server id and
                                    // the row is updated once more.
                                    if (up != quiz.getId()) {

                                        old.setEndTime(Quiz.fromTimestamp(callingSequence.getQuizOutroEnd()));
                                        old.setId(quiz.getId());
                                        quizDao.updateQuiz(old);
                                    }
                                } else {
                                    quiz.setEndTime(new Date(callingSequence.getQuizOutroEnd()));
                                    quizDao.insertQuiz(quiz);
                                }
                                // Video rows are rebuilt from the server copy's URLs for every
                                // kept quiz, new or updated, and passed to insertAll.
                                List<Video> videoList = getVideoList(quiz);
                                videoDao.insertAll(videoList);
                            }

                        }

                        // Stamped after all writes, even for an empty list, so
                        // shouldLoadQuizFromServer returns false for the next ten minutes.
                        AppPreferenceManager.getManager().putLong("quiz_list_last_refreshed_key", AndroidUtils.getMobileTimeInMillis());


                        return quizList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MDisposableSingleObserver<List<Quiz>>() {
                    @Override
                    public void success(List<Quiz> quizList) {
                        loadQuizFromDb();
                    }

                    @Override
                    public void onNetworkFail(String errorMessage) {
                        Logger.d("Loading", errorMessage);
                        listener.noInternet();
                        loadQuizFromDb();
                    }

                    @Override
                    public void failure(String errorMessage, int errorCode) {
                        Logger.d("Loading", errorMessage);
                        loadQuizFromDb();
                    }
                }));
    }

    /**
     * Being an inner class, the task holds the enclosing helper, which it needs in order to call
     * addQuizToDb and loadQuizFromDb.
     */
    @SuppressLint("StaticFieldLeak")
    private class PutDataInDb extends AsyncTask<Void, Void, Void> {
        ArrayList<Quiz> quizList;

        public PutDataInDb(ArrayList<Quiz> quizList) {
            this.quizList = quizList;
        }

        @Override
        protected Void doInBackground(Void... params) {
            addQuizToDb(quizList);
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Logger.e(TAG, "post execute");
            loadQuizFromDb();

        }
    }

    /**
     * Applies the same per-quiz rules as the map step in loadQuizFromServer: delete flagged
     * quizzes, otherwise update or insert the quiz and its videos. Unlike that path, it also
     * accepts a null list, and it stamps the refresh time in both the null and the empty case.
     */
    private void addQuizToDb(ArrayList<Quiz> quizList) {
        if (quizList != null && quizList.size() > 0) {
            Logger.e(TAG, "quiz list" + quizList);
            final QuizDao quizDao = LocalCacheManager.getInstance().getAppDatabase().getQuizDao();
            final VideoDao videoDao = LocalCacheManager.getInstance().getAppDatabase().getVideoDao();

            for (Quiz quiz : quizList) {
                if (quiz.isDeleted()) {
                    try {
                        List<Video> list = LocalCacheManager.getInstance().getAppDatabase().getVideoDao().getVideoListByQuizId(quiz.getId());
                        if (list != null && list.size() > 0) {
                            for (Video video : list)
                                VideoCleanerService.deleteVideoFile(video);
                            LocalCacheManager.getInstance().getAppDatabase().getVideoDao().deleteAllVideo(list);
                        }


                    } catch (Exception e) {
                        Logger.e(TAG, "exception in video deletion" + e.getLocalizedMessage());
                        e.printStackTrace();
                    }

                    try {
                        LocalCacheManager.getInstance().getAppDatabase().getQuizDao().onDeleteQuizById(quiz.getId());
                        LocalCacheManager.getInstance().getAppDatabase().getQuizDataDao().onDeleteByQuizId(quiz.getId());

                    } catch (Exception e) {
                        Logger.e(TAG, "exception in video deletion" + e.getLocalizedMessage());
                        e.printStackTrace();
                    }
                    continue;
                }
                CallingSequence callingSequence = QuizCallingCreator.getCallingSequence(quiz);
                Quiz old = quizDao.getQuizById(quiz.getId());

                if (old != null) {
                    old.setStartTime(quiz.getStartTime());
                    old.setPrizeMoney(quiz.getPrizeMoney());
                    old.setEntryAmount(quiz.getEntryAmount());
                    old.setVideoLengthOne(quiz.getVideoLengthOne());
                    old.setVideoUrlOne(quiz.getVideoUrlOne());
                    old.setVideoLengthTwo(quiz.getVideoLengthTwo());
                    old.setVideoUrlTwo(quiz.getVideoUrlTwo());
                    old.setVideoLengthThree(quiz.getVideoLengthThree());
                    old.setVideoUrlThree(quiz.getVideoUrlThree());
                    old.setVideoLengthFour(quiz.getVideoLengthFour());
                    old.setVideoUrlFour(quiz.getVideoUrlFour());
                    old.setActive(quiz.isActive());
                    old.setAlarm(quiz.isAlarm());
                    old.setForceAlarm(quiz.isForceAlarm());
                    old.setNoOfQuestions(quiz.getNoOfQuestions());
                    old.setEndTime(new Date(callingSequence.quizOutroEnd));

                    Long up = quizDao.updateQuiz(old);

                    if (up != quiz.getId()) {

                        old.setEndTime(Quiz.fromTimestamp(callingSequence.getQuizOutroEnd()));
                        old.setId(quiz.getId());
                        // The result of the second update is kept only so it can be logged beside
                        // the quiz id.
                        up = quizDao.updateQuiz(old);
                        Logger.e(TAG, "end time_" + quiz.getId() + "_ j" + up);
                    }
                } else {
                    quiz.setEndTime(new Date(callingSequence.quizOutroEnd));
                    quizDao.insertQuiz(quiz);
                }
                List<Video> videoList = getVideoList(quiz);
                videoDao.insertAll(videoList);
            }

        }
        AppPreferenceManager.getManager().putLong("quiz_list_last_refreshed_key", AndroidUtils.getMobileTimeInMillis());
    }

    /**
     * Returns the text after the last '/', so "a/b/intro.mp4" gives "intro.mp4". With no '/',
     * lastIndexOf gives -1, and the whole string comes back. A null url throws.
     */
    public static String getFileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * Builds up to four Video rows, one for each non-null URL slot, in slot order one to four.
     * Each row carries download status 0, the quiz id, the quiz start time in milliseconds and the
     * folder name ".belmevik_vv". A quiz with no URLs yields an empty list. getStartTime must be
     * non-null whenever any URL is set, or the millisecond lookup throws.
     */
    public static List<Video> getVideoList(Quiz quiz) {
        List<Video> list = new ArrayList<>();

        if (null != quiz.getVideoUrlOne()) {
            Video video = new Video();
            video.setFileName(getFileName(quiz.getVideoUrlOne()));
            video.setDownloadManagerStatus(0);
            video.setQuizId(quiz.getId());
            video.setQuizStartTimeMillis(quiz.getStartTime().getTime());
            video.setFolderName(".belmevik_vv");
            video.setVideoUrl(quiz.getVideoUrlOne());
            list.add(video);
        }
        if (null != quiz.getVideoUrlTwo()) {
            Video video = new Video();
            video.setFileName(getFileName(quiz.getVideoUrlTwo()));
            video.setDownloadManagerStatus(0);
            video.setQuizId(quiz.getId());
            video.setQuizStartTimeMillis(quiz.getStartTime().getTime());
            video.setFolderName(".belmevik_vv");
            video.setVideoUrl(quiz.getVideoUrlTwo());
            list.add(video);
        }

        if (null != quiz.getVideoUrlThree()) {
            Video video = new Video();
            video.setFileName(getFileName(quiz.getVideoUrlThree()));
            video.setDownloadManagerStatus(0);
            video.setQuizId(quiz.getId());
            video.setQuizStartTimeMillis(quiz.getStartTime().getTime());
            video.setFolderName(".belmevik_vv");

            video.setVideoUrl(quiz.getVideoUrlThree());
            list.add(video);
        }

        if (null != quiz.getVideoUrlFour()) {
            Video video = new Video();
            video.setFileName(getFileName(quiz.getVideoUrlFour()));
            video.setDownloadManagerStatus(0);
            video.setQuizId(quiz.getId());
            video.setQuizStartTimeMillis(quiz.getStartTime().getTime());
            video.setFolderName(".belmevik_vv");

            video.setVideoUrl(quiz.getVideoUrlFour());
            list.add(video);
        }
        return list;
    }


    /**
     * Only onTotalPrizeMoney acts. The amount becomes text through string concatenation, so 1500
     * arrives as "1500" and a null total arrives as "null".
     */
    private void loadTodayPrizeMoney() {
        LocalCacheManager.getInstance().getTotalPrizeToday(new QuizCallback() {
            @Override
            public void onQuizList(List<Quiz> quizList) {

            }

            @Override
            public void onQuiz(Quiz quiz) {

            }

            @Override
            public void noQuiz() {

            }

            @Override
            public void onQuizInsertOrUpdate() {

            }

            @Override
            public void onTotalPrizeMoney(Long totalAmount) {
                listener.totalPrizeMoney(totalAmount + "");
            }
        });
    }

    /**
     * Added to disposable, so onStop cancels this query as well as the server call.
     */
    public void loadQuizListFromDb() {
        // The cache hands back a disposable for the query, and results come through the shared
        // QuizCallback type; only the list and empty cases are used.
        disposable.add(LocalCacheManager.getInstance().getQuizList(new QuizCallback() {
            @Override
            public void onQuizList(List<Quiz> quizList) {
                listener.onQuizListLoaded(quizList);
            }

            @Override
            public void onQuiz(Quiz quiz) {

            }

            @Override
            public void noQuiz() {
                listener.onNoQuizFound();
            }

            @Override
            public void onTotalPrizeMoney(Long totalAmount) {

            }

            @Override
            public void onQuizInsertOrUpdate() {

            }
        }));
    }

    /**
     * Implemented by the screen. The helper calls it from the Rx main-thread observer and from the
     * cache callbacks.
     */
    public interface Listener {
        void onQuizListLoaded(List<Quiz> quizList);

        void onLiveQuizAdded(Quiz quiz);

        /**
         * Receives the prize total already converted to text by loadTodayPrizeMoney.
         */
        void totalPrizeMoney(String msgRupee);


        void noInternet();

        void onNoQuizFound();

        void onLoadingStarted();

        void stillLoading();
    }

}
