/*
 * Stores and reads Games rows through a RoomDatabase using SQL fixed in this class. The
 * constructor prepares one adapter or shared statement per write, and each public write method
 * wraps its adapter or statement in a transaction so a failure rolls the write back; the two
 * insert paths differ only in how a conflicting row is handled. Reads build a query, walk the
 * Cursor, copy each column into a new Games, and close the cursor and release the query in
 * finally. Delete and update find a row by game_id together with file_name, while status changes
 * address rows either by that pair or by dgmr_id.
 */
package com.belmevik.library.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;

import com.belmevik.library.database.entity.Games;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements GameDao over RoomDatabase. Each write runs in its own transaction, and each read maps rows
 * into new Games objects.
 */
@SuppressWarnings("unchecked")
public  class GameDao_Impl implements GameDao{
  /**
   * Database on which every write transaction and read query runs; all adapters and shared
   * statements built in the constructor are tied to it.
   */
  private  final RoomDatabase __db;

  /**
   * Insert adapter using INSERT OR REPLACE, used only by insert().
   */
  private  final EntityInsertionAdapter __insertionAdapterOfGames;

  /**
   * Insert adapter using INSERT OR IGNORE, used only by insertAll(); its binding matches the
   * REPLACE adapter's, so a change to the column list must be made in both.
   */
  private  final EntityInsertionAdapter __insertionAdapterOfGames_1;

  /**
   * Delete adapter that matches a row by its game_id and file_name.
   */
  private  final EntityDeletionOrUpdateAdapter __deletionAdapterOfGames;

  /**
   * Update adapter that rewrites all eight columns of the row matched by game_id and file_name.
   */
  private  final EntityDeletionOrUpdateAdapter __updateAdapterOfGames;

  /**
   * Shared statement that sets status and download-manager id for one game_id and file_name pair.
   */
  private  final SharedSQLiteStatement __preparedStmtOfUpdateGameDownloadStatusByGameId;

  /**
   * Shared statement that changes the status of rows found by dgmr_id.
   */
  private  final SharedSQLiteStatement __preparedStmtOfSetGameDownloadStatus;

  /**
   * Only stores the database and builds the adapter and statement objects; each supplies its SQL
   * through createQuery and is executed later by the method that uses it.
   */
  public GameDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // On a conflict with an existing row, SQLite's REPLACE deletes that row and inserts this one,
    // so insert() overwrites instead of failing.
    this.__insertionAdapterOfGames = new EntityInsertionAdapter<Games>(__db) {
      @Override
       
      public String createQuery() {
        // Bind positions 1 to 8 must follow this column list. getFolderName goes to belmevik_folder,
        // getGameUrl to url, getDownloadManagerId to dgmr_id and getDownloadManagerStatus to
        // dgmr_status.
        return "INSERT OR REPLACE INTO `Games`(`file_name`,`belmevik_folder`,`url`,`dgmr_id`,`dgmr_status`,`game_id`,`start_time`,`game_name`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Games value) {
        // bindString must not receive null, so each String getter is checked and a null value is
        // bound with bindNull instead.
        if (value.getFileName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileName());
        }
        if (value.getFolderName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFolderName());
        }
        if (value.getGameUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGameUrl());
        }
        // Numeric fields are bound without a null check; the int status is widened to long by
        // bindLong.
        stmt.bindLong(4, value.getDownloadManagerId());
        stmt.bindLong(5, value.getDownloadManagerStatus());
        stmt.bindLong(6, value.getGameId());
        stmt.bindLong(7, value.getGameStartTimeMillis());
        if (value.getGameName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGameName());
        }
      }
    };
    // On a conflict the new row is skipped and the existing one stays, so insertAll() never
    // overwrites; rows of the same list that do not conflict are still inserted.
    this.__insertionAdapterOfGames_1 = new EntityInsertionAdapter<Games>(__db) {
      @Override
       
      public String createQuery() {
        return "INSERT OR IGNORE INTO `Games`(`file_name`,`belmevik_folder`,`url`,`dgmr_id`,`dgmr_status`,`game_id`,`start_time`,`game_name`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Games value) {
        if (value.getFileName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileName());
        }
        if (value.getFolderName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFolderName());
        }
        if (value.getGameUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGameUrl());
        }
        stmt.bindLong(4, value.getDownloadManagerId());
        stmt.bindLong(5, value.getDownloadManagerStatus());
        stmt.bindLong(6, value.getGameId());
        stmt.bindLong(7, value.getGameStartTimeMillis());
        if (value.getGameName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGameName());
        }
      }
    };
    // A null file name binds NULL, and file_name = NULL is never true in SQL, so a Games with no
    // file name deletes nothing.
    this.__deletionAdapterOfGames = new EntityDeletionOrUpdateAdapter<Games>(__db) {
      @Override
       
      public String createQuery() {
        return "DELETE FROM `Games` WHERE `game_id` = ? AND `file_name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Games value) {
        stmt.bindLong(1, value.getGameId());
        if (value.getFileName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileName());
        }
      }
    };
    // UPDATE OR ABORT stops the statement with an error on a constraint violation; update() then
    // skips setTransactionSuccessful and the change is rolled back.
    this.__updateAdapterOfGames = new EntityDeletionOrUpdateAdapter<Games>(__db) {
      @Override
       
      public String createQuery() {
        return "UPDATE OR ABORT `Games` SET `file_name` = ?,`belmevik_folder` = ?,`url` = ?,`dgmr_id` = ?,`dgmr_status` = ?,`game_id` = ?,`start_time` = ?,`game_name` = ? WHERE `game_id` = ? AND `file_name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Games value) {
        if (value.getFileName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileName());
        }
        if (value.getFolderName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFolderName());
        }
        if (value.getGameUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGameUrl());
        }
        stmt.bindLong(4, value.getDownloadManagerId());
        stmt.bindLong(5, value.getDownloadManagerStatus());
        stmt.bindLong(6, value.getGameId());
        stmt.bindLong(7, value.getGameStartTimeMillis());
        if (value.getGameName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGameName());
        }
        // Positions 9 and 10 are the WHERE keys, read from the same object as the SET values, so
        // the row is found by the object's current game_id and file_name; altering either field
        // before update() targets a different row or none, so those key columns cannot be changed
        // through this adapter.
        stmt.bindLong(9, value.getGameId());
        // As with delete, a null file name makes the WHERE match no row.
        if (value.getFileName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFileName());
        }
      }
    };
    // Placeholders run status, manager id, game id, file name, because SET comes before WHERE in
    // the SQL.
    this.__preparedStmtOfUpdateGameDownloadStatusByGameId = new SharedSQLiteStatement(__db) {
      @Override
       
      public String createQuery() {
        final String _query = "UPDATE Games SET dgmr_status= ?,dgmr_id=?  WHERE game_id = ? AND file_name=?";
        return _query;
      }
    };
    // Every row with the given dgmr_id gets the new status and has dgmr_id reset to -1. Example:
    // with rows at dgmr_id 42 and 43, a call for 42 changes only the first, and a second call for
    // 42 matches nothing because that row now holds -1.
    this.__preparedStmtOfSetGameDownloadStatus = new SharedSQLiteStatement(__db) {
      @Override
       
      public String createQuery() {
        final String _query = "UPDATE Games SET dgmr_status= ?,dgmr_id=-1  WHERE dgmr_id = ?";
        return _query;
      }
    };
  }

  /**
   * If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
   * the transaction back.
   */
  @Override
  public void insert(Games game) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfGames.insert(game);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<Games> game) {
    __db.beginTransaction();
    try {
      // The whole list goes into one transaction, so a throw part way rolls back rows already
      // inserted by this call; an empty list commits an empty transaction.
      __insertionAdapterOfGames_1.insert(game);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllGames(List<Games> games) {
    __db.beginTransaction();
    try {
      // handleMultiple deletes once per element; its returned count is dropped, so a game with no
      // matching row is passed over without error.
      __deletionAdapterOfGames.handleMultiple(games);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Games game) {
    __db.beginTransaction();
    try {
      // The count of updated rows is dropped; a Games with no matching row changes nothing and
      // raises no error.
      __updateAdapterOfGames.handle(game);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateGameDownloadStatusByGameId(long gameId, String fileName, int gamesDownloadStatus,
      long downloadManagerId) {
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it goes back for reuse even if binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGameDownloadStatusByGameId.acquire();
    __db.beginTransaction();
    try {
      // Bind order follows the SQL placeholders, not the parameter order: gamesDownloadStatus,
      // then downloadManagerId, then gameId, then fileName.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, gamesDownloadStatus);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, downloadManagerId);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, gameId);
      _argIndex = 4;
      // A null fileName binds NULL, which the WHERE comparison never matches, so no row is
      // updated.
      if (fileName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, fileName);
      }
      // The number of changed rows is not passed back to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGameDownloadStatusByGameId.release(_stmt);
    }
  }

  @Override
  public void setGameDownloadStatus(long downloadManagerId, int gamesDownloadStatus) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetGameDownloadStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Position 1 is the new status and position 2 the dgmr_id to match; the reset to -1 is fixed
      // in the SQL text.
      _stmt.bindLong(_argIndex, gamesDownloadStatus);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, downloadManagerId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetGameDownloadStatus.release(_stmt);
    }
  }

  @Override
  public List<Games> getAllGames() {
    final String _sql = "SELECT * FROM Games";
    // Zero argument slots, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Unlike the write methods, this read opens no transaction of its own.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks any of these columns.
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
      final int _cursorIndexOfFolderName = _cursor.getColumnIndexOrThrow("belmevik_folder");
      final int _cursorIndexOfGameUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfDownloadManagerId = _cursor.getColumnIndexOrThrow("dgmr_id");
      final int _cursorIndexOfDownloadManagerStatus = _cursor.getColumnIndexOrThrow("dgmr_status");
      final int _cursorIndexOfGameId = _cursor.getColumnIndexOrThrow("game_id");
      final int _cursorIndexOfGameStartTimeMillis = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfGameName = _cursor.getColumnIndexOrThrow("game_name");
      // Presized to the row count; an empty table gives an empty list, never null.
      final List<Games> _result = new ArrayList<Games>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once.
      while(_cursor.moveToNext()) {
        final Games _item;
        // Each row gets a new Games filled through its setters, one per column, with the same
        // column-to-field mapping the inserts use.
        _item = new Games();
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _item.setFileName(_tmpFileName);
        final String _tmpFolderName;
        _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        _item.setFolderName(_tmpFolderName);
        final String _tmpGameUrl;
        _tmpGameUrl = _cursor.getString(_cursorIndexOfGameUrl);
        _item.setGameUrl(_tmpGameUrl);
        final long _tmpDownloadManagerId;
        _tmpDownloadManagerId = _cursor.getLong(_cursorIndexOfDownloadManagerId);
        _item.setDownloadManagerId(_tmpDownloadManagerId);
        final int _tmpDownloadManagerStatus;
        _tmpDownloadManagerStatus = _cursor.getInt(_cursorIndexOfDownloadManagerStatus);
        _item.setDownloadManagerStatus(_tmpDownloadManagerStatus);
        final long _tmpGameId;
        _tmpGameId = _cursor.getLong(_cursorIndexOfGameId);
        _item.setGameId(_tmpGameId);
        final long _tmpGameStartTimeMillis;
        _tmpGameStartTimeMillis = _cursor.getLong(_cursorIndexOfGameStartTimeMillis);
        _item.setGameStartTimeMillis(_tmpGameStartTimeMillis);
        final String _tmpGameName;
        _tmpGameName = _cursor.getString(_cursorIndexOfGameName);
        _item.setGameName(_tmpGameName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run even if mapping throws; release returns the
      // query object for reuse by later acquire calls.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Games getPendingGamesResource(long gamesDownloadId) {
    // Matches rows for the given game_id whose dgmr_status is -1 or 0; LIMIT 1 keeps at most one.
    final String _sql = "SELECT * FROM Games WHERE (dgmr_status = -1 OR dgmr_status=0) AND game_id=?  ORDER BY game_id ASC LIMIT 1";
    // One argument slot, for the game_id placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // binding type 2 marks a long argument
    _statement.bindLong(_argIndex, gamesDownloadId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
      final int _cursorIndexOfFolderName = _cursor.getColumnIndexOrThrow("belmevik_folder");
      final int _cursorIndexOfGameUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfDownloadManagerId = _cursor.getColumnIndexOrThrow("dgmr_id");
      final int _cursorIndexOfDownloadManagerStatus = _cursor.getColumnIndexOrThrow("dgmr_status");
      final int _cursorIndexOfGameId = _cursor.getColumnIndexOrThrow("game_id");
      final int _cursorIndexOfGameStartTimeMillis = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfGameName = _cursor.getColumnIndexOrThrow("game_name");
      final Games _result;
      // moveToFirst is false when nothing matched, which leads to a null return instead of an
      // exception.
      if(_cursor.moveToFirst()) {
        _result = new Games();
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _result.setFileName(_tmpFileName);
        final String _tmpFolderName;
        _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        _result.setFolderName(_tmpFolderName);
        final String _tmpGameUrl;
        _tmpGameUrl = _cursor.getString(_cursorIndexOfGameUrl);
        _result.setGameUrl(_tmpGameUrl);
        final long _tmpDownloadManagerId;
        _tmpDownloadManagerId = _cursor.getLong(_cursorIndexOfDownloadManagerId);
        _result.setDownloadManagerId(_tmpDownloadManagerId);
        final int _tmpDownloadManagerStatus;
        _tmpDownloadManagerStatus = _cursor.getInt(_cursorIndexOfDownloadManagerStatus);
        _result.setDownloadManagerStatus(_tmpDownloadManagerStatus);
        final long _tmpGameId;
        _tmpGameId = _cursor.getLong(_cursorIndexOfGameId);
        _result.setGameId(_tmpGameId);
        final long _tmpGameStartTimeMillis;
        _tmpGameStartTimeMillis = _cursor.getLong(_cursorIndexOfGameStartTimeMillis);
        _result.setGameStartTimeMillis(_tmpGameStartTimeMillis);
        final String _tmpGameName;
        _tmpGameName = _cursor.getString(_cursorIndexOfGameName);
        _result.setGameName(_tmpGameName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Games getRunningDownload() {
    // Chooses among rows with dgmr_status 2 the one with the lowest game_id; with such rows at
    // game_id 7 and 3, the row with 3 is returned.
    final String _sql = "SELECT * FROM Games WHERE dgmr_status = 2 ORDER BY game_id ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
      final int _cursorIndexOfFolderName = _cursor.getColumnIndexOrThrow("belmevik_folder");
      final int _cursorIndexOfGameUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfDownloadManagerId = _cursor.getColumnIndexOrThrow("dgmr_id");
      final int _cursorIndexOfDownloadManagerStatus = _cursor.getColumnIndexOrThrow("dgmr_status");
      final int _cursorIndexOfGameId = _cursor.getColumnIndexOrThrow("game_id");
      final int _cursorIndexOfGameStartTimeMillis = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfGameName = _cursor.getColumnIndexOrThrow("game_name");
      final Games _result;
      // With no row at status 2 the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new Games();
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _result.setFileName(_tmpFileName);
        final String _tmpFolderName;
        _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        _result.setFolderName(_tmpFolderName);
        final String _tmpGameUrl;
        _tmpGameUrl = _cursor.getString(_cursorIndexOfGameUrl);
        _result.setGameUrl(_tmpGameUrl);
        final long _tmpDownloadManagerId;
        _tmpDownloadManagerId = _cursor.getLong(_cursorIndexOfDownloadManagerId);
        _result.setDownloadManagerId(_tmpDownloadManagerId);
        final int _tmpDownloadManagerStatus;
        _tmpDownloadManagerStatus = _cursor.getInt(_cursorIndexOfDownloadManagerStatus);
        _result.setDownloadManagerStatus(_tmpDownloadManagerStatus);
        final long _tmpGameId;
        _tmpGameId = _cursor.getLong(_cursorIndexOfGameId);
        _result.setGameId(_tmpGameId);
        final long _tmpGameStartTimeMillis;
        _tmpGameStartTimeMillis = _cursor.getLong(_cursorIndexOfGameStartTimeMillis);
        _result.setGameStartTimeMillis(_tmpGameStartTimeMillis);
        final String _tmpGameName;
        _tmpGameName = _cursor.getString(_cursorIndexOfGameName);
        _result.setGameName(_tmpGameName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Games getTodayPendingGame(long currentTimeStamp, long endTimeStamp) {
    // BETWEEN includes both bounds. Example: bounds 1000 and 5000 with pending rows at start_time
    // 500, 1000 and 3000 return the row at 1000, the earliest inside the range, while 500 is
    // outside it.
    final String _sql = "SELECT * FROM Games WHERE (dgmr_status = -1 OR dgmr_status=0) AND start_time BETWEEN ? AND ?  ORDER BY start_time ASC LIMIT 1";
    // Two argument slots, the lower and upper start_time bounds.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // binding type 2 marks a long argument
    _statement.bindLong(_argIndex, currentTimeStamp);
    // Position 2 is the upper bound; if currentTimeStamp exceeds endTimeStamp, BETWEEN matches
    // nothing and the method returns null.
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTimeStamp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
      final int _cursorIndexOfFolderName = _cursor.getColumnIndexOrThrow("belmevik_folder");
      final int _cursorIndexOfGameUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfDownloadManagerId = _cursor.getColumnIndexOrThrow("dgmr_id");
      final int _cursorIndexOfDownloadManagerStatus = _cursor.getColumnIndexOrThrow("dgmr_status");
      final int _cursorIndexOfGameId = _cursor.getColumnIndexOrThrow("game_id");
      final int _cursorIndexOfGameStartTimeMillis = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfGameName = _cursor.getColumnIndexOrThrow("game_name");
      final Games _result;
      // Only the earliest matching row is read; with no match the result is null.
      if(_cursor.moveToFirst()) {
        _result = new Games();
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _result.setFileName(_tmpFileName);
        final String _tmpFolderName;
        _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        _result.setFolderName(_tmpFolderName);
        final String _tmpGameUrl;
        _tmpGameUrl = _cursor.getString(_cursorIndexOfGameUrl);
        _result.setGameUrl(_tmpGameUrl);
        final long _tmpDownloadManagerId;
        _tmpDownloadManagerId = _cursor.getLong(_cursorIndexOfDownloadManagerId);
        _result.setDownloadManagerId(_tmpDownloadManagerId);
        final int _tmpDownloadManagerStatus;
        _tmpDownloadManagerStatus = _cursor.getInt(_cursorIndexOfDownloadManagerStatus);
        _result.setDownloadManagerStatus(_tmpDownloadManagerStatus);
        final long _tmpGameId;
        _tmpGameId = _cursor.getLong(_cursorIndexOfGameId);
        _result.setGameId(_tmpGameId);
        final long _tmpGameStartTimeMillis;
        _tmpGameStartTimeMillis = _cursor.getLong(_cursorIndexOfGameStartTimeMillis);
        _result.setGameStartTimeMillis(_tmpGameStartTimeMillis);
        final String _tmpGameName;
        _tmpGameName = _cursor.getString(_cursorIndexOfGameName);
        _result.setGameName(_tmpGameName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports no required type converter classes, since every column maps directly to a String, int
   * or long field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
