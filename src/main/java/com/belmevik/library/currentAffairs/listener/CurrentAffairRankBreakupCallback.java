/*
 * Callback pair for a current-affair rank breakup: one method receives the rank matrix, the other
 * signals failure.
 */
package com.belmevik.library.currentAffairs.listener;

import com.belmevik.library.examPrepNew.model.ExamPrepNewRankMatrix;

public interface CurrentAffairRankBreakupCallback {
    public void loadCurrentAffairRankBreakUp(ExamPrepNewRankMatrix currentAffairRankMatrix);
    public void onFailedToLoadCurrentAffairRankMatrix();
}
