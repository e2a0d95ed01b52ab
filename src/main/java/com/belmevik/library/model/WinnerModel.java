package com.belmevik.library.model;

/**
 * The user as a winner of a live quiz (name and picture), kept until the result is shown.
 */
public class WinnerModel {
    private long quizId;
    private String name;
    private String imageUrl;

    public void setQuizId(long quizId) {
        this.quizId = quizId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
