/*
 * Immutable record: every field is set once in the constructor and only read through getters, so a
 * changed answer means building a new instance.
 */
package com.belmevik.library.vs_battle.model;

/**
 * One answered question of a timed-question battle, kept in DBHelper until the score is submitted.
 */
public class AnswerOptionModel {

    private final String answer;
    private final int questionId;
    private final int score;
    private final int contestId;
    private final int battelId;
    private final String groupId;
    private final int battleTime;

    /**
     * The parameter order is answer, questionId, score, contestId, battelId, and four of these are
     * adjacent ints, so swapped arguments still compile.
     */
    public AnswerOptionModel(String answer, int questionId, int score, int contestId, int battelId, String groupId, int battleTime) {
        this.answer = answer;
        this.questionId = questionId;
        this.score = score;
        this.contestId = contestId;
        this.battelId = battelId;
        this.groupId = groupId;
        this.battleTime = battleTime;
    }

    public String getAnswer() {
        return answer;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getScore() {
        return score;
    }

    public int getContestId() {
        return contestId;
    }

    public int getBattelId() {
        return battelId;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getBattleTime() {
        return battleTime;
    }
}
