/*
 * Turns a Quiz into a CallingSequence, an absolute millisecond timeline of every on-screen phase.
 * Phases are chained so each starts where the last ended: pre-intro, intro, first video, then per
 * question an optional video, an optional final-question segment, count, question, correct answer
 * and result, and finally the last video and outro. Fixed phase lengths come from TIMER, and video
 * lengths are parsed from the quiz's length strings.
 */
package com.belmevik.library.activity.quizRoom.quizHelper;

import com.belmevik.library.activity.quizRoom.TIMER;
import com.belmevik.library.activity.quizRoom.model.QuizType;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

public class QuizCallingCreator {

    private static final String TAG = "QuizCallingCreator";

    public static final long ONE_MINUTE = 60000;

    /**
     * Any exception, such as a length string that does not parse or a null start time, is printed
     * and the partly filled sequence is still returned, so later fields keep their defaults.
     */
    public static CallingSequence getCallingSequence(Quiz quiz) {
        CallingSequence callingSequence = new CallingSequence();

        try {

            long time = AppPreferenceManager.getManager().getLong("timeOfServer", 0L);

            Logger.e(TAG, "time difference " + time);

            // Both branches give start minus the absolute offset: 5000 yields start - 5000, and
            // -5000 yields start + (-5000), the same time. With no stored value the pre-intro
            // begins at the quiz start.
            if (time > 0) {
                Logger.e(TAG, "time difference greater " + time);
                callingSequence.setQuizPreIntroStart(quiz.getStartTime().getTime() - (time));
            } else {
                Logger.e(TAG, "time difference lesser " + time);
                callingSequence.setQuizPreIntroStart(quiz.getStartTime().getTime() + (time));
            }

            // The pre-intro end is measured from the unadjusted start time, not from the shifted
            // pre-intro start.
            callingSequence.setQuizPreIntroEnd(quiz.getStartTime().getTime() + TIMER.START_TIMER.timer);
            callingSequence.setQuizIntroStart(callingSequence.getQuizPreIntroEnd());
            callingSequence.setQuizIntroEnd(callingSequence.getQuizIntroStart() + TIMER.INTRO_TIME.timer);

            callingSequence.setQuizVideoOneUrl(quiz.getVideoUrlOne());
            callingSequence.setQuizVideoOneStart(callingSequence.getQuizIntroEnd());
            // Lengths are read by stripping "0:" and taking the rest as seconds, so "0:45" becomes
            // 45 and then 45000 ms.
            callingSequence.setQuizVideoOneEnd(callingSequence.getQuizVideoOneStart() + (Long.parseLong(quiz.getVideoLengthOne().replace("0:", "")) * 1000));


            // Integer half of the question count: 10 questions give 5, and 7 give 3.
            int mid = quiz.getNoOfQuestions() / 2;


            // Running cursor for the loop; each question's phases start from it and advance it.
            long time2 = callingSequence.getQuizVideoOneEnd();

            callingSequence.getSequenceList().clear();
            for (int index = 1; index <= quiz.getNoOfQuestions(); index++) {
                QuestionSequence questionSequence = new QuestionSequence();
                questionSequence.setQuizId(index);


                // second video plays once, right after the middle question
                if (mid != 1 && Long.parseLong(quiz.getVideoLengthTwo().replace("0:", "")) != 0) {
                    if (mid == index - 1 && quiz.getNoOfQuestions() != index) {

                        questionSequence.setQuizVideoStart(time2);
                        questionSequence.setQuizVideoEnd(time2 + (Long.parseLong(quiz.getVideoLengthTwo().replace("0:", "")) * 1000));
                        questionSequence.setVideoUrl(quiz.getVideoUrlTwo());

                        time2 = questionSequence.getQuizVideoEnd();
                    }
                }


                // third video plays before the last question
                if (quiz.getNoOfQuestions() == index && Long.parseLong(quiz.getVideoLengthThree().replace("0:", "")) != 0) {
                    if (questionSequence.getQuizVideoStart() != 0) {
                        time2 = questionSequence.getQuizVideoStart();
                    }
                    questionSequence.setQuizVideoStart(time2);
                    questionSequence.setQuizVideoEnd(time2 + (Long.parseLong(quiz.getVideoLengthThree().replace("0:", "")) * 1000));
                    questionSequence.setVideoUrl(quiz.getVideoUrlThree());
                    time2 = questionSequence.getQuizVideoEnd();
                }


                // Quizzes other than MINI get an extra final-question segment right before the
                // last question's count, pushing that count back by FINAL_QUESTION.
                if (!quiz.getQuizType().equalsIgnoreCase(QuizType.MINI.toString())) {
                    if (index == quiz.getNoOfQuestions()) {
                        callingSequence.setFinalQuestionVideoStartAt(time2);
                        callingSequence.setFinalQuestionVideoEndAt(time2 + TIMER.FINAL_QUESTION.timer);
                        time2 += TIMER.FINAL_QUESTION.timer;
                    }
                }

                questionSequence.setQuizQuestionCountStart(time2);
                questionSequence.setQuizQuestionCountEnd(time2 + TIMER.QUESTION_COUNT.timer);

                questionSequence.setQuizQuestionStart(questionSequence.getQuizQuestionCountEnd());
                questionSequence.setQuizQuestionEnd(questionSequence.getQuizQuestionCountEnd() + TIMER.QUESTION_DISPLAY_TIME.timer);

                questionSequence.setQuizQuestionCorrectAnswerStart(questionSequence.getQuizQuestionEnd());
                questionSequence.setQuizQuestionCorrectAnswerEnd(questionSequence.getQuizQuestionEnd() + TIMER.CORRECT_DISPLAY_TIME.timer);

                questionSequence.setQuizQuestionResultStart(questionSequence.getQuizQuestionCorrectAnswerEnd());
                questionSequence.setQuizQuestionResultEnd(questionSequence.getQuizQuestionCorrectAnswerEnd() + TIMER.RESULT_DISPLAY_TIME.timer);

                // Moving the cursor to the result end lets the next question, or the last video
                // after the loop, start without a gap.
                time2 = questionSequence.getQuizQuestionResultEnd();


                callingSequence.getSequenceList().add(questionSequence);
            }


            callingSequence.setQuizVideoLastUrl(quiz.getVideoUrlFour());
            // The fourth video and the outro follow the final question's result.
            callingSequence.setQuizVideoLastStart(time2);
            callingSequence.setQuizVideoLastEnd(callingSequence.getQuizVideoLastStart() + (Long.parseLong(quiz.getVideoLengthFour().replace("0:", "")) * 1000));

            callingSequence.setQuizOutroStart(callingSequence.getQuizVideoLastEnd());
            callingSequence.setQuizOutroEnd(callingSequence.getQuizVideoLastEnd() + TIMER.OUTRO.timer);

            Logger.e(TAG, "calling sequence _" + quiz.getId() + " " + callingSequence.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return callingSequence;
    }

}
