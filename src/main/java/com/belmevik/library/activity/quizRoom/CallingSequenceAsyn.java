/*
 * Refreshes the stored copy of the live quiz on a background thread, then notifies a listener on
 * the main thread. doInBackground asks LocalCacheManager for the live quiz. Its onQuiz callback
 * copies the fetched fields onto the stored row with the same id, or inserts the fetched quiz when
 * no row exists, in both cases taking the end time from the quiz's calling sequence. onPostExecute
 * calls onTaskCompleted once doInBackground returns, so the write is done by then only if
 * getLiveQuiz delivers its callback before returning.
 */
package com.belmevik.library.activity.quizRoom;

import android.os.AsyncTask;

import com.belmevik.library.activity.quizRoom.quizHelper.CallingSequence;
import com.belmevik.library.activity.quizRoom.quizHelper.QuizCallingCreator;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.callback.QuizCallback;
import com.belmevik.library.database.dao.QuizDao;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.utils.Logger;

import java.util.Date;
import java.util.List;

public class CallingSequenceAsyn extends AsyncTask<Long, Void, String> {

    /**
     * Called from onPostExecute without a null check, so it must be non-null.
     */
    OnCompletedListener onCompletedListener;
    private String TAG = CallingSequenceAsyn.class.getSimpleName();

    public CallingSequenceAsyn(OnCompletedListener onCompletedListener) {
        this.onCompletedListener = onCompletedListener;
    }

    @Override
    protected String doInBackground(Long... longs) {
        // The Long arguments are ignored, and the returned string is only handed to onPostExecute,
        // which does not read it.
        getLatestQuiz();
        return "is it done ";
    }

    @Override
    protected void onPostExecute(String quiz) {
        super.onPostExecute(quiz);
        onCompletedListener.onTaskCompleted();
    }

    private void getLatestQuiz() {
        // Only onQuiz does any work, so when noQuiz fires nothing is written.
        LocalCacheManager.getInstance().getLiveQuiz(new QuizCallback() {
            @Override
            public void onQuiz(Quiz quiz) {
              changeQuizCallingSequenceOfQuiz(quiz);
            }

            @Override
            public void onQuizList(List<Quiz> quizList) {

            }

            @Override
            public void onQuizInsertOrUpdate() {

            }

            @Override
            public void onTotalPrizeMoney(Long totalPrizeMoney) {

            }

            @Override
            public void noQuiz() {

            }

        });
    }

    private void changeQuizCallingSequenceOfQuiz(Quiz fetchedQuiz) {

        if (null != fetchedQuiz) {
            try {
                QuizDao quizDao = LocalCacheManager.getInstance().getAppDatabase().getQuizDao();
                // The sequence is built from the fetched quiz, so getQuizOutroEnd, used as a
                // millisecond timestamp for the end time, reflects the fresh start time and video
                // lengths.
                CallingSequence currentCallingSequence = QuizCallingCreator.getCallingSequence(fetchedQuiz);
                Quiz quiz = quizDao.getQuizById(fetchedQuiz.getId());
                // An existing row is updated field by field, keeping columns not copied here; a
                // missing row gets the fetched object inserted whole.
                if (null != quiz) {
                    quiz.setStartTime(fetchedQuiz.getStartTime());
                    Logger.e(TAG,"quiz time updated"+fetchedQuiz.getStartTime());
                    quiz.setPrizeMoney(fetchedQuiz.getPrizeMoney());
                    quiz.setVideoLengthOne(fetchedQuiz.getVideoLengthOne());
                    quiz.setVideoUrlOne(fetchedQuiz.getVideoUrlOne());
                    quiz.setVideoLengthTwo(fetchedQuiz.getVideoLengthTwo());
                    quiz.setVideoUrlTwo(fetchedQuiz.getVideoUrlTwo());
                    quiz.setVideoLengthThree(fetchedQuiz.getVideoLengthThree());
                    quiz.setVideoUrlThree(fetchedQuiz.getVideoUrlThree());
                    quiz.setVideoLengthFour(fetchedQuiz.getVideoLengthFour());
                    quiz.setVideoUrlFour(fetchedQuiz.getVideoUrlFour());
                    quiz.setActive(fetchedQuiz.isActive());
                    quiz.setEndTime(new Date((currentCallingSequence.getQuizOutroEnd())));
                    quiz.setEntryAmount(fetchedQuiz.getEntryAmount());
                    quiz.setAlarm(fetchedQuiz.isAlarm());
                    quiz.setForceAlarm(fetchedQuiz.isForceAlarm());
                    quiz.setNoOfQuestions(fetchedQuiz.getNoOfQuestions());

                    Long j = quizDao.updateQuiz(quiz);
                    // When the update's return value differs from the fetched id, the end time is
                    // set again through Quiz.fromTimestamp, the id is set explicitly, and the
                    // update runs once more; the second result is only logged.
                    if(j != fetchedQuiz.getId()){
                        quiz.setEndTime(Quiz.fromTimestamp((currentCallingSequence.getQuizOutroEnd())));
                        quiz.setId(fetchedQuiz.getId());

                        j = quizDao.updateQuiz(quiz);

                        Logger.e(TAG,"end time_"+fetchedQuiz.getId()+"_ "+"j"+j);
                    }

                }else {
                    fetchedQuiz.setEndTime(new Date(currentCallingSequence.getQuizOutroEnd()));
                    quizDao.insertQuiz(fetchedQuiz);
                }
            }catch (IllegalStateException e){
                e.printStackTrace();
            }
        }
    }

    public interface OnCompletedListener {
        void onTaskCompleted();
    }
}
