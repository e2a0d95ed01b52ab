/*
 * Callbacks for a loaded list of word-power questions, or for a failed load.
 */
package com.belmevik.library.wordPower.listener;

import com.belmevik.library.wordPower.model.WordPowerData;

import java.util.List;

public interface WordPowerDataListener {
    void onWordPowerDataLoaded(List<WordPowerData> wordPowerData);

    void onWordPowerDataFailedToLoad();
}
