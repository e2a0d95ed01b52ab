/*
 * Plain mutable holder for one user's score in one category, with the user's id, display name and
 * profile image URL. The score is kept as a String rather than a number, so any arithmetic or
 * ordering needs parsing first. An instance is what ExamPrepScoreSubmitListener hands back when a
 * submission fails. It is neither Parcelable nor Serializable, so it cannot go into an Intent as
 * it stands.
 */
package com.belmevik.library.ExamPrep.Model;

public class ExamPrepScore {

    private long categoryId;

    private String userId;

    private String userName;

    private String score;

    private String profileUrl;

    public long getCategoryId() {
        return categoryId;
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

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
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
        return "ExamPrepScore{" +
                "categoryId=" + categoryId +
                ", profileUrl='" + profileUrl + '\'' +
                ", score='" + score + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
