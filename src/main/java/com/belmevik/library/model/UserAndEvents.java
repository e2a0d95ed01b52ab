/*
 * Holds two results together: a Retrofit response wrapping today's rank entries, and a plain list
 * of game detail entries. The constructor stores the references it is given unchanged, and the
 * fields are public as well as reachable through getters and setters.
 */
package com.belmevik.library.model;

import java.util.List;

import retrofit2.Response;

public class UserAndEvents {
    /**
     * The rank list stays inside the Retrofit Response so callers can check the HTTP status first;
     * body() is null when the response was not successful.
     */
    public Response<List<GameRankTodayData>> gameRankDataList;
    public List<GameDetailData> gameDetailDataList;

    public UserAndEvents(Response<List<GameRankTodayData>> gameRankDataList, List<GameDetailData> gameDetailDataList) {
        this.gameRankDataList = gameRankDataList;
        this.gameDetailDataList = gameDetailDataList;
    }

    public List<GameDetailData> getGameDetailDataList() {
        return gameDetailDataList;
    }

    public void setGameDetailDataList(List<GameDetailData> gameDetailDataList) {
        this.gameDetailDataList = gameDetailDataList;
    }

    public Response<List<GameRankTodayData>> getGameRankDataList() {
        return gameRankDataList;
    }

    public void setGameRankDataList(Response<List<GameRankTodayData>> gameRankDataList) {
        this.gameRankDataList = gameRankDataList;
    }
}
