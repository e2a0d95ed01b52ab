/*
 * Callback pair for score submission: success yields a weekly score count string, failure passes
 * an ExamPrepScore back.
 */
package com.belmevik.library.ExamPrep.Listener;

import com.belmevik.library.ExamPrep.Model.ExamPrepScore;

public interface ExamPrepScoreSubmitListener {
    void onExamPrepScoreSubmitSuccess(String weeklyScoreCount);

    void onExamPrepScoreSubmitFailure(ExamPrepScore examPrepScore);
}
