/*
 * Click actions an intro screen forwards to its host.
 */
package com.belmevik.library.currentAffairs.listener;

public interface CurrentAffairsIntroListener {
    public void openCurrentAffairsFragment();
    public void openPlayAndWinFragment();
    public void onStartQuizClick();
}
