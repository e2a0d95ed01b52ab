/*
 * Gson wrapper that unpacks the JSON "data" array into CurrentAffairResultPojo entries for the
 * recent-winner callback.
 */
package com.belmevik.library.currentAffairs.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CurrentAffairWinnerData implements Serializable {

    /**
     * The JSON key is "data" even though the field has another name, and the field stays null if
     * the key is absent.
     */
    @SerializedName("data")
    @Expose
    private List<CurrentAffairResultPojo> quizResultPojos;

    public List<CurrentAffairResultPojo> getQuizResultPojos() {
        return quizResultPojos;
    }

    public void setQuizResultPojos(List<CurrentAffairResultPojo> quizResultPojos) {
        this.quizResultPojos = quizResultPojos;
    }

    @Override
    public String toString() {
        return "CurrentAffairWinnerData{" +
                "quizResultPojos=" + quizResultPojos +
                '}';
    }
}
