/*
 * Callback pair for a current-affair winners load: the loaded data, or a failure.
 */
package com.belmevik.library.currentAffairs.listener;

import com.belmevik.library.activity.winner.models.WinnerData;

public interface CurrentAffairWinnerListener {
    public void onCurrentAffairWinnersLoaded(WinnerData winnerData);
    public void onCurrentAffairWinnersFailedToLoad();
}
