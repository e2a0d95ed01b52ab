/*
 * Gson model of a winners response whose JSON "data" array maps to a list of
 * ExamPrepNewResultPojo. It is Serializable so it can travel in an Intent or Bundle.
 */
package com.belmevik.library.examPrepNew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ExamPrepNewWinnersData implements Serializable {

    /**
     * Stays null when the JSON has no "data" key.
     */
    @SerializedName("data")
    @Expose
    private List<ExamPrepNewResultPojo> quizResultPojos;

    public List<ExamPrepNewResultPojo> getQuizResultPojos() {
        return quizResultPojos;
    }

    public void setQuizResultPojos(List<ExamPrepNewResultPojo> quizResultPojos) {
        this.quizResultPojos = quizResultPojos;
    }

    @Override
    public String toString() {
        return "ExamPrepNewWinnersData{" +
                "quizResultPojos=" + quizResultPojos +
                '}';
    }
}
