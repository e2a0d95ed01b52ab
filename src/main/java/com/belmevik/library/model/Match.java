/*
 * Holds one match record as read from JSON through Gson and passed between Android components as a
 * Parcelable. Fields marked @Expose are filled by Gson from the keys named in @SerializedName. The
 * score, result, toss, tour and batting-team strings and the isJoined and isPending flags are set
 * by callers instead. The parcel constructor and writeToParcel move fields in one fixed order that
 * both must keep in step. Derived values are computed from stored fields: a sport category from
 * matchType, a score key from team short names and start date, the pre-match question set, and a
 * finished test; matches sort by id.
 */
package com.belmevik.library.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Comparable lets lists of matches be sorted by id through compareTo below.
 */
public class Match implements Parcelable, Comparable<Match> {
    /**
     * Android rebuilds a Parcelable through this public static CREATOR field, so it must keep this
     * name and stay static; it simply delegates to the parcel constructor.
     */
    public static final Creator<Match> CREATOR = new Creator<Match>() {
        @Override
        public Match createFromParcel(Parcel in) {
            return new Match(in);
        }

        @Override
        public Match[] newArray(int size) {
            return new Match[size];
        }
    };
    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("teamA")
    private TeamA teamA;
    @Expose
    @SerializedName("teamB")
    private TeamB teamB;
    @Expose
    @SerializedName("startDate")
    private Date startDate;
    @Expose
    @SerializedName("alarmTime")
    private Date alarmTime;
    @Expose
    @SerializedName("addedOn")
    private String addedOn;
    @Expose
    @SerializedName("isActive")
    private boolean isActive;
    @Expose
    @SerializedName("matchType")
    private String matchType;
    @Expose
    @SerializedName("day")
    private long day;
    @Expose
    @SerializedName("resultStatus")
    private long resultStatus;
    @Expose
    @SerializedName("rewardVideo")
    private boolean rewardVideo;
    @Expose
    @SerializedName("session")
    private long session;
    @Expose
    @SerializedName("innings")
    private long innings;
    @Expose
    @SerializedName("host")
    private String host;
    @Expose
    @SerializedName("venue")
    private String venue;
    @Expose
    @SerializedName("priceMoney")
    private long priceMoney;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("preMatchExist")
    private boolean preMatchExist;
    /**
     * The JSON key "matchCompleted" binds to this field, so renaming the field does not change the
     * wire format as long as the annotation stays.
     */
    @Expose
    @SerializedName("matchCompleted")
    private boolean matchCompeleted;
    @Expose
    @SerializedName("prizeMatrixExist")
    private boolean prizeMatrixExist;
    /**
     * Gson builds the object through the no-arg constructor, so a response without this key keeps
     * this empty list rather than null.
     */
    @Expose
    @SerializedName("questionSets")
    private List<QuestionSet> questionSets = new ArrayList<>();
    @Expose
    @SerializedName("updatedOn")
    private String updatedOn;
    /**
     * Bound to the key "user_count", which differs in style from the other camelCase keys, so keep
     * the annotation when renaming.
     */
    @Expose
    @SerializedName("user_count")
    private long userCount;
    @Expose
    @SerializedName("entryAmount")
    private long entryAmount;
    @Expose
    @SerializedName("isAlarm")
    private boolean isAlarm;
    @Expose
    @SerializedName("coins")
    private long coins;
    String teamAScore;
    String teamBScore;
    String result;
    String tossResult;
    String tourName;
    String currentBattingTeam;
    private boolean item_type_load_more = false;
    /**
     * Public mutable flags that callers set directly; like the score strings they are not read
     * from JSON but are written to and read from the parcel.
     */
    public boolean isJoined;

    public boolean isPending = false;
    @Expose
    @SerializedName("singleTeam")
    private boolean singleTeam;

    /**
     * Gson uses this no-arg constructor when deserialising, which is why field initialisers such
     * as the empty questionSets list take effect.
     */
    public Match() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; inserting, removing or
     * reordering one read without the matching write shifts every later field and corrupts the
     * object.
     */
    protected Match(Parcel in) {
        id = in.readLong();
        name = in.readString();
        teamA = in.readParcelable(TeamA.class.getClassLoader());
        teamB = in.readParcelable(TeamB.class.getClassLoader());
        addedOn = in.readString();
        isActive = in.readByte() != 0;
        matchType = in.readString();
        day = in.readLong();
        resultStatus = in.readLong();
        rewardVideo = in.readByte() != 0;
        session = in.readLong();
        innings = in.readLong();
        host = in.readString();
        venue = in.readString();
        priceMoney = in.readLong();
        description = in.readString();
        preMatchExist = in.readByte() != 0;
        matchCompeleted = in.readByte() != 0;
        prizeMatrixExist = in.readByte() != 0;
        // createTypedArrayList returns null when a null list was written, so questionSets can be
        // null after a round trip even though it starts as an empty list.
        questionSets = in.createTypedArrayList(QuestionSet.CREATOR);
        updatedOn = in.readString();
        userCount = in.readLong();
        entryAmount = in.readLong();
        isAlarm = in.readByte() != 0;
        teamAScore = in.readString();
        teamBScore = in.readString();
        result = in.readString();
        tossResult = in.readString();
        tourName = in.readString();
        currentBattingTeam = in.readString();
        coins = in.readLong();
        isJoined = in.readByte() != 0;
        isPending = in.readByte() != 0;
        singleTeam = in.readByte() != 0;
    }

    public String getAddedOn() {
        return addedOn;
    }

    public Date getAlarmTime() {
        return alarmTime;
    }

    /**
     * Maps the raw matchType string to a sport category; null and any unlisted value fall back to
     * CRICKET.
     */
    public AppMatchType getAppMatchType() {
        if (matchType == null) {
            return AppMatchType.CRICKET;
        }

        // The switch compares exactly and case-sensitively, so "football" maps to CRICKET, unlike
        // getAppMatchTypeByName, which ignores case.
        switch (matchType) {
            case "ONEDAY":
            case "TEST":
            case "T20":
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
            default:
                return AppMatchType.CRICKET;
        }
    }

    /**
     * Returns the primitive field boxed as a Long, so the result is never null.
     */
    public Long getCoins() {
        return coins;
    }

    public String getCurrentBattingTeam() {
        return currentBattingTeam;
    }

    public long getDay() {
        return day;
    }

    public String getDescription() {
        return description;
    }

    public long getEntryAmount() {
        return entryAmount;
    }

    public String getHost() {
        return host;
    }

    public long getId() {
        return id;
    }

    public long getInnings() {
        return innings;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public boolean getMatchCompeleted() {
        return matchCompeleted;
    }

    /**
     * Builds a key from the two team short names and the start date, e.g. teams "AAA" and "BBB"
     * starting on day 5 of month 3 give "AAA_BBB_05_03_" followed by the four-digit year. A null
     * startDate, teamA or teamB throws a NullPointerException. SimpleDateFormat uses the device's
     * default time zone, so the day part depends on it.
     */
    public String getMatchScoreIdFirst() {
        DateFormat df = new SimpleDateFormat("dd_MM_yyyy");
        String date = df.format(this.getStartDate());
        String shortNameOfTeamA = teamA.getShortName();
        String teamB = this.teamB.getShortName();

        return shortNameOfTeamA + "_" + teamB + "_" + date;
    }

    /**
     * Builds the same key as getMatchScoreIdFirst, from the same fields, pattern and time zone.
     */
    public String getMatchScoreIdSecond() {
        DateFormat df = new SimpleDateFormat("dd_MM_yyyy");
        String date = df.format(this.getStartDate());
        String shortNameOfTeamA = teamA.getShortName();
        String teamB = this.teamB.getShortName();
        return shortNameOfTeamA + "_" + teamB + "_" + date;
    }

    public String getMatchType() {
        return matchType;
    }

    public String getName() {
        return name;
    }

    public boolean getPreMatchExist() {
        return preMatchExist;
    }

    /**
     * Returns the first question set flagged as pre-match in list order, or null when none is. A
     * null questionSets, which is possible after setQuestionSets(null) or a parcel round trip,
     * makes the loop throw.
     */
    public QuestionSet getPreMatchQuestionSet() {
        for (QuestionSet questionSet : getQuestionSets()) {
            if (questionSet.getIsPreMatch()) {
                return questionSet;
            }
        }
        return null;
    }

    public long getPriceMoney() {
        return priceMoney;
    }

    public boolean getPrizeMatrixExist() {
        return prizeMatrixExist;
    }

    public List<QuestionSet> getQuestionSets() {
        return questionSets;
    }

    public String getResult() {
        return result;
    }

    public long getResultStatus() {
        return resultStatus;
    }

    public long getSession() {
        return session;
    }

    public Date getStartDate() {
        return startDate;
    }

    public TeamA getTeamA() {
        return teamA;
    }

    public String getTeamAScore() {
        return teamAScore;
    }

    public TeamB getTeamB() {
        return teamB;
    }

    public String getTeamBScore() {
        return teamBScore;
    }

    public String getTossResult() {
        return tossResult;
    }

    public String getTourName() {
        return tourName;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public long getUserCount() {
        return userCount;
    }

    public String getVenue() {
        return venue;
    }

    public boolean isAlarm() {
        return isAlarm;
    }

    public boolean isItem_type_load_more() {
        return item_type_load_more;
    }

    /**
     * True only when the completed flag is set and resultStatus is exactly 1; any other status,
     * such as 0 or 2, counts as not finished even if the match is marked completed.
     */
    public boolean isMatchFinished() {
        try {
            return this.getMatchCompeleted() && this.getResultStatus() == 1L;
        } catch (Exception exception) {
            return false;
        }
    }

    public boolean isRewardVideo() {
        return rewardVideo;
    }

    public boolean isSingleTeam() {
        return singleTeam;
    }

    public void setAddedOn(String addedOn) {
        this.addedOn = addedOn;
    }

    public void setAlarm(boolean alarm) {
        isAlarm = alarm;
    }

    public void setAlarmTime(Date alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setCoins(Long coins) {
    }

    public void setCurrentBattingTeam(String currentBattingTeam) {
        this.currentBattingTeam = currentBattingTeam;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEntryAmount(long entryAmount) {
        this.entryAmount = entryAmount;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInnings(long innings) {
        this.innings = innings;
    }

    public void setIsActive(boolean active) {
        isActive = active;
    }

    public void setItem_type_load_more(boolean item_type_load_more) {
        this.item_type_load_more = item_type_load_more;
    }

    public void setMatchCompeleted(boolean matchCompeleted) {
        this.matchCompeleted = matchCompeleted;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreMatchExist(boolean preMatchExist) {
        this.preMatchExist = preMatchExist;
    }

    public void setPriceMoney(long priceMoney) {
        this.priceMoney = priceMoney;
    }

    public void setPrizeMatrixExist(boolean prizeMatrixExist) {
        this.prizeMatrixExist = prizeMatrixExist;
    }

    /**
     * Stores the caller's list itself, so later changes made through either reference affect this
     * match.
     */
    public void setQuestionSets(List<QuestionSet> questionSets) {
        this.questionSets = questionSets;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultStatus(long resultStatus) {
        this.resultStatus = resultStatus;
    }

    public void setRewardVideo(boolean rewardVideo) {
        this.rewardVideo = rewardVideo;
    }

    public void setSession(long session) {
        this.session = session;
    }

    public void setSingleTeam(boolean singleTeam) {
        this.singleTeam = singleTeam;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setTeamA(TeamA teamA) {
        this.teamA = teamA;
    }

    public void setTeamAScore(String teamAScore) {
        this.teamAScore = teamAScore;
    }

    public void setTeamB(TeamB teamB) {
        this.teamB = teamB;
    }

    public void setTeamBScore(String teamBScore) {
        this.teamBScore = teamBScore;
    }

    public void setTossResult(String tossResult) {
        this.tossResult = tossResult;
    }

    public void setTourName(String tourName) {
        this.tourName = tourName;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public void setUserCount(long userCount) {
        this.userCount = userCount;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    @Override
    public String toString() {
        return "Match{" +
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
                ", entryAmount=" + entryAmount +
                ", teamAScore='" + teamAScore + '\'' +
                ", teamBScore='" + teamBScore + '\'' +
                ", result='" + result + '\'' +
                ", tossResult='" + tossResult + '\'' +
                ", tourName='" + tourName + '\'' +
                ", currentBattingTeam='" + currentBattingTeam + '\'' +
                ", isJoined=" + isJoined +
                ", isPending=" + isPending +
                ", singleTeam=" + singleTeam +
                '}';
    }

    /**
     * Writes fields in the fixed order that the parcel constructor reads them; any new field must
     * be added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeParcelable(teamA, flags);
        dest.writeParcelable(teamB, flags);
        dest.writeString(addedOn);
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeString(matchType);
        dest.writeLong(day);
        dest.writeLong(resultStatus);
        dest.writeByte((byte) (rewardVideo ? 1 : 0));
        dest.writeLong(session);
        dest.writeLong(innings);
        dest.writeString(host);
        dest.writeString(venue);
        dest.writeLong(priceMoney);
        dest.writeString(description);
        dest.writeByte((byte) (preMatchExist ? 1 : 0));
        dest.writeByte((byte) (matchCompeleted ? 1 : 0));
        dest.writeByte((byte) (prizeMatrixExist ? 1 : 0));
        // writeTypedList writes each element through its own writeToParcel, so QuestionSet must
        // itself be Parcelable with a matching CREATOR.
        dest.writeTypedList(questionSets);
        dest.writeString(updatedOn);
        dest.writeLong(userCount);
        dest.writeLong(entryAmount);
        dest.writeByte((byte) (isAlarm ? 1 : 0));
        dest.writeString(teamAScore);
        dest.writeString(teamBScore);
        dest.writeString(result);
        dest.writeString(tossResult);
        dest.writeString(tourName);
        dest.writeString(currentBattingTeam);
        // coins is written near the end, after currentBattingTeam, matching where the constructor
        // reads it.
        dest.writeLong(coins);
        dest.writeByte((byte) (isJoined ? 1 : 0));
        dest.writeByte((byte) (isPending ? 1 : 0));
        dest.writeByte((byte) (singleTeam ? 1 : 0));
    }

    /**
     * Orders matches by ascending id and treats equal ids as equal, whatever their other fields.
     * Comparing the values instead of subtracting them avoids the overflow that this.id - match.id
     * could give for far-apart longs. A null argument throws a NullPointerException.
     */
    @Override
    public int compareTo(Match match) {

        if (this.id > match.id) {
            return 1;
        } else if (this.id < match.id) {
            return -1;
        }
        return 0;
    }

    /**
     * Sport categories that client code can branch on instead of raw matchType strings; CRICKET
     * doubles as the fallback for unknown input.
     */
    public static enum AppMatchType {
        CRICKET,
        FOOTBALL,
        HOCKEY,
        TENNIS,
        BASEBALL,
        KABADDI,
        F1;

        /**
         * Matches the name case-insensitively against the enum constant names, so "football" gives
         * FOOTBALL. Any other text, including "CRICKET", "ONEDAY" or an empty string, falls to
         * CRICKET. A null name throws a NullPointerException.
         */
        public static AppMatchType getAppMatchTypeByName(String matchName) {
            if (matchName.equalsIgnoreCase(FOOTBALL.name())) {
                return FOOTBALL;
            } else if (matchName.equalsIgnoreCase(TENNIS.name())) {
                return TENNIS;
            } else if (matchName.equalsIgnoreCase(KABADDI.name())) {
                return KABADDI;
            } else if (matchName.equalsIgnoreCase(F1.name())) {
                return F1;
            } else if (matchName.equalsIgnoreCase(BASEBALL.name())) {
                return BASEBALL;
            } else if (matchName.equalsIgnoreCase(HOCKEY.name())) {
                return HOCKEY;
            } else {
                return CRICKET;
            }
        }
    }

    /**
     * Returns 0 because no field is a file descriptor that would need the CONTENTS_FILE_DESCRIPTOR
     * flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
