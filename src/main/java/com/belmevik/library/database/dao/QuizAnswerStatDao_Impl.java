/*
 * Reads and writes QuizAnswerStat rows in the AnswerStat table through Room. The constructor
 * prepares an insert adapter that skips conflicting rows and a shared statement that empties the
 * table, and both writes wrap their work in a transaction on __db. Two readers map the columns id,
 * quizId, A, B and C onto a QuizAnswerStat through its setters: one returns the first row for an
 * id or null, the other returns every row for a quiz.
 */
package com.belmevik.library.database.dao;

import android.database.Cursor;

import com.belmevik.library.database.entity.QuizAnswerStat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;

public class QuizAnswerStatDao_Impl implements QuizAnswerStatDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfQuizAnswerStat;

  private final SharedSQLiteStatement __preparedStmtOfOnDeleteAll;

  public QuizAnswerStatDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuizAnswerStat = new EntityInsertionAdapter<QuizAnswerStat>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that clashes on a key or unique constraint without error and keeps
        // the stored row unchanged, so insert cannot overwrite an existing stat.
        return "INSERT OR IGNORE INTO `AnswerStat`(`id`,`quizId`,`A`,`B`,`C`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuizAnswerStat value) {
        // The id column takes getQuestionId, and columns A, B and C take the three option values
        // in that order.
        stmt.bindLong(1, value.getQuestionId());
        stmt.bindLong(2, value.getQuizId());
        stmt.bindLong(3, value.getOptionA());
        stmt.bindLong(4, value.getOptionB());
        stmt.bindLong(5, value.getOptionC());
      }
    };
    this.__preparedStmtOfOnDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AnswerStat";
        return _query;
      }
    };
  }

  @Override
  public void insert(final QuizAnswerStat answerStat) {
    // A single-row insert in its own transaction; a skipped clash still commits and leaves the
    // table as it was.
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuizAnswerStat.insert(answerStat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void onDeleteAll() {
    // The shared DELETE is acquired first and released in finally, so it returns for reuse even if
    // clearing the table throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfOnDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfOnDeleteAll.release(_stmt);
    }
  }

  @Override
  public QuizAnswerStat getIntroCards(final long id) {
    final String _sql = "SELECT * FROM AnswerStat WHERE id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // argument type 2 = long
    _statement.bindLong(1, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfQuestionId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfQuizId = _cursor.getColumnIndexOrThrow("quizId");
      final int _cursorIndexOfOptionA = _cursor.getColumnIndexOrThrow("A");
      final int _cursorIndexOfOptionB = _cursor.getColumnIndexOrThrow("B");
      final int _cursorIndexOfOptionC = _cursor.getColumnIndexOrThrow("C");
      final QuizAnswerStat _result;
      if(_cursor.moveToFirst()) {
        _result = new QuizAnswerStat();
        final long _tmpQuestionId;
        _tmpQuestionId = _cursor.getLong(_cursorIndexOfQuestionId);
        _result.setQuestionId(_tmpQuestionId);
        final long _tmpQuizId;
        _tmpQuizId = _cursor.getLong(_cursorIndexOfQuizId);
        _result.setQuizId(_tmpQuizId);
        final long _tmpOptionA;
        _tmpOptionA = _cursor.getLong(_cursorIndexOfOptionA);
        _result.setOptionA(_tmpOptionA);
        final long _tmpOptionB;
        _tmpOptionB = _cursor.getLong(_cursorIndexOfOptionB);
        _result.setOptionB(_tmpOptionB);
        final long _tmpOptionC;
        _tmpOptionC = _cursor.getLong(_cursorIndexOfOptionC);
        _result.setOptionC(_tmpOptionC);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the pooled query is released, so the query is never returned
      // while a cursor still reads from it.
      _statement.release();
    }
  }

  @Override
  public List<QuizAnswerStat> getAnswerStatsByQuizId(final long questionId) {
    // The argument is matched against the quizId column; the query has no ORDER BY, so rows keep
    // SQLite's order, and no match gives an empty list.
    final String _sql = "SELECT * FROM AnswerStat WHERE quizId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // argument type 2 = long
    _statement.bindLong(1, questionId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfQuestionId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfQuizId = _cursor.getColumnIndexOrThrow("quizId");
      final int _cursorIndexOfOptionA = _cursor.getColumnIndexOrThrow("A");
      final int _cursorIndexOfOptionB = _cursor.getColumnIndexOrThrow("B");
      final int _cursorIndexOfOptionC = _cursor.getColumnIndexOrThrow("C");
      final List<QuizAnswerStat> _result = new ArrayList<QuizAnswerStat>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final QuizAnswerStat _item;
        _item = new QuizAnswerStat();
        final long _tmpQuestionId;
        _tmpQuestionId = _cursor.getLong(_cursorIndexOfQuestionId);
        _item.setQuestionId(_tmpQuestionId);
        final long _tmpQuizId;
        _tmpQuizId = _cursor.getLong(_cursorIndexOfQuizId);
        _item.setQuizId(_tmpQuizId);
        final long _tmpOptionA;
        _tmpOptionA = _cursor.getLong(_cursorIndexOfOptionA);
        _item.setOptionA(_tmpOptionA);
        final long _tmpOptionB;
        _tmpOptionB = _cursor.getLong(_cursorIndexOfOptionB);
        _item.setOptionB(_tmpOptionB);
        final long _tmpOptionC;
        _tmpOptionC = _cursor.getLong(_cursorIndexOfOptionC);
        _item.setOptionC(_tmpOptionC);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No converters are needed because all five columns are read and written as longs.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
