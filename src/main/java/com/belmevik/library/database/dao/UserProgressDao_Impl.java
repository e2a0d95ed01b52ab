/*
 * Implements UserProgressDao on a RoomDatabase, storing UserProgress rows in table `usp` with
 * thirteen columns. The constructor builds three reusable statements: an INSERT OR IGNORE adapter,
 * an UPDATE OR ABORT adapter matched on `aa` and `bb`, and a DELETE of all rows. The write methods
 * run these inside a transaction that commits only when setTransactionSuccessful is reached. Reads
 * go through DBUtil.query and rebuild each UserProgress from the cursor by column name, either as
 * a blocking list, as an RxJava Single that fails when nothing matches, or as a Maybe of a list.
 * The binds and the reads map the same thirteen fields, so a column change must be made in all of
 * them.
 */
package com.belmevik.library.database.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belmevik.library.database.entity.UserProgress;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds one RoomDatabase and statements prepared against it; all fields are set once in the
 * constructor and shared by every call, with shared statements handed out through acquire and
 * returned through release.
 */
public final class UserProgressDao_Impl implements UserProgressDao {
    /**
     * Database every method works against; its transaction calls frame each write.
     */
    private final RoomDatabase db;
    /**
     * Binds a UserProgress into the 13 placeholders of the INSERT OR IGNORE statement, so a row
     * that hits a key or uniqueness conflict is skipped rather than replacing the stored one.
     */
    private final EntityInsertionAdapter<UserProgress> insertionAdapter;
    /**
     * Parameterless DELETE used only by onDeleteAll; acquired and released around each use.
     */
    private final SharedSQLiteStatement onDeleteAllStatement;
    /**
     * Binds the 13 new column values plus the two WHERE values for `aa` and `bb` (positions 14 and
     * 15) of the UPDATE OR ABORT statement.
     */
    private final EntityDeletionOrUpdateAdapter<UserProgress> updateAdapter;

    /**
     * Removes every row of `usp` in one transaction.
     */
    @Override // com.belmevik.library.database.dao.UserProgressDao
    public void onDeleteAll() {
        RoomDatabase roomDatabase = this.db;
        // Room's check that this blocking call is not made inside a suspending transaction; it
        // throws IllegalStateException in that case instead of running the write.
        roomDatabase.assertNotSuspendingTransaction();
        // Acquired before the transaction begins and released only after endTransaction, so no
        // other caller is handed this statement while it is in use.
        SupportSQLiteStatement acquire = this.onDeleteAllStatement.acquire();
        roomDatabase.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            // If executeUpdateDelete throws, this line is skipped and endTransaction rolls the
            // delete back.
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            // Release runs on every path, including failure; otherwise the shared statement would
            // stay locked and each later call would have to create a fresh one.
            this.onDeleteAllStatement.release(acquire);
        }
    }

    /**
     * Only builds the statement objects; each createQuery supplies its SQL when the statement is
     * first needed.
     */
    public UserProgressDao_Impl(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<UserProgress>(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Column order here fixes the placeholder positions bind uses: 1 `bb`, 2 `aa`, 3
                // `cc`, 4 `dd` through 7 `gg`, 8 `trivia`, then 9 `hh` through 13 `ll`.
                return "INSERT OR IGNORE INTO `usp` (`bb`,`aa`,`cc`,`dd`,`ee`,`ff`,`gg`,`trivia`,`hh`,`ii`,`jj`,`kk`,`ll`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, UserProgress userProgress) {
                // Positions 1 to 3 take getQuestionId, getQuizId and getQuestionNumber directly,
                // with no null handling.
                supportSQLiteStatement.bindLong(1, userProgress.getQuestionId());
                supportSQLiteStatement.bindLong(2, userProgress.getQuizId());
                supportSQLiteStatement.bindLong(3, userProgress.getQuestionNumber());
                // Nullable strings in positions 4 to 8 bind SQL NULL when absent, because
                // bindString does not accept a null value.
                if (userProgress.getQuizType() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, userProgress.getQuizType());
                }
                if (userProgress.getQuestionDataStr() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, userProgress.getQuestionDataStr());
                }
                if (userProgress.getUserAnswer() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, userProgress.getUserAnswer());
                }
                if (userProgress.getCorrectAnswer() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, userProgress.getCorrectAnswer());
                }
                if (userProgress.getTriviaText() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, userProgress.getTriviaText());
                }
                // Booleans are stored as 1 or 0; the reads turn any nonzero value back into true.
                supportSQLiteStatement.bindLong(9, userProgress.isEliminatedOnThis() ? 1L : 0L);
                supportSQLiteStatement.bindLong(10, userProgress.isLifeUsedOnThis() ? 1L : 0L);
                supportSQLiteStatement.bindLong(11, userProgress.getCratedOn());
                supportSQLiteStatement.bindLong(12, userProgress.getAnswerTime());
                supportSQLiteStatement.bindLong(13, userProgress.isSubmitted() ? 1L : 0L);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<UserProgress>(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // SET rewrites all 13 columns, including the two in WHERE, so the update writes
                // back the same `aa` and `bb` values it matched on. OR ABORT raises an error on a
                // constraint conflict, which then skips setTransactionSuccessful in
                // updateUserProgress.
                return "UPDATE OR ABORT `usp` SET `bb` = ?,`aa` = ?,`cc` = ?,`dd` = ?,`ee` = ?,`ff` = ?,`gg` = ?,`trivia` = ?,`hh` = ?,`ii` = ?,`jj` = ?,`kk` = ?,`ll` = ? WHERE `aa` = ? AND `bb` = ?";
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, UserProgress userProgress) {
                // Positions 1 to 13 mirror the insertion bind exactly; keep both in step when a
                // field changes.
                supportSQLiteStatement.bindLong(1, userProgress.getQuestionId());
                supportSQLiteStatement.bindLong(2, userProgress.getQuizId());
                supportSQLiteStatement.bindLong(3, userProgress.getQuestionNumber());
                if (userProgress.getQuizType() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, userProgress.getQuizType());
                }
                if (userProgress.getQuestionDataStr() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, userProgress.getQuestionDataStr());
                }
                if (userProgress.getUserAnswer() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, userProgress.getUserAnswer());
                }
                if (userProgress.getCorrectAnswer() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, userProgress.getCorrectAnswer());
                }
                if (userProgress.getTriviaText() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, userProgress.getTriviaText());
                }
                supportSQLiteStatement.bindLong(9, userProgress.isEliminatedOnThis() ? 1L : 0L);
                supportSQLiteStatement.bindLong(10, userProgress.isLifeUsedOnThis() ? 1L : 0L);
                supportSQLiteStatement.bindLong(11, userProgress.getCratedOn());
                supportSQLiteStatement.bindLong(12, userProgress.getAnswerTime());
                supportSQLiteStatement.bindLong(13, userProgress.isSubmitted() ? 1L : 0L);
                // WHERE values repeat positions 2 and 1: `aa` from getQuizId, `bb` from
                // getQuestionId. For quiz 7 and question 42 only the row with `aa`=7 and `bb`=42
                // changes; if no such row exists, nothing changes and no error is raised.
                supportSQLiteStatement.bindLong(14, userProgress.getQuizId());
                supportSQLiteStatement.bindLong(15, userProgress.getQuestionId());
            }
        };
        // No parameters, so the same statement is reused unchanged on every call.
        this.onDeleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM usp";
            }
        };
    }

    /**
     * Inserts the whole list in one transaction: either every non-conflicting row is committed or,
     * if any insert throws, none are.
     */
    @Override // com.belmevik.library.database.dao.UserProgressDao
    public void insertAll(List<UserProgress> list) {
        RoomDatabase roomDatabase = this.db;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            // Rows that conflict are skipped by OR IGNORE and do not abort the batch.
            this.insertionAdapter.insert(list);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * Single-row form of insertAll, with the same conflict and transaction behaviour.
     */
    @Override // com.belmevik.library.database.dao.UserProgressDao
    public void insertUserProgress(UserProgress userProgress) {
        RoomDatabase roomDatabase = this.db;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            this.insertionAdapter.insert(userProgress);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * Updates the row matching the entity's `aa` and `bb` values inside a transaction; the count
     * of changed rows that handle returns is discarded.
     */
    @Override // com.belmevik.library.database.dao.UserProgressDao
    public void updateUserProgress(UserProgress userProgress) {
        RoomDatabase roomDatabase = this.db;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            this.updateAdapter.handle(userProgress);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * Blocking read of all rows whose `aa` equals quizId, sorted by `cc` ascending; returns an
     * empty list when none match.
     */
    @Override // com.belmevik.library.database.dao.UserProgressDao
    public List<UserProgress> getProgressListByQuizId(long quizId) {
        // Pooled query with one bind slot; it goes back to the pool in finally, after the cursor
        // is closed.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM usp WHERE aa=? ORDER BY cc ASC", 1);
        acquire.bindLong(1, quizId);
        this.db.assertNotSuspendingTransaction();
        // false skips copying the cursor into memory, and null passes no cancellation signal.
        Cursor query = DBUtil.query(this.db, acquire, false, null);
        try {
            // Indices are looked up by name once, before the loop; getColumnIndexOrThrow throws if
            // a column is missing, so a schema mismatch surfaces here rather than as misread data.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "bb");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "aa");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "cc");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "dd");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "ee");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "ff");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "gg");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "trivia");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "hh");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "ii");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "jj");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "kk");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "ll");
            // Presized to the row count so the list does not need to grow during the loop.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                UserProgress userProgress = new UserProgress();
                userProgress.setQuestionId(query.getLong(columnIndexOrThrow));
                userProgress.setQuizId(query.getLong(columnIndexOrThrow2));
                userProgress.setQuestionNumber(query.getInt(columnIndexOrThrow3));
                userProgress.setQuizType(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                userProgress.setQuestionDataStr(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5));
                userProgress.setUserAnswer(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                userProgress.setCorrectAnswer(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                userProgress.setTriviaText(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                // `hh`, `ii` and `ll` hold the 0/1 flags written by the adapters; any nonzero
                // value reads as true.
                userProgress.setEliminatedOnThis(query.getInt(columnIndexOrThrow9) != 0);
                userProgress.setLifeUsedOnThis(query.getInt(columnIndexOrThrow10) != 0);
                userProgress.setCratedOn(query.getLong(columnIndexOrThrow11));
                userProgress.setAnswerTime(query.getLong(columnIndexOrThrow12));
                userProgress.setSubmitted(query.getInt(columnIndexOrThrow13) != 0);
                arrayList.add(userProgress);
            }
            return arrayList;
        } finally {
            // Cursor first, then the pooled query, on every path, including exceptions thrown
            // while mapping rows.
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns a Single that runs the lookup on `bb` when subscribed, emitting the first matching
     * row or failing with EmptyResultSetException when there is none.
     */
    @Override // com.belmevik.library.database.dao.UserProgressDao
    public Single<UserProgress> getUserProgressByQuestionId(long questionId) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM usp WHERE bb=?", 1);
        // Bound once here, so every subscription reruns the same query with the same questionId.
        acquire.bindLong(1, questionId);
        return RxRoom.createSingle(new Callable<UserProgress>() {
            @Override // java.lang.Object
            protected void finalize() {
                acquire.release();
            }

            @Override // java.util.concurrent.Callable
            public UserProgress call() {
                UserProgress userProgress;
                Cursor query = DBUtil.query(UserProgressDao_Impl.this.db, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "bb");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "aa");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "cc");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "dd");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "ee");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "ff");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "gg");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "trivia");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "hh");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "ii");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "jj");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "kk");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "ll");
                    // Only the first row is mapped; any further rows with the same `bb` are
                    // ignored.
                    if (query.moveToFirst()) {
                        userProgress = new UserProgress();
                        userProgress.setQuestionId(query.getLong(columnIndexOrThrow));
                        userProgress.setQuizId(query.getLong(columnIndexOrThrow2));
                        userProgress.setQuestionNumber(query.getInt(columnIndexOrThrow3));
                        userProgress.setQuizType(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                        userProgress.setQuestionDataStr(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5));
                        userProgress.setUserAnswer(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                        userProgress.setCorrectAnswer(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                        userProgress.setTriviaText(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                        userProgress.setEliminatedOnThis(query.getInt(columnIndexOrThrow9) != 0);
                        userProgress.setLifeUsedOnThis(query.getInt(columnIndexOrThrow10) != 0);
                        userProgress.setCratedOn(query.getLong(columnIndexOrThrow11));
                        userProgress.setAnswerTime(query.getLong(columnIndexOrThrow12));
                        userProgress.setSubmitted(query.getInt(columnIndexOrThrow13) != 0);
                    } else {
                        userProgress = null;
                    }
                    if (userProgress != null) {
                        return userProgress;
                    }
                    // Single cannot emit null, so an empty result becomes an error whose message
                    // includes the query's SQL text.
                    throw new EmptyResultSetException("Query returned empty result set: " + acquire.getSql());
                } finally {
                    // Only the cursor is closed here; the query stays bound for later
                    // subscriptions.
                    query.close();
                }
            }
        });
    }

    /**
     * Returns a Maybe that runs the quiz lookup when subscribed; since the Callable always returns
     * a list, a quiz with no rows yields an empty list rather than an empty Maybe.
     */
    @Override // com.belmevik.library.database.dao.UserProgressDao
    public Maybe<List<UserProgress>> getUserProgressListByQuizId(long quizId) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM usp WHERE aa=? ORDER BY cc ASC", 1);
        acquire.bindLong(1, quizId);
        return Maybe.fromCallable(new Callable<List<UserProgress>>() {
            @Override // java.lang.Object
            protected void finalize() {
                acquire.release();
            }

            @Override // java.util.concurrent.Callable
            public List<UserProgress> call() {
                // Same mapping as getProgressListByQuizId, but run inside the Callable so the
                // query executes at subscription time, not when this method is called.
                Cursor query = DBUtil.query(UserProgressDao_Impl.this.db, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "bb");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "aa");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "cc");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "dd");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "ee");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "ff");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "gg");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "trivia");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "hh");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "ii");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "jj");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "kk");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "ll");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        UserProgress userProgress = new UserProgress();
                        userProgress.setQuestionId(query.getLong(columnIndexOrThrow));
                        userProgress.setQuizId(query.getLong(columnIndexOrThrow2));
                        userProgress.setQuestionNumber(query.getInt(columnIndexOrThrow3));
                        userProgress.setQuizType(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                        userProgress.setQuestionDataStr(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5));
                        userProgress.setUserAnswer(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                        userProgress.setCorrectAnswer(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                        userProgress.setTriviaText(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                        userProgress.setEliminatedOnThis(query.getInt(columnIndexOrThrow9) != 0);
                        userProgress.setLifeUsedOnThis(query.getInt(columnIndexOrThrow10) != 0);
                        userProgress.setCratedOn(query.getLong(columnIndexOrThrow11));
                        userProgress.setAnswerTime(query.getLong(columnIndexOrThrow12));
                        userProgress.setSubmitted(query.getInt(columnIndexOrThrow13) != 0);
                        arrayList.add(userProgress);
                    }
                    // Order follows the ORDER BY on `cc`, so callers receive rows ascending by
                    // that column.
                    return arrayList;
                } finally {
                    // Only the cursor is closed; the bound query is kept for repeated
                    // subscriptions and released in finalize.
                    query.close();
                }
            }
        });
    }

    /**
     * Reports that no type converters are needed: every field is bound with bindLong or bindString
     * and read back with getLong, getInt or getString.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
