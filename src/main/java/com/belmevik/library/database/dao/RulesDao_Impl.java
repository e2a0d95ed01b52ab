/*
 * Stores and reads Rule rows through Room. Inserts go through one insertion adapter inside a
 * transaction, so a batch is committed as a whole or not at all. Both reads run the same query
 * filtered by parent id and language, and map the columns by name into Rule objects. getRules
 * defers the query into a Maybe and leaves the statement to be released in finalize, while
 * getRuleList runs immediately.
 */
package com.belmevik.library.database.dao;

import android.database.Cursor;

import com.belmevik.library.database.entity.Rule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import io.reactivex.Maybe;

public class RulesDao_Impl implements RulesDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insertAll call, so the INSERT text is
   * compiled against this database only.
   */
  private final EntityInsertionAdapter __insertionAdapterOfRule;

  public RulesDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRule = new EntityInsertionAdapter<Rule>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that a row which would break a uniqueness constraint replaces the
        // existing row instead of failing the batch.
        return "INSERT OR REPLACE INTO `Rule`(`rule_id`,`rule_str`,`rule_lang`,`r_parent_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Rule value) {
        // The bind positions follow the column order in createQuery: 1 rule_id, 2 rule_str, 3
        // rule_lang, 4 r_parent_id. The two strings are checked first because bindString rejects
        // null.
        stmt.bindLong(1, value.getId());
        if (value.getRule() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRule());
        }
        if (value.getLang() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLang());
        }
        stmt.bindLong(4, value.getRuleParentId());
      }
    };
  }

  @Override
  public void insertAll(List<Rule> rules) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls back, so
    // none of the list is stored. An empty list commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRule.insert(rules);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Maybe<List<Rule>> getRules(final long quizId, final String ruleLang) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Rule WHERE r_parent_id=? AND rule_lang =?",2);
    int _argIndex = 1;
    // binding types: 1 = null, 2 = long, 4 = string
    _statement.bindLong(_argIndex, quizId);
    _argIndex = 2;
    // A null language binds SQL NULL, and because rule_lang = NULL is never true, the query then
    // matches no rows and yields an empty list.
    if (ruleLang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ruleLang);
    }
    // The statement is bound here but executed on subscription, so every subscriber reads the
    // current contents of the table.
    return Maybe.fromCallable(new Callable<List<Rule>>() {
      @Override
      public List<Rule> call()  {
        final   Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("rule_id");
          final int _cursorIndexOfRule = _cursor.getColumnIndexOrThrow("rule_str");
          final int _cursorIndexOfLang = _cursor.getColumnIndexOrThrow("rule_lang");
          final int _cursorIndexOfRuleParentId = _cursor.getColumnIndexOrThrow("r_parent_id");
          // A parent id with no rules in the given language produces an empty list, which is
          // emitted as a value and not as an empty completion.
          final List<Rule> _result = new ArrayList<Rule>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Rule _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpRule;
            _tmpRule = _cursor.getString(_cursorIndexOfRule);
            final String _tmpLang;
            _tmpLang = _cursor.getString(_cursorIndexOfLang);
            final long _tmpRule_parent_id;
            _tmpRule_parent_id = _cursor.getLong(_cursorIndexOfRuleParentId);
            // Every column is passed to the constructor, so no field is set after construction.
            _item = new Rule(_tmpId,_tmpRule,_tmpLang,_tmpRule_parent_id);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Queries on the calling thread; the statement is used once, and release is called in finally after
   * the cursor closes.
   */
  @Override
  public List<Rule> getRuleList(final long quizId, final String ruleLang) {
    // Same query and binding as getRules, including the null-language case that matches nothing.
    final  RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Rule WHERE r_parent_id=? AND rule_lang =?",2);
    int _argIndex = 1;
    // binding types: 1 = null, 2 = long, 4 = string
    _statement.bindLong(_argIndex, quizId);
    _argIndex = 2;
    if (ruleLang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ruleLang);
    }
    // Runs at once on the caller's thread, which must therefore be one where Room allows database
    // access.
    final   Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("rule_id");
      final int _cursorIndexOfRule = _cursor.getColumnIndexOrThrow("rule_str");
      final int _cursorIndexOfLang = _cursor.getColumnIndexOrThrow("rule_lang");
      final int _cursorIndexOfRuleParentId = _cursor.getColumnIndexOrThrow("r_parent_id");
      final List<Rule> _result = new ArrayList<Rule>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Rule _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpRule;
        _tmpRule = _cursor.getString(_cursorIndexOfRule);
        final String _tmpLang;
        _tmpLang = _cursor.getString(_cursorIndexOfLang);
        final long _tmpRule_parent_id;
        _tmpRule_parent_id = _cursor.getLong(_cursorIndexOfRuleParentId);
        _item = new Rule(_tmpId,_tmpRule,_tmpLang,_tmpRule_parent_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Rule columns are all long or String, so Room needs no converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
