/*
 * Stores and fetches one QuizLaunch per quiz id in the quiz_launch table. insertOrUpdateQuizLaunch
 * writes all four fields with insert-or-replace inside a transaction; getQuizLaunch reads them
 * back into public fields and returns null when no row exists.
 */
package com.belmevik.library.database.dao;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;

import com.belmevik.library.database.entity.QuizLaunch;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

public class QuizLaunchDao_Impl implements QuizLaunchDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfQuizLaunch;

  public QuizLaunchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuizLaunch = new EntityInsertionAdapter<QuizLaunch>(__db) {
      @Override
      public String createQuery() {
        // The columns map to quizId, alarmCreated, quizStartedOnce and alarmTime in that order,
        // matching bind indexes 1 to 4.
        return "INSERT OR REPLACE INTO `quiz_launch`(`COLUMN_QUIZ_ID`,`alarm_done`,`started_once`,`alarm_time`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuizLaunch value) {
        stmt.bindLong(1, value.quizId);
        final int _tmp;
        // Both flags are stored as integers, e.g. alarmCreated true and quizStartedOnce false bind
        // 1 and 0; reading maps any nonzero value back to true.
        _tmp = value.alarmCreated ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.quizStartedOnce ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        stmt.bindLong(4, value.alarmTime);
      }
    };
  }

  @Override
  public void insertOrUpdateQuizLaunch(final QuizLaunch quizLaunch) {
    // A clashing row is replaced with every column from this object, so all four fields must hold
    // their intended values, not only the one being changed.
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuizLaunch.insert(quizLaunch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public QuizLaunch getQuizLaunch(final long quizId) {
    final String _sql = "SELECT *  FROM quiz_launch WHERE COLUMN_QUIZ_ID=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // argument type 2 = long
    _statement.bindLong(1, quizId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfQuizId = _cursor.getColumnIndexOrThrow("COLUMN_QUIZ_ID");
      final int _cursorIndexOfAlarmCreated = _cursor.getColumnIndexOrThrow("alarm_done");
      final int _cursorIndexOfQuizStartedOnce = _cursor.getColumnIndexOrThrow("started_once");
      final int _cursorIndexOfAlarmTime = _cursor.getColumnIndexOrThrow("alarm_time");
      final QuizLaunch _result;
      // With no row for the id, the result is null instead of a default QuizLaunch.
      if(_cursor.moveToFirst()) {
        _result = new QuizLaunch();
        final long _tmpQuizId;
        _tmpQuizId = _cursor.getLong(_cursorIndexOfQuizId);
        _result.quizId = _tmpQuizId;
        final boolean _tmpAlarmCreated;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAlarmCreated);
        _tmpAlarmCreated = _tmp != 0;
        _result.alarmCreated = _tmpAlarmCreated;
        final boolean _tmpQuizStartedOnce;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfQuizStartedOnce);
        _tmpQuizStartedOnce = _tmp_1 != 0;
        _result.quizStartedOnce = _tmpQuizStartedOnce;
        final long _tmpAlarmTime;
        _tmpAlarmTime = _cursor.getLong(_cursorIndexOfAlarmTime);
        _result.alarmTime = _tmpAlarmTime;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
