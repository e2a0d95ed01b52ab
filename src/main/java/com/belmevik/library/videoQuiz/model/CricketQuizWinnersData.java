/*
 * Gson wrapper for the recent winners reply: the JSON key results maps to a list of
 * CricketQuizResultPojo, read and set through one getter and setter.
 */
package com.belmevik.library.videoQuiz.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import com.belmevik.library.cricketQuiz.model.CricketQuizResultPojo;

/**
 * Recent finished quizzes with their winners, newest first.
 */
public class CricketQuizWinnersData {

    @SerializedName("results")
    @Expose
    private List<CricketQuizResultPojo> cricketQuizResultPojos;

    /**
     * Returns null, not an empty list, when the reply has no results key.
     */
    public List<CricketQuizResultPojo> getQuizResultPojos() {
        return cricketQuizResultPojos;
    }

    public void setQuizResultPojos(List<CricketQuizResultPojo> cricketQuizResultPojos) {
        this.cricketQuizResultPojos = cricketQuizResultPojos;
    }

    @Override
    public String toString() {
        return "CricketQuizWinnersData{" +
                "cricketQuizResultPojos=" + cricketQuizResultPojos +
                '}';
    }
}
