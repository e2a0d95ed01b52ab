/*
 * Immutable: all seven values are fixed by the constructor and exposed only through getters.
 */
package com.belmevik.library.vs_battle.model;

/**
 * One correct answer of a 90-second battle, kept in DBHelper until the score is submitted.
 */
public class NinteySecBattelModel {

    private final int contestId;
    private final int questionId;
    private final String answer;
    private final int score;
    private final int battelId;
    private final String groupId;
    private final int battleTime;

    /**
     * The parameter order differs from AnswerOptionModel: contestId and questionId come first and
     * answer third. score and battelId are adjacent ints, so swapping them still compiles.
     */
    public NinteySecBattelModel(int contestId, int questionId, String answer, int score, int battelId, String groupId, int battleTime) {
        this.contestId = contestId;
        this.questionId = questionId;
        this.answer = answer;
        this.score = score;
        this.battelId = battelId;
        this.groupId = groupId;
        this.battleTime = battleTime;
    }

    public int getContestId() {
        return contestId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getAnswer() {
        return answer;
    }

    public int getScore() {
        return score;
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
