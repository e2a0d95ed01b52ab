/*
 * Wraps an SQLite database opened through OpenHelper, for callers that open, do their work and
 * close within one call. open must run first, because update, insert, query and delete all use the
 * database field it sets. Inserts and selects name their columns by an index into COLUMNS, so the
 * caller's value order must match that column set after sr_no. Most methods synchronize on the
 * instance.
 */
package com.tellalin.sdk.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tellalin.sdk.debugging.Logger;

import java.util.Map;

public class LocalDatabase {

    // column sets selected by index: transactions, offers, notifications, categories
    private static final String[][] COLUMNS = new String[][]{
            {"sr_no", "t_id", "coins", "type", "app_install_type", "package_name", "status"},
            {"sr_no", "offer_id", "use_date", "expiry_days", "url", "video_file_name", "image_file_name", "event_uri"},
            {"sr_no", "notification_id", "app_id", "header", "body", "image_url",
                    "image_local_path", "uuid", "timestamp", "update_time", "repeat_by", "frequency",
                    "dates", "hour", "days"}, {"sr_no", "pkg", "category"},
            {"_i"}};

    /**
     * Set by open; every data method dereferences it.
     */
    private SQLiteDatabase database;
    private OpenHelper helper;
    private Context context = null;

    public LocalDatabase(Context c) {
        context = c;
    }

    /**
     * Pairs columns[i] with values[i] and returns the number of rows changed. A length mismatch
     * throws before anything is written. A null where updates every row of the table.
     */
    public int update(String table, String[] columns, String[] values, String where, String[] whereArgs) throws Exception {
        ContentValues contentValues = new ContentValues();

        if (columns.length != values.length) {
            throw new Exception("columns array length not equal to value array length");
        }

        for (int index = 0; index < values.length; index++) {
            contentValues.put(columns[index], values[index]);
        }

        return database.update(table, contentValues, where, whereArgs);
    }

    /**
     * Writes values[i] to COLUMNS[columnsIndex][i + 1]. An array longer than the set minus sr_no
     * throws ArrayIndexOutOfBoundsException; a shorter one leaves the remaining columns at their
     * defaults. Returns the new row id, or -1 when SQLiteDatabase.insert fails.
     */
    public synchronized long insert(String table, int columnsIndex, String[] values) {

        ContentValues contentValues = new ContentValues();

        // values start after the sr_no column
        for (int index = 0; index < values.length; index++) {
            contentValues.put(COLUMNS[columnsIndex][index + 1], values[index]);
        }

        return database.insert(table, null, contentValues);
    }

    /**
     * Selects a column set with no selection arguments. Any exception is swallowed and null is
     * returned, so callers must check for null.
     */
    public synchronized Cursor queryOrNull(String table, int columnsIndex, String selection, String orderBy) {
        Cursor c = null;
        try {

            c = database.query(table, COLUMNS[columnsIndex], selection, null, null, null, orderBy);

        } catch (Exception e) {
        }
        return c;
    }

    public synchronized Cursor query(String table, int columnsIndex, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return database.query(table, COLUMNS[columnsIndex], selection, selectionArgs, groupBy, having, orderBy);
    }

    /**
     * Creates a new OpenHelper on every call. getWritableDatabase creates or upgrades the schema
     * the first time it is needed.
     */
    public synchronized LocalDatabase open() {
        helper = new OpenHelper(context);

        database = helper.getWritableDatabase();

        return this;
    }

    /**
     * Builds multi-row INSERT statements, escaping each key and value with sqlEscapeString; a null
     * key or value becomes the text "null" through String.valueOf. Because i is checked before it
     * is incremented, the first batch holds 51 rows and each later batch 50; for example, 120
     * entries run as 51, 50 and a final 19. An empty map executes nothing.
     */
    public synchronized void insertCategories(Map<String, String> map) {
        StringBuilder categories = new StringBuilder();

        int i = 0;

        for (String key : map.keySet()) {
            categories.append("(");
            categories.append(DatabaseUtils.sqlEscapeString(String.valueOf(key)));
            categories.append(",");
            categories.append(DatabaseUtils.sqlEscapeString(String.valueOf(map.get(key))));
            categories.append(")");
            categories.append(",");


            // flush rows in batches
            if (i == 50) {
                // Removes the comma after the last row tuple so the statement parses.
                categories.deleteCharAt(categories.length() - 1);
                Logger.d("Insert : " + categories.toString());
                database.execSQL("insert into tbl_category (pkg,category) values " + categories.toString());
                categories = new StringBuilder();
                i = 0;
            }

            i++;
        }

        if (categories.length() > 0) {
            categories.deleteCharAt(categories.length() - 1);
            Logger.d("Insert : " + categories.toString());
            database.execSQL("insert into tbl_category (pkg,category) values " + categories.toString());
        }

    }

    /**
     * True only when at least one row was removed, so deleting from an already empty table returns
     * false.
     */
    public synchronized boolean delete(String table, String whereClause, String[] whereArgs) {
        return database.delete(table, whereClause, whereArgs) > 0;
    }

    /**
     * Closes the helper and the database it opened. Calling this before open throws
     * NullPointerException, because helper is still unset.
     */
    public void close() {
        helper.close();
    }

    /**
     * Opens the database named tellalin_sdk at schema version 4; a device holding a lower version
     * goes through onUpgrade.
     */
    static class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            super(context, "tellalin_sdk", null, 4);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            db.execSQL("create table tbl_category (sr_no integer primary key autoincrement, pkg text, category text);");
            db.execSQL("create table tbl_offer (sr_no integer primary key autoincrement, " +
                    "offer_id text, use_date text, expiry_days text, url text," +
                    "video_file_name text, image_file_name text, event_uri text default null" +
                    ");");
            db.execSQL("create table tbl_notification (sr_no integer primary key autoincrement, " +
                    "notification_id text, app_id text, header text, body text," +
                    "image_url text, image_local_path text, uuid text, timestamp text, " +
                    "update_time text, repeat_by text, frequency text, dates text, hour text, days" +
                    " text);");
        }

        /**
         * Any version change drops all four tables, including tbl_transaction, which onCreate
         * never creates, and recreates the three current tables. All stored offers, notifications
         * and categories are lost.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Logger.e(
                "DataBase : " + "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");

            db.execSQL("DROP TABLE IF EXISTS tbl_transaction");
            db.execSQL("DROP TABLE IF EXISTS tbl_offer");
            db.execSQL("DROP TABLE IF EXISTS tbl_notification");
            db.execSQL("DROP TABLE IF EXISTS tbl_category");

            db.execSQL("create table tbl_category (sr_no integer primary key autoincrement, pkg text, category text);");
            db.execSQL("create table tbl_offer (sr_no integer primary key autoincrement, " +
                    "offer_id text, use_date text, expiry_days text, url text," +
                    "video_file_name text, image_file_name text, event_uri text default null" +
                    ");");
            db.execSQL("create table tbl_notification (sr_no integer primary key autoincrement, " +
                    "notification_id text, app_id text, header text, body text," +
                    "image_url text, image_local_path text, uuid text, timestamp text, " +
                    "update_time text, repeat_by text, frequency text, dates text, hour text, days" +
                    " text);");
        }
    }


}
