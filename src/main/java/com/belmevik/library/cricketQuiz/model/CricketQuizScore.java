/*
 * Plain holder for one score submission: the quiz (cricketId), the player (userId, userName,
 * profileUrl) and the score as text. CricketQuizSubmitHelper.submitScrore fills every field from a
 * queued entry and the current user. It then hands the object to
 * CricketQuizHelper.submitHourlyQuizScore.
 */
package com.belmevik.library.cricketQuiz.model;



/**
 * Score submission payload. score is held as a String; HourlyQuizSubmitHelper fills it from an
 * int, so 7 becomes "7".
 */
public class CricketQuizScore {

    private long cricketId;
    private String profileUrl;
    private String score;
    private String userId;
    private String userName;

    public long getCricketId() {
        return cricketId;
    }

    public void setCricketId(long cricketId) {
        this.cricketId = cricketId;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Prints every field, userId included, so the whole submission appears wherever it is logged,
     * as submitScrore does.
     */
    @Override
    public String toString() {
        return "CricketQuizScore{" +
                "cricketId=" + cricketId +
                ", profileUrl='" + profileUrl + '\'' +
                ", score='" + score + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
