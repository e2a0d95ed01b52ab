/*
 * Builds quizzes with a fixed start and given video lengths, asks QuizCallingCreator for the
 * calling sequence and checks each phase's start time against sums of TIMER values. One question
 * slot is the sum of the count, display, correct and result times, so question n begins n slots
 * after the first when no video or pause comes between. A regular quiz adds its mid video before
 * question 6 and the final-question pause before question 10. A mini quiz adds neither.
 */
package com.belmevik.library.activity.quizRoom.quizHelper;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.belmevik.library.activity.quizRoom.TIMER;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.utils.AppPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.List;

import belmevik.live.game.show.Host;

/** The quiz room's timeline: intro, first video, questions back to back, the mid-quiz video, the final-question pause, last video and outro. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuizCallingCreatorTest {
    private static final long START = 1_800_000_000_000L;
    /**
     * Length of one question slot in milliseconds; questions without a video or pause between them
     * start this far apart.
     */
    private static final long QUESTION = TIMER.QUESTION_COUNT.timer + TIMER.QUESTION_DISPLAY_TIME.timer
            + TIMER.CORRECT_DISPLAY_TIME.timer + TIMER.RESULT_DISPLAY_TIME.timer;

    @Before
    public void setUp() {
        Host.reset();
        // Sets the stored timeOfServer to 0 so each test starts from the same value, whatever an
        // earlier test left.
        AppPreferenceManager.get(RuntimeEnvironment.getApplication()).putLong("timeOfServer", 0L);
    }

    /** A quiz as the quiz list gives it: video lengths as "0:SS". */
    private static Quiz quiz(String type, int questions, String videoOne, String videoTwo, String videoFour) {
        Quiz quiz = new Quiz();
        quiz.setId(501);
        quiz.setQuizType(type);
        quiz.setNoOfQuestions(questions);
        quiz.setStartTime(new Date(START));
        quiz.setVideoLengthOne(videoOne);
        quiz.setVideoLengthTwo(videoTwo);
        // The third video is zero length in every quiz built here, so it adds nothing to any time
        // checked below.
        quiz.setVideoLengthThree("0:0");
        quiz.setVideoLengthFour(videoFour);
        return quiz;
    }

    @Test
    public void aMoneyQuizPlaysItsMidVideoAfterTheMiddleQuestionAndPausesBeforeTheLast() {
        CallingSequence sequence = QuizCallingCreator.getCallingSequence(quiz("REGULAR", 10, "0:20", "0:30", "0:15"));
        List<QuestionSequence> questions = sequence.getSequenceList();
        assertEquals(10, questions.size());
        // The intro runs first, then the first video of "0:20", that is 20 000 ms, before question
        // 1 counts down.
        long firstQuestion = START + TIMER.INTRO_TIME.timer + 20_000;
        assertEquals(firstQuestion, questions.get(0).getQuizQuestionCountStart());
        // 10 questions: the second video (30 s) comes before question 6
        assertEquals(firstQuestion + 5 * QUESTION, questions.get(5).getQuizVideoStart());
        // Question 6 begins its count 30 000 ms after its video starts, the "0:30" length of the
        // second video.
        assertEquals(firstQuestion + 5 * QUESTION + 30_000, questions.get(5).getQuizQuestionCountStart());
        // the last question waits for the final-question pause
        long beforeLast = questions.get(8).getQuizQuestionResultEnd();
        assertEquals(beforeLast, sequence.getFinalQuestionVideoStartAt());
        assertEquals(beforeLast + TIMER.FINAL_QUESTION.timer, questions.get(9).getQuizQuestionCountStart());
        // The end is the last result end, plus the fourth video's 15 000 ms, plus the outro.
        assertEquals(questions.get(9).getQuizQuestionResultEnd() + 15_000 + TIMER.OUTRO.timer, sequence.getQuizOutroEnd());
    }

    @Test
    public void aMiniQuizRunsItsQuestionsBackToBackWithoutAPause() {
        // The second video "0:30" is given, but a mini quiz never plays it, as the zero video
        // starts below show.
        CallingSequence sequence = QuizCallingCreator.getCallingSequence(quiz("MINI", 3, "0:0", "0:30", "0:0"));
        List<QuestionSequence> questions = sequence.getSequenceList();
        long firstQuestion = START + TIMER.INTRO_TIME.timer;
        for (int i = 0; i < 3; i++) {
            assertEquals(firstQuestion + i * QUESTION, questions.get(i).getQuizQuestionCountStart());
            assertEquals(0, questions.get(i).getQuizVideoStart());
        }
        // With no final pause and a zero-length last video, the outro follows directly after three
        // slots.
        assertEquals(firstQuestion + 3 * QUESTION + TIMER.OUTRO.timer, sequence.getQuizOutroEnd());
    }
}
