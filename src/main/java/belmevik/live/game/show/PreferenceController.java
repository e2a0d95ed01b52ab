/*
 * Wraps one private SharedPreferences file in a single shared instance with typed getters and
 * setters. Every setter writes through its own editor with commit, so each value is saved before
 * the call returns. Getters return fixed defaults for absent keys: 0, null, false, or 1 for
 * getLongValueOne. getDataByKey parses a stored string back into an object with Gson.
 */
package belmevik.live.game.show;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class PreferenceController {
    SharedPreferences preferences;
    private static PreferenceController controller;
    static final Object lock = new Object();

    public static PreferenceController getSharedPreferencesController(Context ctx) {

        // The lock makes two first callers share one instance. Only the first Context passed is
        // used, and later ones are ignored.
        synchronized (lock) {
            if (controller == null)
                controller = new PreferenceController(ctx);
            return controller;
        }
    }

    private PreferenceController(Context ctx) {
        preferences = ctx.getSharedPreferences(
                PreferenceConstant.PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    public void setString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, so a following read or process exit
        // sees the value.
        editor.commit();
    }

    public void setBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void setInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public int getInt(String key){
        return preferences.getInt(key, 0);
    }

    public String getStringValue(String key) {
        return preferences.getString(key, null);
    }

    public Boolean getBooleanValue(String key) {
        return preferences.getBoolean(key, false);
    }


    public long getLongValue(String key) {
        return preferences.getLong(key, 0);
    }

    /**
     * Same as getLongValue except an absent key gives 1 instead of 0.
     */
    public long getLongValueOne(String key) {
        return preferences.getLong(key, 1);
    }

    /**
     * Returns null when the key is absent, the string is empty, or Gson fails to parse it; parse
     * errors are swallowed.
     */
    public <T> T getDataByKey(String key, Class<T> dataClass){
        T data = null;

        String dataInJson = getStringValue(key);
        try {
            if(dataInJson != null && dataInJson.length() != 0) {
                data = new Gson().fromJson(dataInJson, dataClass);
            }
        } catch (Exception ignored){
        }
        return data;
    }

    public void setLongValue(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

}
