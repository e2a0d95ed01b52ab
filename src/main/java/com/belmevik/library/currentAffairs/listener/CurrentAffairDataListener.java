/*
 * Callback pair for a current-affairs list load: one method gets the list, the other signals
 * failure.
 */
package com.belmevik.library.currentAffairs.listener;

import com.belmevik.library.currentAffairs.model.CurrentAffairs;

import java.util.List;

public interface CurrentAffairDataListener {
    public void oncurrentAffairsLoaded(List<CurrentAffairs> currentAffairsList);
    public void oncurrentAffairsFailedToLoad();
}
