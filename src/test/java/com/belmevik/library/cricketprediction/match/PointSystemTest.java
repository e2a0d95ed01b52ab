/*
 * Checks PointSystem.calculatePoints against small matches, each with one question set, built from
 * parallel arrays of user picks and announced answers. The play helper pairs question i+1 with
 * answer i+1 by id and gives every question a mark of 2. It hands the same answer list to the
 * PointSystem constructor and to calculatePoints, and the tests then read the totals from the
 * returned PointStats. One test builds its match by hand so it can vary the marks, and the last
 * covers the null result when there are no announced answers.
 */
package com.belmevik.library.cricketprediction.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.belmevik.library.cricketprediction.Question;
import com.belmevik.library.model.AnswerModel;
import com.belmevik.library.model.Match;
import com.belmevik.library.model.QuestionSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Cricket prediction points: 2 a correct answer, -1 a wrong one, 3 a hat-trick, 5 loyalty. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PointSystemTest {

    /** users[i]: the pick for question i+1 (null = none); server[i]: the announced answer. */
    private PointSystem.PointStats play(String[] users, String[] server) {
        List<Question> questions = new ArrayList<>();
        List<AnswerModel> answers = new ArrayList<>();
        // Ids start at 1, so users[i] and server[i] meet on question id i+1; server must be at
        // least as long as users, since it is read at every index of users.
        for (int i = 0; i < users.length; i++) {
            Question q = new Question();
            q.setId(i + 1);
            q.setMark("2");
            q.setQuestionAnswer(users[i]);
            questions.add(q);
            AnswerModel a = new AnswerModel();
            a.setQuestionId(i + 1);
            a.setAnswer(server[i]);
            answers.add(a);
        }
        QuestionSet set = new QuestionSet();
        set.setQuestions(questions);
        Match match = new Match();
        match.setQuestionSets(Collections.singletonList(set));
        // The same answers list goes both to the constructor and to calculatePoints.
        return new PointSystem(RuntimeEnvironment.getApplication(), match, answers).calculatePoints(answers);
    }

    @Test
    public void everyAnswerGivenEarnsLoyaltyAndThreeInARowAHatTrick() {
        // Picks A, B and C match and D misses. Three correct at 2 each give 6, and the one wrong
        // gives -1. The opening run of three adds a 3-point hat-trick, and answering all four adds
        // 5 loyalty, for 13 in all.
        PointSystem.PointStats s = play(new String[]{"A", "B", "C", "D"}, new String[]{"A", "B", "C", "A"});
        assertEquals(3, s.getTotalCorrectAnswer());
        assertEquals(1, s.getTotalWrongAnswers());
        assertEquals(3, s.getTotalHat_TrickPoints());
        assertEquals(5, s.getLoyaltyPoints());
        assertEquals(3 * 2 - 1 + 3 + 5, s.getTotalPoints());
    }

    @Test
    public void eachCorrectAnswerEarnsItsOwnQuestionsMark() {
        List<Question> questions = new ArrayList<>();
        List<AnswerModel> answers = new ArrayList<>();
        // Marks 5 and 2 with both picks right score 5 + 2, plus 5 loyalty for answering both; two
        // in a row is too short for a hat-trick, so the total is 12.
        String[] marks = {"5", "2"};
        for (int i = 0; i < marks.length; i++) {
            Question q = new Question();
            q.setId(i + 1);
            q.setMark(marks[i]);
            q.setQuestionAnswer("A");
            questions.add(q);
            AnswerModel a = new AnswerModel();
            a.setQuestionId(i + 1);
            a.setAnswer("A");
            answers.add(a);
        }
        QuestionSet set = new QuestionSet();
        set.setQuestions(questions);
        Match match = new Match();
        match.setQuestionSets(Collections.singletonList(set));
        PointSystem.PointStats s = new PointSystem(RuntimeEnvironment.getApplication(), match, answers).calculatePoints(answers);
        assertEquals(5 + 2 + 5, s.getTotalPoints());
    }

    @Test
    public void aWrongAnswerBreaksTheStreak() {
        // The wrong third pick splits the correct run into 2 then 3, so only the last three form a
        // hat-trick, worth 3.
        PointSystem.PointStats s = play(new String[]{"A", "A", "B", "A", "A", "A"}, new String[]{"A", "A", "A", "A", "A", "A"});
        assertEquals(5, s.getTotalCorrectAnswer());
        assertEquals(3, s.getTotalHat_TrickPoints());
    }

    @Test
    public void anUnansweredQuestionLosesLoyaltyAndBreaksTheStreak() {
        // The null pick leaves three answered and splits the run into two and one, so there is no
        // hat-trick and the loyalty bonus is lost.
        PointSystem.PointStats s = play(new String[]{"A", "A", null, "A"}, new String[]{"A", "A", "A", "A"});
        assertEquals(3, s.getTotalAnsweredByYou());
        assertEquals(0, s.getTotalHat_TrickPoints());
        assertEquals(0, s.getLoyaltyPoints());
    }

    @Test
    public void aMultiLetterPickCountsAsUnanswered() {
        // The two-letter pick "AB" is counted neither as answered nor as wrong.
        PointSystem.PointStats s = play(new String[]{"A", "AB"}, new String[]{"A", "A"});
        assertEquals(1, s.getTotalAnsweredByYou());
        assertEquals(0, s.getTotalWrongAnswers());
    }

    @Test
    public void anInvalidQuestionIsLeftOutOfTheTotals() {
        // The INVALID_QUESTION answer drops question 2 from the totals, so its null pick does not
        // cost loyalty; the two right picks remain and the 5 loyalty stays.
        PointSystem.PointStats s = play(new String[]{"A", null, "B"}, new String[]{"A", "INVALID_QUESTION", "B"});
        assertEquals(2, s.getTotalQuestions());
        assertEquals(2, s.getTotalCorrectAnswer());
        assertEquals(5, s.getLoyaltyPoints());
    }

    @Test
    public void noAnnouncedAnswersGiveNoStats() {
        Match match = new Match();
        match.setQuestionSets(new ArrayList<>());
        // A null announced-answer list and an empty list to score give null rather than zeroed
        // stats.
        assertNull(new PointSystem(RuntimeEnvironment.getApplication(), match, null).calculatePoints(new ArrayList<>()));
    }
}
