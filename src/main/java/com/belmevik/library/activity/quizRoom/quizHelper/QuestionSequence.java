/*
 * Holds the timeline of one quiz question as absolute millisecond times, plus the URL of a video
 * that may play before it. QuizCallingCreator fills one per question so that each phase starts at
 * the previous phase's end, in the order video, count, question, correct answer, result.
 */
package com.belmevik.library.activity.quizRoom.quizHelper;

public class QuestionSequence {

    /**
     * Quiz Question Sequence
     */
    public long quizVideoStart;
    /**
     * Start and end stay at 0 when no video precedes this question, and QuizCallingCreator reads a
     * non-zero start as a video already scheduled.
     */
    public long quizVideoEnd;
    /**
     * Left null for a question without a preceding video.
     */
    public String videoUrl;

    /**
     * Count phase; its end equals quizQuestionStart, and the creator starts it after any video or
     * final-question segment.
     */
    public long quizQuestionCountStart;
    public long quizQuestionCountEnd;


    /**
     * Question phase; its end becomes the correct-answer start, e.g. a count ending at T puts the
     * question from T to T plus the display time.
     */
    public long quizQuestionStart;
    public long quizQuestionEnd;


    public long quizQuestionCorrectAnswerStart;
    public long quizQuestionCorrectAnswerEnd;


    /**
     * The result end is where the next question's timeline, or the last video, begins.
     */
    public long quizQuestionResultStart;
    public long quizQuestionResultEnd;


    /**
     * Set by QuizCallingCreator to the question's 1-based position in the quiz, so the first
     * question gets 1.
     */
    public long quizId;

    public long getQuizId() {
        return quizId;
    }

    public long getQuizQuestionCorrectAnswerEnd() {
        return quizQuestionCorrectAnswerEnd;
    }

    public long getQuizQuestionCorrectAnswerStart() {
        return quizQuestionCorrectAnswerStart;
    }


    public long getQuizQuestionCountEnd() {
        return quizQuestionCountEnd;
    }


    public long getQuizQuestionCountStart() {
        return quizQuestionCountStart;
    }


    public long getQuizQuestionEnd() {
        return quizQuestionEnd;
    }


    public long getQuizQuestionResultEnd() {
        return quizQuestionResultEnd;
    }

    public long getQuizQuestionResultStart() {
        return quizQuestionResultStart;
    }


    public long getQuizQuestionStart() {
        return quizQuestionStart;
    }

    public long getQuizVideoEnd() {
        return quizVideoEnd;
    }

    public long getQuizVideoStart() {
        return quizVideoStart;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Setters store values as given with no ordering check, so keeping each end at or after its
     * start is up to the caller.
     */
    public void setQuizId(long quizId) {
        this.quizId = quizId;
    }

    public void setQuizQuestionCorrectAnswerEnd(long quizQuestionCorrectAnswerEnd) {
        this.quizQuestionCorrectAnswerEnd = quizQuestionCorrectAnswerEnd;
    }

    public void setQuizQuestionCorrectAnswerStart(long quizQuestionCorrectAnswerStart) {
        this.quizQuestionCorrectAnswerStart = quizQuestionCorrectAnswerStart;
    }

    public void setQuizQuestionCountEnd(long quizQuestionCountEnd) {
        this.quizQuestionCountEnd = quizQuestionCountEnd;
    }

    public void setQuizQuestionCountStart(long quizQuestionCountStart) {
        this.quizQuestionCountStart = quizQuestionCountStart;
    }

    public void setQuizQuestionEnd(long quizQuestionEnd) {
        this.quizQuestionEnd = quizQuestionEnd;
    }


    public void setQuizQuestionResultEnd(long quizQuestionResultEnd) {
        this.quizQuestionResultEnd = quizQuestionResultEnd;
    }


    public void setQuizQuestionResultStart(long quizQuestionResultStart) {
        this.quizQuestionResultStart = quizQuestionResultStart;
    }


    public void setQuizQuestionStart(long quizQuestionStart) {
        this.quizQuestionStart = quizQuestionStart;
    }

    public void setQuizVideoEnd(long quizVideoEnd) {
        this.quizVideoEnd = quizVideoEnd;
    }

    public void setQuizVideoStart(long quizVideoStart) {
        this.quizVideoStart = quizVideoStart;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Prints every field, zero times included, which makes unscheduled video slots visible.
     */
    @Override
    public String toString() {
        return "QuestionSequence{" +
                "quizVideoStart=" + quizVideoStart +
                ", quizVideoEnd=" + quizVideoEnd +
                ", videoUrl='" + videoUrl + '\'' +
                ", quizQuestionCountStart=" + quizQuestionCountStart +
                ", quizQuestionCountEnd=" + quizQuestionCountEnd +
                ", quizQuestionStart=" + quizQuestionStart +
                ", quizQuestionEnd=" + quizQuestionEnd +
                ", quizQuestionCorrectAnswerStart=" + quizQuestionCorrectAnswerStart +
                ", quizQuestionCorrectAnswerEnd=" + quizQuestionCorrectAnswerEnd +
                ", quizQuestionResultStart=" + quizQuestionResultStart +
                ", quizQuestionResultEnd=" + quizQuestionResultEnd +
                ", quizId=" + quizId +
                '}';
    }
}
