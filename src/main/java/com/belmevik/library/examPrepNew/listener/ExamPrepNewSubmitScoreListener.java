/*
 * Outcome callbacks of a score submission: onScoreSubmit for success, onCancel otherwise.
 */
package com.belmevik.library.examPrepNew.listener;

public interface ExamPrepNewSubmitScoreListener {
    public void onCancel();
    public void onScoreSubmit();
}
