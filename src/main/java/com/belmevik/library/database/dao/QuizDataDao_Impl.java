/*
 * Persists QuizData records in the q_qd table through Room and reads them back by _id. Writes go
 * through an insert-or-replace adapter, so writing the same record again replaces a row that
 * clashes on a key rather than failing. Deletes use two shared statements, one for a single id and
 * one for the whole table, each acquired, run in a transaction and released in finally. The reader
 * builds the object through its six-argument constructor.
 */
package com.belmevik.library.database.dao;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;

import com.belmevik.library.database.entity.QuizData;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;

public class QuizDataDao_Impl implements QuizDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfQuizData;

  private final SharedSQLiteStatement __preparedStmtOfOnDeleteByQuizId;

  private final SharedSQLiteStatement __preparedStmtOfOnDeleteAll;

  public QuizDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuizData = new EntityInsertionAdapter<QuizData>(__db) {
      @Override
      public String createQuery() {
        // The columns map in turn to quizId, callingSequenceStr, startTimeMillis, endTimeMillis,
        // quizLanguageCode and quizQuestionStr, which fixes bind indexes 1 to 6.
        return "INSERT OR REPLACE INTO `q_qd`(`_id`,`c_qcs`,`c_st`,`c_et`,`c_ql`,`c_qq`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuizData value) {
        stmt.bindLong(1, value.quizId);
        // Null strings are bound as SQL NULL; the two time values are plain longs and are always
        // bound.
        if (value.callingSequenceStr == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.callingSequenceStr);
        }
        stmt.bindLong(3, value.startTimeMillis);
        stmt.bindLong(4, value.endTimeMillis);
        if (value.quizLanguageCode == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.quizLanguageCode);
        }
        if (value.quizQuestionStr == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.quizQuestionStr);
        }
      }
    };
    this.__preparedStmtOfOnDeleteByQuizId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM q_qd WHERE _id=?";
        return _query;
      }
    };
    this.__preparedStmtOfOnDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM q_qd";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdateQuizData(final QuizData quizData) {
    // The insert runs in its own transaction and commits only if the adapter returns without
    // throwing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuizData.insert(quizData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void onDeleteByQuizId(final long quizId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfOnDeleteByQuizId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Index 1 is the statement's only placeholder; an id with no row deletes nothing and raises
      // no error.
      _stmt.bindLong(_argIndex, quizId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfOnDeleteByQuizId.release(_stmt);
    }
  }

  @Override
  public void onDeleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfOnDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // With no WHERE clause this clears every row of q_qd, inside a transaction that rolls back
      // if the delete throws.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfOnDeleteAll.release(_stmt);
    }
  }

  @Override
  public QuizData getQuizData(final long quizId) {
    final String _sql = "SELECT * FROM q_qd WHERE _id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // argument type 2 = long
    _statement.bindLong(1, quizId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfQuizId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfCallingSequenceStr = _cursor.getColumnIndexOrThrow("c_qcs");
      final int _cursorIndexOfStartTimeMillis = _cursor.getColumnIndexOrThrow("c_st");
      final int _cursorIndexOfEndTimeMillis = _cursor.getColumnIndexOrThrow("c_et");
      final int _cursorIndexOfQuizLanguageCode = _cursor.getColumnIndexOrThrow("c_ql");
      final int _cursorIndexOfQuizQuestionStr = _cursor.getColumnIndexOrThrow("c_qq");
      final QuizData _result;
      // All six values are read before the object exists, because QuizData is built through its
      // constructor in column order rather than through setters.
      if(_cursor.moveToFirst()) {
        final long _tmpQuizId;
        _tmpQuizId = _cursor.getLong(_cursorIndexOfQuizId);
        final String _tmpCallingSequenceStr;
        _tmpCallingSequenceStr = _cursor.getString(_cursorIndexOfCallingSequenceStr);
        final long _tmpStartTimeMillis;
        _tmpStartTimeMillis = _cursor.getLong(_cursorIndexOfStartTimeMillis);
        final long _tmpEndTimeMillis;
        _tmpEndTimeMillis = _cursor.getLong(_cursorIndexOfEndTimeMillis);
        final String _tmpQuizLanguageCode;
        _tmpQuizLanguageCode = _cursor.getString(_cursorIndexOfQuizLanguageCode);
        final String _tmpQuizQuestionStr;
        _tmpQuizQuestionStr = _cursor.getString(_cursorIndexOfQuizQuestionStr);
        _result = new QuizData(_tmpQuizId,_tmpCallingSequenceStr,_tmpStartTimeMillis,_tmpEndTimeMillis,_tmpQuizLanguageCode,_tmpQuizQuestionStr);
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
   * No converters are needed because every field is a long or a string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
