/*
 * Feeds hand-written server JSON to a default Gson and checks what AnswerModel, Match and Quiz
 * expose, so a field whose name no longer matches its server key shows up here. Being plain JUnit,
 * it needs no Android runtime.
 */
package com.belmevik.library.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belmevik.library.database.entity.Quiz;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.List;

/** The Gson models read the server's JSON keys (the API clients use a plain Gson). */
public class ServerJsonModelTest {

    private final Gson gson = new Gson();

    @Test
    public void predictionAnswersMapAndClassifyInvalidAndUnanswered() {
        // Four answers: a normal choice, the INVALID_QUESTION marker, the SELECT_ANSWER marker,
        // and one with neither matchEventId nor answer.
        List<AnswerModel> answers = gson.fromJson("[{\"matchEventId\":5,\"questionId\":11,\"answer\":\"B\"},"
                + "{\"matchEventId\":5,\"questionId\":12,\"answer\":\"INVALID_QUESTION\"},"
                + "{\"matchEventId\":5,\"questionId\":13,\"answer\":\"SELECT_ANSWER\"},{\"questionId\":14}]",
                new TypeToken<List<AnswerModel>>() {}.getType());
        AnswerModel first = answers.get(0);
        assertEquals(5, first.getMatchEventId());
        assertEquals(11, first.getQuestionId());
        assertFalse(first.isInvalidAnswer() || first.isBlankAnswer());
        assertTrue(answers.get(1).isInvalidAnswer());
        assertTrue(answers.get(2).isBlankAnswer());
        // An answer key that is missing entirely is classed as blank, the same as SELECT_ANSWER.
        assertTrue(answers.get(3).isBlankAnswer());
    }

    @Test
    public void predictionMatchReadsItsRenamedKeysAndQuestionSets() {
        // user_count is snake_case in the JSON yet read by getUserCount, matchCompleted is read by
        // getMatchCompeleted, and an entry amount of −1 stays negative.
        Match match = gson.fromJson("{\"id\":9,\"matchCompleted\":true,\"user_count\":120,\"entryAmount\":-1,"
                + "\"questionSets\":[{\"isPreMatch\":true,\"questions\":[{\"id\":1,\"mark\":\"2\"}]}]}", Match.class);
        assertEquals(9, match.getId());
        assertTrue(match.getMatchCompeleted());
        assertEquals(120, match.getUserCount());
        assertEquals(-1, match.getEntryAmount());
        // mark is kept as a string, not parsed as a number.
        assertEquals("2", match.getQuestionSets().get(0).getQuestions().get(0).getMark());
        assertTrue(match.getQuestionSets().get(0).getIsPreMatch());
    }

    @Test
    public void quizReadsTheFirstVideoFromVideoUrlAndVideoLength() {
        // The first-video getters take their values from the videoUrl and videoLength keys, and a
        // blank length comes back as "0".
        Quiz quiz = gson.fromJson("{\"id\":3,\"videoUrl\":\"https://cdn.example/q3.mp4\",\"videoLength\":\"\"}", Quiz.class);
        assertEquals(3, quiz.getId());
        assertEquals("https://cdn.example/q3.mp4", quiz.getVideoUrlOne());
        assertEquals("0", quiz.getVideoLengthOne());
    }
}
