/*
 * Stores and reads IntroCard rows in the IntroCard table through Room, grouping cards by parentId
 * and cardLanguage for bulk reads and deletes. The constructor builds three writers once over the
 * shared __db and reuses them on every call: an insert-or-replace adapter, an update adapter that
 * finds the row by the card's own _id and language, and a delete statement. Each write runs inside
 * its own transaction, so a failure before setTransactionSuccessful rolls the whole write back.
 * Both readers turn each cursor row into a new IntroCard and the stored isCached integer back into
 * a boolean. getIntroCardList defers its query behind a Maybe, while getIntroCards runs it at once
 * on the calling thread.
 */
package com.belmevik.library.database.dao;

import android.database.Cursor;

import com.belmevik.library.database.entity.IntroCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import io.reactivex.Maybe;

public class IntroCardDao_Impl implements IntroCardDao {
  /**
   * The database that every adapter, shared statement and query here is bound to; all transactions
   * begin and end on it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insertAll call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfIntroCard;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfIntroCard;

  /**
   * One compiled DELETE shared across calls; it must be acquired before binding and released
   * afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfIntroCardDelete;

  public IntroCardDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIntroCard = new EntityInsertionAdapter<IntroCard>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 6 used in bind below, and a row that
        // clashes on a key or unique constraint is replaced instead of raising an error.
        return "INSERT OR REPLACE INTO `IntroCard`(`_id`,`parentId`,`cardName`,`cardImage`,`cardLanguage`,`isCached`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IntroCard value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getParentId());
        // A null string takes bindNull instead of bindString.
        if (value.getCardName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCardName());
        }
        if (value.getCardImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCardImage());
        }
        if (value.getLang() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLang());
        }
        final int _tmp;
        // The flag is stored as an integer, 1 for true and 0 for false; readers map any nonzero
        // value back to true.
        _tmp = value.isCached() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    this.__updateAdapterOfIntroCard = new EntityDeletionOrUpdateAdapter<IntroCard>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 6 carry the new values and 7 and 8 pick the row, and both come from
        // the same object, so _id and language select the row and _id keeps its value.
        return "UPDATE OR REPLACE `IntroCard` SET `_id` = ?,`parentId` = ?,`cardName` = ?,`cardImage` = ?,`cardLanguage` = ?,`isCached` = ? WHERE `_id` = ? AND `cardLanguage` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IntroCard value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getParentId());
        if (value.getCardName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCardName());
        }
        if (value.getCardImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCardImage());
        }
        if (value.getLang() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLang());
        }
        final int _tmp;
        _tmp = value.isCached() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        // The id and language are bound a second time for the WHERE clause; a null language binds
        // NULL, and cardLanguage = NULL matches no row, so such a card is never updated.
        stmt.bindLong(7, value.getId());
        if (value.getLang() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLang());
        }
      }
    };
    this.__preparedStmtOfIntroCardDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE   FROM IntroCard WHERE parentId=? AND cardLanguage =?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<IntroCard> cards) {
    // All cards go in under one transaction, so if any insert throws, endTransaction rolls back
    // the whole list; an empty list writes no rows.
    __db.beginTransaction();
    try {
      __insertionAdapterOfIntroCard.insert(cards);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateIntroCard(final IntroCard cards) {
    __db.beginTransaction();
    try {
      // handle returns the affected row count, which is dropped here; a card with no matching row
      // changes nothing and raises no error.
      __updateAdapterOfIntroCard.handle(cards);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int introCardDelete(final long sectionId, final String selectedLang) {
    // The statement is acquired before the transaction starts, and the finally block releases it
    // even when the delete throws, so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfIntroCardDelete.acquire();
    int _result;
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, sectionId);
      _argIndex = 2;
      if (selectedLang == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, selectedLang);
      }
      // runs the delete and yields the number of affected rows
      _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      // The return inside try still runs the finally block, so the transaction is ended and the
      // statement released before the caller sees the count.
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfIntroCardDelete.release(_stmt);
    }
  }

  @Override
  public Maybe<List<IntroCard>> getIntroCardList(final long sectionId,
      final String selectedLang) {
    final String _sql = "SELECT * FROM IntroCard WHERE parentId=? AND cardLanguage =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // argument types: 1 = null, 2 = long, 4 = string
    _statement.bindLong(1, sectionId);
    if (selectedLang == null) _statement.bindNull(2);
    if (selectedLang != null) _statement.bindString(2, selectedLang);
    return Maybe.fromCallable(new Callable<List<IntroCard>>() {
      @Override
      public List<IntroCard> call() {
        // Each subscription runs the query again with the arguments bound above, on whatever
        // thread the subscriber uses.
        final Cursor _cursor = __db.query(_statement);
        try {
          // getColumnIndexOrThrow throws when a column is missing, so a schema mismatch fails here
          // before any row is read.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
          final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
          final int _cursorIndexOfCardName = _cursor.getColumnIndexOrThrow("cardName");
          final int _cursorIndexOfCardImage = _cursor.getColumnIndexOrThrow("cardImage");
          final int _cursorIndexOfLang = _cursor.getColumnIndexOrThrow("cardLanguage");
          final int _cursorIndexOfCached = _cursor.getColumnIndexOrThrow("isCached");
          // Sized to the row count, so adding every row never grows the list.
          final List<IntroCard> _result = new ArrayList<IntroCard>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final IntroCard _item;
            _item = new IntroCard();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpParentId;
            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
            _item.setParentId(_tmpParentId);
            final String _tmpCardName;
            _tmpCardName = _cursor.getString(_cursorIndexOfCardName);
            _item.setCardName(_tmpCardName);
            final String _tmpCardImage;
            _tmpCardImage = _cursor.getString(_cursorIndexOfCardImage);
            _item.setCardImage(_tmpCardImage);
            final String _tmpLang;
            _tmpLang = _cursor.getString(_cursorIndexOfLang);
            _item.setLang(_tmpLang);
            final boolean _tmpCached;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCached);
            // A stored 1 gives true and 0 gives false.
            _tmpCached = _tmp != 0;
            _item.setCached(_tmpCached);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query goes back only when this callable is finalized, not after each run, so
        // repeated subscriptions keep using the same bound query.
        _statement.release();
      }
    });
  }

  @Override
  public List<IntroCard> getIntroCards(final long sectionId, final String selectedLang) {
    final String _sql = "SELECT * FROM IntroCard WHERE parentId=? AND cardLanguage =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // argument types: 1 = null, 2 = long, 4 = string
    _statement.bindLong(1, sectionId);
    if (selectedLang == null) _statement.bindNull(2);
    if (selectedLang != null) _statement.bindString(2, selectedLang);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfCardName = _cursor.getColumnIndexOrThrow("cardName");
      final int _cursorIndexOfCardImage = _cursor.getColumnIndexOrThrow("cardImage");
      final int _cursorIndexOfLang = _cursor.getColumnIndexOrThrow("cardLanguage");
      final int _cursorIndexOfCached = _cursor.getColumnIndexOrThrow("isCached");
      final List<IntroCard> _result = new ArrayList<IntroCard>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IntroCard _item;
        _item = new IntroCard();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        _item.setParentId(_tmpParentId);
        final String _tmpCardName;
        _tmpCardName = _cursor.getString(_cursorIndexOfCardName);
        _item.setCardName(_tmpCardName);
        final String _tmpCardImage;
        _tmpCardImage = _cursor.getString(_cursorIndexOfCardImage);
        _item.setCardImage(_tmpCardImage);
        final String _tmpLang;
        _tmpLang = _cursor.getString(_cursorIndexOfLang);
        _item.setLang(_tmpLang);
        final boolean _tmpCached;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCached);
        _tmpCached = _tmp != 0;
        _item.setCached(_tmpCached);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every field maps to a long, a string or a 0/1 integer without a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
