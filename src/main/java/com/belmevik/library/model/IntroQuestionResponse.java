package com.belmevik.library.model;

import com.google.gson.annotations.SerializedName;

/**
 * A question of the new-user intro quiz (GET web/question): four options, the right answer and
 * the coins a right answer earns.
 */
public class IntroQuestionResponse {
    @SerializedName("question")
    private String question;
    @SerializedName("optionA")
    private String optionA;
    @SerializedName("optionB")
    private String optionB;
    @SerializedName("optionC")
    private String optionC;
    @SerializedName("optionD")
    private String optionD;
    @SerializedName("answer")
    private String answer;
    @SerializedName("coin")
    private int coin;

    public String getQuestion() {
        return question;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public String getAnswer() {
        return answer;
    }

    public int getCoin() {
        return coin;
    }
}
