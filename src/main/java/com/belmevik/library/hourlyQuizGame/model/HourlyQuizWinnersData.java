/*
 * Gson wrapper that maps the JSON results array onto a list of QuizResultPojo. If the field is
 * missing the list stays null, so callers must check it before reading its size.
 */
package com.belmevik.library.hourlyQuizGame.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Recent finished quizzes with their winners, newest first.
 */
public class HourlyQuizWinnersData {

    @SerializedName("results")
    @Expose
    private List<QuizResultPojo> quizResultPojos;

    public List<QuizResultPojo> getQuizResultPojos() {
        return quizResultPojos;
    }

    public void setQuizResultPojos(List<QuizResultPojo> quizResultPojos) {
        this.quizResultPojos = quizResultPojos;
    }

    /**
     * The elements print in Object's default form, since QuizResultPojo has no toString.
     */
    @Override
    public String toString() {
        return "HourlyQuizWinnersData{" +
                "quizResultPojos=" + quizResultPojos +
                '}';
    }
}
