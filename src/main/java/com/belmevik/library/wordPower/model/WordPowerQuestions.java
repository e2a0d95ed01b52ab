/*
 * Holds one word-power question for Gson to fill from JSON, plus two option strings. question and
 * type map to the JSON keys "question" and "type". The option fields have no annotations, so Gson
 * matches them by their exact field names. If Gson is configured to require @Expose, they are
 * skipped and can only be set through the setters.
 */
package com.belmevik.library.wordPower.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WordPowerQuestions {

    @Expose
    @SerializedName("question")
    private String Question;
    @Expose
    @SerializedName("type")
    private String Type;
    private String OptionsA;
    private String OptionsB;
    public String getOptionsA() {
        return OptionsA;
    }

    public String getOptionsB() {
        return OptionsB;
    }

    public String getQuestion() {
        return Question;
    }

    public String getType() {
        return Type;
    }

    public void setOptionsA(String optionsA) {
        OptionsA = optionsA;
    }

    public void setOptionsB(String optionsB) {
        OptionsB = optionsB;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * Prints unset fields as the text null, which makes it suitable for logging a parsed question.
     */
    @Override
    public String toString() {
        return "WordPowerQuestions{" +
                "Question='" + Question + '\'' +
                ", Type='" + Type + '\'' +
                ", OptionsA='" + OptionsA + '\'' +
                ", OptionsB='" + OptionsB + '\'' +
                '}';
    }
}
