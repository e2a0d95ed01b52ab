/*
 * Pairs one hourly quiz id with its list of matrix entries, filled by Gson from the JSON keys
 * hQuizId and matrices named in the SerializedName annotations.
 */
package com.belmevik.library.hourlyQuizGame.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also requires the list and each of its elements to be
 * serializable.
 */
public class HourlyQuizRankMatrix implements Serializable {

    @SerializedName("hQuizId")
    @Expose
    private long hQuizId;
    /**
     * The JSON key is matrices, not the field name, so the field can be renamed freely but the
     * annotation value must match the payload.
     */
    @SerializedName("matrices")
    @Expose
    private List<HourlyQuizMatrice> hourlyQuizMatrices;

    public long gethQuizId() {
        return hQuizId;
    }

    public void sethQuizId(long hQuizId) {
        this.hQuizId = hQuizId;
    }

    public List<HourlyQuizMatrice> getHourlyQuizMatrices() {
        return hourlyQuizMatrices;
    }

    public void setHourlyQuizMatrices(List<HourlyQuizMatrice> hourlyQuizMatrices) {
        this.hourlyQuizMatrices = hourlyQuizMatrices;
    }

    @Override
    public String toString() {
        return "HourlyQuizRankMatrix{" +
                "hQuizId=" + hQuizId +
                ", hourlyQuizMatrices=" + hourlyQuizMatrices +
                '}';
    }
}
