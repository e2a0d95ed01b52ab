/*
 * Declares storage for Games records: single and bulk insert, bulk delete, update by object,
 * download status changes addressed by game and file or by download-manager id, and reads of all,
 * pending or running games.
 */
package com.belmevik.library.database.dao;

import com.belmevik.library.database.entity.Games;

import java.util.List;

public interface GameDao {
    void insert(Games game);

    void insertAll(List<Games> game);

    void deleteAllGames(List<Games> games);

    void update(Games game);

    void updateGameDownloadStatusByGameId(long gameId,String fileName, int gamesDownloadStatus,long downloadManagerId);


    void setGameDownloadStatus(long downloadManagerId,int gamesDownloadStatus);

    List<Games> getAllGames();

    Games getTodayPendingGame(long currentTimeStamp,long endTimeStamp);

    Games getRunningDownload();

    Games getPendingGamesResource(long gamesDownloadId);
}
