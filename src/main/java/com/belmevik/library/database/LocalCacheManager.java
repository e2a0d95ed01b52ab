/*
 * Gives the whole process one access point to the Room database. A single lazily built instance
 * opens the named file with the 2→3 migration, and each method wraps a DAO call in RxJava so the
 * work runs on the io scheduler. Most results reach caller-supplied callbacks on the Android main
 * thread. Several writes are fire-and-forget, with no observer. getQuizList instead returns its
 * Disposable, and the caller owns it. deleteQuiz clears quiz data, then restarts the alarm service
 * and relaunches SplashActivity.
 */
package com.belmevik.library.database;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.Room;
import androidx.room.migration.Migration;
import android.content.Context;
import android.content.Intent;

import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.SplashActivity;
import com.belmevik.library.database.callback.GamesDatabaseCallback;
import com.belmevik.library.database.callback.QuizCallback;
import com.belmevik.library.database.callback.UserProgressCallback;
import com.belmevik.library.database.callback.VideoDatabaseCallback;
import com.belmevik.library.database.entity.IntroCard;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.database.entity.QuizAnswerStat;
import com.belmevik.library.database.entity.Rule;
import com.belmevik.library.database.entity.UserProgress;
import com.belmevik.library.database.entity.Video;
import com.belmevik.library.service.AlarmIntentJobService;
import com.belmevik.library.service.AlarmIntentService;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableMaybeObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

public class LocalCacheManager {
    /**
     * Built once in the constructor; every method reaches its DAOs through this reference.
     */
    private AppDatabase db;
    /**
     * Assigned only inside the lock in getInstance; volatile makes the built instance visible to
     * other threads.
     */
    private static volatile LocalCacheManager _instance = null;
    static final Object lock = new Object();
    /**
     * The SQLite file name; a different name would open a separate, empty database instead of the
     * existing data.
     */
    private static final String DB_NAME = "database_belmevik";
    /**
     * Adds only the Games table when an installed version-2 file is opened. The composite key
     * game_id+file_name lets one game have several files, but each file only once per game. Column
     * types and nullability here must match the Games entity, or Room's schema check fails after
     * migrating.
     */
    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // If the database is not open, the migration runs no SQL.
            if (database.isOpen())
                database.execSQL("CREATE TABLE IF NOT EXISTS Games(file_name TEXT NOT NULL,belmevik_folder TEXT,url TEXT," +
                        "dgmr_id INTEGER NOT NULL," +
                        "dgmr_status INTEGER NOT NULL," +
                        "game_id INTEGER NOT NULL," +
                        "start_time INTEGER NOT NULL," +
                        "game_name TEXT " +
                        ", PRIMARY KEY(game_id,file_name))");
        }
    };
    /**
     * Every call takes the lock, so only one LocalCacheManager, and one Room database, is ever
     * built. It uses the application context held by Belmevik, not an activity.
     */
    public static LocalCacheManager getInstance() {
        synchronized (lock) {
            if (_instance == null) {
                // Belmevik's application must already be set when the first caller arrives, since
                // the database is built from it.
                _instance = new LocalCacheManager(Belmevik.getInstance().application);
            }
            return _instance;
        }
    }
    /**
     * build() does not open the file; Room opens it lazily on the first DAO query, which most
     * methods here run on the io scheduler.
     */
    private LocalCacheManager(Context context) {
        this.db = Room.databaseBuilder(context, AppDatabase.class, DB_NAME)
                .addMigrations(MIGRATION_2_3)
                .build();
    }

    /**
     * Callers using the database directly get none of the scheduling below, and must keep queries
     * off the main thread themselves.
     */
    public AppDatabase getAppDatabase() {
        return db;
    }


    /**
     * The insert runs on io; the position of subscribeOn in the chain does not matter, and
     * completion is delivered on the main thread. The Disposable is passed to the callback so it
     * can cancel. On failure, no callback method is called.
     */
    public void insertAllVideo(final List<Video> videoList, final VideoDatabaseCallback callback) {
        Completable.fromAction(new Action() {
            @Override
            public void run()  {
                db.getVideoDao().insertAll(videoList);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                callback.onDisposable(d);
            }

            @Override
            public void onComplete() {
                callback.onVideoInsertOrUpdate();
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Success delivers the list. Both an error and an empty completion go to callback.onError, so
     * the caller cannot tell "no rows" from a failure.
     */
    public void getVideoByQuizId(long quizId, final VideoDatabaseCallback callback) {
        db.getVideoDao().getVideoByQuizId(quizId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableMaybeObserver<List<Video>>() {
            @Override
            public void onSuccess(List<Video> videoList) {
                callback.onVideoListFetched(videoList);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError();
            }

            @Override
            public void onComplete() {
                callback.onError();
            }
        });
    }

    /**
     * The Disposable is not passed on, so this update cannot be cancelled. Completion reuses
     * onVideoInsertOrUpdate, the same signal the bulk insert gives.
     */
    public void updateVideoByDownloadReference(final long refId, final int status, final VideoDatabaseCallback callback) {
        Completable.fromAction(new Action() {
            @Override
            public void run()  {
                db.getVideoDao().setVideoDownloadStatus(refId,status);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {
                callback.onVideoInsertOrUpdate();
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * A Room Single with no matching row fails with EmptyResultSetException, so a question with no
     * progress row arrives at callback.onError.
     */
    public void getUserProgressByQuestionId(long questionId, final  UserProgressCallback callback) {
       db.getUserProgressDao().getUserProgressByQuestionId(questionId).subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread()).
               subscribe(new DisposableSingleObserver<UserProgress>() {
                   @Override
                   public void onSuccess(UserProgress userProgress) {
                         callback.onUserProgress(userProgress);
                   }

                   @Override
                   public void onError(Throwable e) {
                       callback.onError();
                   }
               });
    }

    /**
     * An empty completion calls neither callback method, so the caller hears nothing when no rows
     * exist.
     */
    public void getUserProgressListByQuizId(long quizId, final  UserProgressCallback callback) {
        db.getUserProgressDao().getUserProgressListByQuizId(quizId).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new DisposableMaybeObserver<List<UserProgress>>() {
            @Override
            public void onSuccess(List<UserProgress> progressList) {
                callback.onUserProgressList(progressList);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * A null callback is allowed here, because it is checked in onSubscribe; no completion or
     * error is reported either way.
     */
    public void updateUserProgress(final UserProgress userProgress, final UserProgressCallback callback) {
        Completable.fromAction(new Action() {
            @Override
            public void run()  {
                db.getUserProgressDao().updateUserProgress(userProgress);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                if (callback != null) {
                    callback.onDisposable(d);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * The callback must be non-null. Success calls onUserProgressInserted, and a failure is only
     * logged.
     */
    public void insertUserProgress(final UserProgress userProgress, final UserProgressCallback callback) {
        Completable.fromAction(new Action() {
            @Override
            public void run()  {
                db.getUserProgressDao().insertUserProgress(userProgress);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                callback.onDisposable(d);
            }

            @Override
            public void onComplete() {
                callback.onUserProgressInserted();
            }

            @Override
            public void onError(Throwable e) {
                Logger.d("Insert","failed");
            }
        });
    }

    /**
     * Passes the current time, and the DAO query decides which quiz counts as live. Both an error
     * and "no row" report noQuiz.
     */
    public void getLiveQuiz(final QuizCallback callback) {
        Date currentDate = new Date(System.currentTimeMillis());
        db.getQuizDao().getLiveQuiz(currentDate).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableMaybeObserver<Quiz>() {
            @Override
            public void onSuccess(Quiz quiz) {
                callback.onQuiz(quiz);
            }

            @Override
            public void onError(Throwable e) {
                callback.noQuiz();
            }

            @Override
            public void onComplete() {
                callback.noQuiz();
            }
        });
    }

    /**
     * The Disposable is returned so the caller can stop the subscription. currentDate is captured
     * once at call time, so every later emission still compares against that moment. A null or
     * empty list reports noQuiz.
     */
    public Disposable getQuizList(final QuizCallback callback) {
        Date currentDate = new Date(System.currentTimeMillis());
        return db.getQuizDao().getMostRecentQuizList(currentDate).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Quiz>>() {
            @Override
            public void accept(List<Quiz> quizList) {
                if (quizList != null && quizList.size() > 0) {
                    callback.onQuizList(quizList);
                } else {
                    callback.noQuiz();
                }
            }
        });
    }

    /**
     * Builds the bounds of the current local day. Called at 15:30 on day D, start is D
     * 00:00:00.000 and end is D+1 00:00:00.000.
     */
    public void getTotalPrizeToday(final QuizCallback callback) {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY,0);
        start.set(Calendar.MINUTE,0);
        start.set(Calendar.SECOND,0);
        start.set(Calendar.MILLISECOND,0);
        Date startDate = new Date(start.getTimeInMillis());
        Calendar end = Calendar.getInstance();
        // Hour 24 is past the normal range; the default lenient Calendar rolls it over to midnight
        // of the next day.
        end.set(Calendar.HOUR_OF_DAY,24);
        end.set(Calendar.MINUTE,0);
        end.set(Calendar.SECOND,0);
        end.set(Calendar.MILLISECOND,0);
        Date endDate = new Date(end.getTimeInMillis());
        // Whether the bounds are inclusive is up to the DAO query. An error or an empty result
        // both report 0.
        db.getQuizDao().getTotalPrizeForToday(startDate,endDate).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableMaybeObserver<Long>() {
            @Override
            public void onSuccess(Long totalPrizeMoney) {
                callback.onTotalPrizeMoney(totalPrizeMoney);
            }

            @Override
            public void onError(Throwable e) {
                callback.onTotalPrizeMoney(0L);
            }

            @Override
            public void onComplete() {
                callback.onTotalPrizeMoney(0L);
            }
        });
    }


    /**
     * Loads the stored row by id on io. Only when its joinedOn is 0 does it write sequence into
     * the given quiz and save it, so the first join sequence is kept. If no row comes back, the
     * null dereference throws, fromCallable routes it to onError, and the caller gets noQuiz.
     */
    public void setJoinedOn(final Quiz quiz, final int sequence, final QuizCallback callback) {
       Flowable.fromCallable(new Callable<Quiz>() {

           @Override
           public Quiz call() throws Exception {
               Quiz quizResult = db.getQuizDao().getQuizById(quiz.getId());
               Logger.d("JOINED_SEQUENCE","---"+quizResult.getJoinedOn());
               if (quizResult.getJoinedOn() == 0) {
                   quiz.setJoinedOn(sequence);
                   db.getQuizDao().updateJoinQuiz(quiz);
                   Logger.d("JOINED_SEQUENCE","AFTER---"+quiz.getJoinedOn());
               }
               return quiz;
           }
       }).subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new DisposableSubscriber<Quiz>() {
                   @Override
                   public void onNext(Quiz quizResult) {
                      // Delivers the caller's own quiz object rather than the loaded row, so for
                      // an already-joined quiz it carries the caller's joinedOn value.
                      callback.onQuiz(quiz);
                   }

                   @Override
                   public void onError(Throwable t) {
                       callback.noQuiz();
                   }

                   @Override
                   public void onComplete() {

                   }
               });
    }

    /**
     * Runs synchronously on the caller's thread. Because main-thread queries are not allowed, this
     * must be called off the main thread; the same holds for insertAllIntroCards.
     */
    public void insertAllRules(final List<Rule> ruleList) {
        db.getRulesDao().insertAll(ruleList);
    }

    public void insertAllIntroCards(final List<IntroCard> introCards) {
        db.getIntroCardDao().insertAll(introCards);
    }

    /**
     * Fire-and-forget on io. subscribe() with no error handler sends any failure to RxJavaPlugins'
     * global error handler.
     */
    public void insertAllUserProgress(final List<UserProgress> blankUserProgressList) {
        Completable.fromAction(new Action() {
            @Override
            public void run()  {
                db.getUserProgressDao().insertAll(blankUserProgressList);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe();
    }
    public void insertQuizAnswerStat(final QuizAnswerStat quizAnswerStat) {
        Completable.fromAction(new Action() {
            @Override
            public void run()  {
                // Insert failures are caught inside the action, so this Completable always
                // completes and nothing reaches the global handler.
                try {
                    db.getQuizAnswerStatDao().insert(quizAnswerStat);
                } catch (Exception exp) {

                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe();
    }

    /**
     * Clears four tables in this order, as separate DAO calls with no enclosing transaction, so a
     * failure partway leaves the earlier tables cleared. Games, Video, Rule, IntroCard, QuizWinner
     * and QuizLaunch are left as they are.
     */
    public void deleteAll()  {
        Completable.fromAction(new Action() {
            @Override
            public void run()  {
                db.getQuizDataDao().onDeleteAll();
                db.getUserProgressDao().onDeleteAll();
                db.getQuizDao().onDeleteAll();
                db.getQuizAnswerStatDao().onDeleteAll();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe();
    }

    /**
     * Clears only the quiz data table. The completion runs on an io thread, where it sets the
     * "deleteQuiz" preference and then restarts the alarm service and the splash screen.
     */
    public void deleteQuiz() {
        Completable.fromAction(new Action() {
            @Override
            public void run()  {
                db.getQuizDataDao().onDeleteAll();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe(new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                AppPreferenceManager.getManager().putBoolean("deleteQuiz",true);
                setAlarmIntent();
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * API 26 (O) and later use the job-based service; older releases start AlarmIntentService. The
     * activity is started from the application context, which requires FLAG_ACTIVITY_NEW_TASK.
     */
    private void setAlarmIntent() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            AlarmIntentJobService.startService();
        } else {
            AlarmIntentService.startService();
        }
        Intent intent = new Intent(Belmevik.getInstance().application, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Belmevik.getInstance().application.startActivity(intent);
    }

    /**
     * Uses the same pattern as updateVideoByDownloadReference, applied to games. The Disposable is
     * not kept, and a failure calls no callback method.
     */
    public void updateGameByDownloadReference(final long refId, final int status,final GamesDatabaseCallback callback) {
        Completable.fromAction(new Action() {
            @Override
            public void run()  {
                db.getGameDao().setGameDownloadStatus(refId,status);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {
                callback.onGameInsertOrUpdate();
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
