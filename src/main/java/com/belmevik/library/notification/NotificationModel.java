/*
 * Holds one notification payload: Gson fills the annotated fields from the JSON keys named in
 * @SerializedName, callers read and change them through plain getters and setters, and Android
 * passes the object between components as a Parcelable. writeToParcel and the Parcel constructor
 * must stay in step, writing and reading the same fifteen values in the same order, because a
 * Parcel carries no field names. The other six fields, contest_id, wordPower_id, game_id, rank,
 * userId and gameName, never cross a parcel and come back as 0 or null after unparceling.
 */
package com.belmevik.library.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationModel implements Parcelable {

    @Expose
    @SerializedName("contest_id")
    private long contest_id;

    @Expose
    @SerializedName("wordPower_id")
    private long wordPower_id;

    @Expose
    @SerializedName("game_id")
    private long game_id;


    @Expose
    @SerializedName("rank")
    private long rank;

    @Expose
    @SerializedName("userId")
    private String userId;


    @Expose
    @SerializedName("language")
    private String language;

    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;

    @Expose
    @SerializedName("category")
    private String category;

    @Expose
    @SerializedName("content")
    private String content;

    @Expose
    @SerializedName("heading")
    private String heading;

    @Expose
    @SerializedName("wallet")
    private String wallet;

    /**
     * Gson reads this key as a whole number, so a fractional value such as 12.5 makes parsing
     * throw rather than round.
     */
    @Expose
    @SerializedName("priceMoney")
    private long priceMoney;

    @Expose
    @SerializedName("quizId")
    private long quizId;

    /**
     * Kept as text exactly as sent, unlike priceMoney, so no number parsing happens here.
     */
    @Expose
    @SerializedName("quizWinnerMoney")
    private String quizWinnerMoney;


    @Expose
    @SerializedName("matchId")
    private long matchId;



    /**
     * The JSON key is all lowercase, imageheading. Gson matches keys by exact case, so a payload
     * spelling it imageHeading leaves this field null.
     */
    @Expose
    @SerializedName("imageheading")
    private String imageHeading;

    @Expose
    @SerializedName("hourlyQuiz_id")
    private long hourlyQuiz_id;

    @Expose
    @SerializedName("cricketQuiz_id")
    private long cricketQuiz_id;

    @Expose
    @SerializedName("examPrep_id")
    private long examPrep_id;

    @Expose
    @SerializedName("stripUrl")
    private String stripUrl;

    /**
     * Filled only through setGameName. It is not written to a parcel and not shown in toString.
     */
    private String gameName;

    /**
     * Lets Gson and callers create an empty model. Until a field is filled, longs stay 0 and
     * strings stay null, which is also what a key missing from the JSON leaves behind.
     */
    public NotificationModel() {

    }

    public String getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public long getContest_id() {
        return contest_id;
    }

    public long getCricketQuiz_id() {
        return cricketQuiz_id;
    }

    public long getExamPrep_id() {
        return examPrep_id;
    }

    public String getGameName() {
        return gameName;
    }

    public long getGame_id() {
        return game_id;
    }

    public String getHeading() {
        return heading;
    }

    public long getHourlyQuiz_id() {
        return hourlyQuiz_id;
    }

    public String getImageHeading() {
        return imageHeading;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLanguage() {
        return language;
    }

    public long getMatchId() {
        return matchId;
    }

    public long getPriceMoney() {
        return priceMoney;
    }

    public long getQuizId() {
        return quizId;
    }

    public String getQuizWinnerMoney() {
        return quizWinnerMoney;
    }

    public long getRank() {
        return rank;
    }

    public String getStripUrl() {
        return stripUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getWallet() {
        return wallet;
    }

    public long getWordPower_id() {
        return wordPower_id;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContest_id(long contest_id) {
        this.contest_id = contest_id;
    }

    public void setCricketQuiz_id(long cricketQuiz_id) {
        this.cricketQuiz_id = cricketQuiz_id;
    }

    public void setExamPrep_id(long examPrep_id) {
        this.examPrep_id = examPrep_id;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGame_id(long game_id) {
        this.game_id = game_id;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setHourlyQuiz_id(long hourlyQuiz_id) {
        this.hourlyQuiz_id = hourlyQuiz_id;
    }

    public void setImageHeading(String imageHeading) {
        this.imageHeading = imageHeading;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public void setPriceMoney(long priceMoney) {
        this.priceMoney = priceMoney;
    }

    public void setQuizId(long quizId) {
        this.quizId = quizId;
    }

    public void setQuizWinnerMoney(String quizWinnerMoney) {
        this.quizWinnerMoney = quizWinnerMoney;
    }

    public void setRank(long rank) {
        this.rank = rank;
    }

    public void setStripUrl(String stripUrl) {
        this.stripUrl = stripUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public void setWordPower_id(long wordPower_id) {
        this.wordPower_id = wordPower_id;
    }

    /**
     * Built for logging. It lists fourteen fields and leaves out quizWinnerMoney and the six
     * fields that are never parceled. The three quiz-style ids are printed inside quotes even
     * though they are numbers.
     */
    @Override
    public String toString() {
        return "NotificationModel{" +
                "language='" + language + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", category='" + category + '\'' +
                ", content='" + content + '\'' +
                ", heading='" + heading + '\'' +
                ", wallet='" + wallet + '\'' +
                ", priceMoney=" + priceMoney +
                ", quizId=" + quizId +
                ", matchId=" + matchId +
                ", imageHeading='" + imageHeading + '\'' +
                ", hourlyQuiz_id='" + hourlyQuiz_id+'\''+
                ", cricketQuiz_id='" + cricketQuiz_id+'\''+
                ",examPrep_id='" + examPrep_id+'\''+
                ",stripUrl='" + stripUrl+'\''+
                '}';
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nine strings and six longs in a fixed order, and flags is not used. The Parcel
     * constructor must read the same types in the same order. For example, if priceMoney and
     * quizId were read back swapped, a quiz id of 42 would appear as the price.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.language);
        dest.writeString(this.imageUrl);
        dest.writeString(this.category);
        dest.writeString(this.content);
        dest.writeString(this.heading);
        dest.writeString(this.wallet);
        dest.writeLong(this.priceMoney);
        dest.writeLong(this.quizId);
        dest.writeString(this.quizWinnerMoney);
        dest.writeLong(this.matchId);
        dest.writeString(this.imageHeading);
        dest.writeLong(this.hourlyQuiz_id);
        dest.writeLong(this.cricketQuiz_id);
        dest.writeLong(this.examPrep_id);
        dest.writeString(this.stripUrl);
    }

    /**
     * Used by CREATOR. It reads values back in exactly the order writeToParcel wrote them. A
     * String read where a long was written shifts every later value, so an added field must be
     * appended at the same position in both methods.
     */
    protected NotificationModel(Parcel in) {
        this.language = in.readString();
        this.imageUrl = in.readString();
        this.category = in.readString();
        this.content = in.readString();
        this.heading = in.readString();
        this.wallet = in.readString();
        this.priceMoney = in.readLong();
        this.quizId = in.readLong();
        this.quizWinnerMoney = in.readString();
        this.matchId = in.readLong();
        this.imageHeading = in.readString();
        this.hourlyQuiz_id = in.readLong();
        this.cricketQuiz_id = in.readLong();
        this.examPrep_id = in.readLong();
        this.stripUrl = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances. newArray
     * only allocates an array of nulls of the requested size.
     */
    public static final Creator<NotificationModel> CREATOR = new Creator<NotificationModel>() {
        @Override
        public NotificationModel createFromParcel(Parcel source) {
            return new NotificationModel(source);
        }

        @Override
        public NotificationModel[] newArray(int size) {
            return new NotificationModel[size];
        }
    };
}
