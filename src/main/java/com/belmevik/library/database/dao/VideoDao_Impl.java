/*
 * Implements VideoDao over a RoomDatabase, mapping each Video to a row of the Video table. The
 * columns bbb, ccc, ddd, eee, fff, hhh and iii hold file name, folder name, URL, download manager
 * id, download manager status, quiz id and quiz start time. The constructor builds insert, delete
 * and update adapters plus two shared UPDATE statements once. Each write method wraps one of them
 * in a transaction that commits only when no exception escapes. Read methods acquire a pooled
 * RoomSQLiteQuery, copy each cursor row into a new Video, then close the cursor and release the
 * query. Delete and update find rows by the pair hhh and bbb.
 */
package com.belmevik.library.database.dao;

import android.database.Cursor;

import com.belmevik.library.database.entity.Video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomSQLiteQuery;
import io.reactivex.Maybe;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Every method works through the single db passed in, so all calls share its connection and
 * transaction state; the adapters and statements held below are reused across calls rather than
 * rebuilt.
 */
public class VideoDao_Impl implements VideoDao {
  /**
   * Owner of every statement here; each write method begins and ends its transaction on it.
   */
  private final RoomDatabase db;

  /**
   * Single-row insert that replaces a conflicting row; used by insert.
   */
  private final EntityInsertionAdapter insertionAdapterOfVideo;

  /**
   * Batch insert that skips any row whose insert would hit a constraint conflict, leaving the
   * stored row untouched; used by insertAll.
   */
  private final EntityInsertionAdapter insertionAdapterOfVideo_1;

  /**
   * Deletes the row whose hhh and bbb equal the passed Video's quiz id and file name.
   */
  private final EntityDeletionOrUpdateAdapter deletionAdapterOfVideo;

  /**
   * Rewrites all seven columns of the row found by hhh and bbb; used by update, updateAll and
   * setStatusAndDownloadId.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapterOfVideo;

  /**
   * Sets a new status and clears eee for rows found by their current eee value.
   */
  private final SharedSQLiteStatement preparedStmtOfSetVideoDownloadStatus;

  /**
   * Sets status and eee for the row found by quiz id and file name.
   */
  private final SharedSQLiteStatement preparedStmtOfUpdateVideoDownloadStatusByVideoId;

  /**
   * Only builds objects; no statement reaches the database until a method below uses it.
   */
  public VideoDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfVideo = new EntityInsertionAdapter<Video>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Video`(`bbb`,`ccc`,`ddd`,`eee`,`fff`,`hhh`,`iii`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Video value) {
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
        if (value.getVideoUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVideoUrl());
        }
        stmt.bindLong(4, value.getDownloadManagerId());
        stmt.bindLong(5, value.getDownloadManagerStatus());
        stmt.bindLong(6, value.getQuizId());
        stmt.bindLong(7, value.getQuizStartTimeMillis());
      }
    };
    this.insertionAdapterOfVideo_1 = new EntityInsertionAdapter<Video>(__db) {
      @Override
      public String createQuery() {
        // Same columns and binding as the replacing adapter; only the conflict clause differs, so
        // an existing row wins over the new one.
        return "INSERT OR IGNORE INTO `Video`(`bbb`,`ccc`,`ddd`,`eee`,`fff`,`hhh`,`iii`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Video value) {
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
        if (value.getVideoUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVideoUrl());
        }
        stmt.bindLong(4, value.getDownloadManagerId());
        stmt.bindLong(5, value.getDownloadManagerStatus());
        stmt.bindLong(6, value.getQuizId());
        stmt.bindLong(7, value.getQuizStartTimeMillis());
      }
    };
    this.deletionAdapterOfVideo = new EntityDeletionOrUpdateAdapter<Video>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Video` WHERE `hhh` = ? AND `bbb` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Video value) {
        // Parameter 1 is the quiz id and parameter 2 the file name, following the WHERE order, not
        // the insert's column order.
        stmt.bindLong(1, value.getQuizId());
        if (value.getFileName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileName());
        }
      }
    };
    this.updateAdapterOfVideo = new EntityDeletionOrUpdateAdapter<Video>(__db) {
      @Override
      public String createQuery() {
        // Seven SET parameters followed by two WHERE parameters, nine in all.
        return "UPDATE OR ABORT `Video` SET `bbb` = ?,`ccc` = ?,`ddd` = ?,`eee` = ?,`fff` = ?,`hhh` = ?,`iii` = ? WHERE `hhh` = ? AND `bbb` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Video value) {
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
        if (value.getVideoUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVideoUrl());
        }
        stmt.bindLong(4, value.getDownloadManagerId());
        stmt.bindLong(5, value.getDownloadManagerStatus());
        stmt.bindLong(6, value.getQuizId());
        stmt.bindLong(7, value.getQuizStartTimeMillis());
        // Parameters 8 and 9 read quiz id and file name from the same object as the new values, so
        // the statement finds the row that already has them: a Video with quizId 7 and fileName
        // a.mp4 rewrites the row where hhh is 7 and bbb is a.mp4, and a Video whose file name was
        // changed finds no row.
        stmt.bindLong(8, value.getQuizId());
        if (value.getFileName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFileName());
        }
      }
    };
    this.preparedStmtOfSetVideoDownloadStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new fff, parameter 2 the eee to match; matched rows get eee set to
        // -1, so a second call with the same download id changes nothing.
        String _query = "UPDATE Video SET fff= ?,eee=-1  WHERE eee = ?";
        return _query;
      }
    };
    this.preparedStmtOfUpdateVideoDownloadStatusByVideoId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter order is fff, eee, then the hhh and bbb key.
        String _query = "UPDATE Video SET fff= ?,eee=?  WHERE hhh = ? AND bbb=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(Video video) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    db.beginTransaction();
    try {
      insertionAdapterOfVideo.insert(video);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<Video> videos) {
    // One transaction covers the whole list, so an exception part way undoes rows this call
    // already inserted; conflicting rows are skipped, not treated as failures.
    db.beginTransaction();
    try {
      insertionAdapterOfVideo_1.insert(videos);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAllVideo(List<Video> videos) {
    db.beginTransaction();
    try {
      // handleMultiple runs the delete once per Video inside this transaction; a Video with a null
      // file name binds NULL, and since bbb = NULL is never true in SQL it deletes nothing.
      deletionAdapterOfVideo.handleMultiple(videos);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int setStatusAndDownloadId(Video video) {
    int _total = 0;
    db.beginTransaction();
    try {
      // handle returns the number of rows the update changed, which is 0 when no row has this
      // Video's hhh and bbb.
      _total +=updateAdapterOfVideo.handle(video);
      db.setTransactionSuccessful();
      // Returning inside try still runs the finally, and endTransaction commits because success
      // was marked on the line before.
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<Video> videos) {
    db.beginTransaction();
    try {
      // All updates share one transaction; a Video that matches no row is not an error and simply
      // changes nothing.
      updateAdapterOfVideo.handleMultiple(videos);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(Video video) {
    db.beginTransaction();
    try {
      // The changed-row count from handle is dropped here; setStatusAndDownloadId is the variant
      // that returns it.
      updateAdapterOfVideo.handle(video);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void setVideoDownloadStatus(long downloadId, int status) {
    // The shared statement is acquired before the transaction and released in the finally only
    // after endTransaction, whether or not execute throws.
    SupportSQLiteStatement _stmt = preparedStmtOfSetVideoDownloadStatus.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      // With downloadId 42 and status 5, every row whose eee was 42 ends with fff 5 and eee -1.
      _stmt.bindLong(_argIndex, status);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, downloadId);
      _stmt.execute();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfSetVideoDownloadStatus.release(_stmt);
    }
  }

  @Override
  public void updateVideoDownloadStatusByVideoId(long quizId, String fileName, int status,
      long downloadId) {
    SupportSQLiteStatement _stmt = preparedStmtOfUpdateVideoDownloadStatusByVideoId.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, status);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, downloadId);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, quizId);
      _argIndex = 4;
      if (fileName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, fileName);
      }
      _stmt.execute();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfUpdateVideoDownloadStatusByVideoId.release(_stmt);
    }
  }

  @Override
  public List<Video> getAllVideo() {
    // No filter and no ORDER BY, so row order is whatever SQLite returns; an empty table gives an
    // empty list, never null.
    final String _sql = "SELECT * FROM Video";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      Cursor _cursor = db.query(_statement);
    try {
      // Column indexes are looked up by name once before the loop; getColumnIndexOrThrow throws if
      // the result lacks any of the seven columns.
      int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("bbb");
      int _cursorIndexOfFolderName = _cursor.getColumnIndexOrThrow("ccc");
      int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("ddd");
      int _cursorIndexOfDownloadManagerId = _cursor.getColumnIndexOrThrow("eee");
      int _cursorIndexOfDownloadManagerStatus = _cursor.getColumnIndexOrThrow("fff");
      int _cursorIndexOfQuizId = _cursor.getColumnIndexOrThrow("hhh");
      int _cursorIndexOfQuizStartTimeMillis = _cursor.getColumnIndexOrThrow("iii");
      // Presized to the row count so the list does not regrow while filling.
      final List<Video> _result = new ArrayList<Video>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Video _item;
        _item = new Video();
        _item.setFileName(_cursor.getString(_cursorIndexOfFileName));
        _item.setFolderName(_cursor.getString(_cursorIndexOfFolderName));
        _item.setVideoUrl(_cursor.getString(_cursorIndexOfVideoUrl));
        _item.setDownloadManagerId(_cursor.getLong(_cursorIndexOfDownloadManagerId));
        _item.setDownloadManagerStatus(_cursor.getInt(_cursorIndexOfDownloadManagerStatus));
        _item.setQuizId(_cursor.getLong(_cursorIndexOfQuizId));
        _item.setQuizStartTimeMillis(_cursor.getLong(_cursorIndexOfQuizStartTimeMillis));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, on success and on failure
      // alike.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Maybe<List<Video>> getVideoByQuizId(final long quizeId) {
    // The quiz id is bound now, but the query only runs when the Maybe is subscribed, on whichever
    // thread subscribes.
    final String _sql = "SELECT * FROM Video WHERE hhh =? ORDER BY hhh ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, quizeId);
    // fromCallable runs call once per subscription; the list it returns is never null, so the
    // Maybe always emits a list, empty when no row matches, rather than completing without a
    // value.
    return Maybe.fromCallable(new Callable<List<Video>>() {
      @Override
      public List<Video> call() {
          // A fresh cursor is opened and closed on each run, so every subscription reads the table
          // as it is at that moment.
          Cursor _cursor = db.query(_statement);
        try {
          int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("bbb");
          int _cursorIndexOfFolderName = _cursor.getColumnIndexOrThrow("ccc");
          int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("ddd");
          int _cursorIndexOfDownloadManagerId = _cursor.getColumnIndexOrThrow("eee");
          int _cursorIndexOfDownloadManagerStatus = _cursor.getColumnIndexOrThrow("fff");
          int _cursorIndexOfQuizId = _cursor.getColumnIndexOrThrow("hhh");
          int _cursorIndexOfQuizStartTimeMillis = _cursor.getColumnIndexOrThrow("iii");
          final List<Video> _result = new ArrayList<Video>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Video _item;
            _item = new Video();
            _item.setFileName(_cursor.getString(_cursorIndexOfFileName));
            _item.setFolderName(_cursor.getString(_cursorIndexOfFolderName));
            _item.setVideoUrl(_cursor.getString(_cursorIndexOfVideoUrl));
            _item.setDownloadManagerId(_cursor.getLong(_cursorIndexOfDownloadManagerId));
            _item.setDownloadManagerStatus(_cursor.getInt(_cursorIndexOfDownloadManagerStatus));
            _item.setQuizId(_cursor.getLong(_cursorIndexOfQuizId));
            _item.setQuizStartTimeMillis(_cursor.getLong(_cursorIndexOfQuizStartTimeMillis));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is shared by every run of the callable, so it is released only when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Video> getVideoListByQuizId(final long quizeId) {
    // Same SQL as getVideoByQuizId, but it runs at once on the calling thread and releases the
    // query before returning.
    final String _sql = "SELECT * FROM Video WHERE hhh =? ORDER BY hhh ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, quizeId);
    Cursor _cursor = db.query(_statement);
    try {
      int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("bbb");
      int _cursorIndexOfFolderName = _cursor.getColumnIndexOrThrow("ccc");
      int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("ddd");
      int _cursorIndexOfDownloadManagerId = _cursor.getColumnIndexOrThrow("eee");
      int _cursorIndexOfDownloadManagerStatus = _cursor.getColumnIndexOrThrow("fff");
      int _cursorIndexOfQuizId = _cursor.getColumnIndexOrThrow("hhh");
      int _cursorIndexOfQuizStartTimeMillis = _cursor.getColumnIndexOrThrow("iii");
      final List<Video> _result = new ArrayList<Video>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Video _item;
        _item = new Video();
        _item.setFileName(_cursor.getString(_cursorIndexOfFileName));
        _item.setFolderName(_cursor.getString(_cursorIndexOfFolderName));
        _item.setVideoUrl(_cursor.getString(_cursorIndexOfVideoUrl));
        _item.setDownloadManagerId(_cursor.getLong(_cursorIndexOfDownloadManagerId));
        _item.setDownloadManagerStatus(_cursor.getInt(_cursorIndexOfDownloadManagerStatus));
        _item.setQuizId(_cursor.getLong(_cursorIndexOfQuizId));
        _item.setQuizStartTimeMillis(_cursor.getLong(_cursorIndexOfQuizStartTimeMillis));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Video getPendingVideoResource() {
    // Selects at most one row whose fff is -1 or 0 and whose hhh is 0; returns null when no row
    // qualifies.
    final String _sql = "SELECT * FROM Video WHERE (fff = -1 OR fff=0) AND hhh=0  ORDER BY hhh ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      Cursor _cursor = db.query(_statement);
    try {
      int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("bbb");
      int _cursorIndexOfFolderName = _cursor.getColumnIndexOrThrow("ccc");
      int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("ddd");
      int _cursorIndexOfDownloadManagerId = _cursor.getColumnIndexOrThrow("eee");
      int _cursorIndexOfDownloadManagerStatus = _cursor.getColumnIndexOrThrow("fff");
      int _cursorIndexOfQuizId = _cursor.getColumnIndexOrThrow("hhh");
      int _cursorIndexOfQuizStartTimeMillis = _cursor.getColumnIndexOrThrow("iii");
      final Video _result;
      // moveToFirst is false on an empty result, which leads to the null return; with LIMIT 1 at
      // most one row is read.
      if(_cursor.moveToFirst()) {
        _result = new Video();
        _result.setFileName(_cursor.getString(_cursorIndexOfFileName));
        _result.setFolderName(_cursor.getString(_cursorIndexOfFolderName));
        _result.setVideoUrl(_cursor.getString(_cursorIndexOfVideoUrl));
        _result.setDownloadManagerId(_cursor.getLong(_cursorIndexOfDownloadManagerId));
        _result.setDownloadManagerStatus(_cursor.getInt(_cursorIndexOfDownloadManagerStatus));
        _result.setQuizId(_cursor.getLong(_cursorIndexOfQuizId));
        _result.setQuizStartTimeMillis(_cursor.getLong(_cursorIndexOfQuizStartTimeMillis));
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
  public Video getRunningDownload() {
    // Returns the row with fff equal to 2 and the lowest hhh, or null when there is none.
    final String _sql = "SELECT * FROM Video WHERE fff = 2 ORDER BY hhh ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      Cursor _cursor = db.query(_statement);
    try {
      int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("bbb");
      int _cursorIndexOfFolderName = _cursor.getColumnIndexOrThrow("ccc");
      int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("ddd");
      int _cursorIndexOfDownloadManagerId = _cursor.getColumnIndexOrThrow("eee");
      int _cursorIndexOfDownloadManagerStatus = _cursor.getColumnIndexOrThrow("fff");
      int _cursorIndexOfQuizId = _cursor.getColumnIndexOrThrow("hhh");
      int _cursorIndexOfQuizStartTimeMillis = _cursor.getColumnIndexOrThrow("iii");
      final Video _result;
      if(_cursor.moveToFirst()) {
        _result = new Video();
        _result.setFileName(_cursor.getString(_cursorIndexOfFileName));
        _result.setFolderName(_cursor.getString(_cursorIndexOfFolderName));
        _result.setVideoUrl(_cursor.getString(_cursorIndexOfVideoUrl));
        _result.setDownloadManagerId(_cursor.getLong(_cursorIndexOfDownloadManagerId));
        _result.setDownloadManagerStatus(_cursor.getInt(_cursorIndexOfDownloadManagerStatus));
        _result.setQuizId(_cursor.getLong(_cursorIndexOfQuizId));
        _result.setQuizStartTimeMillis(_cursor.getLong(_cursorIndexOfQuizStartTimeMillis));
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
  public Video getTodayPendingVideo(long startDate, long endDate) {
    // BETWEEN includes both bounds: with startDate 1000 and endDate 2000, rows whose iii is 1000
    // or 2000 qualify and the lowest iii is returned. If startDate exceeds endDate, no row matches
    // and the result is null.
    final String _sql = "SELECT * FROM Video WHERE (fff = -1 OR fff=0) AND iii BETWEEN ? AND ?  ORDER BY iii ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endDate);
      Cursor _cursor = db.query(_statement);
    try {
      int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("bbb");
      int _cursorIndexOfFolderName = _cursor.getColumnIndexOrThrow("ccc");
      int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("ddd");
      int _cursorIndexOfDownloadManagerId = _cursor.getColumnIndexOrThrow("eee");
      int _cursorIndexOfDownloadManagerStatus = _cursor.getColumnIndexOrThrow("fff");
      int _cursorIndexOfQuizId = _cursor.getColumnIndexOrThrow("hhh");
      int _cursorIndexOfQuizStartTimeMillis = _cursor.getColumnIndexOrThrow("iii");
      final Video _result;
      if(_cursor.moveToFirst()) {
        _result = new Video();
        _result.setFileName(_cursor.getString(_cursorIndexOfFileName));
        _result.setFolderName(_cursor.getString(_cursorIndexOfFolderName));
        _result.setVideoUrl(_cursor.getString(_cursorIndexOfVideoUrl));
        _result.setDownloadManagerId(_cursor.getLong(_cursorIndexOfDownloadManagerId));
        _result.setDownloadManagerStatus(_cursor.getInt(_cursorIndexOfDownloadManagerStatus));
        _result.setQuizId(_cursor.getLong(_cursorIndexOfQuizId));
        _result.setQuizStartTimeMillis(_cursor.getLong(_cursorIndexOfQuizStartTimeMillis));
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
  public Video getVideoByFileName(String fileName) {
    // A null fileName binds NULL, and bbb = NULL never holds in SQL, so the result is then null;
    // with no ORDER BY, if several rows share bbb, which one comes back is left to SQLite.
    final String _sql = "SELECT * FROM Video WHERE bbb =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileName);
    }
      Cursor _cursor = db.query(_statement);
    try {
      int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("bbb");
      int _cursorIndexOfFolderName = _cursor.getColumnIndexOrThrow("ccc");
      int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("ddd");
      int _cursorIndexOfDownloadManagerId = _cursor.getColumnIndexOrThrow("eee");
      int _cursorIndexOfDownloadManagerStatus = _cursor.getColumnIndexOrThrow("fff");
      int _cursorIndexOfQuizId = _cursor.getColumnIndexOrThrow("hhh");
      int _cursorIndexOfQuizStartTimeMillis = _cursor.getColumnIndexOrThrow("iii");
      final Video _result;
      if(_cursor.moveToFirst()) {
        _result = new Video();
        _result.setFileName(_cursor.getString(_cursorIndexOfFileName));
        _result.setFolderName(_cursor.getString(_cursorIndexOfFolderName));
        _result.setVideoUrl(_cursor.getString(_cursorIndexOfVideoUrl));
        _result.setDownloadManagerId(_cursor.getLong(_cursorIndexOfDownloadManagerId));
        _result.setDownloadManagerStatus(_cursor.getInt(_cursorIndexOfDownloadManagerStatus));
        _result.setQuizId(_cursor.getLong(_cursorIndexOfQuizId));
        _result.setQuizStartTimeMillis(_cursor.getLong(_cursorIndexOfQuizStartTimeMillis));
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
   * Returns an empty list: every Video field is bound and read directly as a string or integer
   * column, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
