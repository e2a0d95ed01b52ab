package com.belmevik.library.chromecustomtab;

import android.content.Context;
import android.content.SharedPreferences;

import com.belmevik.library.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Keeps the last strip data the server sent, as Gson JSON in its own preference file.
 */
public class SharePref {

    private static final String TAG = SharePref.class.getSimpleName();
    private static final String PREF_FILE_NAME = "com.belmevik.library.chromecustomtab";
    private static final String KEY_STRIP_DATA = "stripData";
    private final SharedPreferences preferences;

    public SharePref(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    public void saveObj(StripDataResponse stripDataResponse) {
        preferences.edit().putString(KEY_STRIP_DATA, new Gson().toJson(stripDataResponse)).apply();
    }

    /**
     * Null until strip data has been saved, or when the stored text is not valid.
     */
    public StripDataResponse getObj() {
        String json = preferences.getString(KEY_STRIP_DATA, null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, StripDataResponse.class);
        } catch (JsonSyntaxException e) {
            Logger.e(TAG, "getObj " + e.getMessage());
            return null;
        }
    }
}
