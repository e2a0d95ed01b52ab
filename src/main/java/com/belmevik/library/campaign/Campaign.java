/*
 * Holds one install campaign, combining data parsed from JSON with state added when the user
 * clicks it. Gson fills only the fields marked @Expose: id, appId, url, and the icon URL and app
 * name, which come from the keys "campaignImageUrl" and "name". The click id, coins, APK flag and
 * the type-specific context ids are set through setters. Parcelable lets the whole object,
 * including the click-time fields, be passed between components.
 */
package com.belmevik.library.campaign;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Campaign implements Parcelable {

    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("appId")
    private String appId;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("campaignImageUrl")
    private String iconImageUrl;
    @Expose
    @SerializedName("name")
    private String appName;
    /**
     * Not read from JSON; the adapter appends the user id to this value inside the URL.
     */
    private String clickId;
    /**
     * Milliseconds since the epoch, stamped when the campaign row is clicked.
     */
    private long installTime;
    /**
     * Holds the adapter's campaign type number at the time of the click.
     */
    private int campaignInitiator;
    private boolean isCompleted;

    private int coins;
    /**
     * Each of the following ids is filled only for the campaign type it belongs to; the others
     * stay 0.
     */
    private long matchId;

    private long gameContestId;
    private long gameGameId;
    /**
     * Decides whether a click opens a view intent (true) or the store-redirect dialog (false).
     */
    private boolean isApkCampaign;

    private long hourlyQuizId;
    private long CricketQuizId;
    private long ExamPrepId;
    private long currentAffairId;




    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public int getCampaignInitiator() {
        return campaignInitiator;
    }

    public String getClickId() {
        return clickId;
    }

    public int getCoins() {
        return coins;
    }

    public long getCricketQuizId() {
        return CricketQuizId;
    }

    public long getCurrentAffairId() {
        return currentAffairId;
    }

    public long getExamPrepId() {
        return ExamPrepId;
    }

    public long getGameContestId() {
        return gameContestId;
    }

    public long getGameGameId() {
        return gameGameId;
    }

    public long getHourlyQuizId() {
        return hourlyQuizId;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public long getId() {
        return id;
    }

    public long getInstallTime() {
        return installTime;
    }

    public long getMatchId() {
        return matchId;
    }

    public String getUrl() {
        return url;
    }

    public boolean isApkCampaign() {
        return isApkCampaign;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setApkCampaign(boolean apkCampaign) {
        isApkCampaign = apkCampaign;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCampaignInitiator(int campaignInitiator) {
        this.campaignInitiator = campaignInitiator;
    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public void setCricketQuizId(long cricketQuizId) {
        CricketQuizId = cricketQuizId;
    }

    public void setCurrentAffairId(long currentAffairId) {
        this.currentAffairId = currentAffairId;
    }

    public void setExamPrepId(long examPrepId) {
        ExamPrepId = examPrepId;
    }

    public void setGameContestId(long gameContestId) {
        this.gameContestId = gameContestId;
    }

    public void setGameGameId(long gameGameId) {
        this.gameGameId = gameGameId;
    }

    public void setHourlyQuizId(long hourlyQuizId) {
        this.hourlyQuizId = hourlyQuizId;
    }

    public void setIconImageUrl(String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Lists only some fields; clickId, coins, the APK flag and most context ids are left out.
     */
    @Override
    public String toString() {
        return "Campaign{" +
                "id=" + id +
                ", appId='" + appId + '\'' +
                ", url='" + url + '\'' +
                ", iconImageUrl='" + iconImageUrl + '\'' +
                ", appName='" + appName + '\'' +
                ", installTime=" + installTime +
                ", campaignInitiator=" + campaignInitiator +
                ", isCompleted=" + isCompleted +
                ", hourlyQuizId=" + hourlyQuizId +
                ",currentAffairId=" + currentAffairId +
                '}';
    }

    /**
     * No file descriptors are written, so 0 is returned.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 18 values in a fixed order that Campaign(Parcel) must read in the same order and with
     * the same types. A field added or moved on one side only would shift every value read after
     * it. Booleans go in as one byte each.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.appId);
        dest.writeString(this.url);
        dest.writeString(this.iconImageUrl);
        dest.writeString(this.appName);
        dest.writeString(this.clickId);
        dest.writeLong(this.installTime);
        dest.writeInt(this.campaignInitiator);
        dest.writeByte(this.isCompleted ? (byte) 1 : (byte) 0);
        dest.writeInt(this.coins);
        dest.writeLong(this.matchId);
        dest.writeLong(this.gameContestId);
        dest.writeLong(this.gameGameId);
        dest.writeLong(this.CricketQuizId);
        dest.writeLong(this.ExamPrepId);
        dest.writeByte(this.isApkCampaign ? (byte) 1 : (byte) 0);
        dest.writeLong(this.hourlyQuizId);
        dest.writeLong(this.currentAffairId);

    }

    /**
     * Needed by Gson and by callers that fill a campaign through setters.
     */
    public Campaign() {
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them. isApkCampaign comes after
     * ExamPrepId here, not in field declaration order.
     */
    protected Campaign(Parcel in) {
        this.id = in.readLong();
        this.appId = in.readString();
        this.url = in.readString();
        this.iconImageUrl = in.readString();
        this.appName = in.readString();
        this.clickId = in.readString();
        this.installTime = in.readLong();
        this.campaignInitiator = in.readInt();
        // Any non-zero byte reads as true.
        this.isCompleted = in.readByte() != 0;
        this.coins = in.readInt();
        this.matchId = in.readLong();
        this.gameContestId = in.readLong();
        this.gameGameId = in.readLong();
        this.CricketQuizId = in.readLong();
        this.ExamPrepId = in.readLong();
        this.isApkCampaign = in.readByte() != 0;
        this.hourlyQuizId = in.readLong();
        this.currentAffairId = in.readLong();

    }

    /**
     * Required by Parcelable so that Android can rebuild Campaign objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<Campaign> CREATOR = new Parcelable.Creator<Campaign>() {
        @Override
        public Campaign createFromParcel(Parcel source) {
            return new Campaign(source);
        }

        @Override
        public Campaign[] newArray(int size) {
            return new Campaign[size];
        }
    };
}
