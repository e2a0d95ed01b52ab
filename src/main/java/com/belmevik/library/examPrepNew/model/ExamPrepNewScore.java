/*
 * Plain holder for one score submission. ExamPrepNewSubmitHelper fills it from the signed-in user
 * and a queued result, then passes it to ExamPrepNewHelper to send. It has no Gson annotations and
 * is not Serializable.
 */
package com.belmevik.library.examPrepNew.model;

public class ExamPrepNewScore {

    private long examId;

    private String userId;

    private String userName;

    /**
     * score is a String; the submit helper builds it from an int, so a score of 7 is stored as
     * "7".
     */
    private String score;

    private String profileUrl;

    public long getExamId() {
        return examId;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public String getScore() {
        return score;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "ExamPrepNewScore{" +
                "examId=" + examId +
                ", profileUrl='" + profileUrl + '\'' +
                ", score='" + score + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
