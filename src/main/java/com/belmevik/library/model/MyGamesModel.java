/*
 * Holds one entry of a user's games list, as Gson maps it from the JSON keys named in the
 * annotations. It adds one derived check, isContestEnded, which compares endDate with the current
 * time.
 */
package com.belmevik.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class MyGamesModel {
    /**
     * Kept as a String rather than a boolean, so callers compare its text instead of testing a
     * flag.
     */
    @SerializedName("completed")
    @Expose
    private String completed;
    /**
     * A primitive int, so a JSON object without contestId leaves it at 0. The boxed Long, Integer
     * and Double fields instead stay null, and unboxing them would throw NullPointerException.
     */
    @SerializedName("contestId")
    @Expose
    private int contestId;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("score")
    @Expose
    private Long score;
    @SerializedName("contestName")
    @Expose
    private String contestName;
    @SerializedName("startDate")
    @Expose
    private Date startDate;
    @SerializedName("endDate")
    @Expose
    private Date endDate;
    @SerializedName("entryFees")
    @Expose
    private Long entryFees;
    @SerializedName("contestImage")
    @Expose
    private String contestImage;
    @SerializedName("gameName")
    @Expose
    private String gameName;
    @SerializedName("prizeMoney")
    @Expose
    private Long prizeMoney;
    @SerializedName("rank")
    @Expose
    private Integer rank;
    @SerializedName("userCount")
    @Expose
    private Long userCount;
    /**
     * Held as a Double, while prizeMoney, entryFees and coin are whole numbers in Long, so this
     * amount can carry a fractional part.
     */
    @SerializedName("winnerAmt")
    @Expose
    private Double winnerAmt;
    @SerializedName("coin")
    @Expose
    private Long coin;

    public String getCompleted() {
        return completed;
    }

    public void setCompleted(String completed) {
        this.completed = completed;
    }

    public int getContestId() {
        return contestId;
    }

    public void setContestId(int contestId) {
        this.contestId = contestId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getScore() {
        return score;
    }

    public void setScore(Long score) {
        this.score = score;
    }

    public String getContestName() {
        return contestName;
    }

    public void setContestName(String contestName) {
        this.contestName = contestName;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Long getEntryFees() {
        return entryFees;
    }

    public void setEntryFees(Long entryFees) {
        this.entryFees = entryFees;
    }

    public String getContestImage() {
        return contestImage;
    }

    public void setContestImage(String contestImage) {
        this.contestImage = contestImage;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public Long getPrizeMoney() {
        return prizeMoney;
    }

    public void setPrizeMoney(Long prizeMoney) {
        this.prizeMoney = prizeMoney;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Long getUserCount() {
        return userCount;
    }

    public void setUserCount(Long userCount) {
        this.userCount = userCount;
    }

    public Double getWinnerAmt() {
        return winnerAmt;
    }

    public void setWinnerAmt(Double winnerAmt) {
        this.winnerAmt = winnerAmt;
    }

    public Long getCoin() {
        return coin;
    }

    public void setCoin(Long coin) {
        this.coin = coin;
    }

    /**
     * Returns true only when endDate is strictly before the moment of the call; an endDate equal
     * to now gives false. endDate must be set, since calling before on null throws
     * NullPointerException.
     */
    public boolean isContestEnded(){
        boolean isEnded= false;
        // new Date() takes the system time on each call, so for the same object the result can
        // turn from false to true between calls.
        Date currentDate= new Date();
        if(endDate.before(currentDate)){
            isEnded= true;
        }
        return isEnded;
    }
}
