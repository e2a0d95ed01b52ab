/*
 * Carries the per-question answer counts for options A to D, read from JSON by Gson and passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor move the
 * five boxed Longs in the same sequence, questionId first and then optionA to optionD. That
 * sequence must stay identical on both sides.
 */
package com.belmevik.library.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnswerStat implements Parcelable {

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
    @SerializedName("optionD")
    @Expose
    private Long optionD;

    public AnswerStat() {
    }

    /**
     * readValue with Long's class loader restores each value, null included, because writeValue
     * records either the type or a null marker. Reading in any order other than the one
     * writeToParcel uses would put counts into the wrong fields.
     */
    protected AnswerStat(Parcel in) {
        questionId = (Long) in.readValue(Long.class.getClassLoader());
        optionA = (Long) in.readValue(Long.class.getClassLoader());
        optionB = (Long) in.readValue(Long.class.getClassLoader());
        optionC = (Long) in.readValue(Long.class.getClassLoader());
        optionD = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Android's Parcelable contract requires this static CREATOR field, and uses it to rebuild
     * single instances and to size arrays.
     */
    public static final Creator<AnswerStat> CREATOR = new Creator<AnswerStat>() {
        @Override
        public AnswerStat createFromParcel(Parcel in) {
            return new AnswerStat(in);
        }

        @Override
        public AnswerStat[] newArray(int size) {
            return new AnswerStat[size];
        }
    };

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

    public Long getOptionD() {
        return optionD;
    }

    public void setOptionD(Long optionD) {
        this.optionD = optionD;
    }

    @Override
    public int describeContents() {
        // Zero because the object holds only Long values and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(questionId);
        dest.writeValue(optionA);
        dest.writeValue(optionB);
        dest.writeValue(optionC);
        dest.writeValue(optionD);
    }
}
