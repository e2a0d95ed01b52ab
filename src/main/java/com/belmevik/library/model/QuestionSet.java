package com.belmevik.library.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Parcelable question set whose fields are also written and read by hand in toJson and fromJson.
 * Those methods refer to field names by numeric index rather than by string.
 */
public  class QuestionSet implements Parcelable {

    @Expose
    private long id;

    @Expose
    private String matchEvent;

    @Expose
    private String description;

    @Expose
    private String videoUrl;

    @Expose
    private String videoLength;


    @Expose
    private Object isVideoCorrect;

    @Expose
    private boolean isPreMatch;

    @Expose
    private boolean isLast;

    @Expose
    private Date nextSetTime;

    @Expose
    private String addedOn;

    @Expose
    private String updateOn;

    @Expose
    private Date startOn;

    @Expose
    private Date endOn;

    @Expose
    private boolean isActive;

    @Expose
    private boolean isVideo;

    /**
     * Holds the cricketprediction Question type, not the Question model in this package. It starts
     * as an empty list, but fromJson sets it to null on a JSON null, so getQuestions can return
     * null.
     */
    @Expose
    private List<com.belmevik.library.cricketprediction.Question> questions = new ArrayList<com.belmevik.library.cricketprediction.Question>();

    public QuestionSet() {}

    /**
     *
     * @return
     * The id
     */
    public long getId() {
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     *
     * @return
     * The matchEvent
     */
    public String getMatchEvent() {
        return matchEvent;
    }

    /**
     *
     * @param matchEvent
     * The matchEvent
     */
    public void setMatchEvent(String matchEvent) {
        this.matchEvent = matchEvent;
    }

    /**
     *
     * @return
     * The description
     */
    public String getDescription() {
        return description;
    }

    /**
     *
     * @param description
     * The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     *
     * @return
     * The videoUrl
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     *
     * @param videoUrl
     * The videoUrl
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     *
     * @return
     * The videoLength
     */
    public String getVideoLength() {
        return videoLength;
    }

    /**
     *
     * @param videoLength
     * The videoLength
     */
    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    /**
     *
     * @return
     * The isVideoCorrect
     */
    public Object getIsVideoCorrect() {
        return isVideoCorrect;
    }

    /**
     *
     * @param isVideoCorrect
     * The isVideoCorrect
     */
    public void setIsVideoCorrect(Object isVideoCorrect) {
        this.isVideoCorrect = isVideoCorrect;
    }

    /**
     *
     * @return
     * The isPreMatch
     */
    public boolean getIsPreMatch() {
        return isPreMatch;
    }

    /**
     *
     * @param isPreMatch
     * The isPreMatch
     */
    public void setIsPreMatch(boolean isPreMatch) {
        this.isPreMatch = isPreMatch;
    }

    /**
     *
     * @return
     * The isLast
     */
    public boolean getIsLast() {
        return isLast;
    }

    /**
     *
     * @param isLast
     * The isLast
     */
    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }

    /**
     *
     * @return
     * The nextSetTime
     */
    public Date getNextSetTime() {
        return nextSetTime;
    }

    /**
     *
     * @param nextSetTime
     * The nextSetTime
     */
    public void setNextSetTime(Date nextSetTime) {
        this.nextSetTime = nextSetTime;
    }

    /**
     *
     * @return
     * The addedOn
     */
    public String getAddedOn() {
        return addedOn;
    }

    /**
     *
     * @param addedOn
     * The addedOn
     */
    public void setAddedOn(String addedOn) {
        this.addedOn = addedOn;
    }

    /**
     *
     * @return
     * The updateOn
     */
    public String getUpdateOn() {
        return updateOn;
    }

    /**
     *
     * @param updateOn
     * The updateOn
     */
    public void setUpdateOn(String updateOn) {
        this.updateOn = updateOn;
    }

    /**
     *
     * @return
     * The startOn
     */
    public Date getStartOn() {
        return startOn;
    }

    /**
     *
     * @param startOn
     * The startOn
     */
    public void setStartOn(Date startOn) {
        this.startOn = startOn;
    }

    /**
     *
     * @return
     * The endOn
     */
    public Date getEndOn() {
        return endOn;
    }

    /**
     *
     * @param endOn
     * The endOn
     */
    public void setEndOn(Date endOn) {
        this.endOn = endOn;
    }

    /**
     *
     * @return
     * The isActive
     */
    public boolean getIsActive() {
        return isActive;
    }

    /**
     *
     * @param isActive
     * The isActive
     */
    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    /**
     *
     * @return
     * The isVideo
     */
    public boolean getIsVideo() {
        return isVideo;
    }

    /**
     *
     * @param isVideo
     * The isVideo
     */
    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    /**
     *
     * @return
     * The questions
     */
    public List<com.belmevik.library.cricketprediction.Question> getQuestions() {
        return questions;
    }

    /**
     *
     * @param questions
     * The questions
     */
    public void setQuestions(List<com.belmevik.library.cricketprediction.Question> questions) {
        this.questions = questions;
    }



    /**
     * Fields are read in exactly the order writeToParcel writes them, so both methods must change
     * together. The long and boolean casts unbox values written boxed from primitives, so they are
     * never null here.
     */
    protected QuestionSet(Parcel in) {
        id = (long) in.readValue(long.class.getClassLoader());
        matchEvent = (String) in.readValue(String.class.getClassLoader());
        description = (String) in.readValue(String.class.getClassLoader());
        videoUrl = (String) in.readValue(String.class.getClassLoader());
        videoLength = (String) in.readValue(String.class.getClassLoader());
        isVideoCorrect = (Object) in.readValue(Object.class.getClassLoader());
        isPreMatch = (boolean) in.readValue(boolean.class.getClassLoader());
        isLast = (boolean) in.readValue(boolean.class.getClassLoader());
        nextSetTime = (Date) in.readValue(Date.class.getClassLoader());
        addedOn = (String) in.readValue(String.class.getClassLoader());
        updateOn = (String) in.readValue(String.class.getClassLoader());
        startOn = (Date) in.readValue(Date.class.getClassLoader());
        endOn = (Date) in.readValue(Date.class.getClassLoader());
        isActive = (boolean) in.readValue(boolean.class.getClassLoader());
        isVideo = (boolean) in.readValue(boolean.class.getClassLoader());
        // readList appends into the list made by the field initializer. A null list written by
        // writeList comes back as that empty list.
        in.readList(questions, com.belmevik.library.cricketprediction.Question.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(matchEvent);
        dest.writeValue(description);
        dest.writeValue(videoUrl);
        dest.writeValue(videoLength);
        dest.writeValue(isVideoCorrect);
        dest.writeValue(isPreMatch);
        dest.writeValue(isLast);
        dest.writeValue(nextSetTime);
        dest.writeValue(addedOn);
        dest.writeValue(updateOn);
        dest.writeValue(startOn);
        dest.writeValue(endOn);
        dest.writeValue(isActive);
        dest.writeValue(isVideo);
        // The list is written last with writeList to match the readList that ends the parcel
        // constructor.
        dest.writeList(questions);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Parcelable requires this static field named CREATOR to rebuild question sets from a parcel.
     */
    public static final Creator<QuestionSet> CREATOR = new Creator<QuestionSet>() {
        @Override
        public QuestionSet createFromParcel(Parcel in) {
            return new QuestionSet(in);
        }

        @Override
        public QuestionSet[] newArray(int size) {
            return new QuestionSet[size];
        }
    };

}
