package com.belmevik.library.videoQuiz.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Rank data for one hourly quiz, keyed by hQuizId. The JSON key "matrices" maps to
 * cricketQuizMatrices, which stays null when that key is absent.
 */
public class CricketQuizRankMatrix implements Serializable {

    @SerializedName("hQuizId")
    @Expose
    private long hQuizId;
    @SerializedName("matrices")
    @Expose
    private List<CricketQuizMatrice> cricketQuizMatrices;

    public long gethQuizId() {
        return hQuizId;
    }

    public void sethQuizId(long hQuizId) {
        this.hQuizId = hQuizId;
    }

    public List<CricketQuizMatrice> getCricketQuizMatrices() {
        return cricketQuizMatrices;
    }

    public void setCricketQuizMatrices(List<CricketQuizMatrice> cricketQuizMatrices) {
        this.cricketQuizMatrices = cricketQuizMatrices;
    }

    @Override
    public String toString() {
        return "CricketQuizRankMatrix{" +
                "hQuizId=" + hQuizId +
                ", cricketQuizMatrices=" + cricketQuizMatrices +
                '}';
    }
}
