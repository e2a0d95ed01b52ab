package com.belmevik.library.model;

/**
 * One row of the prediction result summary: an icon, a caption and a count.
 */
public class AnswerStatsModel {
    public int resId;
    private final String text;
    private final int points;

    public AnswerStatsModel(int resId, String text, int points) {
        this.resId = resId;
        this.text = text;
        this.points = points;
    }

    public String getText() {
        return text;
    }

    public int getPoints() {
        return points;
    }
}
