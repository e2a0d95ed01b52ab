/*
 * Callback pair through which a loader hands back a list of ExamPrepData or reports a failure.
 */
package com.belmevik.library.ExamPrep.Listener;

import com.belmevik.library.ExamPrep.Model.ExamPrepData;

import java.util.List;

public interface ExamPrepDataListener {
    void onExamPrepLoaded(List<ExamPrepData> examPrepDataList);

    void onExamprepFailedToLoad();
}
