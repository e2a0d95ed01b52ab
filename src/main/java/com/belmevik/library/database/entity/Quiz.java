/*
 * Holds one quiz's schedule, prize and bonus figures, up to four video links with their lengths,
 * and the current user's joining and alarm state, along with string constants that name a table
 * and its columns. Instances are built empty and filled through setters, filled by Gson for the
 * two annotated video fields, or rebuilt from an Android Parcel by CREATOR. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order, since a Parcel carries no
 * field names. The four video-length getters change state: they replace an empty length with "0"
 * the first time they are read.
 */
package com.belmevik.library.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Quiz implements Parcelable {

  /**
   * Several column names differ from their field names, for example COLUMN_JOINED_ON is
   * "is_user_joined_late", COLUMN_RULE_ID is "q_rule_id" and COLUMN_INTRO_CARD_ID is "q_in_cr_id",
   * so take them from these constants rather than from the field names.
   */
  public static final String TABLE_NAME = "quiz";
  public static final String COLUMN_ID = "id";
  public static final String COLUMN_QUIZ_NAME = "name";
  public static final String COLUMN_QUIZ_START_TIME = "start_time";
  public static final String COLUMN_QUIZ_END_TIME = "end_time";
  public static final String COLUMN_QUIZ_THEME = "theme";
  public static final String COLUMN_QUIZ_TYPE = "quiz_type";
  public static final String COLUMN_QUIZ_IMAGE_URL = "image_url";
  public static final String COLUMN_QUIZ_QUESTION_COUNT = "q_count";
  public static final String COLUMN_VIDEO_ONE_URL = "one_url";
  public static final String COLUMN_VIDEO_TWO_URL = "two_url";
  public static final String COLUMN_VIDEO_THREE_URL = "three_url";
  public static final String COLUMN_VIDEO_FOUR_URL = "four_url";
  public static final String COLUMN_VIDEO_ONE_LENGTH = "one_length";
  public static final String COLUMN_VIDEO_TWO_LENGTH = "two_length";
  public static final String COLUMN_VIDEO_THREE_LENGTH = "three_length";
  public static final String COLUMN_VIDEO_FOUR_LENGTH = "four_length";
  public static final String COLUMN_QUIZ_NO_OF_BONUS = "no_of_bonus";
  public static final String COLUMN_QUIZ_BONUS_AMOUNT = "bonus_amount";
  public static final String COLUMN_QUIZ_PRIZE_MONEY = "prize_money";
  public static final String COLUMN_QUIZ_IS_COIN_ONLY = "coin_only";
  public static final String COLUMN_QUIZ_IS_ACTIVE = "is_active";
  public static final String COLUMN_QUIZ_IS_DELETED = "is_deleted";
  public static final String COLUMN_QUIZ_ALARM = "quiz_alarm";
  public static final String COLUMN_QUIZ_FORCE_ALARM = "force_alarm";
  public static final String COLUMN_IS_USER_JOINED = "is_user_joined";
  public static final String COLUMN_USER_JOINED_TIME = "joined_time";
  private static final String COLUMN_USER_JOINED_GAME = "joined_this_game";
  public static final String COLUMN_JOINED_ON = "is_user_joined_late";
  public static final String COLUMN_RULE_ID = "q_rule_id";
  public static final String COLUMN_INTRO_CARD_ID = "q_in_cr_id";
  public static final String COLUMN_ENTRY_AMOUNT = "entry_amount";
  private static final String COLUMN_NO_BRAIN = "COLUMN_NO_BRAIN";
  private static final String COLUMN_BRUTAL = "COLUMN_BRUTAL";
  private static final String COLUMN_NO_BRAIN_SEQ = "COLUMN_NO_BRAIN_SEQ";
  private static final String COLUMN_BRUTAL_SEQ = "COLUMN_BRUTAL_SEQ";
  /**
   * QUIZ_MIN_REFRESH_TIME below comes to 600,000 and is a long, so it can be compared directly
   * with the difference between two System.currentTimeMillis() readings.
   */
  public static final String QUIZ_LIST_LAST_REFRESHED_KEY = "quiz_list_last_refreshed_key";
  // Minimum time between quiz list refreshes: 10 minutes
  public static final long QUIZ_MIN_REFRESH_TIME = 10 * 60 * 1000;

  private long id;

  private String name;

  /**
   * startTime and endTime are Date objects and may be null; fromTimestamp turns a nullable
   * epoch-millisecond Long into one of these.
   */
  private Date startTime;

  private Date endTime;

  private long prizeMoney;

  private String quizTheme;

  private String quizType;

  private String imageUrl;

  private int noOfQuestions;

  @Expose
  @SerializedName("videoUrl")
  private String videoUrlOne;

  @Expose
  @SerializedName("videoLength")
  private String videoLengthOne;

  private String videoUrlTwo;

  private String videoLengthTwo;

  private String videoUrlThree;

  private String videoLengthThree;

  private String videoUrlFour;

  private String videoLengthFour;

  private long noOfBonus;

  private long bonusAmount;

  private long entryAmount;

  private boolean isCoinOnly;

  private boolean isActive;

  private boolean deleted;

  private boolean alarm;

  private boolean forceAlarm;

  private boolean isUserJoined;

  private long userJoinedTimeMillis;

  private boolean userJoinedThisGame;

  /**
   * joinedOn is an int stored under the column "is_user_joined_late" (COLUMN_JOINED_ON). It is not
   * a boolean, unlike the isUserJoined and userJoinedThisGame flags around it.
   */
  private int joinedOn;

  private long introCardId;

  private long ruleId;

  private boolean noBraine;

  private boolean brutal;

  private int noBraineQuestionSeq;

  private int brutalQuestionSeq;

  /**
   * This constructor leaves every number at 0, every boolean false, and every String and Date
   * null. The video-length getters call length() on their field, so they throw
   * NullPointerException until the matching setter or the Parcel constructor has stored a non-null
   * string.
   */
  public Quiz() {
  }

  /**
   * Reads the fields in exactly the order writeToParcel writes them. If one read is added, removed
   * or reordered on only one side, every later field receives the wrong bytes.
   */
  protected Quiz(Parcel in) {
    id = in.readLong();
    name = in.readString();
    prizeMoney = in.readLong();
    quizTheme = in.readString();
    quizType = in.readString();
    imageUrl = in.readString();
    noOfQuestions = in.readInt();
    videoUrlOne = in.readString();
    videoLengthOne = in.readString();
    videoUrlTwo = in.readString();
    videoLengthTwo = in.readString();
    videoUrlThree = in.readString();
    videoLengthThree = in.readString();
    videoUrlFour = in.readString();
    videoLengthFour = in.readString();
    noOfBonus = in.readLong();
    bonusAmount = in.readLong();
    entryAmount = in.readLong();
    // Booleans travel as single bytes. Any nonzero byte reads back as true, which matches the 1 or
    // 0 that writeToParcel writes.
    isCoinOnly = in.readByte() != 0;
    isActive = in.readByte() != 0;
    deleted = in.readByte() != 0;
    alarm = in.readByte() != 0;
    forceAlarm = in.readByte() != 0;
    isUserJoined = in.readByte() != 0;
    userJoinedTimeMillis = in.readLong();
    userJoinedThisGame = in.readByte() != 0;
    joinedOn = in.readInt();
    introCardId = in.readLong();
    ruleId = in.readLong();
    noBraine = in.readByte() != 0;
    brutal = in.readByte() != 0;
    noBraineQuestionSeq = in.readInt();
    brutalQuestionSeq = in.readInt();
  }

  /**
   * Android finds CREATOR by this exact name when it rebuilds Quiz objects from a Parcel. newArray
   * lets a typed Quiz[] be created for parcelled arrays.
   */
  public static final Creator<Quiz> CREATOR = new Creator<Quiz>() {
    @Override
    public Quiz createFromParcel(Parcel in) {
      return new Quiz(in);
    }

    @Override
    public Quiz[] newArray(int size) {
      return new Quiz[size];
    }
  };

  /**
   * A null value gives a null Date. Any other value is unboxed and used as epoch milliseconds, so
   * 0L gives the epoch instant and 600000L gives ten minutes after it.
   */
  public static Date fromTimestamp(Long value) {
    return value == null ? null : new Date(value);
  }

  public long getBonusAmount() {
    return bonusAmount;
  }

  public int getBrutalQuestionSeq() {
    return brutalQuestionSeq;
  }

  public Date getEndTime() {
    return endTime;
  }

  public long getEntryAmount() {
    return entryAmount;
  }

  public long getId() {
    return id;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public long getIntroCardId() {
    return introCardId;
  }

  public int getJoinedOn() {
    return joinedOn;
  }

  public String getName() {
    return name;
  }

  public int getNoBraineQuestionSeq() {
    return noBraineQuestionSeq;
  }

  public long getNoOfBonus() {
    return noOfBonus;
  }

  public int getNoOfQuestions() {
    return noOfQuestions;
  }

  public long getPrizeMoney() {
    return prizeMoney;
  }

  public String getQuizTheme() {
    return quizTheme;
  }

  public String getQuizType() {
    return quizType;
  }

  public long getRuleId() {
    return ruleId;
  }

  public Date getStartTime() {
    return startTime;
  }

  public long getUserJoinedTimeMillis() {
    return userJoinedTimeMillis;
  }

  /**
   * An empty stored length is replaced by "0" and written back into the field. After this call,
   * toString and writeToParcel see "0" instead of "", so reading a getter changes what is
   * parcelled.
   */
  public String getVideoLengthFour() {
    if (videoLengthFour.length() == 0) {
      videoLengthFour = "0";
    }
    return videoLengthFour;
  }

  /**
   * Same rule as the other length getters. For example, after setVideoLengthOne("") the first call
   * returns "0" and leaves videoLengthOne as "0". A value such as "45" is returned unchanged.
   */
  public String getVideoLengthOne() {
    if (videoLengthOne.length() == 0) {
      videoLengthOne = "0";
    }
    return videoLengthOne;
  }

  public String getVideoLengthThree() {
    if (videoLengthThree.length() == 0) {
      videoLengthThree = "0";
    }
    return videoLengthThree;
  }

  public String getVideoLengthTwo() {
    if (videoLengthTwo.length() == 0) {
      videoLengthTwo = "0";
    }
    return videoLengthTwo;
  }

  /**
   * URL getters return the field as stored, with no substitution for empty or null values, unlike
   * the length getters above.
   */
  public String getVideoUrlFour() {
    return videoUrlFour;
  }

  public String getVideoUrlOne() {
    return videoUrlOne;
  }

  public String getVideoUrlThree() {
    return videoUrlThree;
  }

  public String getVideoUrlTwo() {
    return videoUrlTwo;
  }

  public boolean isActive() {
    return isActive;
  }

  public boolean isAlarm() {
    return alarm;
  }

  public boolean isBrutal() {
    return brutal;
  }

  public boolean isCoinOnly() {
    return isCoinOnly;
  }

  public boolean isDeleted() {
    return deleted;
  }

  public boolean isForceAlarm() {
    return forceAlarm;
  }

  public boolean isNoBraine() {
    return noBraine;
  }

  public boolean isUserJoined() {
    return isUserJoined;
  }

  public boolean isUserJoinedThisGame() {
    return userJoinedThisGame;
  }

  public void setActive(boolean active) {
    isActive = active;
  }

  public void setAlarm(boolean alarm) {
    this.alarm = alarm;
  }

  public void setBonusAmount(long bonusAmount) {
    this.bonusAmount = bonusAmount;
  }

  public void setBrutal(boolean brutal) {
    this.brutal = brutal;
  }

  public void setBrutalQuestionSeq(int brutalQuestionSeq) {
    this.brutalQuestionSeq = brutalQuestionSeq;
  }

  public void setCoinOnly(boolean coinOnly) {
    isCoinOnly = coinOnly;
  }

  public void setDeleted(boolean deleted) {
    this.deleted = deleted;
  }

  public void setEndTime(Date endTime) {
    this.endTime = endTime;
  }

  public void setEntryAmount(long entryAmount) {
    this.entryAmount = entryAmount;
  }

  public void setForceAlarm(boolean forceAlarm) {
    this.forceAlarm = forceAlarm;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public void setIntroCardId(long introCardId) {
    this.introCardId = introCardId;
  }

  public void setJoinedOn(int joinedOn) {
    this.joinedOn = joinedOn;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNoBraine(boolean noBraine) {
    this.noBraine = noBraine;
  }

  public void setNoBraineQuestionSeq(int noBraineQuestionSeq) {
    this.noBraineQuestionSeq = noBraineQuestionSeq;
  }

  public void setNoOfBonus(long noOfBonus) {
    this.noOfBonus = noOfBonus;
  }

  public void setNoOfQuestions(int noOfQuestions) {
    this.noOfQuestions = noOfQuestions;
  }

  public void setPrizeMoney(long prizeMoney) {
    this.prizeMoney = prizeMoney;
  }

  public void setQuizTheme(String quizTheme) {
    this.quizTheme = quizTheme;
  }

  public void setQuizType(String quizType) {
    this.quizType = quizType;
  }

  public void setRuleId(long ruleId) {
    this.ruleId = ruleId;
  }

  public void setStartTime(Date startTime) {
    this.startTime = startTime;
  }

  public void setUserJoined(boolean userJoined) {
    isUserJoined = userJoined;
  }

  public void setUserJoinedThisGame(boolean userJoinedThisGame) {
    this.userJoinedThisGame = userJoinedThisGame;
  }

  public void setUserJoinedTimeMillis(long userJoinedTimeMillis) {
    this.userJoinedTimeMillis = userJoinedTimeMillis;
  }

  public void setVideoLengthFour(String videoLengthFour) {
    this.videoLengthFour = videoLengthFour;
  }

  public void setVideoLengthOne(String videoLengthOne) {
    this.videoLengthOne = videoLengthOne;
  }

  public void setVideoLengthThree(String videoLengthThree) {
    this.videoLengthThree = videoLengthThree;
  }

  public void setVideoLengthTwo(String videoLengthTwo) {
    this.videoLengthTwo = videoLengthTwo;
  }

  public void setVideoUrlFour(String videoUrlFour) {
    this.videoUrlFour = videoUrlFour;
  }

  public void setVideoUrlOne(String videoUrlOne) {
    this.videoUrlOne = videoUrlOne;
  }

  public void setVideoUrlThree(String videoUrlThree) {
    this.videoUrlThree = videoUrlThree;
  }

  public void setVideoUrlTwo(String videoUrlTwo) {
    this.videoUrlTwo = videoUrlTwo;
  }

  /**
   * Reads the fields directly rather than through the getters. An empty video length therefore
   * prints as '' until its getter has been called once, and a null Date prints as "null".
   */
  @Override
  public String toString() {
    return "Quiz{" +
        "id=" + id +
        ", name='" + name + '\'' +
        ", startTime=" + startTime +
        ", endTime=" + endTime +
        ", prizeMoney=" + prizeMoney +
        ", quizTheme='" + quizTheme + '\'' +
        ", quizType='" + quizType + '\'' +
        ", imageUrl='" + imageUrl + '\'' +
        ", noOfQuestions=" + noOfQuestions +
        ", videoUrlOne='" + videoUrlOne + '\'' +
        ", videoLengthOne='" + videoLengthOne + '\'' +
        ", videoUrlTwo='" + videoUrlTwo + '\'' +
        ", videoLengthTwo='" + videoLengthTwo + '\'' +
        ", videoUrlThree='" + videoUrlThree + '\'' +
        ", videoLengthThree='" + videoLengthThree + '\'' +
        ", videoUrlFour='" + videoUrlFour + '\'' +
        ", videoLengthFour='" + videoLengthFour + '\'' +
        ", noOfBonus=" + noOfBonus +
        ", bonusAmount=" + bonusAmount +
        ", entryAmount=" + entryAmount +
        ", isCoinOnly=" + isCoinOnly +
        ", isActive=" + isActive +
        ", deleted=" + deleted +
        ", alarm=" + alarm +
        ", forceAlarm=" + forceAlarm +
        ", isUserJoined=" + isUserJoined +
        ", userJoinedTimeMillis=" + userJoinedTimeMillis +
        ", userJoinedThisGame=" + userJoinedThisGame +
        ", joinedOn=" + joinedOn +
        ", introCardId=" + introCardId +
        ", ruleId=" + ruleId +
        ", noBraine=" + noBraine +
        ", brutal=" + brutal +
        ", noBraineQuestionSeq=" + noBraineQuestionSeq +
        ", brutalQuestionSeq=" + brutalQuestionSeq +
        '}';
  }

  /**
   * Returns 0 because no field is a file descriptor, so the Parcel needs no special handling.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The write order here is the read order of the Parcel constructor. Any new field must be added
   * at the same position in both.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(id);
    dest.writeString(name);
    dest.writeLong(prizeMoney);
    dest.writeString(quizTheme);
    dest.writeString(quizType);
    dest.writeString(imageUrl);
    dest.writeInt(noOfQuestions);
    dest.writeString(videoUrlOne);
    dest.writeString(videoLengthOne);
    dest.writeString(videoUrlTwo);
    dest.writeString(videoLengthTwo);
    dest.writeString(videoUrlThree);
    dest.writeString(videoLengthThree);
    dest.writeString(videoUrlFour);
    dest.writeString(videoLengthFour);
    dest.writeLong(noOfBonus);
    dest.writeLong(bonusAmount);
    dest.writeLong(entryAmount);
    // Each boolean is written as a byte, 1 for true and 0 for false.
    dest.writeByte((byte) (isCoinOnly ? 1 : 0));
    dest.writeByte((byte) (isActive ? 1 : 0));
    dest.writeByte((byte) (deleted ? 1 : 0));
    dest.writeByte((byte) (alarm ? 1 : 0));
    dest.writeByte((byte) (forceAlarm ? 1 : 0));
    dest.writeByte((byte) (isUserJoined ? 1 : 0));
    dest.writeLong(userJoinedTimeMillis);
    dest.writeByte((byte) (userJoinedThisGame ? 1 : 0));
    dest.writeInt(joinedOn);
    dest.writeLong(introCardId);
    dest.writeLong(ruleId);
    dest.writeByte((byte) (noBraine ? 1 : 0));
    dest.writeByte((byte) (brutal ? 1 : 0));
    dest.writeInt(noBraineQuestionSeq);
    dest.writeInt(brutalQuestionSeq);
  }
}
