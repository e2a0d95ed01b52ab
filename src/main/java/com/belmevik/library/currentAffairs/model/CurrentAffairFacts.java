/*
 * Gson-mapped current-affair fact holding an id, article text and a url. Only getters exist, so
 * values arrive through Gson or Java deserialization and are never changed here.
 */
package com.belmevik.library.currentAffairs.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CurrentAffairFacts implements Serializable {

    @SerializedName("id")
    @Expose
    private long id;

    @SerializedName("articles")
    @Expose
    private String articles;

    @SerializedName("url")
    @Expose
    private String url;

    public long getId() {
        return id;
    }

    public String getArticles() {
        return articles;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // Output shape is for logging; nothing here parses it back.
        return "CurrentAffairFacts{" +
                "id=" + id +
                ", articles='" + articles + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
