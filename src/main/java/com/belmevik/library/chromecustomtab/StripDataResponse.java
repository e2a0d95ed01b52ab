/*
 * Gson fills each of the seven section lists from the JSON key of the same name, and SharePref
 * writes the whole object as JSON and reads it back. A key missing from the body keeps its list
 * null, so a caller of any getter must handle null as well as an empty list. Entry types differ
 * per section; WordPowerResponse, for one, has no name or banner fields.
 */
package com.belmevik.library.chromecustomtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the stripdata response: per dashboard section, the promotional banner and strip
 * entries. Kept whole by SharePref.
 */
public class StripDataResponse {

    /**
     * Gson overwrites this initial null only when the key is present, so a body without "playQuiz"
     * leaves this null.
     */
    @SerializedName("playQuiz")
    @Expose
    private List<PlayQuizResponse> playQuiz = null;
    @SerializedName("imageQuiz")
    @Expose
    private List<ImageQuizResponse> imageQuiz = null;
    @SerializedName("cricketQuiz")
    @Expose
    private List<CricketQuizResponse> cricketQuiz = null;
    @SerializedName("examPrep")
    @Expose
    private List<ExamPrepResponse> examPrep = null;
    @SerializedName("prediction")
    @Expose
    private List<PredictionResponse> prediction = null;
    @SerializedName("wordPower")
    @Expose
    private List<WordPowerResponse> wordPower = null;
    @SerializedName("brainTest")
    @Expose
    private List<BrainTestResponse> brainTest = null;

    /**
     * Returns the held list itself, not a copy; null when the key was absent.
     */
    public List<PlayQuizResponse> getPlayQuiz() {
        return playQuiz;
    }

    public List<ImageQuizResponse> getImageQuiz() {
        return imageQuiz;
    }

    public List<CricketQuizResponse> getCricketQuiz() {
        return cricketQuiz;
    }

    public List<ExamPrepResponse> getExamPrep() {
        return examPrep;
    }

    public List<PredictionResponse> getPrediction() {
        return prediction;
    }

    public List<WordPowerResponse> getWordPower() {
        return wordPower;
    }

    public List<BrainTestResponse> getBrainTest() {
        return brainTest;
    }
}
