/*
 * Reads the result rows for one quiz from the Room database and maps each row to a QuizWinner. The
 * query is bound when the method is called, but it does not run until the returned Maybe is
 * subscribed. The cursor is then opened, read and closed inside the Callable, so the database work
 * happens on whichever thread subscribes.
 */
package com.belmevik.library.database.dao;

import android.database.Cursor;

import com.belmevik.library.database.entity.QuizWinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import io.reactivex.Maybe;

public class QuizWinnerDao_Impl implements QuizWinnerDao {
  private final RoomDatabase __db;

  public QuizWinnerDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public  Maybe<List<QuizWinner>> getWinnerListByQuizId(final long quizId) {
   // The second argument to acquire is the number of placeholders, which must match the single ?
   // so that index 1 can be bound.
   final  RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM result WHERE quiz_id=?",1);
    int _argIndex = 1;
    // binding type 2: long
    _statement.bindLong(_argIndex, quizId);
    return Maybe.fromCallable(new Callable<List<QuizWinner>>() {
     @Override
    public List<QuizWinner> call()  {
      // Each subscription runs the same bound statement again, because the Callable reuses it
      // rather than acquiring a new one.
      final Cursor _cursor = __db.query(_statement);
      try {
        // getColumnIndexOrThrow throws if the result lacks a column, and the Maybe then signals
        // that as an error; the finally block still closes the cursor.
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
        final int _cursorIndexOfQuizId = _cursor.getColumnIndexOrThrow("quiz_id");
        final int _cursorIndexOfQuizStartTime = _cursor.getColumnIndexOrThrow("quiz_start_time");
        final int _cursorIndexOfQuizUsers = _cursor.getColumnIndexOrThrow("quiz_user");
        // If the quiz has no rows, this stays an empty list, which the Maybe emits as a success
        // value rather than completing empty.
        final List<QuizWinner> _result = new ArrayList<QuizWinner>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final QuizWinner _item;
          final long _tmpQuiz_id;
          _tmpQuiz_id = _cursor.getLong(_cursorIndexOfQuizId);
          final long _tmpQuiz_start_time;
          _tmpQuiz_start_time = _cursor.getLong(_cursorIndexOfQuizStartTime);
          final String _tmpQuiz_user;
          _tmpQuiz_user = _cursor.getString(_cursorIndexOfQuizUsers);
          _item = new QuizWinner(_tmpQuiz_id,_tmpQuiz_start_time,_tmpQuiz_user);
          // id is not a constructor argument, so it is read and assigned to the field after the
          // object is built.
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _item.id = _tmpId;
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
      }
    }

    // The statement lives as long as the Callable; release is called only on finalize.
    @Override
    protected void finalize() {
      _statement.release();
    }
  });
  }

  /**
   * No type converters are needed, since every column maps to a long or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
