/*
 * Holds a question id and three Long values, optionA to optionC, stored under the
 * QuestionStatistic table column names. Gson maps the fields by their @SerializedName keys, and
 * @Expose marks them for Gson setups that handle only exposed fields. All four fields are nullable
 * Longs, so the Parcel form writes a presence byte before each value.
 */
package com.belmevik.library.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuestionStatistic implements Parcelable {
    public static final String TABLE_NAME = "QuestionStatistic";

    public static final String COLUMN_QUESTION_ID = "question_id";

    public static final String COLUMN_OPTION_A = "optionA";

    public static final String COLUMN_OPTION_B = "optionB";

    public static final String COLUMN_OPTION_C = "optionC";

    /**
     * Parcelable hook: createFromParcel delegates to the Parcel constructor, and newArray returns
     * an array of nulls.
     */
    public static final Creator<QuestionStatistic> CREATOR = new Creator<QuestionStatistic>() {
        @Override
        public QuestionStatistic createFromParcel(Parcel in) {
            return new QuestionStatistic(in);
        }

        @Override
        public QuestionStatistic[] newArray(int size) {
            return new QuestionStatistic[size];
        }
    };
    /**
     * The JSON key matches COLUMN_QUESTION_ID, so JSON and column names stay the same for every
     * field.
     */
    @SerializedName("question_id")
    @Expose
    private Long questionId;
    @SerializedName("optionA")
    @Expose
    private Long optionA;
    @SerializedName("optionB")
    @Expose
    private Long optionB;
    @SerializedName("optionC")
    @Expose
    private Long optionC;

    /**
     * Leaves all four fields null until they are set.
     */
    public QuestionStatistic() {

    }

    /**
     * Each field is a presence byte, where 0 means null, followed by a long only when the field is
     * present. Fields are read in the same order writeToParcel writes them.
     */
    protected QuestionStatistic(Parcel in) {
        if (in.readByte() == 0) {
            questionId = null;
        } else {
            questionId = in.readLong();
        }
        if (in.readByte() == 0) {
            optionA = null;
        } else {
            optionA = in.readLong();
        }
        if (in.readByte() == 0) {
            optionB = null;
        } else {
            optionB = in.readLong();
        }
        if (in.readByte() == 0) {
            optionC = null;
        } else {
            optionC = in.readLong();
        }
    }

    public Long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }

    public Long getOptionA() {
        return optionA;
    }

    public void setOptionA(Long optionA) {
        this.optionA = optionA;
    }

    public Long getOptionB() {
        return optionB;
    }

    public void setOptionB(Long optionB) {
        this.optionB = optionB;
    }

    public Long getOptionC() {
        return optionC;
    }

    public void setOptionC(Long optionC) {
        this.optionC = optionC;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (questionId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(questionId);
        }
        if (optionA == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(optionA);
        }
        if (optionB == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(optionB);
        }
        if (optionC == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(optionC);
        }
    }
}
