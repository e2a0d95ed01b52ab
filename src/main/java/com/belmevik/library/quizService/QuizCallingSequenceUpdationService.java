/*
 * Rewrites the locally stored quiz records from the quiz list that LocalCacheManager provides,
 * setting each one's end time from its calling sequence. Loading starts in onCreate. The callback
 * hands the list to changeCallingSequence, which runs changeQuizCallingSequenceOfQuiz for each
 * quiz on a background scheduler and stops the service when the pass completes or fails. Each quiz
 * either updates the stored row with the incoming fields or, when no row is stored, is inserted.
 * The work starts only when an instance is created, not on later start requests while the instance
 * is alive.
 */
package com.belmevik.library.quizService;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belmevik.library.activity.quizRoom.quizHelper.CallingSequence;
import com.belmevik.library.activity.quizRoom.quizHelper.QuizCallingCreator;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.callback.QuizCallback;
import com.belmevik.library.database.dao.QuizDao;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

public class QuizCallingSequenceUpdationService extends Service {
    private final String TAG = QuizCallingSequenceUpdationService.class.getSimpleName();
    public QuizCallingSequenceUpdationService() {
    }

    private void changeCallingSequence(List<Quiz> list) {
        // map comes before observeOn(mainThread), so the loop and its DAO reads and writes run on
        // the computation scheduler. Only the observer callbacks run on the main thread.
        Observable
                .just(list)
                .subscribeOn(Schedulers.computation())
                .map(new Function<List<Quiz>, List<Quiz>>() {
                    @Override
                    public List<Quiz> apply(List<Quiz> quizzes) throws Exception {
                        for (Quiz quiz : quizzes) {
                            changeQuizCallingSequenceOfQuiz(quiz);
                        }
                        return quizzes;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Quiz>>() {
            @Override
            public void onSubscribe(Disposable d) {
                Logger.e(TAG, "onSubscribe");
            }

            @Override
            public void onNext(List<Quiz> quizzes) {
                Logger.e(TAG, "onNext");
            }

            @Override
            public void onError(Throwable e) {
                Logger.e(TAG, "onError");
                stopSelf();
            }

            @Override
            public void onComplete() {
                Logger.e(TAG, "onCompelete");
                // The service stops here on success. If map throws, onError logs and stops it. The
                // noQuiz callback stops it directly.
                stopSelf();
            }
        });
    }

    /**
     * Looks up the stored row by id. An existing row keeps its own object and receives copied
     * fields. A new quiz is inserted as given, with only its end time set.
     */
    private void changeQuizCallingSequenceOfQuiz(Quiz quiz) {
        if (quiz==null){
            return;
        }
        QuizDao dao = LocalCacheManager.getInstance().getAppDatabase().getQuizDao();

        // The calling sequence is built from the incoming quiz. Its getQuizOutroEnd value, a
        // millisecond timestamp, becomes the end time in both branches.
        CallingSequence callingSequence = QuizCallingCreator.getCallingSequence(quiz);

        Quiz savedQuiz = dao.getQuizById(quiz.getId());

        if (savedQuiz != null) {


            // Fields of the stored row that are not set below keep their stored values.
            savedQuiz.setStartTime(quiz.getStartTime());
            Logger.e(TAG, "quiz time updated"+quiz.getStartTime());

            savedQuiz.setPrizeMoney(quiz.getPrizeMoney());
            savedQuiz.setVideoLengthOne(quiz.getVideoLengthOne());
            savedQuiz.setVideoUrlOne(quiz.getVideoUrlOne());
            savedQuiz.setVideoLengthTwo(quiz.getVideoLengthTwo());
            savedQuiz.setVideoUrlTwo(quiz.getVideoUrlTwo());
            savedQuiz.setVideoLengthThree(quiz.getVideoLengthThree());
            savedQuiz.setVideoUrlThree(quiz.getVideoUrlThree());
            savedQuiz.setVideoLengthFour(quiz.getVideoLengthFour());
            savedQuiz.setVideoUrlFour(quiz.getVideoUrlFour());
            savedQuiz.setActive(quiz.isActive());
            savedQuiz.setEndTime(new Date(callingSequence.getQuizOutroEnd()));
            savedQuiz.setEntryAmount(quiz.getEntryAmount());
            savedQuiz.setAlarm(quiz.isAlarm());
            savedQuiz.setForceAlarm(quiz.isForceAlarm());
            savedQuiz.setNoOfQuestions(quiz.getNoOfQuestions());


            // updateQuiz returns a long that is compared with the quiz id. When they differ, the
            // id is set again on the saved object and the update is repeated once; the second
            // result is only logged.
            long updatedId = dao.updateQuiz(savedQuiz);
            if (updatedId != quiz.getId()) {
                savedQuiz.setEndTime(Quiz.fromTimestamp(callingSequence.getQuizOutroEnd()));
                savedQuiz.setId(quiz.getId());
                Long retriedId = dao.updateQuiz(savedQuiz);

                Logger.e(TAG, "end time_"+quiz.getId()+"_ j" + retriedId);
            }

            // Returning here keeps an existing row from also reaching insertQuiz below.
            return;
        }

        quiz.setEndTime(new Date(callingSequence.getQuizOutroEnd()));

        dao.insertQuiz(quiz);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The list arrives through QuizCallback. Only onQuizList and noQuiz act, and noQuiz stops
        // the service because there is nothing to update.
        LocalCacheManager.getInstance().getQuizList(new QuizCallback() {
            @Override
            public void onQuizList(List<Quiz> list) {
                changeCallingSequence(list);
            }

            @Override
            public void noQuiz() {
                stopSelf();
            }

            @Override
            public void onTotalPrizeMoney(Long data) {

            }

            @Override
            public void onQuiz(Quiz quiz) {

            }

            @Override
            public void onQuizInsertOrUpdate() {

            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes this a started-only service that clients cannot bind to.
        return null;
    }
}
