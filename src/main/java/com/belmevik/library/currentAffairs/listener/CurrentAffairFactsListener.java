/*
 * Callback pair for loading current-affair facts: one method gets the list, the other reports
 * failure.
 */
package com.belmevik.library.currentAffairs.listener;

import com.belmevik.library.currentAffairs.model.CurrentAffairFacts;

import java.util.List;

public interface CurrentAffairFactsListener {
    public void onCurrentAffairFactsLoadSuccessfull(List<CurrentAffairFacts> currentAffairFactsList);
    public void onCurrentAffairFactsLoadFail();
}
