/*
 * Serves a single SQLite table named prefTable, reached through a BelmevikDbHelper, to other
 * components by URI under the authority belmevik.live.game.show. The URI matcher registers only
 * two paths. prefTable/getPValue is read through query, and prefTable/setPValue is written through
 * insert, which replaces a row on conflict. Both notify observers of the URI they were called
 * with. Delete, bulk insert and batch calls change nothing and return 0 or an empty array, and
 * update throws for every URI.
 */
package com.belmevik.library.helper.migration;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;

public class BelmevikProvider extends ContentProvider {
    /**
     * Match codes returned by sUriMatcher for the read path and the write path, respectively.
     */
    static final int PREF_GET_VALUE = 100;
    static final int PREF_SET_VALUE = 101;
    private static final int CODE_PERFORMANCE_DIR = 1;
    private static final int CODE_PERFORMANCE_ITEM = 2;
    /**
     * Built once when the class loads and shared by every call to this provider.
     */
    private static final UriMatcher sUriMatcher = buildUriMatcher();
    /**
     * Set in onCreate, so each data method assumes onCreate has already run.
     */
    private BelmevikDbHelper mOpenHelper;

    /**
     * Any URI that matches neither path yields UriMatcher.NO_MATCH (-1), which falls into each
     * switch's default branch.
     */
    static UriMatcher buildUriMatcher() {

        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI("belmevik.live.game.show", "prefTable/getPValue", PREF_GET_VALUE);
        matcher.addURI("belmevik.live.game.show", "prefTable/setPValue", PREF_SET_VALUE);

        return matcher;
    }

    @Override
    public boolean onCreate() {
        mOpenHelper = new BelmevikDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        // The caller's selection and selectionArgs become the WHERE clause as given, while
        // projection and sortOrder are ignored, so every column comes back in the table's natural
        // order.
        switch (sUriMatcher.match(uri)) {
            case PREF_GET_VALUE: {
                Cursor retCursor = mOpenHelper.getReadableDatabase().query(
                        "prefTable",
                        null,                // columns
                        selection,        // columns for the "where" clause
                        selectionArgs,    // values for the "where" clause
                        null,                // sub group
                        null,                // having
                        null                // orderBy
                );

                // Watch the uri for changes
                retCursor.setNotificationUri(getContext().getContentResolver(), uri);
                return retCursor;
            }
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

    }


    @Override
    public String getType(Uri uri) {
        // Use the Uri Matcher to determine what kind of URI this is.
        final int match = sUriMatcher.match(uri);
        // Only the read path has a MIME type, and it is a directory type because the query can
        // return many rows.
        switch (match) {
            case PREF_GET_VALUE:
                return "vnd.android.cursor.dir/belmevik.live.game.show/prefTable";
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        // The writable database is opened before the URI is checked, so even a rejected URI opens
        // it.
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        Uri returnUri = null;

        switch (sUriMatcher.match(uri)) {
            case CODE_PERFORMANCE_DIR:
                if (getContext() == null) {
                    return null;
                }
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            case PREF_SET_VALUE:
                // With CONFLICT_REPLACE, a row that clashes on a unique or primary key is deleted
                // and the new values are inserted, so writing the same key twice leaves one row
                // holding the latest values. The new row id is discarded.
                db.insertWithOnConflict("prefTable", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                getContext().getContentResolver().notifyChange(uri, null);
                // The request URI itself is returned, not a URI for the inserted row.
                returnUri=uri;
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        return returnUri;
    }


    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
         // Neither registered code reaches this case, so nothing is deleted and the result is 0
         // for every URI.
         switch (sUriMatcher.match(uri)) {
            case CODE_PERFORMANCE_ITEM: {
                Context context = getContext();
                if(context!=null)
                {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
            }
        }
     return 0;
   }

    @Override
       public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Codes 100 and 101 and NO_MATCH all land in the default branch, so every call throws
        // IllegalArgumentException and no row is updated.
        switch (sUriMatcher.match(uri)) {
            case CODE_PERFORMANCE_DIR:
                throw new IllegalArgumentException("Invalid URI, cannot update without ID" + uri);
            case CODE_PERFORMANCE_ITEM: {
                if (getContext() == null) {
                }
            }
            break;

            default: {
                throw new IllegalArgumentException("Unknown URI: " + uri);
            }
        }
        return 0;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) {
        // None of the operations are run, and an empty result array is returned whether or not a
        // context exists.
        if (getContext() == null) {
            return new ContentProviderResult[0];
        }
        return new ContentProviderResult[0];
    }

    @Override
            public int bulkInsert(Uri uri, ContentValues[] values) {
                // No values are inserted, and 0 is returned for every URI.
                switch (sUriMatcher.match(uri)) {
                    case CODE_PERFORMANCE_DIR:
                        if (getContext() == null) {
                        }
                        break;
                }
                return 0;
            }
}
