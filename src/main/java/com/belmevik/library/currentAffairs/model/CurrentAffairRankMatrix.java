package com.belmevik.library.currentAffairs.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CurrentAffairRankMatrix implements Serializable {

    @SerializedName("hQuizId")
    @Expose
    private long hQuizId;

    @SerializedName("matrices")
    @Expose
    private List<CurrentAffairMatrice> currentAffairMatrices;


    public List<CurrentAffairMatrice> getCurrentAffairMatrices() {
        return currentAffairMatrices;
    }

    public long gethQuizId() {
        return hQuizId;
    }

    public void setCurrentAffairMatrices(List<CurrentAffairMatrice> currentAffairMatrices) {
        this.currentAffairMatrices = currentAffairMatrices;
    }

    public void sethQuizId(long hQuizId) {
        this.hQuizId = hQuizId;
    }

    @Override
    public String toString() {
        return "CurrentAffairRankMatrix{" +
                "hQuizId=" + hQuizId +
                ", currentAffairMatrices=" + currentAffairMatrices +
                '}';
    }
}
