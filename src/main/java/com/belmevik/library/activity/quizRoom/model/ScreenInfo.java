/*
 * Carries the state of one quiz-room screen: its start and end times, which fragment type to show,
 * the question number and total, an optional video URL or no-video text, and the question and
 * answer statistics it concerns. It implements Parcelable so it can be passed between Android
 * components, and the private Parcel constructor and writeToParcel must handle the fields in the
 * same order. Callers build it with one of the two public constructors and fill the other fields
 * through setters.
 */
package com.belmevik.library.activity.quizRoom.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.belmevik.library.activity.quizRoom.quizHelper.LiveQuizController.FragmentType;
import com.belmevik.library.database.entity.QuizAnswerStat;

public class ScreenInfo implements Parcelable {
    /**
     * Android uses CREATOR to rebuild instances from a Parcel through the protected constructor;
     * newArray gives typed arrays for bulk unparcelling.
     */
    public static final Creator<ScreenInfo> CREATOR = new Creator<ScreenInfo>() {
        @Override
        public ScreenInfo createFromParcel(Parcel in) {
            return new ScreenInfo(in);
        }

        @Override
        public ScreenInfo[] newArray(int size) {
            return new ScreenInfo[size];
        }
    };
    /**
     * Package-private fields, so code in this package can read or set them without the accessors.
     */
    long screenStartAt, screenEndsAt, questionSequence, totalQuestion;
    boolean isFromVideo;
    FragmentType fragmentType;
    String videoUrl, noVideoText;
    QuizAnswerStat answerStat;
    QuizQuestion quizQuestion;

    /**
     * totalQuestion stays 0, isFromVideo stays false and the String and object fields stay null
     * until their setters are called.
     */
    public ScreenInfo(long screenStartAt, long screenEndsAt, FragmentType fragmentType, long questionSequence) {
        this.screenStartAt = screenStartAt;
        this.screenEndsAt = screenEndsAt;
        this.fragmentType = fragmentType;
        this.questionSequence = questionSequence;
    }

    public ScreenInfo(long screenStartAt, long screenEndsAt, FragmentType fragmentType, long questionSequence, long totalQuestion) {
        this.screenStartAt = screenStartAt;
        this.screenEndsAt = screenEndsAt;
        this.fragmentType = fragmentType;
        this.questionSequence = questionSequence;
        this.totalQuestion = totalQuestion;
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them: four longs interleaved
     * with one byte, then a String, two Parcelables, a String and a Serializable; a mismatch on
     * either side shifts every later read.
     */
    protected ScreenInfo(Parcel in) {
        screenStartAt = in.readLong();
        screenEndsAt = in.readLong();
        questionSequence = in.readLong();
        // The boolean travels as a byte, so any nonzero value reads back as true.
        isFromVideo = in.readByte() != 0;
        totalQuestion = in.readLong();
        videoUrl = in.readString();
        // Each Parcelable is read with its own class's loader; a null written by writeParcelable
        // reads back as null.
        answerStat = in.readParcelable(QuizAnswerStat.class.getClassLoader());
        quizQuestion = in.readParcelable(QuizQuestion.class.getClassLoader());

        noVideoText=in.readString();
        // The enum is written with writeSerializable, so it must be read back with
        // readSerializable and cast.
        fragmentType = (FragmentType) in.readSerializable();
    }

    public long getScreenStartAt() {
        return screenStartAt;
    }

    public void setScreenStartAt(long screenStartAt) {
        this.screenStartAt = screenStartAt;
    }

    public long getScreenEndsAt() {
        return screenEndsAt;
    }

    public void setScreenEndsAt(long screenEndsAt) {
        this.screenEndsAt = screenEndsAt;
    }

    public FragmentType getFragmentType() {
        return fragmentType;
    }

    public void setFragmentType(FragmentType fragmentType) {
        this.fragmentType = fragmentType;
    }

    public long getQuestionSequence() {
        return questionSequence;
    }

    public void setQuestionSequence(long questionSequence) {
        this.questionSequence = questionSequence;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getTotalQuestion() {
        return totalQuestion;
    }

    public void setTotalQuestion(long totalQuestion) {
        this.totalQuestion = totalQuestion;
    }

    public boolean isFromVideo() {
        return isFromVideo;
    }

    public void setFromVideo(boolean fromVideo) {
        isFromVideo = fromVideo;
    }

    public QuizAnswerStat getAnswerStat() {
        return answerStat;
    }

    public void setAnswerStat(QuizAnswerStat answerStat) {
        this.answerStat = answerStat;
    }

    public QuizQuestion getQuizQuestion() {
        return quizQuestion;
    }

    public void setQuizQuestion(QuizQuestion quizQuestion) {
        this.quizQuestion = quizQuestion;
    }

    public String getNoVideoText() {
        return noVideoText;
    }

    public void setNoVideoText(String noVideoText) {
        this.noVideoText = noVideoText;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format read by the Parcel constructor; add new fields at the
     * same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(screenStartAt);
        dest.writeLong(screenEndsAt);
        dest.writeLong(questionSequence);
        dest.writeByte((byte) (isFromVideo ? 1 : 0));
        dest.writeLong(totalQuestion);
        dest.writeString(videoUrl);
        dest.writeParcelable(answerStat, flags);
        dest.writeParcelable(quizQuestion, flags);
        dest.writeString(noVideoText);
        dest.writeSerializable(fragmentType);
    }
}
