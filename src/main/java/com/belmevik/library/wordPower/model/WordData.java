/*
 * Gson model of one word set from the server: a set id and its list of words. QuestionHelper picks
 * one set per request and uses only its words.
 */
package com.belmevik.library.wordPower.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WordData implements Serializable {

    @SerializedName("setId")
    @Expose
    private long setId;

    @SerializedName("words")
    @Expose
    private List<WordPower> words;

    public long getSetId() {
        return setId;
    }

    public List<WordPower> getWords() {
        return words;
    }

    @Override
    public String toString() {
        return "WordData{" +
                "setId=" + setId +
                ", words=" + words +
                '}';
    }
}
