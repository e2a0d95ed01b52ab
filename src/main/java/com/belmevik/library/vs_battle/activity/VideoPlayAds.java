package com.belmevik.library.vs_battle.activity;

import java.util.ArrayList;

/**
 * A screen RewardedVideoController hands an ad network order to, to load the next rewarded video.
 */
public interface VideoPlayAds {

    void loadAd(ArrayList<String> adSequence);
}
