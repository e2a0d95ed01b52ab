/*
 * Holds one quiz question with its text, four answer options, scheduling dates and flags, filled
 * by Gson from the serialized names on its fields and passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor walk the same fourteen fields in the same
 * order, so a field added to one must be added to the other at the same position. questionAnswer
 * carries no JSON annotations, so it reaches an instance only through its setter or a Parcel.
 */
package com.belmevik.library.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Question implements Parcelable {

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("questionSet")
    private String questionSet;

    @Expose
    @SerializedName("question")
    private String question;


    /**
     * Typed Object, so Gson chooses the Java type from the JSON value itself. writeToParcel then
     * needs that value to be something Parcel.writeValue can write, or marshalling throws a
     * RuntimeException.
     */
    @Expose
    @SerializedName("live")
    private Object live;


    @Expose
    @SerializedName("funFact")
    private String funFact;


    @Expose
    @SerializedName("isActive")
    private boolean isActive;


    @Expose
    @SerializedName("match_id")
    private long matchId;


    @Expose
    @SerializedName("option_a")
    private String optionA;


    @Expose
    @SerializedName("option_b")
    private String optionB;

    @Expose
    @SerializedName("option_c")
    private String optionC;

    @Expose
    @SerializedName("option_d")
    private String optionD;

    @Expose
    @SerializedName("start_on")
    private Date startOn;

    @Expose
    @SerializedName("live_on")
    private Date liveOn;

    private String questionAnswer;



/**
     *
     * @return
     *     The questionAnswer
     */
    public String getQuestionAnswer() {
        return questionAnswer;
    }

    /**
     *
     * @param questionAnswer
     *     The questionAnswer
     */

    public void setQuestionAnswer(String questionAnswer) {
        this.questionAnswer = questionAnswer;
    }


    /**
     *
     * @return
     *     The id
     */
    public long getId() {
        return id;
    }

    /**
     *
     * @param id
     *     The id
     */

    public void setId(long id) {
        this.id = id;
    }

    /**
     *
     * @return
     *     The questionSet
     */
    public String getQuestionSet() {
        return questionSet;
    }

    /**
     *
     * @param questionSet
     *     The questionSet
     */

    public void setQuestionSet(String questionSet) {
        this.questionSet = questionSet;
    }

    /**
     *
     * @return
     *     The question
     */
    public String getQuestion() {
        return question;
    }

    /**
     *
     * @param question
     *     The question
     */

    public void setQuestion(String question) {
        this.question = question;
    }


    /**
     *
     * @return
     *     The live
     */
    public Object getLive() {
        return live;
    }

    /**
     *
     * @param live
     *     The live
     */

    public void setLive(Object live) {
        this.live = live;
    }

    /**
     *
     * @return
     *     The funFact
     */
    public String getFunFact() {
        // Turns an empty string into null and passes every other value through: "" gives null,
        // "Did you know" gives itself, and null stays null. Callers therefore need only one null
        // check to decide whether a fact exists.
        return funFact == null || funFact.length() != 0 ? funFact : null;
    }

    /**
     *
     * @param funFact
     *     The funFact
     */

    public void setFunFact(String funFact) {
        this.funFact = funFact;
    }

    /**
     *
     * @return
     *     The isActive
     */
    public boolean getIsActive() {
        return isActive;
    }

    /**
     *
     * @param isActive
     *     The isActive
     */

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }


    /**
     *
     * @return
     *     The matchId
     */
    public long getMatchId() {
        return matchId;
    }

    /**
     *
     * @param matchId
     *     The match_id
     */

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }


    /**
     *
     * @return
     *     The optionA
     */
    public String getOptionA() {
        return optionA;
    }

    /**
     *
     * @param optionA
     *     The option_a
     */

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }


    /**
     *
     * @return
     *     The optionB
     */
    public String getOptionB() {
        return optionB;
    }

    /**
     *
     * @param optionB
     *     The option_b
     */

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }


    /**
     *
     * @return
     *     The optionC
     */
    public String getOptionC() {
        return optionC;
    }

    /**
     *
     * @param optionC
     *     The option_c
     */

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }


    /**
     *
     * @return
     *     The optionD
     */
    public String getOptionD() {
        return optionD;
    }

    /**
     *
     * @param optionD
     *     The option_d
     */

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }


    /**
     *
     * @return
     *     The startOn
     */
    public Date getStartOn() {
        return startOn;
    }

    /**
     *
     * @param startOn
     *     The start_on
     */

    public void setStartOn(Date startOn) {
        this.startOn = startOn;
    }

    /**
     *
     * @return
     *     The liveOn
     */
    public Date getLiveOn() {
        return liveOn;
    }

    /**
     *
     * @param liveOn
     *     The live_on
     */

    public void setLiveOn(Date liveOn) {
        this.liveOn = liveOn;
    }

    /**
     * Leaves every field at its default of null, 0 or false until Gson or the setters fill it.
     */
    public Question() {}

    /**
     * Parcel values are positional, so reads must follow the exact order of writeToParcel.
     * Swapping two lines on either side shifts every later value into the wrong field or fails a
     * cast.
     */
    protected Question(Parcel in) {
        // readValue hands back a boxed Long that the cast unboxes. This matches writeToParcel,
        // which boxes the primitive id and so never writes null here.
        id = (long) in.readValue(long.class.getClassLoader());
        questionSet = (String) in.readValue(String.class.getClassLoader());
        question = (String) in.readValue(String.class.getClassLoader());
        // No cast is needed because live is itself an Object; whatever type writeValue tagged
        // comes back as that type.
        live = in.readValue(Object.class.getClassLoader());
        funFact = (String) in.readValue(String.class.getClassLoader());
        // writeValue stored a boxed Boolean, which the cast unboxes, as with id and matchId.
        isActive = (boolean) in.readValue(boolean.class.getClassLoader());
        matchId = (long) in.readValue(long.class.getClassLoader());
        optionA = (String) in.readValue(String.class.getClassLoader());
        optionB = (String) in.readValue(String.class.getClassLoader());
        optionC = (String) in.readValue(String.class.getClassLoader());
        optionD = (String) in.readValue(String.class.getClassLoader());
        startOn = (Date) in.readValue(Date.class.getClassLoader());
        liveOn = (Date) in.readValue(Date.class.getClassLoader());
        questionAnswer = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * writeValue prefixes each value with a type tag, which lets the Parcel constructor rebuild it
     * with readValue, including nulls for the strings and dates.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(questionSet);
        dest.writeValue(question);
        dest.writeValue(live);
        dest.writeValue(funFact);
        dest.writeValue(isActive);
        dest.writeValue(matchId);
        dest.writeValue(optionA);
        dest.writeValue(optionB);
        dest.writeValue(optionC);
        dest.writeValue(optionD);
        dest.writeValue(startOn);
        dest.writeValue(liveOn);
        dest.writeValue(questionAnswer);

    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the Parcel.
        return 0;
    }

    /**
     * The Parcelable framework looks up this static field by name to rebuild instances, routing
     * each read through the Parcel constructor.
     */
    public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new Question[size];
        }
    };

    /**
     * Treats two questions as equal when their ids match, ignoring every other field; a null
     * argument throws NullPointerException from getId.
     */
    public boolean equals(Question question) {
        return id == question.getId();
    }

}
