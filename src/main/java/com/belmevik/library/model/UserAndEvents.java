package com.belmevik.library.model;

import java.util.List;

import app.core.ApiResponse;

/**
 * Pairs the rank response with the detail list. Both are kept as the references passed in, so
 * later changes to either list show through here.
 */
public class UserAndEvents {
    public ApiResponse<List<GameRankTodayData>> gameRankDataList;
    public List<GameDetailData> gameDetailDataList;

    public UserAndEvents(ApiResponse<List<GameRankTodayData>> gameRankDataList, List<GameDetailData> gameDetailDataList) {
        this.gameRankDataList = gameRankDataList;
        this.gameDetailDataList = gameDetailDataList;
    }

    public List<GameDetailData> getGameDetailDataList() {
        return gameDetailDataList;
    }

    public void setGameDetailDataList(List<GameDetailData> gameDetailDataList) {
        this.gameDetailDataList = gameDetailDataList;
    }

    public ApiResponse<List<GameRankTodayData>> getGameRankDataList() {
        return gameRankDataList;
    }

    public void setGameRankDataList(ApiResponse<List<GameRankTodayData>> gameRankDataList) {
        this.gameRankDataList = gameRankDataList;
    }
}
