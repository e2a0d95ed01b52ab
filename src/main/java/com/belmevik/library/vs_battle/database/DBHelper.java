/*
 * Keeps three SQLite tables in vs_battle.db: scored answers of a timed-question battle, scored
 * answers of a 90-second battle, and full answered questions for later review. Each insert method
 * maps one model's getters to columns. Each read method rebuilds models from a cursor in insertion
 * order. The two answer tables are emptied whole by clearAll and clearNinteyAll, while
 * deleteDataOlderThan7Days removes only review rows dated more than seven days back.
 */
package com.belmevik.library.vs_battle.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belmevik.library.vs_battle.model.AnswerOptionModel;
import com.belmevik.library.vs_battle.model.NinteySecBattelModel;
import com.belmevik.library.vs_battle.model.PerformanceDataModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Local store of a battle in progress: the scored answers of a timed-question battle and of a
 * 90-second battle (kept until the score is submitted) and every answered question for the
 * performance screen (kept for 7 days).
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "vs_battle.db";
    /**
     * Raising this runs onUpgrade, which drops all three tables, so every stored answer and review
     * row is lost.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_BATTEL = "battel_details";
    private static final String TABLE_NINETY_SEC = "ninety_sec_battel_details";
    private static final String TABLE_PERFORMANCE = "battel_performance";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The two answer tables hold the same columns in a different order. Reads go by column
        // name, so the order does not matter to the code.
        db.execSQL("CREATE TABLE " + TABLE_BATTEL + " (id INTEGER PRIMARY KEY AUTOINCREMENT, answer TEXT, question_id INTEGER,"
                + " score INTEGER, contest_id INTEGER, battel_id INTEGER, group_id TEXT, battle_time INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_NINETY_SEC + " (id INTEGER PRIMARY KEY AUTOINCREMENT, contest_id INTEGER, question_id INTEGER,"
                + " answer TEXT, score INTEGER, battel_id INTEGER, group_id TEXT, battle_time INTEGER)");
        // The date is stored as text; deleteDataOlderThan7Days compares it as a string.
        db.execSQL("CREATE TABLE " + TABLE_PERFORMANCE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, contest_id INTEGER, question TEXT,"
                + " option_a TEXT, option_b TEXT, option_c TEXT, answer TEXT, response_time INTEGER, my_answer TEXT, date TEXT, group_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is no migration: existing rows are discarded and onCreate builds empty tables.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BATTEL);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NINETY_SEC);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PERFORMANCE);
        onCreate(db);
    }

    public void insertBattelDetails(AnswerOptionModel model) {
        ContentValues values = new ContentValues();
        values.put("answer", model.getAnswer());
        values.put("question_id", model.getQuestionId());
        values.put("score", model.getScore());
        values.put("contest_id", model.getContestId());
        values.put("battel_id", model.getBattelId());
        values.put("group_id", model.getGroupId());
        values.put("battle_time", model.getBattleTime());
        // No uniqueness is enforced, so inserting the same question twice stores two rows, and
        // getBattelDetails returns both.
        getWritableDatabase().insert(TABLE_BATTEL, null, values);
    }

    public void insert90SecBattelDetails(NinteySecBattelModel model) {
        ContentValues values = new ContentValues();
        values.put("contest_id", model.getContestId());
        values.put("question_id", model.getQuestionId());
        values.put("answer", model.getAnswer());
        values.put("score", model.getScore());
        values.put("battel_id", model.getBattelId());
        values.put("group_id", model.getGroupId());
        values.put("battle_time", model.getBattleTime());
        getWritableDatabase().insert(TABLE_NINETY_SEC, null, values);
    }

    /**
     * Stores one answered question with all three options, the correct answer, the user's own
     * answer, the date and the group, for ViewBattelPerformance.
     */
    public void insertBattelQuestionList(PerformanceDataModel model) {
        ContentValues values = new ContentValues();
        values.put("contest_id", model.getContestId());
        values.put("question", model.getQuestion());
        values.put("option_a", model.getOptionA());
        values.put("option_b", model.getOptionB());
        values.put("option_c", model.getOptionC());
        values.put("answer", model.getAnswer());
        values.put("response_time", model.getResponseTime());
        values.put("my_answer", model.getMyAnswer());
        values.put("date", model.getDate());
        values.put("group_id", model.getGroupId());
        getWritableDatabase().insert(TABLE_PERFORMANCE, null, values);
    }

    public List<AnswerOptionModel> getBattelDetails() {
        List<AnswerOptionModel> list = new ArrayList<>();
        // Ordering by the AUTOINCREMENT id returns rows in insertion order. Try-with-resources
        // closes the cursor even when getColumnIndexOrThrow throws for a missing column.
        try (Cursor cursor = getReadableDatabase().query(TABLE_BATTEL, null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                list.add(new AnswerOptionModel(cursor.getString(cursor.getColumnIndexOrThrow("answer")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("question_id")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("score")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("contest_id")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("battel_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("group_id")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("battle_time"))));
            }
        }
        return list;
    }

    public List<NinteySecBattelModel> getNinteySecBattelDetails() {
        List<NinteySecBattelModel> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE_NINETY_SEC, null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                list.add(new NinteySecBattelModel(cursor.getInt(cursor.getColumnIndexOrThrow("contest_id")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("question_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("answer")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("score")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("battel_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("group_id")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("battle_time"))));
            }
        }
        return list;
    }

    public List<PerformanceDataModel> getPerformanceDetails(int contestId, String groupId) {
        List<PerformanceDataModel> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE_PERFORMANCE, null, "contest_id = ? AND group_id = ?",
                new String[]{String.valueOf(contestId), groupId == null ? "" : groupId}, null, null, "id")) {
            while (cursor.moveToNext()) {
                list.add(new PerformanceDataModel(cursor.getInt(cursor.getColumnIndexOrThrow("contest_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("question")),
                        cursor.getString(cursor.getColumnIndexOrThrow("option_a")),
                        cursor.getString(cursor.getColumnIndexOrThrow("option_b")),
                        cursor.getString(cursor.getColumnIndexOrThrow("option_c")),
                        cursor.getString(cursor.getColumnIndexOrThrow("answer")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("response_time")),
                        cursor.getString(cursor.getColumnIndexOrThrow("my_answer")),
                        cursor.getString(cursor.getColumnIndexOrThrow("date")),
                        cursor.getString(cursor.getColumnIndexOrThrow("group_id"))));
            }
        }
        return list;
    }

    public void clearAll() {
        // Empties only the timed-question answer table; the 90-second and review tables are
        // untouched.
        getWritableDatabase().delete(TABLE_BATTEL, null, null);
    }

    public void clearNinteyAll() {
        getWritableDatabase().delete(TABLE_NINETY_SEC, null, null);
    }

    public void deleteDataOlderThan7Days() {
        Calendar calendar = Calendar.getInstance();
        // Steps back seven calendar days from the current moment.
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        // Locale.US keeps ASCII digits whatever the device locale. The text comparison orders
        // correctly only when stored dates use this same yyyy-MM-dd form.
        String limit = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
        // The comparison is strict less-than. With a limit of day D minus 7, a row dated exactly
        // that day stays and a row one day older is deleted.
        getWritableDatabase().delete(TABLE_PERFORMANCE, "date < ?", new String[]{limit});
    }
}
