/*
 * Gson model of one word and its answer options. Each Option carries a level plus one correct and
 * one incorrect answer. QuestionHelper.getRandomQuestion filters options by level and copies the
 * answers of one option into a WordPowerData.
 */
package com.belmevik.library.wordPower.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WordPower implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("word")
    @Expose
    private String word;

    @SerializedName("options")
    @Expose
    private List<Option> options;

    public Integer getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public List<Option> getOptions() {
        return options;
    }

    public static class Option implements Serializable {

        /**
         * Compared with UserLevel.getLevel(), so values 1 to 4 match BEGINNER to EXPERT. Any other
         * value matches no level and is reached only through the fallback to all options.
         */
        @SerializedName("level")
        @Expose
        private int level;

        @SerializedName("correct")
        @Expose
        private String correct;

        @SerializedName("incorrect")
        @Expose
        private String incorrect;

        public int getLevel() {
            return level;
        }

        public String getCorrect() {
            return correct;
        }

        public String getIncorrect() {
            return incorrect;
        }
    }

    @Override
    public String toString() {
        return "WordPower{" +
                "id=" + id +
                ", word='" + word + '\'' +
                ", options=" + options +
                '}';
    }
}
