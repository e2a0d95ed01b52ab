/*
 * Holds the answer tallies for one question of one quiz: a count for each of three options, A, B
 * and C, stored as longs. Gson fills the fields from the JSON keys questionId, quizId and optionA
 * to optionC. The table's column names are shorter ("A", "B", "C", "quizId"), so JSON keys and
 * column names are not interchangeable. Objects also travel between Android components as Parcels:
 * writeToParcel writes the five longs in a fixed order, and the Parcel constructor reads them back
 * in that same order.
 */
package com.belmevik.library.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuizAnswerStat implements Parcelable {

  public static final String TABLE_NAME = "AnswerStat";
  public static final String COLUMN_ID = "id";
  public static final String COLUMN_QUIZ_ID = "quizId";
  public static final String COLUMN_OPTION_A = "A";
  public static final String COLUMN_OPTION_B = "B";
  public static final String COLUMN_OPTION_C = "C";

  @SerializedName("questionId")
  @Expose
  private long questionId;

  @SerializedName("quizId")
  @Expose
  private long quizId;

  @SerializedName("optionA")
  @Expose
  private long optionA;

  @SerializedName("optionB")
  @Expose
  private long optionB;
  @SerializedName("optionC")
  @Expose
  private long optionC;

  /**
   * The read order must match writeToParcel exactly: questionId, quizId, then optionA, optionB,
   * optionC.
   */
  protected QuizAnswerStat(Parcel in) {
    questionId = in.readLong();
    quizId = in.readLong();
    optionA = in.readLong();
    optionB = in.readLong();
    optionC = in.readLong();
  }

  /**
   * Android requires this field to be named CREATOR to rebuild QuizAnswerStat objects from a
   * Parcel.
   */
  public static final Creator<QuizAnswerStat> CREATOR = new Creator<QuizAnswerStat>() {
    @Override
    public QuizAnswerStat createFromParcel(Parcel in) {
      return new QuizAnswerStat(in);
    }

    @Override
    public QuizAnswerStat[] newArray(int size) {
      return new QuizAnswerStat[size];
    }
  };

  public long getOptionA() {
    return optionA;
  }

  public long getOptionB() {
    return optionB;
  }

  public long getOptionC() {
    return optionC;
  }

  public long getQuestionId() {
    return questionId;
  }

  public long getQuizId() {
    return quizId;
  }

  /**
   * Gson uses a no-argument constructor when one exists. Every count and id starts at 0 until it
   * is set.
   */
  public QuizAnswerStat() {
  }

  public void setOptionA(long optionA) {
    this.optionA = optionA;
  }

  public void setOptionB(long optionB) {
    this.optionB = optionB;
  }

  public void setOptionC(long optionC) {
    this.optionC = optionC;
  }

  public void setQuestionId(long questionId) {
    this.questionId = questionId;
  }

  public void setQuizId(long quizId) {
    this.quizId = quizId;
  }

  @Override
  public String toString() {
    return "QuizAnswerStat{" +
        "questionId=" + questionId +
        ", quizId=" + quizId +
        ", optionA=" + optionA +
        ", optionB=" + optionB +
        ", optionC=" + optionC +
        '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes the same five longs, in the same order, that the Parcel constructor reads.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(questionId);
    dest.writeLong(quizId);
    dest.writeLong(optionA);
    dest.writeLong(optionB);
    dest.writeLong(optionC);
  }
}
