/*
 * Callbacks for delivering a loaded ExamPrepNew list or reporting that it failed to load.
 */
package com.belmevik.library.examPrepNew.listener;

import com.belmevik.library.examPrepNew.model.ExamPrepNew;

import java.util.List;

public interface ExamPrepNewDataListener {
    public void onExamPrepNewLoaded(List<ExamPrepNew> examPrepNewList);
    public void onExamPrepNewFailedToLoad();
}
