/*
 * One question as shown and answered. QuestionHelper fills the id, the numbered question text, and
 * a correct and an incorrect answer, and the user's choice is kept in myAnswer.
 * WordPowerHistoryActivity reads these back to list results, comparing myAnswer with the correct
 * answer by equals.
 */
package com.belmevik.library.wordPower.model;

import java.io.Serializable;

public class WordPowerData implements Serializable {

    private Integer id;
    private String question;
    private String correct;
    private String incorrect;
    /**
     * Null until an answer is set. The history screen shows null as "Not attempted" and counts it
     * as incorrect.
     */
    private String myAnswer;
    /**
     * getRandomQuestion leaves this and inCorrectPos at 0, and toString omits both.
     */
    private int correctPos;
    private int inCorrectPos;

    public Integer getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getCorrect() {
        return correct;
    }

    public String getIncorrect() {
        return incorrect;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public int getCorrectPos() {
        return correctPos;
    }

    public int getInCorrectPos() {
        return inCorrectPos;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public void setIncorrect(String incorrect) {
        this.incorrect = incorrect;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public void setCorrectPos(int correctPos) {
        this.correctPos = correctPos;
    }

    public void setInCorrectPos(int inCorrectPos) {
        this.inCorrectPos = inCorrectPos;
    }

    @Override
    public String toString() {
        return "WordPowerData{" +
                "id=" + id +
                ", question='" + question + '\'' +
                ", correct='" + correct + '\'' +
                ", incorrect='" + incorrect + '\'' +
                ", myAnswer='" + myAnswer + '\'' +
                '}';
    }
}
