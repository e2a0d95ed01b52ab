/*
 * Callback pair for fetching exam prep questions: one method delivers the parsed list, the other
 * signals an error with no details.
 */
package com.belmevik.library.ExamPrep.Listener;

import com.belmevik.library.ExamPrep.Model.ExamPrepQuestions;

import java.util.List;

public interface ExamPrepQuestionDataListener {
    void onExamPrepDataFetchSuccess(List<ExamPrepQuestions> examPrepQuestions);

    void onExamPrepDataFetchError();
}
