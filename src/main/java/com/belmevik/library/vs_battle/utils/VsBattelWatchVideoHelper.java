package com.belmevik.library.vs_battle.utils;

import android.content.Context;

import com.belmevik.library.IPL.RewardedVideos.VsBattleWatchVideoApi;

/**
 * Pays the battle's watch-video coins to the user's wallet through VsBattleWatchVideoApi.
 */
public class VsBattelWatchVideoHelper {

    private final VsBattleWatchVideoApi vsBattleWatchVideoApi;

    public VsBattelWatchVideoHelper(Context context) {
        vsBattleWatchVideoApi = new VsBattleWatchVideoApi(context);
    }

    public void addCoinToUserWallet() {
        vsBattleWatchVideoApi.addCoinToUserWallet();
    }
}
