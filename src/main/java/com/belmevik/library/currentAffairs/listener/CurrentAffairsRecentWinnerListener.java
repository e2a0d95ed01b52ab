/*
 * Callback pair for a recent-winner list load: the loaded wrapper, or a failure with no details.
 */
package com.belmevik.library.currentAffairs.listener;

import com.belmevik.library.currentAffairs.model.CurrentAffairWinnerData;

public interface CurrentAffairsRecentWinnerListener {
    public void onCurrentAffairRecentWinnerListLoaded(CurrentAffairWinnerData currentAffairWinnerData);
    public void onCurrentAffairRecentWinnerListFailedToLoad();
}
