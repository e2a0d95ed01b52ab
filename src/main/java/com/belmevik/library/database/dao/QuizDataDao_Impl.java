package com.belmevik.library.database.dao;

import android.database.Cursor;

import com.belmevik.library.database.entity.QuizData;

import app.core.cON;
import app.core.cOn;
import app.core.u140;
import app.core.u1c0;
import app.core.u24d;

/**
 * Stores QuizData in table q_qd. Column _id holds quizId and is the key every lookup and delete
 * uses.
 */
public class QuizDataDao_Impl implements QuizDataDao {
  private final cON __db;

  private final u140 __insertionAdapterOfQuizData;

  private final u1c0 __preparedStmtOfOnDeleteByQuizId;

  private final u1c0 __preparedStmtOfOnDeleteAll;

  public QuizDataDao_Impl(cON __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuizData = new u140<QuizData>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means saving the same quizId again overwrites the row instead of
        // failing. Bind indexes follow the column list, with quizId first.
        return "INSERT OR REPLACE INTO `q_qd`(`_id`,`c_qcs`,`c_st`,`c_et`,`c_ql`,`c_qq`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(cOn stmt, QuizData value) {
        stmt.ˎ(1, value.quizId);
        if (value.callingSequenceStr == null) {
          stmt.ˎ(2);
        } else {
          stmt.ˊ(2, value.callingSequenceStr);
        }
        // Start and end times are bound as raw millisecond longs, with no conversion.
        stmt.ˎ(3, value.startTimeMillis);
        stmt.ˎ(4, value.endTimeMillis);
        if (value.quizLanguageCode == null) {
          stmt.ˎ(5);
        } else {
          stmt.ˊ(5, value.quizLanguageCode);
        }
        if (value.quizQuestionStr == null) {
          stmt.ˎ(6);
        } else {
          stmt.ˊ(6, value.quizQuestionStr);
        }
      }
    };
    this.__preparedStmtOfOnDeleteByQuizId = new u1c0(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM q_qd WHERE _id=?";
        return _query;
      }
    };
    this.__preparedStmtOfOnDeleteAll = new u1c0(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM q_qd";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdateQuizData(final QuizData quizData) {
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
    // Removes only the row whose _id equals quizId. Nothing happens when there is no such row.
    final cOn _stmt = __preparedStmtOfOnDeleteByQuizId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.ˎ(_argIndex, quizId);
      _stmt.ˋ();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfOnDeleteByQuizId.release(_stmt);
    }
  }

  @Override
  public void onDeleteAll() {
    final cOn _stmt = __preparedStmtOfOnDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.ˋ();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfOnDeleteAll.release(_stmt);
    }
  }

  @Override
  public QuizData getQuizData(final long quizId) {
    final String _sql = "SELECT * FROM q_qd WHERE _id=?";
    final u24d _statement = u24d.ˎ(_sql, 1);
    // argument type 2 = long
    _statement.ˋ[1] = 2;
    _statement.ˎ[1] = quizId;
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfQuizId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfCallingSequenceStr = _cursor.getColumnIndexOrThrow("c_qcs");
      final int _cursorIndexOfStartTimeMillis = _cursor.getColumnIndexOrThrow("c_st");
      final int _cursorIndexOfEndTimeMillis = _cursor.getColumnIndexOrThrow("c_et");
      final int _cursorIndexOfQuizLanguageCode = _cursor.getColumnIndexOrThrow("c_ql");
      final int _cursorIndexOfQuizQuestionStr = _cursor.getColumnIndexOrThrow("c_qq");
      final QuizData _result;
      // Only the first row is read, and all six values go through the QuizData constructor. With
      // no match the result is null.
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
      _statement.ˋ();
    }
  }
}
