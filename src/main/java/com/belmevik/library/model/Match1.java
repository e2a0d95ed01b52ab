/*
 * Holds one match as read from JSON through Gson and passes it between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel handle the same twenty-four values in the
 * same order, and Parcel reads by position, so a field added to one must be added to the other at
 * the same place. Helper methods derive values from the stored fields: a sport category from the
 * raw match type string, a finished flag, the pre-match question set, and a score key built from
 * team short names and the start date. Instances sort by id through compareTo.
 */
package com.belmevik.library.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Match1 implements Parcelable,Comparable<Match1> {

    /**
     * compareTo compares only this value, so two matches with the same id sort as equal whatever
     * their other fields hold.
     */
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("teamA")
    @Expose
    private TeamA teamA;
    @SerializedName("teamB")
    @Expose
    private TeamB teamB;
    @SerializedName("startDate")
    @Expose
    private Date startDate;
    @SerializedName("addedOn")
    @Expose
    private String addedOn;
    @SerializedName("isActive")
    @Expose
    private boolean isActive;
    /**
     * Raw type string that getAppMatchType maps to a sport, with case counting; null or unlisted
     * values map to CRICKET.
     */
    @SerializedName("matchType")
    @Expose
    private String matchType;
    @SerializedName("day")
    @Expose
    private long day;
    /**
     * isMatchFinished returns true only when this is 1 and matchCompeleted is also true.
     */
    @SerializedName("resultStatus")
    @Expose
    private long resultStatus;
    @SerializedName("entryAmount")
    @Expose
    private long entryAmount;
    @SerializedName("session")
    @Expose
    private long session;
    @SerializedName("innings")
    @Expose
    private long innings;
    @SerializedName("host")
    @Expose
    private String host;
    @SerializedName("venue")
    @Expose
    private String venue;
    @SerializedName("priceMoney")
    @Expose
    private long priceMoney;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("preMatchExist")
    @Expose
    private boolean preMatchExist;
    @SerializedName("matchCompeleted")
    @Expose
    private boolean matchCompeleted;
    @SerializedName("prizeMatrixExist")
    @Expose
    private boolean prizeMatrixExist;
    @SerializedName("rewardVideo")
    @Expose
    private boolean rewardVideo;
    /**
     * Starts as an empty list so the Parcel constructor can append to it with readList, and so
     * getPreMatchQuestionSet can iterate it without a null check.
     */
    @SerializedName("questionSets")
    @Expose
    private List<QuestionSet> questionSets = new ArrayList<QuestionSet>();
    @SerializedName("updatedOn")
    @Expose
    private String updatedOn;
    @SerializedName("user_count")
    @Expose
    private long userCount;

    /**
     * Leaves every number at 0, every flag false and every reference null, except questionSets,
     * which its field initializer sets to an empty list.
     */
    public Match1() {

    }

    /**
     * Rebuilds a match from a Parcel written by writeToParcel. Values are read strictly by
     * position, so this order must match the write order exactly; otherwise each read lands in the
     * wrong field or a cast throws ClassCastException.
     */
    protected Match1(Parcel in) {
        // readValue returns the boxed Long that writeValue stored for the primitive field, and the
        // cast unboxes it; a null in this position would throw NullPointerException.
        this.id = (long) in.readValue((long.class.getClassLoader()));
        this.name = (String) in.readValue(String.class.getClassLoader());
        // TeamA and TeamB go through readValue and writeValue, so they must be of a type Parcel
        // supports, such as Parcelable or Serializable; the class loader passed here is used to
        // rebuild them.
        this.teamA = (TeamA) in.readValue(TeamA.class.getClassLoader());
        this.teamB = (TeamB) in.readValue(TeamB.class.getClassLoader());
        // Parcel has no dedicated slot for Date, so writeValue stores it as a Serializable and
        // readValue deserializes it.
        this.startDate = (Date) in.readValue(Date.class.getClassLoader());
        this.addedOn = (String) in.readValue(String.class.getClassLoader());
        this.isActive = (boolean) in.readValue(boolean.class.getClassLoader());
        this.matchType = (String) in.readValue(String.class.getClassLoader());
        this.day = (long) in.readValue((long.class.getClassLoader()));
        this.resultStatus = (long) in.readValue((long.class.getClassLoader()));
        this.entryAmount = (long) in.readValue((long.class.getClassLoader()));
        this.session = (long) in.readValue((long.class.getClassLoader()));
        this.innings = (long) in.readValue((long.class.getClassLoader()));
        this.host = (String) in.readValue(String.class.getClassLoader());
        this.venue = (String) in.readValue(String.class.getClassLoader());
        this.priceMoney = (long) in.readValue((long.class.getClassLoader()));
        this.description = (String) in.readValue(String.class.getClassLoader());
        this.preMatchExist = (boolean) in.readValue(boolean.class.getClassLoader());
        this.matchCompeleted = (boolean) in.readValue(boolean.class.getClassLoader());
        this.prizeMatrixExist = (boolean) in.readValue(boolean.class.getClassLoader());
        this.rewardVideo = (boolean) in.readValue(boolean.class.getClassLoader());
        // readList appends to the list that the field initializer already created, which is why
        // questionSets is not assigned here.
        in.readList(questionSets, QuestionSet.class.getClassLoader());
        this.updatedOn = (String) in.readValue(String.class.getClassLoader());
        this.userCount = (long) in.readValue((long.class.getClassLoader()));
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TeamA getTeamA() {
        return teamA;
    }

    public void setTeamA(TeamA teamA) {
        this.teamA = teamA;
    }

    public TeamB getTeamB() {
        return teamB;
    }

    public void setTeamB(TeamB teamB) {
        this.teamB = teamB;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public String getAddedOn() {
        return addedOn;
    }

    public void setAddedOn(String addedOn) {
        this.addedOn = addedOn;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public long getDay() {
        return day;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public long getSession() {
        return session;
    }

    public void setSession(long session) {
        this.session = session;
    }

    public long getInnings() {
        return innings;
    }

    public void setInnings(long innings) {
        this.innings = innings;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public long getPriceMoney() {
        return priceMoney;
    }

    public void setPriceMoney(long priceMoney) {
        this.priceMoney = priceMoney;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean getPreMatchExist() {
        return preMatchExist;
    }

    public void setPreMatchExist(boolean preMatchExist) {
        this.preMatchExist = preMatchExist;
    }

    public boolean getMatchCompeleted() {
        return matchCompeleted;
    }

    public void setMatchCompeleted(boolean matchCompeleted) {
        this.matchCompeleted = matchCompeleted;
    }

    public boolean getPrizeMatrixExist() {
        return prizeMatrixExist;
    }

    public void setPrizeMatrixExist(boolean prizeMatrixExist) {
        this.prizeMatrixExist = prizeMatrixExist;
    }

    /**
     * Returns the live list, not a copy, so any change a caller makes to it changes this match.
     */
    public List<QuestionSet> getQuestionSets() {
        return questionSets;
    }

    /**
     * Replaces the list reference; passing null makes getPreMatchQuestionSet throw
     * NullPointerException when it iterates.
     */
    public void setQuestionSets(List<QuestionSet> questionSets) {
        this.questionSets = questionSets;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public long getUserCount() {
        return userCount;
    }

    public void setUserCount(long userCount) {
        this.userCount = userCount;
    }

    public long getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(long resultStatus) {
        this.resultStatus = resultStatus;
    }

    public boolean isRewardVideo() {
        return rewardVideo;
    }

    public void setRewardVideo(boolean rewardVideo) {
        this.rewardVideo = rewardVideo;
    }

    public long getEntryAmount() {
        return entryAmount;
    }

    public void setEntryAmount(long entryAmount) {
        this.entryAmount = entryAmount;
    }

    /**
     * Writes each field as a boxed value, in the order the Parcel constructor reads them. The
     * fields declared after the enum (the scores, result, toss, tour, batting team, isJoined and
     * isPending) are not written, so a copy rebuilt from the Parcel has them null or false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(teamA);
        dest.writeValue(teamB);
        dest.writeValue(startDate);
        dest.writeValue(addedOn);
        dest.writeValue(isActive);
        dest.writeValue(matchType);
        dest.writeValue(day);
        dest.writeValue(resultStatus);
        dest.writeValue(entryAmount);
        dest.writeValue(session);
        dest.writeValue(innings);
        dest.writeValue(host);
        dest.writeValue(venue);
        dest.writeValue(priceMoney);
        dest.writeValue(description);
        dest.writeValue(preMatchExist);
        dest.writeValue(matchCompeleted);
        dest.writeValue(prizeMatrixExist);
        dest.writeValue(rewardVideo);
        dest.writeList(questionSets);
        dest.writeValue(updatedOn);
        dest.writeValue(userCount);
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Parcelable requires this static CREATOR; createFromParcel hands the Parcel to the protected
     * constructor, and newArray returns a typed array filled with nulls.
     */
    public static final Creator<Match1> CREATOR = new Creator<Match1>() {

        @Override
        public Match1 createFromParcel(Parcel in) {
            return new Match1(in);
        }

        @Override
        public Match1[] newArray(int size) {
            return new Match1[size];
        }
    };

    /**
     * Maps the raw matchType to a sport. The three cricket formats T20, ONEDAY and TEST all give
     * CRICKET, and null or any unlisted string also falls back to CRICKET. The switch counts case,
     * so "football" gives CRICKET while "FOOTBALL" gives FOOTBALL; getAppMatchTypeByName, by
     * contrast, ignores case.
     */
    public AppMatchType getAppMatchType() {

        // Switching on a null String throws NullPointerException, so null is handled before the
        // switch.
        if (getMatchType() == null) {
            return AppMatchType.CRICKET;
        }
        switch (this.getMatchType()) {
            case "T20":
            case "ONEDAY":
            case "TEST":
                return AppMatchType.CRICKET;
            case "FOOTBALL":
                return AppMatchType.FOOTBALL;
            case "HOCKEY":
                return AppMatchType.HOCKEY;
            case "TENNIS":
                return AppMatchType.TENNIS;
            case "BASEBALL":
                return AppMatchType.BASEBALL;
            case "KABADDI":
                return AppMatchType.KABADDI;
            case "F1":
                return AppMatchType.F1;
        }

        return AppMatchType.CRICKET;

    }

    /**
     * True only when the match is marked completed and resultStatus equals 1. For example, a
     * completed match with resultStatus 2 gives false, and so does resultStatus 1 on a match not
     * marked completed.
     */
    public boolean isMatchFinished() {
        try {
            return this.getMatchCompeleted() && this.getResultStatus() == 1L;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the first question set flagged as pre-match, in list order, or null when the list is
     * empty or none is flagged; callers must check for null.
     */
    public QuestionSet getPreMatchQuestionSet() {
        for (QuestionSet questionSet : this.getQuestionSets()) {
            if (questionSet.getIsPreMatch())
                return questionSet;
        }
        return null;
    }

    /**
     * Builds a key from the two teams' short names and the start date: short names "AAA" and "BBB"
     * give "AAA_BBB_" followed by a two-digit day, a two-digit month and a four-digit year, joined
     * by underscores. startDate, teamA and teamB must all be non-null. SimpleDateFormat uses the
     * device's default time zone, so the same start instant can give a different date part on
     * devices in different zones.
     */
    public String getMatchScoreIdFirst() {
        // A new SimpleDateFormat is built on each call rather than shared, which matters because
        // SimpleDateFormat is not thread-safe.
        String date = new SimpleDateFormat("dd_MM_yyyy").format(this.getStartDate());
        return this.getTeamA().getShortName() + "_" + this.getTeamB().getShortName() + "_" + date;
    }

    /**
     * Produces exactly the same string as getMatchScoreIdFirst for the same match.
     */
    public String getMatchScoreIdSecond() {
        String date = new SimpleDateFormat("dd_MM_yyyy").format(this.getStartDate());
        return this.getTeamA().getShortName() + "_" + this.getTeamB().getShortName() + "_" + date;
    }


    /**
     * CRICKET is the fallback value in both getAppMatchType and getAppMatchTypeByName.
     */
    public enum AppMatchType {
        CRICKET,
        FOOTBALL,
        HOCKEY,
        TENNIS,
        BASEBALL,
        KABADDI,
        F1;


         /**
          * Compares the name with each constant except CRICKET, ignoring case, so "kabaddi" gives
          * KABADDI, while "T20", "cricket" or any unmatched text gives CRICKET. name must not be
          * null, since equalsIgnoreCase is called on it.
          */
         public static AppMatchType getAppMatchTypeByName(String name) {

            return name.equalsIgnoreCase(AppMatchType.FOOTBALL.name()) ? AppMatchType.FOOTBALL :
                    name.equalsIgnoreCase(AppMatchType.TENNIS.name()) ? AppMatchType.TENNIS:
                            name.equalsIgnoreCase(AppMatchType.KABADDI.name()) ? AppMatchType.KABADDI:
                                    name.equalsIgnoreCase(AppMatchType.F1.name()) ? AppMatchType.F1:
                                            name.equalsIgnoreCase(AppMatchType.BASEBALL.name()) ? AppMatchType.BASEBALL:
                                                    name.equalsIgnoreCase(AppMatchType.HOCKEY.name()) ? AppMatchType.HOCKEY:
                                                            CRICKET;

        }

    }

    /**
     * These fields carry no Gson annotations and are left out of writeToParcel and the Parcel
     * constructor, so their values are lost when a match passes through a Parcel.
     */
    String teamAScore;
    String teamBScore;
    String result;
    String tossResult;
    String tourName;
    String currentBattingTeam;
    /**
     * Public and read or written directly, with no getters or setters.
     */
    public boolean isJoined;
    public boolean isPending;

    public String getTeamAScore() {
        return teamAScore;
    }

    public void setTeamAScore(String teamAScore) {
        this.teamAScore = teamAScore;
    }

    public String getTeamBScore() {
        return teamBScore;
    }

    public void setTeamBScore(String teamBScore) {
        this.teamBScore = teamBScore;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTossResult() {
        return tossResult;
    }

    public void setTossResult(String tossResult) {
        this.tossResult = tossResult;
    }

    public String getTourName() {
        return tourName;
    }

    public void setTourName(String tourName) {
        this.tourName = tourName;
    }

    public String getCurrentBattingTeam() {
        return currentBattingTeam;
    }

    public void setCurrentBattingTeam(String currentBattingTeam) {
        this.currentBattingTeam = currentBattingTeam;
    }

    /**
     * Orders matches by ascending id. Comparing with greater-than and less-than avoids the
     * overflow that subtraction would cause: for ids 0 and 2^32, the long difference cast to int
     * would be 0, and the two would wrongly compare as equal.
     */
    @Override
    public int compareTo(Match1 m) {
        if (this.id > m.id) {
            return 1;
        } else if (this.id < m.id) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Also prints the fields that are not parcelled, so the output shows the full in-memory state.
     */
    @Override
    public String toString() {
        return "Match1{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", teamA=" + teamA +
                ", teamB=" + teamB +
                ", startDate=" + startDate +
                ", addedOn='" + addedOn + '\'' +
                ", isActive=" + isActive +
                ", matchType='" + matchType + '\'' +
                ", day=" + day +
                ", resultStatus=" + resultStatus +
                ",entryAmount=" + entryAmount +
                ", rewardVideo=" + rewardVideo +
                ", session=" + session +
                ", innings=" + innings +
                ", host='" + host + '\'' +
                ", venue='" + venue + '\'' +
                ", priceMoney=" + priceMoney +
                ", description='" + description + '\'' +
                ", preMatchExist=" + preMatchExist +
                ", matchCompeleted=" + matchCompeleted +
                ", prizeMatrixExist=" + prizeMatrixExist +
                ", questionSets=" + questionSets +
                ", updatedOn='" + updatedOn + '\'' +
                ", userCount=" + userCount +
                ", teamAScore='" + teamAScore + '\'' +
                ", teamBScore='" + teamBScore + '\'' +
                ", result='" + result + '\'' +
                ", tossResult='" + tossResult + '\'' +
                ", tourName='" + tourName + '\'' +
                ", currentBattingTeam='" + currentBattingTeam + '\'' +
                ", isJoined=" + isJoined +
                ", isPending=" + isPending +
                '}';
    }
}
