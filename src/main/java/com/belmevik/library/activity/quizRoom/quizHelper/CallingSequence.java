/*
 * Holds the timing plan for a quiz playback as mutable state. It stores start and end values for
 * the pre-intro, intro, first video, last video, outro, final question video and game-over phases,
 * the URLs of the first and last videos, and a list of per-question sequences. Every field is
 * public and also has a getter and setter, so direct assignment and the accessors read and change
 * the same state. Nothing here checks that a start value comes before its end value or that phases
 * do not overlap.
 */
package com.belmevik.library.activity.quizRoom.quizHelper;

import java.util.ArrayList;
import java.util.List;

public class CallingSequence
{
    /**
     * Like every long timing field in this class, this one stays 0 until a setter or a direct
     * assignment fills it.
     */
    public long quizPreIntroStart;

    public long quizPreIntroEnd;


    public long quizIntroStart;

    public long quizIntroEnd;

    /**
     * Null until set; toString then prints it as the text null inside the quotes.
     */
    public String quizVideoOneUrl;

    public long quizVideoOneStart;

    public long quizVideoOneEnd;

    /**
     * Starts as an empty list, so callers can iterate it without a null check, unless
     * setSequenceList later stores null here.
     */
    public List<QuestionSequence> sequenceList = new ArrayList<>();

    public String quizVideoLastUrl;

    public long quizVideoLastStart;

    public long quizVideoLastEnd;

    public long quizOutroStart;

    public long quizOutroEnd;



    /**
     * A start/end pair kept apart from the entries of sequenceList.
     */
    public long finalQuestionVideoStartAt;

    public long finalQuestionVideoEndAt;


    public long quizGameOverStart;

    public long quizGameOverEnd;

    /**
     * Leaves every field at its default: timings 0, URLs null, and sequenceList as a new empty
     * ArrayList.
     */
    public CallingSequence()
    {
    }

    public String getQuizVideoOneUrl()
    {
        return quizVideoOneUrl;
    }

    public void setQuizVideoOneUrl(String quizVideoOneUrl)
    {
        this.quizVideoOneUrl = quizVideoOneUrl;
    }

    public String getQuizVideoLastUrl()
    {
        return quizVideoLastUrl;
    }

    public void setQuizVideoLastUrl(String quizVideoLastUrl)
    {
        this.quizVideoLastUrl = quizVideoLastUrl;
    }

    public long getQuizPreIntroStart()
    {
        return quizPreIntroStart;
    }

    public void setQuizPreIntroStart(long quizPreIntroStart)
    {
        this.quizPreIntroStart = quizPreIntroStart;
    }

    public long getQuizPreIntroEnd()
    {
        return quizPreIntroEnd;
    }

    public void setQuizPreIntroEnd(long quizPreIntroEnd)
    {
        this.quizPreIntroEnd = quizPreIntroEnd;
    }

    public long getQuizIntroStart()
    {
        return quizIntroStart;
    }

    public void setQuizIntroStart(long quizIntroStart)
    {
        this.quizIntroStart = quizIntroStart;
    }

    public long getQuizIntroEnd()
    {
        return quizIntroEnd;
    }

    public void setQuizIntroEnd(long quizIntroEnd)
    {
        this.quizIntroEnd = quizIntroEnd;
    }

    public long getQuizVideoOneStart()
    {
        return quizVideoOneStart;
    }

    public void setQuizVideoOneStart(long quizVideoOneStart)
    {
        this.quizVideoOneStart = quizVideoOneStart;
    }

    public long getQuizVideoOneEnd()
    {
        return quizVideoOneEnd;
    }

    public void setQuizVideoOneEnd(long quizVideoOneEnd)
    {
        this.quizVideoOneEnd = quizVideoOneEnd;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this object's sequence.
     */
    public List<QuestionSequence> getSequenceList()
    {
        return sequenceList;
    }

    /**
     * Stores the caller's reference as is, so later changes to that list show up here, and passing
     * null replaces the default empty list with null.
     */
    public void setSequenceList(List<QuestionSequence> sequenceList)
    {
        this.sequenceList = sequenceList;
    }

    public long getQuizVideoLastStart()
    {
        return quizVideoLastStart;
    }

    public void setQuizVideoLastStart(long quizVideoLastStart)
    {
        this.quizVideoLastStart = quizVideoLastStart;
    }

    public long getQuizVideoLastEnd()
    {
        return quizVideoLastEnd;
    }

    public void setQuizVideoLastEnd(long quizVideoLastEnd)
    {
        this.quizVideoLastEnd = quizVideoLastEnd;
    }

    public long getQuizOutroStart()
    {
        return quizOutroStart;
    }

    public void setQuizOutroStart(long quizOutroStart)
    {
        this.quizOutroStart = quizOutroStart;
    }

    public long getQuizOutroEnd()
    {
        return quizOutroEnd;
    }

    public void setQuizOutroEnd(long quizOutroEnd)
    {
        this.quizOutroEnd = quizOutroEnd;
    }

    public long getQuizGameOverStart()
    {
        return quizGameOverStart;
    }

    public void setQuizGameOverStart(long quizGameOverStart)
    {
        this.quizGameOverStart = quizGameOverStart;
    }

    public long getQuizGameOverEnd()
    {
        return quizGameOverEnd;
    }

    public void setQuizGameOverEnd(long quizGameOverEnd)
    {
        this.quizGameOverEnd = quizGameOverEnd;
    }

    public long getFinalQuestionVideoStartAt()
    {
        return finalQuestionVideoStartAt;
    }

    public void setFinalQuestionVideoStartAt(long finalQuestionVideoStartAt)
    {
        this.finalQuestionVideoStartAt = finalQuestionVideoStartAt;
    }

    public long getFinalQuestionVideoEndAt()
    {
        return finalQuestionVideoEndAt;
    }

    public void setFinalQuestionVideoEndAt(long finalQuestionVideoEndAt)
    {
        this.finalQuestionVideoEndAt = finalQuestionVideoEndAt;
    }

    /**
     * Concatenates all seventeen fields into one line in a fixed order; sequenceList appears
     * through the list's own toString, so each QuestionSequence shows whatever its toString
     * returns.
     */
    @Override
    public String toString()
    {
        return "CallingSequence{" +
                "quizPreIntroStart=" + quizPreIntroStart +
                ", quizPreIntroEnd=" + quizPreIntroEnd +
                ", quizIntroStart=" + quizIntroStart +
                ", quizIntroEnd=" + quizIntroEnd +
                ", quizVideoOneUrl='" + quizVideoOneUrl + '\'' +
                ", quizVideoOneStart=" + quizVideoOneStart +
                ", quizVideoOneEnd=" + quizVideoOneEnd +
                ", sequenceList=" + sequenceList +
                ", quizVideoLastUrl='" + quizVideoLastUrl + '\'' +
                ", quizVideoLastStart=" + quizVideoLastStart +
                ", quizVideoLastEnd=" + quizVideoLastEnd +
                ", quizOutroStart=" + quizOutroStart +
                ", quizOutroEnd=" + quizOutroEnd +
                ", finalQuestionVideoStartAt=" + finalQuestionVideoStartAt +
                ", finalQuestionVideoEndAt=" + finalQuestionVideoEndAt +
                ", quizGameOverStart=" + quizGameOverStart +
                ", quizGameOverEnd=" + quizGameOverEnd +
                '}';
    }
}
