package com.belmevik.library.vs_battle.activity;

import com.belmevik.library.videoQuiz.EarnCoinBattleizActivity1;

/**
 * The battle's earn-coin screen: the same watch-a-video-for-coins screen as the video family's
 * EarnCoinBattleizActivity1, opened when the wallet is short of a battle's entry.
 */
public class EarnCoinBattleizActivity extends EarnCoinBattleizActivity1 implements VideoPlayAds {
}
