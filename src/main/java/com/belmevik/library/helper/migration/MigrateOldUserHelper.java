/*
 * Looks up single values by key in the old app's key/value table and turns them into answers:
 * whether a mobile number was stored and which language was set. Each lookup opens and closes its
 * own helper, so calls do not depend on each other.
 */
package com.belmevik.library.helper.migration;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.belmevik.library.utils.Logger;

/**
 * Reads the user the old app left in its database. No database file means no old user.
 */
public class MigrateOldUserHelper {

    private static final String TAG = MigrateOldUserHelper.class.getSimpleName();
    private final Context context;

    public MigrateOldUserHelper(Context context) {
        this.context = context;
    }

    public boolean isUserAlreadySignedUp() {
        return !TextUtils.isEmpty(getDataFromDb(context, "USER_MOBILE"));
    }

    /**
     * Language code of the old app, "en" when it stored none.
     */
    public String getLanguage() {
        String language = getDataFromDb(context, "USER_LANGUAGE");
        return TextUtils.isEmpty(language) ? "en" : language;
    }

    public static String getDataFromDb(Context context, String key) {
        // Checked first because opening through the helper would create an empty database file
        // when none exists.
        if (!context.getDatabasePath(BelmevikDbHelper.DATABASE_NAME).exists()) {
            return null;
        }
        String value = null;
        BelmevikDbHelper dbHelper = new BelmevikDbHelper(context);
        try (Cursor cursor = dbHelper.getReadableDatabase().query(BelmevikDbHelper.TABLE_PREF,
                new String[]{BelmevikDbHelper.COLUMN_VALUE}, BelmevikDbHelper.COLUMN_KEY + " = ?",
                new String[]{key}, null, null, null)) {
            // The key is the primary key, so at most one row matches; no row leaves value null.
            if (cursor.moveToFirst()) {
                value = cursor.getString(0);
            }
        } catch (Exception e) {
            // Query errors are only logged, and the method then returns null, which callers treat
            // as no value.
            Logger.e(TAG, "old user db " + e.getMessage());
        } finally {
            dbHelper.close();
        }
        return value;
    }
}
