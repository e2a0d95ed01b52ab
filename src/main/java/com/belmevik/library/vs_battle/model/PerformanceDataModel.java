/*
 * Immutable snapshot of a question, its three options, the correct answer, the user's answer and
 * response time, plus the contest, group and date it belongs to. Nothing is computed here: each
 * getter returns a constructor argument.
 */
package com.belmevik.library.vs_battle.model;

/**
 * A question as the user answered it, kept in DBHelper for the performance screen.
 */
public class PerformanceDataModel {

    private final int contestId;
    private final String question;
    private final String optionA;
    private final String optionB;
    private final String optionC;
    private final String answer;
    private final int responseTime;
    private final String myAnswer;
    /**
     * date is a plain String, so comparing two dates follows character order rather than time
     * order.
     */
    private final String date;
    private final String groupId;

    /**
     * answer and myAnswer are both Strings separated only by responseTime, and question and the
     * three options are five Strings in a row, so swapped arguments among them compile without
     * error.
     */
    public PerformanceDataModel(int contestId, String question, String optionA, String optionB, String optionC,
                                String answer, int responseTime, String myAnswer, String date, String groupId) {
        this.contestId = contestId;
        this.question = question;
        this.optionA = optionA;
        this.optionB = optionB;
        this.optionC = optionC;
        this.answer = answer;
        this.responseTime = responseTime;
        this.myAnswer = myAnswer;
        this.date = date;
        this.groupId = groupId;
    }

    public int getContestId() {
        return contestId;
    }

    public String getQuestion() {
        return question;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getAnswer() {
        return answer;
    }

    public int getResponseTime() {
        return responseTime;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public String getDate() {
        return date;
    }

    public String getGroupId() {
        return groupId;
    }
}
