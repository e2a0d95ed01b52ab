/*
 * Stores, removes and reads rows of a SQLite table named quiz through Room, mapping each Quiz
 * object to 35 columns and back again. The constructor creates five reusable statements: an
 * insert-or-replace, a delete keyed on id, an update keyed on id, a delete by bare id, and a
 * delete of every row. The write methods wrap these statements in a transaction on the shared
 * database. Reads bind their Date arguments as timestamps through Converters, walk a cursor and
 * copy the columns into fresh Quiz objects through setters. Three reads block and return a list, a
 * Quiz or null, while three others return an RxJava Maybe whose query runs only when it is
 * subscribed.
 */
package com.belmevik.library.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belmevik.library.database.Converters;
import com.belmevik.library.database.entity.Quiz;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Silences unchecked and deprecation warnings for the whole class. It only affects compile-time
 * diagnostics and changes nothing when the code runs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class QuizDao_Impl implements QuizDao {
  // Database that every statement, transaction and query in this class uses. The adapters and
  // shared statements are created against this same instance, so the SQL they run takes part in
  // the transactions that the DAO methods open on it.
  private final RoomDatabase __db;

  // Writes a whole Quiz with INSERT OR REPLACE. Both insertQuiz and updateQuiz use it, so both
  // methods share the same overwrite-on-conflict behaviour.
  private final EntityInsertionAdapter<Quiz> __insertionAdapterOfQuiz;

  // Deletes the row whose id equals the entity's id. No other field of the entity is read, so only
  // getId has to be correct for the delete to hit the intended row.
  private final EntityDeletionOrUpdateAdapter<Quiz> __deletionAdapterOfQuiz;

  // Rewrites all 35 columns of the row that the entity's id matches. updateJoinQuiz uses it.
  private final EntityDeletionOrUpdateAdapter<Quiz> __updateAdapterOfQuiz;

  // Reusable DELETE keyed on a bare id value, for callers that hold only the id and not a Quiz
  // object.
  private final SharedSQLiteStatement __preparedStmtOfOnDeleteQuizById;

  // Reusable DELETE with no WHERE clause, which empties the quiz table when executed.
  private final SharedSQLiteStatement __preparedStmtOfOnDeleteAll;

  // Only creates the adapter and statement objects against the given database. No SQL runs here,
  // so building the DAO is cheap and cannot fail on a missing table.
  public QuizDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuiz = new EntityInsertionAdapter<Quiz>(__db) {
      @Override
      public String createQuery() {
        // The order of the column list fixes the placeholder numbers: column N takes argument N in
        // bind below. Adding, removing or reordering a column therefore means renumbering every
        // later bind call, here and in the update adapter. With OR REPLACE, a row that would break
        // a uniqueness constraint is deleted first and the new row is inserted in its place, so a
        // second insert of the same key overwrites the first instead of failing.
        return "INSERT OR REPLACE INTO `quiz` (`id`,`name`,`start_time`,`end_time`,`prize_money`,`theme`,`quiz_type`,`image_url`,`q_count`,`one_url`,`one_length`,`two_url`,`two_length`,`three_url`,`three_length`,`four_url`,`four_length`,`no_of_bonus`,`bonus_amount`,`entry_amount`,`coin_only`,`is_active`,`is_deleted`,`quiz_alarm`,`force_alarm`,`is_user_joined`,`joined_time`,`joined_this_game`,`is_user_joined_late`,`q_in_cr_id`,`q_rule_id`,`COLUMN_NO_BRAIN`,`COLUMN_BRUTAL`,`COLUMN_NO_BRAIN_SEQ`,`COLUMN_BRUTAL_SEQ`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Quiz value) {
        stmt.bindLong(1, value.getId());
        // Each nullable string gets an explicit null check so that bindString is never handed
        // null. The bindNull branch stores SQL NULL, which the readers turn back into Java null.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        final Long _tmp;
        // Dates are stored as the Long that Converters.dateToTimestamp returns. When it returns
        // null, the column gets NULL, and any later comparison on start_time or end_time, such as
        // the range checks in the read queries, never matches that row.
        _tmp = Converters.dateToTimestamp(value.getStartTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = Converters.dateToTimestamp(value.getEndTime());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        // prize_money has no null branch and is bound directly as a number. getTotalPrizeForToday
        // later sums this column.
        stmt.bindLong(5, value.getPrizeMoney());
        if (value.getQuizTheme() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getQuizTheme());
        }
        if (value.getQuizType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getQuizType());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getImageUrl());
        }
        // q_count is written with bindLong, but every reader takes it back with getInt. A value
        // outside the int range would therefore not come back unchanged.
        stmt.bindLong(9, value.getNoOfQuestions());
        // The four video pairs fill columns 10 to 17, each URL followed by its length. The length
        // is bound with bindString, so it is stored and read back as text, not as a number.
        if (value.getVideoUrlOne() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVideoUrlOne());
        }
        if (value.getVideoLengthOne() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getVideoLengthOne());
        }
        if (value.getVideoUrlTwo() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVideoUrlTwo());
        }
        if (value.getVideoLengthTwo() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getVideoLengthTwo());
        }
        if (value.getVideoUrlThree() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVideoUrlThree());
        }
        if (value.getVideoLengthThree() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getVideoLengthThree());
        }
        if (value.getVideoUrlFour() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getVideoUrlFour());
        }
        if (value.getVideoLengthFour() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getVideoLengthFour());
        }
        // The bonus count, bonus amount and entry amount go in as plain numbers in columns 18 to
        // 20, with no null handling.
        stmt.bindLong(18, value.getNoOfBonus());
        stmt.bindLong(19, value.getBonusAmount());
        stmt.bindLong(20, value.getEntryAmount());
        final int _tmp_2;
        // Each boolean flag becomes 1 for true and 0 for false. The readers treat any non-zero
        // value as true, so a value of 2 written by other SQL would also read back as true.
        _tmp_2 = value.isCoinOnly() ? 1 : 0;
        stmt.bindLong(21, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isActive() ? 1 : 0;
        stmt.bindLong(22, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(23, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isAlarm() ? 1 : 0;
        stmt.bindLong(24, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isForceAlarm() ? 1 : 0;
        stmt.bindLong(25, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isUserJoined() ? 1 : 0;
        stmt.bindLong(26, _tmp_7);
        // The value from getUserJoinedTimeMillis is stored as a raw long. Unlike start_time and
        // end_time, it does not pass through Converters.
        stmt.bindLong(27, value.getUserJoinedTimeMillis());
        final int _tmp_8;
        _tmp_8 = value.isUserJoinedThisGame() ? 1 : 0;
        stmt.bindLong(28, _tmp_8);
        // getJoinedOn() is written to the is_user_joined_late column at index 29. Every reader
        // takes that same column back into setJoinedOn, so the pairing must be changed on both
        // sides together.
        stmt.bindLong(29, value.getJoinedOn());
        // q_in_cr_id and q_rule_id take getIntroCardId and getRuleId as plain numbers, with no
        // null branch.
        stmt.bindLong(30, value.getIntroCardId());
        stmt.bindLong(31, value.getRuleId());
        final int _tmp_9;
        // COLUMN_NO_BRAIN and COLUMN_BRUTAL hold isNoBraine and isBrutal as 1 or 0. The two _SEQ
        // columns after them take the matching sequence values as numbers.
        _tmp_9 = value.isNoBraine() ? 1 : 0;
        stmt.bindLong(32, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.isBrutal() ? 1 : 0;
        stmt.bindLong(33, _tmp_10);
        stmt.bindLong(34, value.getNoBraineQuestionSeq());
        stmt.bindLong(35, value.getBrutalQuestionSeq());
      }
    };
    // Adapter for onDeleteQuiz. It reads only the entity's id.
    this.__deletionAdapterOfQuiz = new EntityDeletionOrUpdateAdapter<Quiz>(__db) {
      @Override
      public String createQuery() {
        // Only the id takes part, so deleting an entity whose other fields are out of date still
        // removes the stored row. An id with no matching row deletes nothing and raises no error.
        return "DELETE FROM `quiz` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Quiz value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Adapter for updateJoinQuiz. It sets every column, so fields left unset on the entity
    // overwrite the stored values too.
    this.__updateAdapterOfQuiz = new EntityDeletionOrUpdateAdapter<Quiz>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and undo its changes. The
        // failure surfaces as an exception from updateJoinQuiz before that method's transaction is
        // marked successful. The SET list rewrites id as well, and the 36th placeholder in the
        // WHERE clause selects which row changes.
        return "UPDATE OR ABORT `quiz` SET `id` = ?,`name` = ?,`start_time` = ?,`end_time` = ?,`prize_money` = ?,`theme` = ?,`quiz_type` = ?,`image_url` = ?,`q_count` = ?,`one_url` = ?,`one_length` = ?,`two_url` = ?,`two_length` = ?,`three_url` = ?,`three_length` = ?,`four_url` = ?,`four_length` = ?,`no_of_bonus` = ?,`bonus_amount` = ?,`entry_amount` = ?,`coin_only` = ?,`is_active` = ?,`is_deleted` = ?,`quiz_alarm` = ?,`force_alarm` = ?,`is_user_joined` = ?,`joined_time` = ?,`joined_this_game` = ?,`is_user_joined_late` = ?,`q_in_cr_id` = ?,`q_rule_id` = ?,`COLUMN_NO_BRAIN` = ?,`COLUMN_BRUTAL` = ?,`COLUMN_NO_BRAIN_SEQ` = ?,`COLUMN_BRUTAL_SEQ` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Quiz value) {
        // Placeholders 1 to 35 follow the same order and null rules as the insert binding above. A
        // change to one binding list has to be mirrored in the other, or the update will write
        // values into the wrong columns.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        final Long _tmp;
        // Timestamps are converted the same way as on insert, so an updated row compares in the
        // date queries exactly as a freshly inserted one would.
        _tmp = Converters.dateToTimestamp(value.getStartTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = Converters.dateToTimestamp(value.getEndTime());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        stmt.bindLong(5, value.getPrizeMoney());
        if (value.getQuizTheme() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getQuizTheme());
        }
        if (value.getQuizType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getQuizType());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getImageUrl());
        }
        stmt.bindLong(9, value.getNoOfQuestions());
        // As on insert, each video URL and length pair is nullable. Passing an entity with a null
        // URL clears the stored value rather than keeping it.
        if (value.getVideoUrlOne() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVideoUrlOne());
        }
        if (value.getVideoLengthOne() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getVideoLengthOne());
        }
        if (value.getVideoUrlTwo() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVideoUrlTwo());
        }
        if (value.getVideoLengthTwo() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getVideoLengthTwo());
        }
        if (value.getVideoUrlThree() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVideoUrlThree());
        }
        if (value.getVideoLengthThree() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getVideoLengthThree());
        }
        if (value.getVideoUrlFour() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getVideoUrlFour());
        }
        if (value.getVideoLengthFour() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getVideoLengthFour());
        }
        stmt.bindLong(18, value.getNoOfBonus());
        stmt.bindLong(19, value.getBonusAmount());
        stmt.bindLong(20, value.getEntryAmount());
        final int _tmp_2;
        // The flags are again stored as 1 or 0. An update therefore resets any flag to the
        // entity's current value, even when the caller only meant to change joining details.
        _tmp_2 = value.isCoinOnly() ? 1 : 0;
        stmt.bindLong(21, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isActive() ? 1 : 0;
        stmt.bindLong(22, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(23, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isAlarm() ? 1 : 0;
        stmt.bindLong(24, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isForceAlarm() ? 1 : 0;
        stmt.bindLong(25, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isUserJoined() ? 1 : 0;
        stmt.bindLong(26, _tmp_7);
        stmt.bindLong(27, value.getUserJoinedTimeMillis());
        final int _tmp_8;
        _tmp_8 = value.isUserJoinedThisGame() ? 1 : 0;
        stmt.bindLong(28, _tmp_8);
        // getJoinedOn() again goes into is_user_joined_late, matching the insert binding at the
        // same index.
        stmt.bindLong(29, value.getJoinedOn());
        stmt.bindLong(30, value.getIntroCardId());
        stmt.bindLong(31, value.getRuleId());
        final int _tmp_9;
        _tmp_9 = value.isNoBraine() ? 1 : 0;
        stmt.bindLong(32, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.isBrutal() ? 1 : 0;
        stmt.bindLong(33, _tmp_10);
        stmt.bindLong(34, value.getNoBraineQuestionSeq());
        stmt.bindLong(35, value.getBrutalQuestionSeq());
        // The WHERE id takes the same getId value as the SET id, so the row is found by the
        // entity's current id and that id stays unchanged. An entity whose id matches no row
        // updates nothing.
        stmt.bindLong(36, value.getId());
      }
    };
    // Shared statement behind onDeleteQuizById. Each call acquires it, binds it and releases it,
    // instead of building a new statement.
    this.__preparedStmtOfOnDeleteQuizById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is the quiz id. An id that matches no row simply deletes nothing.
        final String _query = "DELETE FROM quiz WHERE id=?";
        return _query;
      }
    };
    // Shared statement behind onDeleteAll. It takes no arguments.
    this.__preparedStmtOfOnDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, every row in quiz is removed.
        final String _query = "DELETE FROM quiz";
        return _query;
      }
    };
  }

  // Converters is only called through its static methods in this class, so no converter instances
  // have to be supplied and the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Writes one quiz in its own transaction. If the insert throws, setTransactionSuccessful is
  // skipped and endTransaction rolls the change back. Because the adapter uses INSERT OR REPLACE,
  // inserting a quiz that clashes with a stored one overwrites the stored row.
  @Override
  public void insertQuiz(final Quiz quiz) {
    // Fails fast when called from inside a Room suspending transaction, where this blocking call
    // must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuiz.insert(quiz);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so that the transaction is always closed. It commits only
      // when setTransactionSuccessful was reached first.
      __db.endTransaction();
    }
  }

  // Removes the row that matches quiz's id, inside a transaction. The count of removed rows that
  // handle returns is dropped, so callers cannot tell whether anything was deleted.
  @Override
  public void onDeleteQuiz(final Quiz quiz) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfQuiz.handle(quiz);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites every column of the stored row that has quiz's id. If no row has that id, nothing
  // is written and no error is raised. A constraint failure aborts the statement and rolls back
  // the transaction.
  @Override
  public void updateJoinQuiz(final Quiz quiz) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfQuiz.handle(quiz);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes by a bare id without needing a Quiz object, and follows the same transaction pattern
  // as the other write methods.
  @Override
  public void onDeleteQuizById(final long quizId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. It must be given back after use, which is
    // why release sits in finally, after endTransaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfOnDeleteQuizById.acquire();
    int _argIndex = 1;
    // The argument is bound before the transaction opens. Binding changes no rows, so a failure
    // here leaves nothing to roll back.
    _stmt.bindLong(_argIndex, quizId);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, and that number is discarded. For
      // example, an id of 42 with no matching row removes 0 rows and the method completes
      // normally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfOnDeleteQuizById.release(_stmt);
    }
  }

  // Empties the quiz table inside a transaction.
  @Override
  public void onDeleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfOnDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Because the delete runs inside the transaction, a failure part way through leaves the
      // table with all its rows once endTransaction rolls back.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfOnDeleteAll.release(_stmt);
    }
  }

  // Runs the insertion adapter rather than the update adapter. It executes INSERT OR REPLACE and
  // returns the row id SQLite reports for the written row, so an unknown quiz is added and a
  // clashing one is replaced.
  @Override
  public long updateQuiz(final Quiz quiz) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The id is captured inside the transaction and returned only after endTransaction has run
      // in finally.
      long _result = __insertionAdapterOfQuiz.insertAndReturnId(quiz);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns every quiz whose end_time is at or before date, and blocks the calling thread while
  // doing so. The query has no ORDER BY, so rows come back in whatever order SQLite produces. An
  // empty table or no match yields an empty list, never null.
  @Override
  public List<Quiz> getFinishedQuiz(final Date date) {
    final String _sql = "SELECT * FROM quiz WHERE end_time <=?";
    // acquire takes a pooled query object with one argument slot. The release in finally returns
    // it to the pool, so the object must not be used after this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final Long _tmp;
    // If the converter returns null for date, NULL is bound, and end_time <= NULL is never true,
    // so the list comes back empty.
    _tmp = Converters.dateToTimestamp(date);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    // The false flag asks DBUtil not to copy the cursor into memory first, and the null means this
    // query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if the cursor lacks a named column, for example after a schema change renamed one, and the
      // finally block still closes the cursor.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfPrizeMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "prize_money");
      final int _cursorIndexOfQuizTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
      final int _cursorIndexOfQuizType = CursorUtil.getColumnIndexOrThrow(_cursor, "quiz_type");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfNoOfQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "q_count");
      final int _cursorIndexOfVideoUrlOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one_url");
      final int _cursorIndexOfVideoLengthOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one_length");
      final int _cursorIndexOfVideoUrlTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "two_url");
      final int _cursorIndexOfVideoLengthTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "two_length");
      final int _cursorIndexOfVideoUrlThree = CursorUtil.getColumnIndexOrThrow(_cursor, "three_url");
      final int _cursorIndexOfVideoLengthThree = CursorUtil.getColumnIndexOrThrow(_cursor, "three_length");
      final int _cursorIndexOfVideoUrlFour = CursorUtil.getColumnIndexOrThrow(_cursor, "four_url");
      final int _cursorIndexOfVideoLengthFour = CursorUtil.getColumnIndexOrThrow(_cursor, "four_length");
      final int _cursorIndexOfNoOfBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_bonus");
      final int _cursorIndexOfBonusAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "bonus_amount");
      final int _cursorIndexOfEntryAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "entry_amount");
      final int _cursorIndexOfCoinOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "coin_only");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "quiz_alarm");
      final int _cursorIndexOfForceAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "force_alarm");
      final int _cursorIndexOfUserJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_joined");
      final int _cursorIndexOfUserJoinedTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "joined_time");
      final int _cursorIndexOfUserJoinedThisGame = CursorUtil.getColumnIndexOrThrow(_cursor, "joined_this_game");
      final int _cursorIndexOfJoinedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_joined_late");
      final int _cursorIndexOfIntroCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "q_in_cr_id");
      final int _cursorIndexOfRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "q_rule_id");
      final int _cursorIndexOfNoBraine = CursorUtil.getColumnIndexOrThrow(_cursor, "COLUMN_NO_BRAIN");
      final int _cursorIndexOfBrutal = CursorUtil.getColumnIndexOrThrow(_cursor, "COLUMN_BRUTAL");
      final int _cursorIndexOfNoBraineQuestionSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "COLUMN_NO_BRAIN_SEQ");
      final int _cursorIndexOfBrutalQuestionSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "COLUMN_BRUTAL_SEQ");
      // The list is sized to the row count up front, so it does not have to grow while the loop
      // fills it.
      final List<Quiz> _result = new ArrayList<Quiz>(_cursor.getCount());
      // moveToNext starts from before the first row, so the loop body runs once per matched row
      // and not at all when nothing matched.
      while(_cursor.moveToNext()) {
        final Quiz _item;
        // Each row becomes a fresh Quiz, built with the no-argument constructor and filled one
        // column at a time through its setters.
        _item = new Quiz();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        // Each nullable text column is checked with isNull first, so SQL NULL reaches the setter
        // as Java null.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final Date _tmpStartTime;
        final Long _tmp_1;
        // Timestamps are read into a Long that stays null for NULL columns.
        // Converters.fromTimestamp then turns it into a Date, and the null case is passed to the
        // converter unchanged.
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfStartTime);
        }
        _tmpStartTime = Converters.fromTimestamp(_tmp_1);
        _item.setStartTime(_tmpStartTime);
        final Date _tmpEndTime;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _tmpEndTime = Converters.fromTimestamp(_tmp_2);
        _item.setEndTime(_tmpEndTime);
        final long _tmpPrizeMoney;
        // Numeric columns such as prize_money are read with no null check and go straight into the
        // setter.
        _tmpPrizeMoney = _cursor.getLong(_cursorIndexOfPrizeMoney);
        _item.setPrizeMoney(_tmpPrizeMoney);
        final String _tmpQuizTheme;
        if (_cursor.isNull(_cursorIndexOfQuizTheme)) {
          _tmpQuizTheme = null;
        } else {
          _tmpQuizTheme = _cursor.getString(_cursorIndexOfQuizTheme);
        }
        _item.setQuizTheme(_tmpQuizTheme);
        final String _tmpQuizType;
        if (_cursor.isNull(_cursorIndexOfQuizType)) {
          _tmpQuizType = null;
        } else {
          _tmpQuizType = _cursor.getString(_cursorIndexOfQuizType);
        }
        _item.setQuizType(_tmpQuizType);
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        _item.setImageUrl(_tmpImageUrl);
        final int _tmpNoOfQuestions;
        // q_count is read with getInt, although the writer used bindLong. The question count is
        // therefore treated as an int on the way out.
        _tmpNoOfQuestions = _cursor.getInt(_cursorIndexOfNoOfQuestions);
        _item.setNoOfQuestions(_tmpNoOfQuestions);
        final String _tmpVideoUrlOne;
        if (_cursor.isNull(_cursorIndexOfVideoUrlOne)) {
          _tmpVideoUrlOne = null;
        } else {
          _tmpVideoUrlOne = _cursor.getString(_cursorIndexOfVideoUrlOne);
        }
        _item.setVideoUrlOne(_tmpVideoUrlOne);
        final String _tmpVideoLengthOne;
        if (_cursor.isNull(_cursorIndexOfVideoLengthOne)) {
          _tmpVideoLengthOne = null;
        } else {
          _tmpVideoLengthOne = _cursor.getString(_cursorIndexOfVideoLengthOne);
        }
        _item.setVideoLengthOne(_tmpVideoLengthOne);
        final String _tmpVideoUrlTwo;
        if (_cursor.isNull(_cursorIndexOfVideoUrlTwo)) {
          _tmpVideoUrlTwo = null;
        } else {
          _tmpVideoUrlTwo = _cursor.getString(_cursorIndexOfVideoUrlTwo);
        }
        _item.setVideoUrlTwo(_tmpVideoUrlTwo);
        final String _tmpVideoLengthTwo;
        if (_cursor.isNull(_cursorIndexOfVideoLengthTwo)) {
          _tmpVideoLengthTwo = null;
        } else {
          _tmpVideoLengthTwo = _cursor.getString(_cursorIndexOfVideoLengthTwo);
        }
        _item.setVideoLengthTwo(_tmpVideoLengthTwo);
        final String _tmpVideoUrlThree;
        if (_cursor.isNull(_cursorIndexOfVideoUrlThree)) {
          _tmpVideoUrlThree = null;
        } else {
          _tmpVideoUrlThree = _cursor.getString(_cursorIndexOfVideoUrlThree);
        }
        _item.setVideoUrlThree(_tmpVideoUrlThree);
        final String _tmpVideoLengthThree;
        if (_cursor.isNull(_cursorIndexOfVideoLengthThree)) {
          _tmpVideoLengthThree = null;
        } else {
          _tmpVideoLengthThree = _cursor.getString(_cursorIndexOfVideoLengthThree);
        }
        _item.setVideoLengthThree(_tmpVideoLengthThree);
        final String _tmpVideoUrlFour;
        if (_cursor.isNull(_cursorIndexOfVideoUrlFour)) {
          _tmpVideoUrlFour = null;
        } else {
          _tmpVideoUrlFour = _cursor.getString(_cursorIndexOfVideoUrlFour);
        }
        _item.setVideoUrlFour(_tmpVideoUrlFour);
        final String _tmpVideoLengthFour;
        if (_cursor.isNull(_cursorIndexOfVideoLengthFour)) {
          _tmpVideoLengthFour = null;
        } else {
          _tmpVideoLengthFour = _cursor.getString(_cursorIndexOfVideoLengthFour);
        }
        _item.setVideoLengthFour(_tmpVideoLengthFour);
        final long _tmpNoOfBonus;
        _tmpNoOfBonus = _cursor.getLong(_cursorIndexOfNoOfBonus);
        _item.setNoOfBonus(_tmpNoOfBonus);
        final long _tmpBonusAmount;
        _tmpBonusAmount = _cursor.getLong(_cursorIndexOfBonusAmount);
        _item.setBonusAmount(_tmpBonusAmount);
        final long _tmpEntryAmount;
        _tmpEntryAmount = _cursor.getLong(_cursorIndexOfEntryAmount);
        _item.setEntryAmount(_tmpEntryAmount);
        final boolean _tmpCoinOnly;
        final int _tmp_3;
        // Booleans were stored as 1 or 0, and comparing with 0 makes any non-zero value true. For
        // example, 1 gives true and 0 gives false.
        _tmp_3 = _cursor.getInt(_cursorIndexOfCoinOnly);
        _tmpCoinOnly = _tmp_3 != 0;
        _item.setCoinOnly(_tmpCoinOnly);
        final boolean _tmpActive;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_4 != 0;
        _item.setActive(_tmpActive);
        final boolean _tmpDeleted;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_5 != 0;
        _item.setDeleted(_tmpDeleted);
        final boolean _tmpAlarm;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfAlarm);
        _tmpAlarm = _tmp_6 != 0;
        _item.setAlarm(_tmpAlarm);
        final boolean _tmpForceAlarm;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfForceAlarm);
        _tmpForceAlarm = _tmp_7 != 0;
        _item.setForceAlarm(_tmpForceAlarm);
        final boolean _tmpUserJoined;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfUserJoined);
        _tmpUserJoined = _tmp_8 != 0;
        _item.setUserJoined(_tmpUserJoined);
        final long _tmpUserJoinedTimeMillis;
        // joined_time comes back as a raw long, with no conversion to Date.
        _tmpUserJoinedTimeMillis = _cursor.getLong(_cursorIndexOfUserJoinedTimeMillis);
        _item.setUserJoinedTimeMillis(_tmpUserJoinedTimeMillis);
        final boolean _tmpUserJoinedThisGame;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfUserJoinedThisGame);
        _tmpUserJoinedThisGame = _tmp_9 != 0;
        _item.setUserJoinedThisGame(_tmpUserJoinedThisGame);
        final int _tmpJoinedOn;
        // The value in is_user_joined_late is read as an int into setJoinedOn. This reverses the
        // binding at index 29 of the insert.
        _tmpJoinedOn = _cursor.getInt(_cursorIndexOfJoinedOn);
        _item.setJoinedOn(_tmpJoinedOn);
        final long _tmpIntroCardId;
        _tmpIntroCardId = _cursor.getLong(_cursorIndexOfIntroCardId);
        _item.setIntroCardId(_tmpIntroCardId);
        final long _tmpRuleId;
        _tmpRuleId = _cursor.getLong(_cursorIndexOfRuleId);
        _item.setRuleId(_tmpRuleId);
        final boolean _tmpNoBraine;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfNoBraine);
        _tmpNoBraine = _tmp_10 != 0;
        _item.setNoBraine(_tmpNoBraine);
        final boolean _tmpBrutal;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfBrutal);
        _tmpBrutal = _tmp_11 != 0;
        _item.setBrutal(_tmpBrutal);
        final int _tmpNoBraineQuestionSeq;
        _tmpNoBraineQuestionSeq = _cursor.getInt(_cursorIndexOfNoBraineQuestionSeq);
        _item.setNoBraineQuestionSeq(_tmpNoBraineQuestionSeq);
        final int _tmpBrutalQuestionSeq;
        _tmpBrutalQuestionSeq = _cursor.getInt(_cursorIndexOfBrutalQuestionSeq);
        _item.setBrutalQuestionSeq(_tmpBrutalQuestionSeq);
        // Each row gets its own Quiz object, so no instance is shared between entries in the list.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released even when mapping throws, for example
      // when a column lookup fails.
      _cursor.close();
      _statement.release();
    }
  }

  // Finds the quiz that ends soonest among those whose end_time is at or after time. For time 100
  // and end_times 90, 150 and 120, the row ending at 120 is chosen: 90 is filtered out, and ASC
  // with LIMIT 1 keeps the smallest value left. The Maybe completes empty when no quiz qualifies.
  @Override
  public Maybe<Quiz> getLiveQuiz(final Date time) {
    final String _sql = "SELECT * FROM quiz WHERE end_time >=? ORDER BY end_time  ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final Long _tmp;
    // The time argument is converted and bound when this method is called, not when the Maybe is
    // subscribed. A later subscription still compares against this same instant.
    _tmp = Converters.dateToTimestamp(time);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    // Maybe.fromCallable defers the query until subscription and runs it on the subscribing
    // thread. A null return completes the Maybe without a value, and a thrown exception is
    // delivered as an error. Unlike the blocking reads, there is no assertNotSuspendingTransaction
    // check here.
    return Maybe.fromCallable(new Callable<Quiz>() {
      @Override
      public Quiz call() throws Exception {
        // Every call runs the query again with the bound argument, so subscribing twice reads the
        // table twice and may see different rows.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfPrizeMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "prize_money");
          final int _cursorIndexOfQuizTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
          final int _cursorIndexOfQuizType = CursorUtil.getColumnIndexOrThrow(_cursor, "quiz_type");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfNoOfQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "q_count");
          final int _cursorIndexOfVideoUrlOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one_url");
          final int _cursorIndexOfVideoLengthOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one_length");
          final int _cursorIndexOfVideoUrlTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "two_url");
          final int _cursorIndexOfVideoLengthTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "two_length");
          final int _cursorIndexOfVideoUrlThree = CursorUtil.getColumnIndexOrThrow(_cursor, "three_url");
          final int _cursorIndexOfVideoLengthThree = CursorUtil.getColumnIndexOrThrow(_cursor, "three_length");
          final int _cursorIndexOfVideoUrlFour = CursorUtil.getColumnIndexOrThrow(_cursor, "four_url");
          final int _cursorIndexOfVideoLengthFour = CursorUtil.getColumnIndexOrThrow(_cursor, "four_length");
          final int _cursorIndexOfNoOfBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_bonus");
          final int _cursorIndexOfBonusAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "bonus_amount");
          final int _cursorIndexOfEntryAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "entry_amount");
          final int _cursorIndexOfCoinOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "coin_only");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          final int _cursorIndexOfAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "quiz_alarm");
          final int _cursorIndexOfForceAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "force_alarm");
          final int _cursorIndexOfUserJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_joined");
          final int _cursorIndexOfUserJoinedTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "joined_time");
          final int _cursorIndexOfUserJoinedThisGame = CursorUtil.getColumnIndexOrThrow(_cursor, "joined_this_game");
          final int _cursorIndexOfJoinedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_joined_late");
          final int _cursorIndexOfIntroCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "q_in_cr_id");
          final int _cursorIndexOfRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "q_rule_id");
          final int _cursorIndexOfNoBraine = CursorUtil.getColumnIndexOrThrow(_cursor, "COLUMN_NO_BRAIN");
          final int _cursorIndexOfBrutal = CursorUtil.getColumnIndexOrThrow(_cursor, "COLUMN_BRUTAL");
          final int _cursorIndexOfNoBraineQuestionSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "COLUMN_NO_BRAIN_SEQ");
          final int _cursorIndexOfBrutalQuestionSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "COLUMN_BRUTAL_SEQ");
          final Quiz _result;
          // moveToFirst returns false on an empty result. In that case _result becomes null and
          // the Maybe completes empty.
          if(_cursor.moveToFirst()) {
            final Quiz _tmpQuiz;
            // The column mapping matches getFinishedQuiz column for column. Any change to the Quiz
            // columns has to be copied into each of these mapping blocks.
            _tmpQuiz = new Quiz();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _tmpQuiz.setId(_tmpId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _tmpQuiz.setName(_tmpName);
            final Date _tmpStartTime;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfStartTime);
            }
            _tmpStartTime = Converters.fromTimestamp(_tmp_1);
            _tmpQuiz.setStartTime(_tmpStartTime);
            final Date _tmpEndTime;
            final Long _tmp_2;
            // A quiz with a NULL end_time could not have passed the end_time >= filter, but the
            // null branch is still kept here, exactly as in the other readers.
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfEndTime);
            }
            _tmpEndTime = Converters.fromTimestamp(_tmp_2);
            _tmpQuiz.setEndTime(_tmpEndTime);
            final long _tmpPrizeMoney;
            _tmpPrizeMoney = _cursor.getLong(_cursorIndexOfPrizeMoney);
            _tmpQuiz.setPrizeMoney(_tmpPrizeMoney);
            final String _tmpQuizTheme;
            if (_cursor.isNull(_cursorIndexOfQuizTheme)) {
              _tmpQuizTheme = null;
            } else {
              _tmpQuizTheme = _cursor.getString(_cursorIndexOfQuizTheme);
            }
            _tmpQuiz.setQuizTheme(_tmpQuizTheme);
            final String _tmpQuizType;
            if (_cursor.isNull(_cursorIndexOfQuizType)) {
              _tmpQuizType = null;
            } else {
              _tmpQuizType = _cursor.getString(_cursorIndexOfQuizType);
            }
            _tmpQuiz.setQuizType(_tmpQuizType);
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            _tmpQuiz.setImageUrl(_tmpImageUrl);
            final int _tmpNoOfQuestions;
            _tmpNoOfQuestions = _cursor.getInt(_cursorIndexOfNoOfQuestions);
            _tmpQuiz.setNoOfQuestions(_tmpNoOfQuestions);
            final String _tmpVideoUrlOne;
            if (_cursor.isNull(_cursorIndexOfVideoUrlOne)) {
              _tmpVideoUrlOne = null;
            } else {
              _tmpVideoUrlOne = _cursor.getString(_cursorIndexOfVideoUrlOne);
            }
            _tmpQuiz.setVideoUrlOne(_tmpVideoUrlOne);
            final String _tmpVideoLengthOne;
            if (_cursor.isNull(_cursorIndexOfVideoLengthOne)) {
              _tmpVideoLengthOne = null;
            } else {
              _tmpVideoLengthOne = _cursor.getString(_cursorIndexOfVideoLengthOne);
            }
            _tmpQuiz.setVideoLengthOne(_tmpVideoLengthOne);
            final String _tmpVideoUrlTwo;
            if (_cursor.isNull(_cursorIndexOfVideoUrlTwo)) {
              _tmpVideoUrlTwo = null;
            } else {
              _tmpVideoUrlTwo = _cursor.getString(_cursorIndexOfVideoUrlTwo);
            }
            _tmpQuiz.setVideoUrlTwo(_tmpVideoUrlTwo);
            final String _tmpVideoLengthTwo;
            if (_cursor.isNull(_cursorIndexOfVideoLengthTwo)) {
              _tmpVideoLengthTwo = null;
            } else {
              _tmpVideoLengthTwo = _cursor.getString(_cursorIndexOfVideoLengthTwo);
            }
            _tmpQuiz.setVideoLengthTwo(_tmpVideoLengthTwo);
            final String _tmpVideoUrlThree;
            if (_cursor.isNull(_cursorIndexOfVideoUrlThree)) {
              _tmpVideoUrlThree = null;
            } else {
              _tmpVideoUrlThree = _cursor.getString(_cursorIndexOfVideoUrlThree);
            }
            _tmpQuiz.setVideoUrlThree(_tmpVideoUrlThree);
            final String _tmpVideoLengthThree;
            if (_cursor.isNull(_cursorIndexOfVideoLengthThree)) {
              _tmpVideoLengthThree = null;
            } else {
              _tmpVideoLengthThree = _cursor.getString(_cursorIndexOfVideoLengthThree);
            }
            _tmpQuiz.setVideoLengthThree(_tmpVideoLengthThree);
            final String _tmpVideoUrlFour;
            if (_cursor.isNull(_cursorIndexOfVideoUrlFour)) {
              _tmpVideoUrlFour = null;
            } else {
              _tmpVideoUrlFour = _cursor.getString(_cursorIndexOfVideoUrlFour);
            }
            _tmpQuiz.setVideoUrlFour(_tmpVideoUrlFour);
            final String _tmpVideoLengthFour;
            if (_cursor.isNull(_cursorIndexOfVideoLengthFour)) {
              _tmpVideoLengthFour = null;
            } else {
              _tmpVideoLengthFour = _cursor.getString(_cursorIndexOfVideoLengthFour);
            }
            _tmpQuiz.setVideoLengthFour(_tmpVideoLengthFour);
            final long _tmpNoOfBonus;
            _tmpNoOfBonus = _cursor.getLong(_cursorIndexOfNoOfBonus);
            _tmpQuiz.setNoOfBonus(_tmpNoOfBonus);
            final long _tmpBonusAmount;
            _tmpBonusAmount = _cursor.getLong(_cursorIndexOfBonusAmount);
            _tmpQuiz.setBonusAmount(_tmpBonusAmount);
            final long _tmpEntryAmount;
            _tmpEntryAmount = _cursor.getLong(_cursorIndexOfEntryAmount);
            _tmpQuiz.setEntryAmount(_tmpEntryAmount);
            final boolean _tmpCoinOnly;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfCoinOnly);
            _tmpCoinOnly = _tmp_3 != 0;
            _tmpQuiz.setCoinOnly(_tmpCoinOnly);
            final boolean _tmpActive;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp_4 != 0;
            _tmpQuiz.setActive(_tmpActive);
            final boolean _tmpDeleted;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_5 != 0;
            _tmpQuiz.setDeleted(_tmpDeleted);
            final boolean _tmpAlarm;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfAlarm);
            _tmpAlarm = _tmp_6 != 0;
            _tmpQuiz.setAlarm(_tmpAlarm);
            final boolean _tmpForceAlarm;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfForceAlarm);
            _tmpForceAlarm = _tmp_7 != 0;
            _tmpQuiz.setForceAlarm(_tmpForceAlarm);
            final boolean _tmpUserJoined;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfUserJoined);
            _tmpUserJoined = _tmp_8 != 0;
            _tmpQuiz.setUserJoined(_tmpUserJoined);
            final long _tmpUserJoinedTimeMillis;
            _tmpUserJoinedTimeMillis = _cursor.getLong(_cursorIndexOfUserJoinedTimeMillis);
            _tmpQuiz.setUserJoinedTimeMillis(_tmpUserJoinedTimeMillis);
            final boolean _tmpUserJoinedThisGame;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfUserJoinedThisGame);
            _tmpUserJoinedThisGame = _tmp_9 != 0;
            _tmpQuiz.setUserJoinedThisGame(_tmpUserJoinedThisGame);
            final int _tmpJoinedOn;
            // As in every reader, is_user_joined_late feeds setJoinedOn through getInt.
            _tmpJoinedOn = _cursor.getInt(_cursorIndexOfJoinedOn);
            _tmpQuiz.setJoinedOn(_tmpJoinedOn);
            final long _tmpIntroCardId;
            _tmpIntroCardId = _cursor.getLong(_cursorIndexOfIntroCardId);
            _tmpQuiz.setIntroCardId(_tmpIntroCardId);
            final long _tmpRuleId;
            _tmpRuleId = _cursor.getLong(_cursorIndexOfRuleId);
            _tmpQuiz.setRuleId(_tmpRuleId);
            final boolean _tmpNoBraine;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfNoBraine);
            _tmpNoBraine = _tmp_10 != 0;
            _tmpQuiz.setNoBraine(_tmpNoBraine);
            final boolean _tmpBrutal;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfBrutal);
            _tmpBrutal = _tmp_11 != 0;
            _tmpQuiz.setBrutal(_tmpBrutal);
            final int _tmpNoBraineQuestionSeq;
            _tmpNoBraineQuestionSeq = _cursor.getInt(_cursorIndexOfNoBraineQuestionSeq);
            _tmpQuiz.setNoBraineQuestionSeq(_tmpNoBraineQuestionSeq);
            final int _tmpBrutalQuestionSeq;
            _tmpBrutalQuestionSeq = _cursor.getInt(_cursorIndexOfBrutalQuestionSeq);
            _tmpQuiz.setBrutalQuestionSeq(_tmpBrutalQuestionSeq);
            _result = _tmpQuiz;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The query object is kept because later subscriptions
          // run it again.
          _cursor.close();
        }
      }

      // Returns the query object to the pool only when this Callable is garbage collected, because
      // the Maybe may be subscribed any number of times before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Lists quizzes whose start_time is at or after date, earliest start first. For date 1000 and
  // start_times 900, 1500 and 1200, the result holds the 1200 quiz followed by the 1500 one.
  @Override
  public Maybe<List<Quiz>> getMostRecentQuizList(final Date date) {
    // ORDER BY start_time defaults to ascending order. Ties between equal start times come back in
    // no fixed order.
    final String _sql = "SELECT * FROM quiz WHERE start_time >=? ORDER BY start_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final Long _tmp;
    // A null timestamp binds NULL, and start_time >= NULL matches nothing, so the Maybe then emits
    // an empty list.
    _tmp = Converters.dateToTimestamp(date);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    return Maybe.fromCallable(new Callable<List<Quiz>>() {
      @Override
      public List<Quiz> call() throws Exception {
        // The query runs on the subscribing thread each time the Maybe is subscribed, using the
        // argument bound when the method was called.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfPrizeMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "prize_money");
          final int _cursorIndexOfQuizTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
          final int _cursorIndexOfQuizType = CursorUtil.getColumnIndexOrThrow(_cursor, "quiz_type");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfNoOfQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "q_count");
          final int _cursorIndexOfVideoUrlOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one_url");
          final int _cursorIndexOfVideoLengthOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one_length");
          final int _cursorIndexOfVideoUrlTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "two_url");
          final int _cursorIndexOfVideoLengthTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "two_length");
          final int _cursorIndexOfVideoUrlThree = CursorUtil.getColumnIndexOrThrow(_cursor, "three_url");
          final int _cursorIndexOfVideoLengthThree = CursorUtil.getColumnIndexOrThrow(_cursor, "three_length");
          final int _cursorIndexOfVideoUrlFour = CursorUtil.getColumnIndexOrThrow(_cursor, "four_url");
          final int _cursorIndexOfVideoLengthFour = CursorUtil.getColumnIndexOrThrow(_cursor, "four_length");
          final int _cursorIndexOfNoOfBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_bonus");
          final int _cursorIndexOfBonusAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "bonus_amount");
          final int _cursorIndexOfEntryAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "entry_amount");
          final int _cursorIndexOfCoinOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "coin_only");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          final int _cursorIndexOfAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "quiz_alarm");
          final int _cursorIndexOfForceAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "force_alarm");
          final int _cursorIndexOfUserJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_joined");
          final int _cursorIndexOfUserJoinedTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "joined_time");
          final int _cursorIndexOfUserJoinedThisGame = CursorUtil.getColumnIndexOrThrow(_cursor, "joined_this_game");
          final int _cursorIndexOfJoinedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_joined_late");
          final int _cursorIndexOfIntroCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "q_in_cr_id");
          final int _cursorIndexOfRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "q_rule_id");
          final int _cursorIndexOfNoBraine = CursorUtil.getColumnIndexOrThrow(_cursor, "COLUMN_NO_BRAIN");
          final int _cursorIndexOfBrutal = CursorUtil.getColumnIndexOrThrow(_cursor, "COLUMN_BRUTAL");
          final int _cursorIndexOfNoBraineQuestionSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "COLUMN_NO_BRAIN_SEQ");
          final int _cursorIndexOfBrutalQuestionSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "COLUMN_BRUTAL_SEQ");
          // An empty cursor produces an empty list rather than null, so the Maybe still emits a
          // value in that case instead of completing empty.
          final List<Quiz> _result = new ArrayList<Quiz>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Quiz _item;
            // Each row is mapped into a new Quiz through the same setter sequence the other
            // readers use.
            _item = new Quiz();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final Date _tmpStartTime;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfStartTime);
            }
            _tmpStartTime = Converters.fromTimestamp(_tmp_1);
            _item.setStartTime(_tmpStartTime);
            final Date _tmpEndTime;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfEndTime);
            }
            _tmpEndTime = Converters.fromTimestamp(_tmp_2);
            _item.setEndTime(_tmpEndTime);
            final long _tmpPrizeMoney;
            _tmpPrizeMoney = _cursor.getLong(_cursorIndexOfPrizeMoney);
            _item.setPrizeMoney(_tmpPrizeMoney);
            final String _tmpQuizTheme;
            if (_cursor.isNull(_cursorIndexOfQuizTheme)) {
              _tmpQuizTheme = null;
            } else {
              _tmpQuizTheme = _cursor.getString(_cursorIndexOfQuizTheme);
            }
            _item.setQuizTheme(_tmpQuizTheme);
            final String _tmpQuizType;
            if (_cursor.isNull(_cursorIndexOfQuizType)) {
              _tmpQuizType = null;
            } else {
              _tmpQuizType = _cursor.getString(_cursorIndexOfQuizType);
            }
            _item.setQuizType(_tmpQuizType);
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            _item.setImageUrl(_tmpImageUrl);
            final int _tmpNoOfQuestions;
            _tmpNoOfQuestions = _cursor.getInt(_cursorIndexOfNoOfQuestions);
            _item.setNoOfQuestions(_tmpNoOfQuestions);
            final String _tmpVideoUrlOne;
            if (_cursor.isNull(_cursorIndexOfVideoUrlOne)) {
              _tmpVideoUrlOne = null;
            } else {
              _tmpVideoUrlOne = _cursor.getString(_cursorIndexOfVideoUrlOne);
            }
            _item.setVideoUrlOne(_tmpVideoUrlOne);
            final String _tmpVideoLengthOne;
            if (_cursor.isNull(_cursorIndexOfVideoLengthOne)) {
              _tmpVideoLengthOne = null;
            } else {
              _tmpVideoLengthOne = _cursor.getString(_cursorIndexOfVideoLengthOne);
            }
            _item.setVideoLengthOne(_tmpVideoLengthOne);
            final String _tmpVideoUrlTwo;
            if (_cursor.isNull(_cursorIndexOfVideoUrlTwo)) {
              _tmpVideoUrlTwo = null;
            } else {
              _tmpVideoUrlTwo = _cursor.getString(_cursorIndexOfVideoUrlTwo);
            }
            _item.setVideoUrlTwo(_tmpVideoUrlTwo);
            final String _tmpVideoLengthTwo;
            if (_cursor.isNull(_cursorIndexOfVideoLengthTwo)) {
              _tmpVideoLengthTwo = null;
            } else {
              _tmpVideoLengthTwo = _cursor.getString(_cursorIndexOfVideoLengthTwo);
            }
            _item.setVideoLengthTwo(_tmpVideoLengthTwo);
            final String _tmpVideoUrlThree;
            if (_cursor.isNull(_cursorIndexOfVideoUrlThree)) {
              _tmpVideoUrlThree = null;
            } else {
              _tmpVideoUrlThree = _cursor.getString(_cursorIndexOfVideoUrlThree);
            }
            _item.setVideoUrlThree(_tmpVideoUrlThree);
            final String _tmpVideoLengthThree;
            if (_cursor.isNull(_cursorIndexOfVideoLengthThree)) {
              _tmpVideoLengthThree = null;
            } else {
              _tmpVideoLengthThree = _cursor.getString(_cursorIndexOfVideoLengthThree);
            }
            _item.setVideoLengthThree(_tmpVideoLengthThree);
            final String _tmpVideoUrlFour;
            if (_cursor.isNull(_cursorIndexOfVideoUrlFour)) {
              _tmpVideoUrlFour = null;
            } else {
              _tmpVideoUrlFour = _cursor.getString(_cursorIndexOfVideoUrlFour);
            }
            _item.setVideoUrlFour(_tmpVideoUrlFour);
            final String _tmpVideoLengthFour;
            if (_cursor.isNull(_cursorIndexOfVideoLengthFour)) {
              _tmpVideoLengthFour = null;
            } else {
              _tmpVideoLengthFour = _cursor.getString(_cursorIndexOfVideoLengthFour);
            }
            _item.setVideoLengthFour(_tmpVideoLengthFour);
            final long _tmpNoOfBonus;
            _tmpNoOfBonus = _cursor.getLong(_cursorIndexOfNoOfBonus);
            _item.setNoOfBonus(_tmpNoOfBonus);
            final long _tmpBonusAmount;
            _tmpBonusAmount = _cursor.getLong(_cursorIndexOfBonusAmount);
            _item.setBonusAmount(_tmpBonusAmount);
            final long _tmpEntryAmount;
            _tmpEntryAmount = _cursor.getLong(_cursorIndexOfEntryAmount);
            _item.setEntryAmount(_tmpEntryAmount);
            final boolean _tmpCoinOnly;
            final int _tmp_3;
            // coin_only and the flags after it turn any non-zero stored number into true.
            _tmp_3 = _cursor.getInt(_cursorIndexOfCoinOnly);
            _tmpCoinOnly = _tmp_3 != 0;
            _item.setCoinOnly(_tmpCoinOnly);
            final boolean _tmpActive;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp_4 != 0;
            _item.setActive(_tmpActive);
            final boolean _tmpDeleted;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_5 != 0;
            _item.setDeleted(_tmpDeleted);
            final boolean _tmpAlarm;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfAlarm);
            _tmpAlarm = _tmp_6 != 0;
            _item.setAlarm(_tmpAlarm);
            final boolean _tmpForceAlarm;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfForceAlarm);
            _tmpForceAlarm = _tmp_7 != 0;
            _item.setForceAlarm(_tmpForceAlarm);
            final boolean _tmpUserJoined;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfUserJoined);
            _tmpUserJoined = _tmp_8 != 0;
            _item.setUserJoined(_tmpUserJoined);
            final long _tmpUserJoinedTimeMillis;
            _tmpUserJoinedTimeMillis = _cursor.getLong(_cursorIndexOfUserJoinedTimeMillis);
            _item.setUserJoinedTimeMillis(_tmpUserJoinedTimeMillis);
            final boolean _tmpUserJoinedThisGame;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfUserJoinedThisGame);
            _tmpUserJoinedThisGame = _tmp_9 != 0;
            _item.setUserJoinedThisGame(_tmpUserJoinedThisGame);
            final int _tmpJoinedOn;
            _tmpJoinedOn = _cursor.getInt(_cursorIndexOfJoinedOn);
            _item.setJoinedOn(_tmpJoinedOn);
            final long _tmpIntroCardId;
            _tmpIntroCardId = _cursor.getLong(_cursorIndexOfIntroCardId);
            _item.setIntroCardId(_tmpIntroCardId);
            final long _tmpRuleId;
            _tmpRuleId = _cursor.getLong(_cursorIndexOfRuleId);
            _item.setRuleId(_tmpRuleId);
            final boolean _tmpNoBraine;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfNoBraine);
            _tmpNoBraine = _tmp_10 != 0;
            _item.setNoBraine(_tmpNoBraine);
            final boolean _tmpBrutal;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfBrutal);
            _tmpBrutal = _tmp_11 != 0;
            _item.setBrutal(_tmpBrutal);
            final int _tmpNoBraineQuestionSeq;
            _tmpNoBraineQuestionSeq = _cursor.getInt(_cursorIndexOfNoBraineQuestionSeq);
            _item.setNoBraineQuestionSeq(_tmpNoBraineQuestionSeq);
            final int _tmpBrutalQuestionSeq;
            _tmpBrutalQuestionSeq = _cursor.getInt(_cursorIndexOfBrutalQuestionSeq);
            _item.setBrutalQuestionSeq(_tmpBrutalQuestionSeq);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run. The bound query object stays alive for further
          // subscriptions.
          _cursor.close();
        }
      }

      // Releases the pooled query object once the Callable itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Adds up prize_money over quizzes whose start_time lies between the two dates, inclusive at
  // both ends. With bounds 1000 and 2000 and rows (start 1000, prize 50), (start 2000, prize 30)
  // and (start 2001, prize 10), the sum is 80.
  @Override
  public Maybe<Long> getTotalPrizeForToday(final Date startOfDay, final Date endOfDay) {
    final String _sql = "SELECT SUM(prize_money) FROM quiz WHERE start_time BETWEEN ? AND ?";
    // Two argument slots are needed: one for each end of the range.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = Converters.dateToTimestamp(startOfDay);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    // The second placeholder is the upper bound. BETWEEN needs the lower value first, so swapping
    // the arguments makes it match nothing.
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = Converters.dateToTimestamp(endOfDay);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    return Maybe.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // SUM always yields exactly one row. When no quiz matches, that row holds NULL, which
          // becomes a null result and makes the Maybe complete empty instead of emitting 0.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              // Column 0 is the only column the SELECT returns.
              _result = _cursor.getLong(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the two-argument query object when the Callable is garbage collected, not after
      // each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking lookup of one quiz by id that returns null when no row has that id. Only the first
  // cursor row is read, so any further rows sharing the id would be ignored.
  @Override
  public Quiz getQuizById(final long quizId) {
    final String _sql = "SELECT * FROM quiz WHERE id =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // quizId is a primitive long, so it needs no null branch, unlike the Date arguments of the
    // other reads.
    _statement.bindLong(_argIndex, quizId);
    // Fails fast if called inside a Room suspending transaction, before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfPrizeMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "prize_money");
      final int _cursorIndexOfQuizTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
      final int _cursorIndexOfQuizType = CursorUtil.getColumnIndexOrThrow(_cursor, "quiz_type");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfNoOfQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "q_count");
      final int _cursorIndexOfVideoUrlOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one_url");
      final int _cursorIndexOfVideoLengthOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one_length");
      final int _cursorIndexOfVideoUrlTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "two_url");
      final int _cursorIndexOfVideoLengthTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "two_length");
      final int _cursorIndexOfVideoUrlThree = CursorUtil.getColumnIndexOrThrow(_cursor, "three_url");
      final int _cursorIndexOfVideoLengthThree = CursorUtil.getColumnIndexOrThrow(_cursor, "three_length");
      final int _cursorIndexOfVideoUrlFour = CursorUtil.getColumnIndexOrThrow(_cursor, "four_url");
      final int _cursorIndexOfVideoLengthFour = CursorUtil.getColumnIndexOrThrow(_cursor, "four_length");
      final int _cursorIndexOfNoOfBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_bonus");
      final int _cursorIndexOfBonusAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "bonus_amount");
      final int _cursorIndexOfEntryAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "entry_amount");
      final int _cursorIndexOfCoinOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "coin_only");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "quiz_alarm");
      final int _cursorIndexOfForceAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "force_alarm");
      final int _cursorIndexOfUserJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_joined");
      final int _cursorIndexOfUserJoinedTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "joined_time");
      final int _cursorIndexOfUserJoinedThisGame = CursorUtil.getColumnIndexOrThrow(_cursor, "joined_this_game");
      final int _cursorIndexOfJoinedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_joined_late");
      final int _cursorIndexOfIntroCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "q_in_cr_id");
      final int _cursorIndexOfRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "q_rule_id");
      final int _cursorIndexOfNoBraine = CursorUtil.getColumnIndexOrThrow(_cursor, "COLUMN_NO_BRAIN");
      final int _cursorIndexOfBrutal = CursorUtil.getColumnIndexOrThrow(_cursor, "COLUMN_BRUTAL");
      final int _cursorIndexOfNoBraineQuestionSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "COLUMN_NO_BRAIN_SEQ");
      final int _cursorIndexOfBrutalQuestionSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "COLUMN_BRUTAL_SEQ");
      final Quiz _result;
      if(_cursor.moveToFirst()) {
        // Unlike the list readers, the Quiz is built directly into _result, which the else branch
        // sets to null.
        _result = new Quiz();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final Date _tmpStartTime;
        final Long _tmp;
        // The temporaries here are numbered from _tmp because no argument temporary was needed,
        // but the conversion is the same as in the other readers.
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartTime);
        }
        _tmpStartTime = Converters.fromTimestamp(_tmp);
        _result.setStartTime(_tmpStartTime);
        final Date _tmpEndTime;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _tmpEndTime = Converters.fromTimestamp(_tmp_1);
        _result.setEndTime(_tmpEndTime);
        final long _tmpPrizeMoney;
        _tmpPrizeMoney = _cursor.getLong(_cursorIndexOfPrizeMoney);
        _result.setPrizeMoney(_tmpPrizeMoney);
        final String _tmpQuizTheme;
        if (_cursor.isNull(_cursorIndexOfQuizTheme)) {
          _tmpQuizTheme = null;
        } else {
          _tmpQuizTheme = _cursor.getString(_cursorIndexOfQuizTheme);
        }
        _result.setQuizTheme(_tmpQuizTheme);
        final String _tmpQuizType;
        if (_cursor.isNull(_cursorIndexOfQuizType)) {
          _tmpQuizType = null;
        } else {
          _tmpQuizType = _cursor.getString(_cursorIndexOfQuizType);
        }
        _result.setQuizType(_tmpQuizType);
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        _result.setImageUrl(_tmpImageUrl);
        final int _tmpNoOfQuestions;
        _tmpNoOfQuestions = _cursor.getInt(_cursorIndexOfNoOfQuestions);
        _result.setNoOfQuestions(_tmpNoOfQuestions);
        final String _tmpVideoUrlOne;
        if (_cursor.isNull(_cursorIndexOfVideoUrlOne)) {
          _tmpVideoUrlOne = null;
        } else {
          _tmpVideoUrlOne = _cursor.getString(_cursorIndexOfVideoUrlOne);
        }
        _result.setVideoUrlOne(_tmpVideoUrlOne);
        final String _tmpVideoLengthOne;
        if (_cursor.isNull(_cursorIndexOfVideoLengthOne)) {
          _tmpVideoLengthOne = null;
        } else {
          _tmpVideoLengthOne = _cursor.getString(_cursorIndexOfVideoLengthOne);
        }
        _result.setVideoLengthOne(_tmpVideoLengthOne);
        final String _tmpVideoUrlTwo;
        if (_cursor.isNull(_cursorIndexOfVideoUrlTwo)) {
          _tmpVideoUrlTwo = null;
        } else {
          _tmpVideoUrlTwo = _cursor.getString(_cursorIndexOfVideoUrlTwo);
        }
        _result.setVideoUrlTwo(_tmpVideoUrlTwo);
        final String _tmpVideoLengthTwo;
        if (_cursor.isNull(_cursorIndexOfVideoLengthTwo)) {
          _tmpVideoLengthTwo = null;
        } else {
          _tmpVideoLengthTwo = _cursor.getString(_cursorIndexOfVideoLengthTwo);
        }
        _result.setVideoLengthTwo(_tmpVideoLengthTwo);
        final String _tmpVideoUrlThree;
        if (_cursor.isNull(_cursorIndexOfVideoUrlThree)) {
          _tmpVideoUrlThree = null;
        } else {
          _tmpVideoUrlThree = _cursor.getString(_cursorIndexOfVideoUrlThree);
        }
        _result.setVideoUrlThree(_tmpVideoUrlThree);
        final String _tmpVideoLengthThree;
        if (_cursor.isNull(_cursorIndexOfVideoLengthThree)) {
          _tmpVideoLengthThree = null;
        } else {
          _tmpVideoLengthThree = _cursor.getString(_cursorIndexOfVideoLengthThree);
        }
        _result.setVideoLengthThree(_tmpVideoLengthThree);
        final String _tmpVideoUrlFour;
        if (_cursor.isNull(_cursorIndexOfVideoUrlFour)) {
          _tmpVideoUrlFour = null;
        } else {
          _tmpVideoUrlFour = _cursor.getString(_cursorIndexOfVideoUrlFour);
        }
        _result.setVideoUrlFour(_tmpVideoUrlFour);
        final String _tmpVideoLengthFour;
        if (_cursor.isNull(_cursorIndexOfVideoLengthFour)) {
          _tmpVideoLengthFour = null;
        } else {
          _tmpVideoLengthFour = _cursor.getString(_cursorIndexOfVideoLengthFour);
        }
        _result.setVideoLengthFour(_tmpVideoLengthFour);
        final long _tmpNoOfBonus;
        _tmpNoOfBonus = _cursor.getLong(_cursorIndexOfNoOfBonus);
        _result.setNoOfBonus(_tmpNoOfBonus);
        final long _tmpBonusAmount;
        _tmpBonusAmount = _cursor.getLong(_cursorIndexOfBonusAmount);
        _result.setBonusAmount(_tmpBonusAmount);
        final long _tmpEntryAmount;
        _tmpEntryAmount = _cursor.getLong(_cursorIndexOfEntryAmount);
        _result.setEntryAmount(_tmpEntryAmount);
        final boolean _tmpCoinOnly;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCoinOnly);
        _tmpCoinOnly = _tmp_2 != 0;
        _result.setCoinOnly(_tmpCoinOnly);
        final boolean _tmpActive;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_3 != 0;
        _result.setActive(_tmpActive);
        final boolean _tmpDeleted;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_4 != 0;
        _result.setDeleted(_tmpDeleted);
        final boolean _tmpAlarm;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfAlarm);
        _tmpAlarm = _tmp_5 != 0;
        _result.setAlarm(_tmpAlarm);
        final boolean _tmpForceAlarm;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfForceAlarm);
        _tmpForceAlarm = _tmp_6 != 0;
        _result.setForceAlarm(_tmpForceAlarm);
        final boolean _tmpUserJoined;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfUserJoined);
        _tmpUserJoined = _tmp_7 != 0;
        _result.setUserJoined(_tmpUserJoined);
        final long _tmpUserJoinedTimeMillis;
        _tmpUserJoinedTimeMillis = _cursor.getLong(_cursorIndexOfUserJoinedTimeMillis);
        _result.setUserJoinedTimeMillis(_tmpUserJoinedTimeMillis);
        final boolean _tmpUserJoinedThisGame;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfUserJoinedThisGame);
        _tmpUserJoinedThisGame = _tmp_8 != 0;
        _result.setUserJoinedThisGame(_tmpUserJoinedThisGame);
        final int _tmpJoinedOn;
        _tmpJoinedOn = _cursor.getInt(_cursorIndexOfJoinedOn);
        _result.setJoinedOn(_tmpJoinedOn);
        final long _tmpIntroCardId;
        _tmpIntroCardId = _cursor.getLong(_cursorIndexOfIntroCardId);
        _result.setIntroCardId(_tmpIntroCardId);
        final long _tmpRuleId;
        _tmpRuleId = _cursor.getLong(_cursorIndexOfRuleId);
        _result.setRuleId(_tmpRuleId);
        final boolean _tmpNoBraine;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfNoBraine);
        _tmpNoBraine = _tmp_9 != 0;
        _result.setNoBraine(_tmpNoBraine);
        final boolean _tmpBrutal;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfBrutal);
        _tmpBrutal = _tmp_10 != 0;
        _result.setBrutal(_tmpBrutal);
        final int _tmpNoBraineQuestionSeq;
        _tmpNoBraineQuestionSeq = _cursor.getInt(_cursorIndexOfNoBraineQuestionSeq);
        _result.setNoBraineQuestionSeq(_tmpNoBraineQuestionSeq);
        final int _tmpBrutalQuestionSeq;
        _tmpBrutalQuestionSeq = _cursor.getInt(_cursorIndexOfBrutalQuestionSeq);
        _result.setBrutalQuestionSeq(_tmpBrutalQuestionSeq);
      } else {
        // With no matching row the method returns null, so callers must check for null before
        // using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query object goes back as soon as the single row has been read.
      _statement.release();
    }
  }

  // Blocking counterpart of getLiveQuiz, using the same SQL: it returns the quiz that ends soonest
  // at or after time, or null when none does. It runs on the calling thread and blocks that thread
  // until the cursor is read.
  @Override
  public Quiz getLiveQuizUI(final Date time) {
    final String _sql = "SELECT * FROM quiz WHERE end_time >=? ORDER BY end_time  ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = Converters.dateToTimestamp(time);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    // Same check as the other blocking reads: it refuses to run inside a Room suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfPrizeMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "prize_money");
      final int _cursorIndexOfQuizTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
      final int _cursorIndexOfQuizType = CursorUtil.getColumnIndexOrThrow(_cursor, "quiz_type");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfNoOfQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "q_count");
      final int _cursorIndexOfVideoUrlOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one_url");
      final int _cursorIndexOfVideoLengthOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one_length");
      final int _cursorIndexOfVideoUrlTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "two_url");
      final int _cursorIndexOfVideoLengthTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "two_length");
      final int _cursorIndexOfVideoUrlThree = CursorUtil.getColumnIndexOrThrow(_cursor, "three_url");
      final int _cursorIndexOfVideoLengthThree = CursorUtil.getColumnIndexOrThrow(_cursor, "three_length");
      final int _cursorIndexOfVideoUrlFour = CursorUtil.getColumnIndexOrThrow(_cursor, "four_url");
      final int _cursorIndexOfVideoLengthFour = CursorUtil.getColumnIndexOrThrow(_cursor, "four_length");
      final int _cursorIndexOfNoOfBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_bonus");
      final int _cursorIndexOfBonusAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "bonus_amount");
      final int _cursorIndexOfEntryAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "entry_amount");
      final int _cursorIndexOfCoinOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "coin_only");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "quiz_alarm");
      final int _cursorIndexOfForceAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "force_alarm");
      final int _cursorIndexOfUserJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_joined");
      final int _cursorIndexOfUserJoinedTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "joined_time");
      final int _cursorIndexOfUserJoinedThisGame = CursorUtil.getColumnIndexOrThrow(_cursor, "joined_this_game");
      final int _cursorIndexOfJoinedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_joined_late");
      final int _cursorIndexOfIntroCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "q_in_cr_id");
      final int _cursorIndexOfRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "q_rule_id");
      final int _cursorIndexOfNoBraine = CursorUtil.getColumnIndexOrThrow(_cursor, "COLUMN_NO_BRAIN");
      final int _cursorIndexOfBrutal = CursorUtil.getColumnIndexOrThrow(_cursor, "COLUMN_BRUTAL");
      final int _cursorIndexOfNoBraineQuestionSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "COLUMN_NO_BRAIN_SEQ");
      final int _cursorIndexOfBrutalQuestionSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "COLUMN_BRUTAL_SEQ");
      final Quiz _result;
      // LIMIT 1 caps the result at one row, so moveToFirst decides between a mapped Quiz and null.
      if(_cursor.moveToFirst()) {
        _result = new Quiz();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final Date _tmpStartTime;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfStartTime);
        }
        _tmpStartTime = Converters.fromTimestamp(_tmp_1);
        _result.setStartTime(_tmpStartTime);
        final Date _tmpEndTime;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _tmpEndTime = Converters.fromTimestamp(_tmp_2);
        _result.setEndTime(_tmpEndTime);
        final long _tmpPrizeMoney;
        _tmpPrizeMoney = _cursor.getLong(_cursorIndexOfPrizeMoney);
        _result.setPrizeMoney(_tmpPrizeMoney);
        final String _tmpQuizTheme;
        if (_cursor.isNull(_cursorIndexOfQuizTheme)) {
          _tmpQuizTheme = null;
        } else {
          _tmpQuizTheme = _cursor.getString(_cursorIndexOfQuizTheme);
        }
        _result.setQuizTheme(_tmpQuizTheme);
        final String _tmpQuizType;
        if (_cursor.isNull(_cursorIndexOfQuizType)) {
          _tmpQuizType = null;
        } else {
          _tmpQuizType = _cursor.getString(_cursorIndexOfQuizType);
        }
        _result.setQuizType(_tmpQuizType);
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        _result.setImageUrl(_tmpImageUrl);
        final int _tmpNoOfQuestions;
        _tmpNoOfQuestions = _cursor.getInt(_cursorIndexOfNoOfQuestions);
        _result.setNoOfQuestions(_tmpNoOfQuestions);
        final String _tmpVideoUrlOne;
        if (_cursor.isNull(_cursorIndexOfVideoUrlOne)) {
          _tmpVideoUrlOne = null;
        } else {
          _tmpVideoUrlOne = _cursor.getString(_cursorIndexOfVideoUrlOne);
        }
        _result.setVideoUrlOne(_tmpVideoUrlOne);
        final String _tmpVideoLengthOne;
        if (_cursor.isNull(_cursorIndexOfVideoLengthOne)) {
          _tmpVideoLengthOne = null;
        } else {
          _tmpVideoLengthOne = _cursor.getString(_cursorIndexOfVideoLengthOne);
        }
        _result.setVideoLengthOne(_tmpVideoLengthOne);
        final String _tmpVideoUrlTwo;
        if (_cursor.isNull(_cursorIndexOfVideoUrlTwo)) {
          _tmpVideoUrlTwo = null;
        } else {
          _tmpVideoUrlTwo = _cursor.getString(_cursorIndexOfVideoUrlTwo);
        }
        _result.setVideoUrlTwo(_tmpVideoUrlTwo);
        final String _tmpVideoLengthTwo;
        if (_cursor.isNull(_cursorIndexOfVideoLengthTwo)) {
          _tmpVideoLengthTwo = null;
        } else {
          _tmpVideoLengthTwo = _cursor.getString(_cursorIndexOfVideoLengthTwo);
        }
        _result.setVideoLengthTwo(_tmpVideoLengthTwo);
        final String _tmpVideoUrlThree;
        if (_cursor.isNull(_cursorIndexOfVideoUrlThree)) {
          _tmpVideoUrlThree = null;
        } else {
          _tmpVideoUrlThree = _cursor.getString(_cursorIndexOfVideoUrlThree);
        }
        _result.setVideoUrlThree(_tmpVideoUrlThree);
        final String _tmpVideoLengthThree;
        if (_cursor.isNull(_cursorIndexOfVideoLengthThree)) {
          _tmpVideoLengthThree = null;
        } else {
          _tmpVideoLengthThree = _cursor.getString(_cursorIndexOfVideoLengthThree);
        }
        _result.setVideoLengthThree(_tmpVideoLengthThree);
        final String _tmpVideoUrlFour;
        if (_cursor.isNull(_cursorIndexOfVideoUrlFour)) {
          _tmpVideoUrlFour = null;
        } else {
          _tmpVideoUrlFour = _cursor.getString(_cursorIndexOfVideoUrlFour);
        }
        _result.setVideoUrlFour(_tmpVideoUrlFour);
        final String _tmpVideoLengthFour;
        if (_cursor.isNull(_cursorIndexOfVideoLengthFour)) {
          _tmpVideoLengthFour = null;
        } else {
          _tmpVideoLengthFour = _cursor.getString(_cursorIndexOfVideoLengthFour);
        }
        _result.setVideoLengthFour(_tmpVideoLengthFour);
        final long _tmpNoOfBonus;
        _tmpNoOfBonus = _cursor.getLong(_cursorIndexOfNoOfBonus);
        _result.setNoOfBonus(_tmpNoOfBonus);
        final long _tmpBonusAmount;
        _tmpBonusAmount = _cursor.getLong(_cursorIndexOfBonusAmount);
        _result.setBonusAmount(_tmpBonusAmount);
        final long _tmpEntryAmount;
        _tmpEntryAmount = _cursor.getLong(_cursorIndexOfEntryAmount);
        _result.setEntryAmount(_tmpEntryAmount);
        final boolean _tmpCoinOnly;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfCoinOnly);
        _tmpCoinOnly = _tmp_3 != 0;
        _result.setCoinOnly(_tmpCoinOnly);
        final boolean _tmpActive;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_4 != 0;
        _result.setActive(_tmpActive);
        final boolean _tmpDeleted;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_5 != 0;
        _result.setDeleted(_tmpDeleted);
        final boolean _tmpAlarm;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfAlarm);
        _tmpAlarm = _tmp_6 != 0;
        _result.setAlarm(_tmpAlarm);
        final boolean _tmpForceAlarm;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfForceAlarm);
        _tmpForceAlarm = _tmp_7 != 0;
        _result.setForceAlarm(_tmpForceAlarm);
        final boolean _tmpUserJoined;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfUserJoined);
        _tmpUserJoined = _tmp_8 != 0;
        _result.setUserJoined(_tmpUserJoined);
        final long _tmpUserJoinedTimeMillis;
        _tmpUserJoinedTimeMillis = _cursor.getLong(_cursorIndexOfUserJoinedTimeMillis);
        _result.setUserJoinedTimeMillis(_tmpUserJoinedTimeMillis);
        final boolean _tmpUserJoinedThisGame;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfUserJoinedThisGame);
        _tmpUserJoinedThisGame = _tmp_9 != 0;
        _result.setUserJoinedThisGame(_tmpUserJoinedThisGame);
        final int _tmpJoinedOn;
        _tmpJoinedOn = _cursor.getInt(_cursorIndexOfJoinedOn);
        _result.setJoinedOn(_tmpJoinedOn);
        final long _tmpIntroCardId;
        _tmpIntroCardId = _cursor.getLong(_cursorIndexOfIntroCardId);
        _result.setIntroCardId(_tmpIntroCardId);
        final long _tmpRuleId;
        _tmpRuleId = _cursor.getLong(_cursorIndexOfRuleId);
        _result.setRuleId(_tmpRuleId);
        final boolean _tmpNoBraine;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfNoBraine);
        _tmpNoBraine = _tmp_10 != 0;
        _result.setNoBraine(_tmpNoBraine);
        final boolean _tmpBrutal;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfBrutal);
        _tmpBrutal = _tmp_11 != 0;
        _result.setBrutal(_tmpBrutal);
        final int _tmpNoBraineQuestionSeq;
        _tmpNoBraineQuestionSeq = _cursor.getInt(_cursorIndexOfNoBraineQuestionSeq);
        _result.setNoBraineQuestionSeq(_tmpNoBraineQuestionSeq);
        final int _tmpBrutalQuestionSeq;
        _tmpBrutalQuestionSeq = _cursor.getInt(_cursorIndexOfBrutalQuestionSeq);
        _result.setBrutalQuestionSeq(_tmpBrutalQuestionSeq);
      } else {
        // A null time, or no quiz ending at or after it, ends up here and returns null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Both the cursor and the query object are released in finally, because this read runs once
      // and is never re-subscribed.
      _statement.release();
    }
  }
}
