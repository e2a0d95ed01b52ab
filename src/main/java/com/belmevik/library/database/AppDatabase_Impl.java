/*
 * Defines the SQLite schema behind AppDatabase and hands out ten lazily built DAO objects, each
 * constructed with this database. createOpenHelper gives the platform open helper a RoomOpenHelper
 * delegate that creates, drops, opens and validates ten tables, and stores a schema hash in
 * room_master_table so a later open can check that the file matches schema version 3. The
 * invalidation tracker watches the same ten table names, so DAO queries can be told when those
 * tables change. clearAllTables empties every table in one transaction, then checkpoints and
 * vacuums the file. The DAO getters share the lock on this instance and keep each created object
 * in a volatile field.
 */
package com.belmevik.library.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.belmevik.library.database.dao.GameDao;
import com.belmevik.library.database.dao.GameDao_Impl;
import com.belmevik.library.database.dao.IntroCardDao;
import com.belmevik.library.database.dao.IntroCardDao_Impl;
import com.belmevik.library.database.dao.QuizAnswerStatDao;
import com.belmevik.library.database.dao.QuizAnswerStatDao_Impl;
import com.belmevik.library.database.dao.QuizDao;
import com.belmevik.library.database.dao.QuizDao_Impl;
import com.belmevik.library.database.dao.QuizDataDao;
import com.belmevik.library.database.dao.QuizDataDao_Impl;
import com.belmevik.library.database.dao.QuizLaunchDao;
import com.belmevik.library.database.dao.QuizLaunchDao_Impl;
import com.belmevik.library.database.dao.QuizWinnerDao;
import com.belmevik.library.database.dao.QuizWinnerDao_Impl;
import com.belmevik.library.database.dao.RulesDao;
import com.belmevik.library.database.dao.RulesDao_Impl;
import com.belmevik.library.database.dao.UserProgressDao;
import com.belmevik.library.database.dao.UserProgressDao_Impl;
import com.belmevik.library.database.dao.VideoDao;
import com.belmevik.library.database.dao.VideoDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database: every table name used in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables must stay in step. Renaming or adding a table in
 * one place but not the others leads to a validation failure on open, a table that survives a
 * destructive migration, missed change notifications, or rows left behind by clearAllTables.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field starts null and is set once, by its getter, inside a block synchronized on
  // this. volatile makes the fully built instance visible to a thread that reads the field without
  // taking the lock.
  private volatile VideoDao _videoDao;

  private volatile UserProgressDao _userProgressDao;

  private volatile QuizDao _quizDao;

  private volatile QuizDataDao _quizDataDao;

  private volatile QuizWinnerDao _quizWinnerDao;

  private volatile RulesDao _rulesDao;

  private volatile IntroCardDao _introCardDao;

  private volatile QuizAnswerStatDao _quizAnswerStatDao;

  private volatile QuizLaunchDao _quizLaunchDao;

  private volatile GameDao _gameDao;

  // Builds the open helper Room uses for every connection. The delegate below handles create,
  // open, migrate and validate, and the factory from the configuration produces the concrete
  // helper around that callback.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 passed to the delegate is the schema version. The two hex strings that follow are the
    // identity hash and the legacy hash. The identity hash must equal the value written into
    // room_master_table in createAllTables, or opening an existing file will not match the
    // expected schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      // Runs once, when the database file is new. Every statement uses IF NOT EXISTS, so running
      // it on a file that already holds a table leaves that table and its rows unchanged.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only name, start_time, end_time and the TEXT columns here may hold NULL; every other
        // column is NOT NULL. The key is the single column id, which onValidateSchema checks as
        // primary key position 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `quiz` (`id` INTEGER NOT NULL, `name` TEXT, `start_time` INTEGER, `end_time` INTEGER, `prize_money` INTEGER NOT NULL, `theme` TEXT, `quiz_type` TEXT, `image_url` TEXT, `q_count` INTEGER NOT NULL, `one_url` TEXT, `one_length` TEXT, `two_url` TEXT, `two_length` TEXT, `three_url` TEXT, `three_length` TEXT, `four_url` TEXT, `four_length` TEXT, `no_of_bonus` INTEGER NOT NULL, `bonus_amount` INTEGER NOT NULL, `entry_amount` INTEGER NOT NULL, `coin_only` INTEGER NOT NULL, `is_active` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, `quiz_alarm` INTEGER NOT NULL, `force_alarm` INTEGER NOT NULL, `is_user_joined` INTEGER NOT NULL, `joined_time` INTEGER NOT NULL, `joined_this_game` INTEGER NOT NULL, `is_user_joined_late` INTEGER NOT NULL, `q_in_cr_id` INTEGER NOT NULL, `q_rule_id` INTEGER NOT NULL, `COLUMN_NO_BRAIN` INTEGER NOT NULL, `COLUMN_BRUTAL` INTEGER NOT NULL, `COLUMN_NO_BRAIN_SEQ` INTEGER NOT NULL, `COLUMN_BRUTAL_SEQ` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Composite key declared as (hhh, bbb), in that order, even though bbb is the first
        // column. onValidateSchema records the same order as positions 1 and 2, and changing the
        // order in only one place makes validation fail.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Video` (`bbb` TEXT NOT NULL, `ccc` TEXT, `ddd` TEXT, `eee` INTEGER NOT NULL, `fff` INTEGER NOT NULL, `hhh` INTEGER NOT NULL, `iii` INTEGER NOT NULL, PRIMARY KEY(`hhh`, `bbb`))");
        // Composite key (aa, bb), with aa first in the key although bb is declared first. The
        // validator gives aa position 1 and bb position 2.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `usp` (`bb` INTEGER NOT NULL, `aa` INTEGER NOT NULL, `cc` INTEGER NOT NULL, `dd` TEXT, `ee` TEXT, `ff` TEXT, `gg` TEXT, `trivia` TEXT, `hh` INTEGER NOT NULL, `ii` INTEGER NOT NULL, `jj` INTEGER NOT NULL, `kk` INTEGER NOT NULL, `ll` INTEGER NOT NULL, PRIMARY KEY(`aa`, `bb`))");
        // Single-column key _id. The c_st and c_et columns are NOT NULL INTEGERs, while the four
        // TEXT columns accept NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `q_qd` (`_id` INTEGER NOT NULL, `c_qcs` TEXT, `c_st` INTEGER NOT NULL, `c_et` INTEGER NOT NULL, `c_ql` TEXT, `c_qq` TEXT, PRIMARY KEY(`_id`))");
        // The only table whose key uses AUTOINCREMENT, so SQLite assigns _id on insert and never
        // reuses a value from a deleted row. The validator still sees _id as an ordinary INTEGER
        // NOT NULL primary key at position 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `result` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quiz_id` INTEGER NOT NULL, `quiz_start_time` INTEGER NOT NULL, `quiz_user` TEXT)");
        // Key is (rule_id, rule_lang), so the same rule_id can appear once for each distinct
        // rule_lang. A second insert with both values equal collides on the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Rule` (`rule_id` INTEGER NOT NULL, `rule_str` TEXT, `rule_lang` TEXT NOT NULL, `r_parent_id` INTEGER NOT NULL, PRIMARY KEY(`rule_id`, `rule_lang`))");
        // Key is (_id, cardLanguage), which allows one row per id and language pair. isCached is
        // an INTEGER NOT NULL column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `IntroCard` (`_id` INTEGER NOT NULL, `parentId` INTEGER NOT NULL, `cardName` TEXT, `cardImage` TEXT, `cardLanguage` TEXT NOT NULL, `isCached` INTEGER NOT NULL, PRIMARY KEY(`_id`, `cardLanguage`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AnswerStat` (`id` INTEGER NOT NULL, `quizId` INTEGER NOT NULL, `A` INTEGER NOT NULL, `B` INTEGER NOT NULL, `C` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // One row per COLUMN_QUIZ_ID, since that column alone is the key. All four columns are NOT
        // NULL INTEGERs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `quiz_launch` (`COLUMN_QUIZ_ID` INTEGER NOT NULL, `alarm_done` INTEGER NOT NULL, `started_once` INTEGER NOT NULL, `alarm_time` INTEGER NOT NULL, PRIMARY KEY(`COLUMN_QUIZ_ID`))");
        // Key is (game_id, file_name), in that order. The validator gives game_id position 1 and
        // file_name position 2, although file_name is the first column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Games` (`file_name` TEXT NOT NULL, `belmevik_folder` TEXT, `url` TEXT, `dgmr_id` INTEGER NOT NULL, `dgmr_status` INTEGER NOT NULL, `game_id` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `game_name` TEXT, PRIMARY KEY(`game_id`, `file_name`))");
        // Bookkeeping table that Room reads on later opens to compare the stored schema hash with
        // the expected one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row under id 42, so re-running this overwrites the
        // stored hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '80225c4f425b8a279b9a710f3d541a14')");
      }

      // Used when the open helper throws away the old schema instead of migrating it. It removes
      // all ten entity tables but not room_master_table, and the open helper then recreates the
      // tables through createAllTables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `quiz`");
        _db.execSQL("DROP TABLE IF EXISTS `Video`");
        _db.execSQL("DROP TABLE IF EXISTS `usp`");
        _db.execSQL("DROP TABLE IF EXISTS `q_qd`");
        _db.execSQL("DROP TABLE IF EXISTS `result`");
        _db.execSQL("DROP TABLE IF EXISTS `Rule`");
        _db.execSQL("DROP TABLE IF EXISTS `IntroCard`");
        _db.execSQL("DROP TABLE IF EXISTS `AnswerStat`");
        _db.execSQL("DROP TABLE IF EXISTS `quiz_launch`");
        _db.execSQL("DROP TABLE IF EXISTS `Games`");
        // Callbacks are told about the destructive migration only after every table is gone. A
        // null list means none were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file and forwards the event to each registered
      // callback in list order.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // The order of steps matters. The database reference and invalidation tracker are set up
      // before user callbacks run, so a callback that queries or observes tables sees a ready
      // database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Sets up the tracker on this connection so writes to the ten tables listed in
        // createInvalidationTracker can be detected.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called before migrations run. It removes any full-text-search sync triggers so migration
      // statements do not fire them.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares each table's live structure with the expected one, in a fixed order starting with
      // quiz. The first mismatch returns a failed result whose message holds the entity class and
      // both Expected and Found descriptions, and RoomOpenHelper raises an error with that
      // message. Success is returned only if all ten tables match.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map capacity of 35 equals the number of columns put into it. The map only stores
        // column descriptions, so the capacity sets its starting size and has no effect on the
        // comparison.
        final HashMap<String, TableInfo.Column> _columnsQuiz = new HashMap<String, TableInfo.Column>(35);
        // Each Column argument list is name, type affinity, NOT NULL flag, position in the primary
        // key (0 for a non-key column), default value, and source. For example, id is INTEGER, NOT
        // NULL and key position 1, which matches PRIMARY KEY(`id`) above.
        _columnsQuiz.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // A false NOT NULL flag must match a column declared without NOT NULL. Changing the flag
        // here without changing the CREATE statement makes validation fail.
        _columnsQuiz.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("start_time", new TableInfo.Column("start_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("end_time", new TableInfo.Column("end_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("prize_money", new TableInfo.Column("prize_money", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("theme", new TableInfo.Column("theme", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("quiz_type", new TableInfo.Column("quiz_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("q_count", new TableInfo.Column("q_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("one_url", new TableInfo.Column("one_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("one_length", new TableInfo.Column("one_length", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("two_url", new TableInfo.Column("two_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("two_length", new TableInfo.Column("two_length", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("three_url", new TableInfo.Column("three_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("three_length", new TableInfo.Column("three_length", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("four_url", new TableInfo.Column("four_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("four_length", new TableInfo.Column("four_length", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("no_of_bonus", new TableInfo.Column("no_of_bonus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("bonus_amount", new TableInfo.Column("bonus_amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("entry_amount", new TableInfo.Column("entry_amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("coin_only", new TableInfo.Column("coin_only", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("quiz_alarm", new TableInfo.Column("quiz_alarm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("force_alarm", new TableInfo.Column("force_alarm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("is_user_joined", new TableInfo.Column("is_user_joined", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("joined_time", new TableInfo.Column("joined_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("joined_this_game", new TableInfo.Column("joined_this_game", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("is_user_joined_late", new TableInfo.Column("is_user_joined_late", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("q_in_cr_id", new TableInfo.Column("q_in_cr_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("q_rule_id", new TableInfo.Column("q_rule_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("COLUMN_NO_BRAIN", new TableInfo.Column("COLUMN_NO_BRAIN", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("COLUMN_BRUTAL", new TableInfo.Column("COLUMN_BRUTAL", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("COLUMN_NO_BRAIN_SEQ", new TableInfo.Column("COLUMN_NO_BRAIN_SEQ", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("COLUMN_BRUTAL_SEQ", new TableInfo.Column("COLUMN_BRUTAL_SEQ", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign key and index sets mean validation expects none on this table. An index or
        // foreign key added only to the live database would cause a mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuiz = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuiz = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuiz = new TableInfo("quiz", _columnsQuiz, _foreignKeysQuiz, _indicesQuiz);
        // Reads the table's actual columns, keys and indices from the open database file, which
        // are then compared with the expected description.
        final TableInfo _existingQuiz = TableInfo.read(_db, "quiz");
        // A mismatch in any column's name, type, nullability or key position fails here, and no
        // later table is checked.
        if (! _infoQuiz.equals(_existingQuiz)) {
          return new RoomOpenHelper.ValidationResult(false, "quiz(com.belmevik.library.database.entity.Quiz).\n"
                  + " Expected:\n" + _infoQuiz + "\n"
                  + " Found:\n" + _existingQuiz);
        }
        // bbb has key position 2 and hhh has position 1, which matches PRIMARY KEY(`hhh`, `bbb`).
        // Swapping the numbers would describe PRIMARY KEY(`bbb`, `hhh`) and fail against the
        // created table.
        final HashMap<String, TableInfo.Column> _columnsVideo = new HashMap<String, TableInfo.Column>(7);
        _columnsVideo.put("bbb", new TableInfo.Column("bbb", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideo.put("ccc", new TableInfo.Column("ccc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideo.put("ddd", new TableInfo.Column("ddd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideo.put("eee", new TableInfo.Column("eee", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideo.put("fff", new TableInfo.Column("fff", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideo.put("hhh", new TableInfo.Column("hhh", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideo.put("iii", new TableInfo.Column("iii", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideo = new TableInfo("Video", _columnsVideo, _foreignKeysVideo, _indicesVideo);
        final TableInfo _existingVideo = TableInfo.read(_db, "Video");
        if (! _infoVideo.equals(_existingVideo)) {
          return new RoomOpenHelper.ValidationResult(false, "Video(com.belmevik.library.database.entity.Video).\n"
                  + " Expected:\n" + _infoVideo + "\n"
                  + " Found:\n" + _existingVideo);
        }
        // Here aa carries key position 1 and bb position 2, which matches PRIMARY KEY(`aa`, `bb`)
        // in the create statement, not the order the columns are declared.
        final HashMap<String, TableInfo.Column> _columnsUsp = new HashMap<String, TableInfo.Column>(13);
        _columnsUsp.put("bb", new TableInfo.Column("bb", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsp.put("aa", new TableInfo.Column("aa", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsp.put("cc", new TableInfo.Column("cc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsp.put("dd", new TableInfo.Column("dd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsp.put("ee", new TableInfo.Column("ee", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsp.put("ff", new TableInfo.Column("ff", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsp.put("gg", new TableInfo.Column("gg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsp.put("trivia", new TableInfo.Column("trivia", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsp.put("hh", new TableInfo.Column("hh", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsp.put("ii", new TableInfo.Column("ii", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsp.put("jj", new TableInfo.Column("jj", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsp.put("kk", new TableInfo.Column("kk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsp.put("ll", new TableInfo.Column("ll", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsp = new TableInfo("usp", _columnsUsp, _foreignKeysUsp, _indicesUsp);
        final TableInfo _existingUsp = TableInfo.read(_db, "usp");
        if (! _infoUsp.equals(_existingUsp)) {
          return new RoomOpenHelper.ValidationResult(false, "usp(com.belmevik.library.database.entity.UserProgress).\n"
                  + " Expected:\n" + _infoUsp + "\n"
                  + " Found:\n" + _existingUsp);
        }
        // The expected q_qd layout has six columns, with only _id in the key.
        final HashMap<String, TableInfo.Column> _columnsQQd = new HashMap<String, TableInfo.Column>(6);
        _columnsQQd.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQQd.put("c_qcs", new TableInfo.Column("c_qcs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQQd.put("c_st", new TableInfo.Column("c_st", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQQd.put("c_et", new TableInfo.Column("c_et", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQQd.put("c_ql", new TableInfo.Column("c_ql", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQQd.put("c_qq", new TableInfo.Column("c_qq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQQd = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQQd = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQQd = new TableInfo("q_qd", _columnsQQd, _foreignKeysQQd, _indicesQQd);
        final TableInfo _existingQQd = TableInfo.read(_db, "q_qd");
        if (! _infoQQd.equals(_existingQQd)) {
          return new RoomOpenHelper.ValidationResult(false, "q_qd(com.belmevik.library.database.entity.QuizData).\n"
                  + " Expected:\n" + _infoQQd + "\n"
                  + " Found:\n" + _existingQQd);
        }
        // AUTOINCREMENT is not part of this description, so the check covers the column's type,
        // nullability and key position, not the keyword itself.
        final HashMap<String, TableInfo.Column> _columnsResult = new HashMap<String, TableInfo.Column>(4);
        _columnsResult.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResult.put("quiz_id", new TableInfo.Column("quiz_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResult.put("quiz_start_time", new TableInfo.Column("quiz_start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResult.put("quiz_user", new TableInfo.Column("quiz_user", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResult = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesResult = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResult = new TableInfo("result", _columnsResult, _foreignKeysResult, _indicesResult);
        final TableInfo _existingResult = TableInfo.read(_db, "result");
        if (! _infoResult.equals(_existingResult)) {
          return new RoomOpenHelper.ValidationResult(false, "result(com.belmevik.library.database.entity.QuizWinner).\n"
                  + " Expected:\n" + _infoResult + "\n"
                  + " Found:\n" + _existingResult);
        }
        // rule_lang has key position 2 and NOT NULL, matching its role as the second key column
        // after rule_id.
        final HashMap<String, TableInfo.Column> _columnsRule = new HashMap<String, TableInfo.Column>(4);
        _columnsRule.put("rule_id", new TableInfo.Column("rule_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRule.put("rule_str", new TableInfo.Column("rule_str", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRule.put("rule_lang", new TableInfo.Column("rule_lang", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRule.put("r_parent_id", new TableInfo.Column("r_parent_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRule = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRule = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRule = new TableInfo("Rule", _columnsRule, _foreignKeysRule, _indicesRule);
        final TableInfo _existingRule = TableInfo.read(_db, "Rule");
        if (! _infoRule.equals(_existingRule)) {
          return new RoomOpenHelper.ValidationResult(false, "Rule(com.belmevik.library.database.entity.Rule).\n"
                  + " Expected:\n" + _infoRule + "\n"
                  + " Found:\n" + _existingRule);
        }
        // cardLanguage is the second key column and is NOT NULL, while cardName and cardImage may
        // be null.
        final HashMap<String, TableInfo.Column> _columnsIntroCard = new HashMap<String, TableInfo.Column>(6);
        _columnsIntroCard.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntroCard.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntroCard.put("cardName", new TableInfo.Column("cardName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntroCard.put("cardImage", new TableInfo.Column("cardImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntroCard.put("cardLanguage", new TableInfo.Column("cardLanguage", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntroCard.put("isCached", new TableInfo.Column("isCached", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIntroCard = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIntroCard = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIntroCard = new TableInfo("IntroCard", _columnsIntroCard, _foreignKeysIntroCard, _indicesIntroCard);
        final TableInfo _existingIntroCard = TableInfo.read(_db, "IntroCard");
        if (! _infoIntroCard.equals(_existingIntroCard)) {
          return new RoomOpenHelper.ValidationResult(false, "IntroCard(com.belmevik.library.database.entity.IntroCard).\n"
                  + " Expected:\n" + _infoIntroCard + "\n"
                  + " Found:\n" + _existingIntroCard);
        }
        // A single-column key on id. quizId, A, B and C are plain NOT NULL integers with no index.
        final HashMap<String, TableInfo.Column> _columnsAnswerStat = new HashMap<String, TableInfo.Column>(5);
        _columnsAnswerStat.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnswerStat.put("quizId", new TableInfo.Column("quizId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnswerStat.put("A", new TableInfo.Column("A", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnswerStat.put("B", new TableInfo.Column("B", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnswerStat.put("C", new TableInfo.Column("C", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnswerStat = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnswerStat = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnswerStat = new TableInfo("AnswerStat", _columnsAnswerStat, _foreignKeysAnswerStat, _indicesAnswerStat);
        final TableInfo _existingAnswerStat = TableInfo.read(_db, "AnswerStat");
        if (! _infoAnswerStat.equals(_existingAnswerStat)) {
          return new RoomOpenHelper.ValidationResult(false, "AnswerStat(com.belmevik.library.database.entity.QuizAnswerStat).\n"
                  + " Expected:\n" + _infoAnswerStat + "\n"
                  + " Found:\n" + _existingAnswerStat);
        }
        // Only COLUMN_QUIZ_ID is in the key, at position 1. The other three columns are NOT NULL
        // INTEGERs.
        final HashMap<String, TableInfo.Column> _columnsQuizLaunch = new HashMap<String, TableInfo.Column>(4);
        _columnsQuizLaunch.put("COLUMN_QUIZ_ID", new TableInfo.Column("COLUMN_QUIZ_ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizLaunch.put("alarm_done", new TableInfo.Column("alarm_done", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizLaunch.put("started_once", new TableInfo.Column("started_once", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizLaunch.put("alarm_time", new TableInfo.Column("alarm_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuizLaunch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuizLaunch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuizLaunch = new TableInfo("quiz_launch", _columnsQuizLaunch, _foreignKeysQuizLaunch, _indicesQuizLaunch);
        final TableInfo _existingQuizLaunch = TableInfo.read(_db, "quiz_launch");
        if (! _infoQuizLaunch.equals(_existingQuizLaunch)) {
          return new RoomOpenHelper.ValidationResult(false, "quiz_launch(com.belmevik.library.database.entity.QuizLaunch).\n"
                  + " Expected:\n" + _infoQuizLaunch + "\n"
                  + " Found:\n" + _existingQuizLaunch);
        }
        // game_id is key position 1 and file_name position 2. url, belmevik_folder and game_name
        // are the nullable TEXT columns.
        final HashMap<String, TableInfo.Column> _columnsGames = new HashMap<String, TableInfo.Column>(8);
        _columnsGames.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGames.put("belmevik_folder", new TableInfo.Column("belmevik_folder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGames.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGames.put("dgmr_id", new TableInfo.Column("dgmr_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGames.put("dgmr_status", new TableInfo.Column("dgmr_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGames.put("game_id", new TableInfo.Column("game_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGames.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGames.put("game_name", new TableInfo.Column("game_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGames = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGames = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGames = new TableInfo("Games", _columnsGames, _foreignKeysGames, _indicesGames);
        final TableInfo _existingGames = TableInfo.read(_db, "Games");
        if (! _infoGames.equals(_existingGames)) {
          return new RoomOpenHelper.ValidationResult(false, "Games(com.belmevik.library.database.entity.Games).\n"
                  + " Expected:\n" + _infoGames + "\n"
                  + " Found:\n" + _existingGames);
        }
        // Reached only when all ten tables matched. The null message is unused on success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing runs after migrations complete. Anything the migrations change must already leave
      // the schema in a form that onValidateSchema accepts.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "80225c4f425b8a279b9a710f3d541a14", "dfe96d76bc35e4d43bd63871c54646c1");
    // The helper configuration carries the context, the database name and the delegate callback. A
    // null name opens an in-memory database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in the configuration decides the concrete open helper, so this method
    // does not open the file itself.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds the tracker that watches for changes to the listed tables. Any table missing from this
  // list would not trigger change notifications.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The shadow table map is empty, so no table is watched under another table's name.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // The view map is empty because the schema defines no views whose changes would need to be
    // traced to base tables.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The ten names match those in createAllTables exactly, including case: Video, Rule,
    // IntroCard, AnswerStat and Games are capitalised.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "quiz","Video","usp","q_qd","result","Rule","IntroCard","AnswerStat","quiz_launch","Games");
  }

  // Deletes every row from all ten tables but keeps the tables and room_master_table. Afterwards
  // it checkpoints and, when possible, vacuums the file so freed pages are returned.
  @Override
  public void clearAllTables() {
    // Fails when called on the main thread, since the deletes and VACUUM can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All ten deletes share one transaction. If any statement throws, setTransactionSuccessful
      // is skipped and endTransaction rolls every delete back, so no table is left half-cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `quiz`");
      _db.execSQL("DELETE FROM `Video`");
      _db.execSQL("DELETE FROM `usp`");
      _db.execSQL("DELETE FROM `q_qd`");
      _db.execSQL("DELETE FROM `result`");
      _db.execSQL("DELETE FROM `Rule`");
      _db.execSQL("DELETE FROM `IntroCard`");
      _db.execSQL("DELETE FROM `AnswerStat`");
      _db.execSQL("DELETE FROM `quiz_launch`");
      _db.execSQL("DELETE FROM `Games`");
      // Marks the transaction for commit only after the last delete succeeds.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back depending on whether the success mark was set. An exception from the
      // try block still propagates after this finally block.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint, and the returned cursor is closed at once
      // because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. If the caller had an outer transaction open,
      // endTransaction does not close it, so VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // An empty list means this class defines no automatic migration steps between schema versions.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  // Returns an empty set, so Room expects no AutoMigrationSpec instances to be supplied when the
  // database is built.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Maps each of the ten DAO interfaces to the converter classes its implementation reports. This
  // lets Room check that the required converters were provided before DAOs are used.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(VideoDao.class, VideoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserProgressDao.class, UserProgressDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QuizDao.class, QuizDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QuizDataDao.class, QuizDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QuizWinnerDao.class, QuizWinnerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RulesDao.class, RulesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(IntroCardDao.class, IntroCardDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QuizAnswerStatDao.class, QuizAnswerStatDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QuizLaunchDao.class, QuizLaunchDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GameDao.class, GameDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // First reads the field without locking and returns it when already set. Otherwise it locks this
  // instance and checks again, so two threads arriving together still produce only one
  // VideoDao_Impl.
  @Override
  public VideoDao getVideoDao() {
    if (_videoDao != null) {
      return _videoDao;
    } else {
      synchronized(this) {
        // The second null check is needed because another thread may have created the instance
        // between the unlocked read and acquiring the lock.
        if(_videoDao == null) {
          _videoDao = new VideoDao_Impl(this);
        }
        return _videoDao;
      }
    }
  }

  // Same lazy, double-checked creation as getVideoDao, sharing the same lock on this instance.
  @Override
  public UserProgressDao getUserProgressDao() {
    if (_userProgressDao != null) {
      return _userProgressDao;
    } else {
      synchronized(this) {
        if(_userProgressDao == null) {
          _userProgressDao = new UserProgressDao_Impl(this);
        }
        return _userProgressDao;
      }
    }
  }

  // Built once on first call, guarded by the lock on this instance. Later calls return the stored
  // object without locking.
  @Override
  public QuizDao getQuizDao() {
    if (_quizDao != null) {
      return _quizDao;
    } else {
      synchronized(this) {
        if(_quizDao == null) {
          _quizDao = new QuizDao_Impl(this);
        }
        return _quizDao;
      }
    }
  }

  // Same double-checked lazy creation, which keeps one QuizDataDao_Impl per database instance.
  @Override
  public QuizDataDao getQuizDataDao() {
    if (_quizDataDao != null) {
      return _quizDataDao;
    } else {
      synchronized(this) {
        if(_quizDataDao == null) {
          _quizDataDao = new QuizDataDao_Impl(this);
        }
        return _quizDataDao;
      }
    }
  }

  // Lazily creates a single QuizWinnerDao_Impl, using the lock on this instance shared with the
  // other getters.
  @Override
  public QuizWinnerDao getQuizWinnerDao() {
    if (_quizWinnerDao != null) {
      return _quizWinnerDao;
    } else {
      synchronized(this) {
        if(_quizWinnerDao == null) {
          _quizWinnerDao = new QuizWinnerDao_Impl(this);
        }
        return _quizWinnerDao;
      }
    }
  }

  // Returns the one RulesDao_Impl for this database, creating it under the shared lock on first
  // use.
  @Override
  public RulesDao getRulesDao() {
    if (_rulesDao != null) {
      return _rulesDao;
    } else {
      synchronized(this) {
        if(_rulesDao == null) {
          _rulesDao = new RulesDao_Impl(this);
        }
        return _rulesDao;
      }
    }
  }

  // Lazy single instance of IntroCardDao_Impl, created with the same check, lock and re-check
  // steps.
  @Override
  public IntroCardDao getIntroCardDao() {
    if (_introCardDao != null) {
      return _introCardDao;
    } else {
      synchronized(this) {
        if(_introCardDao == null) {
          _introCardDao = new IntroCardDao_Impl(this);
        }
        return _introCardDao;
      }
    }
  }

  // The first call creates QuizAnswerStatDao_Impl inside the shared lock, and later calls read the
  // volatile field directly.
  @Override
  public QuizAnswerStatDao getQuizAnswerStatDao() {
    if (_quizAnswerStatDao != null) {
      return _quizAnswerStatDao;
    } else {
      synchronized(this) {
        if(_quizAnswerStatDao == null) {
          _quizAnswerStatDao = new QuizAnswerStatDao_Impl(this);
        }
        return _quizAnswerStatDao;
      }
    }
  }

  // Creates QuizLaunchDao_Impl once. Because every getter locks this instance, a creation here can
  // briefly wait on a creation in another getter.
  @Override
  public QuizLaunchDao getQuizLaunchDao() {
    if (_quizLaunchDao != null) {
      return _quizLaunchDao;
    } else {
      synchronized(this) {
        if(_quizLaunchDao == null) {
          _quizLaunchDao = new QuizLaunchDao_Impl(this);
        }
        return _quizLaunchDao;
      }
    }
  }

  // Last lazy getter. It builds GameDao_Impl once and returns the stored object on every later
  // call.
  @Override
  public GameDao getGameDao() {
    if (_gameDao != null) {
      return _gameDao;
    } else {
      synchronized(this) {
        if(_gameDao == null) {
          _gameDao = new GameDao_Impl(this);
        }
        return _gameDao;
      }
    }
  }
}
