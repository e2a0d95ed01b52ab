/*
 * Plain holder for one user's score in a current-affairs contest: contest id, user id, name, score
 * text and profile image URL. It has no Gson annotations or serialization interfaces, so any JSON
 * mapping relies on field names as they stand.
 */
package com.belmevik.library.currentAffairs.model;

public class CurrentAffairScore {

    private long currentAffairId;

    private String userId;

    private String userName;

    /**
     * Held as a String, so callers that sort or add scores must parse it themselves.
     */
    private String score;

    private String profileUrl;

    /**
     * Accessor names keep the lowercase "c", and reflection-based tools that expect
     * getCurrentAffairId will not find them.
     */
    public long getcurrentAffairId() {
        return currentAffairId;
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

    public void setcurrentAffairId(long currentAffairId) {
        this.currentAffairId = currentAffairId;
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

    /**
     * Prints fields in a different order from their declarations.
     */
    @Override
    public String toString() {
        return "CurrentAffairScore{" +
                "currentAffairId=" + currentAffairId +
                ", profileUrl='" + profileUrl + '\'' +
                ", score='" + score + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
