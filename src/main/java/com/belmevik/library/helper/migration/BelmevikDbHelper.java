/*
 * Opens the old app's database through SQLiteOpenHelper and, if the table is absent, creates its
 * single key/value table with a unique text key. Readers look values up in it one key at a time.
 */
package com.belmevik.library.helper.migration;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The key/value table "prefTable" of the old app's database, kept on the device across the update.
 */
public class BelmevikDbHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "belmevik.db";
    private static final int DATABASE_VERSION = 1;
    public static final String TABLE_PREF = "prefTable";
    public static final String COLUMN_KEY = "pKey";
    public static final String COLUMN_VALUE = "pValue";

    public BelmevikDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PREF + " (" + COLUMN_KEY + " TEXT PRIMARY KEY, "
                + COLUMN_VALUE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Reruns the create statement; because of IF NOT EXISTS an existing table and its rows
        // stay as they are.
        onCreate(db);
    }
}
