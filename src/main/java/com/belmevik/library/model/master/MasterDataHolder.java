/*
 * Gson fills each of the four sections from the JSON key of the same name, and callers read them
 * only through the getters; a section missing from the response stays null.
 */
package com.belmevik.library.model.master;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the master_data response, stored whole under the "masterData" preference.
 */
public class MasterDataHolder {

    @SerializedName("quiz")
    @Expose
    private Quiz quiz;
    @SerializedName("prediction")
    @Expose
    private Prediction prediction;
    @SerializedName("game")
    @Expose
    private Game game;
    /**
     * Starts as null, so a response without "categories" makes getCategories return null, not an
     * empty list.
     */
    @SerializedName("categories")
    @Expose
    private List<Category> categories = null;

    public Quiz getQuiz() {
        return quiz;
    }

    public Prediction getPrediction() {
        return prediction;
    }

    public Game getGame() {
        return game;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
