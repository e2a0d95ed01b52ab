/*
 * Holds the answer given to one question of a match event and classifies the answer string against
 * two fixed values. INVALID_QUESTION marks the question as invalid, while SELECT_ANSWER or a
 * missing answer counts as blank.
 */
package com.belmevik.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnswerModel {

    @SerializedName("matchEventId")
    @Expose
    private long matchEventId;

    @SerializedName("questionId")
    @Expose
    private long questionId;

    @SerializedName("answer")
    @Expose
    private String answer;

    @Expose(serialize = false, deserialize = false)
    private final String INVALID_QUESTION = "INVALID_QUESTION";

    @Expose(serialize = false, deserialize = false)
    private final String NOT_ANSWERED_QUESTION = "SELECT_ANSWER";



    public long getMatchEventId() {
        return matchEventId;
    }

    public void setMatchEventId(long matchEventId) {
        this.matchEventId = matchEventId;
    }


    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    /**
     * Matching ignores case, so "invalid_question" counts as invalid; a null answer is never
     * invalid.
     */
    public boolean isInvalidAnswer() {
        if (answer != null && answer.equalsIgnoreCase(INVALID_QUESTION))
            return true;
        return false;
    }

    /**
     * Null counts as blank, as does "SELECT_ANSWER" in any case. An empty string "" is neither
     * blank nor invalid, so both checks return false for it.
     */
    public boolean isBlankAnswer() {
        if (answer == null || answer.equalsIgnoreCase(NOT_ANSWERED_QUESTION))
            return true;
        return false;
    }

}
