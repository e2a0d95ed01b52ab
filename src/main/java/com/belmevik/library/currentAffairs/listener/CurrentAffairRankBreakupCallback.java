package com.belmevik.library.currentAffairs.listener;

import com.belmevik.library.currentAffairs.model.CurrentAffairRankMatrix;

public interface CurrentAffairRankBreakupCallback {
    public void loadCurrentAffairRankBreakUp(CurrentAffairRankMatrix currentAffairRankMatrix);
    public void onFailedToLoadCurrentAffairRankMatrix();
}
