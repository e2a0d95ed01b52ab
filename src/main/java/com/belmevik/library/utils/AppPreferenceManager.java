/*
 * Wraps one private SharedPreferences file behind a lazily built singleton; the context of the
 * first get call wins and later ones are ignored, while getManager builds it from the application
 * held by Belmevik.getInstance(). Writes use apply, which updates memory at once and disk in the
 * background. Doubles are kept as long bit patterns, objects as Gson JSON and lists as one joined
 * string.
 */
package com.belmevik.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belmevik.library.Belmevik;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * App-wide preferences: primitive values as they are, objects as Gson JSON strings.
 */
public class AppPreferenceManager {

    private static final String TAG = AppPreferenceManager.class.getSimpleName();
    private static final String PREF_FILE_NAME = "com.belmevik.library.AppPreferences";
    /**
     * List items must not contain this separator, or they come back split into several items.
     */
    private static final String LIST_SEPARATOR = "‚‗‚";
    private static final Object lock = new Object();
    /**
     * volatile makes the double-checked locking in get publish a fully built instance to other
     * threads.
     */
    private static volatile AppPreferenceManager manager;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private AppPreferenceManager(Context context) {
        // Takes the application context, so the singleton does not hold on to an activity passed
        // by the caller.
        preferences = context.getApplicationContext().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static AppPreferenceManager get(Context context) {
        if (manager == null) {
            synchronized (lock) {
                if (manager == null) {
                    manager = new AppPreferenceManager(context);
                }
            }
        }
        return manager;
    }

    public static AppPreferenceManager getManager() {
        if (manager == null) {
            return get(Belmevik.getInstance().application);
        }
        return manager;
    }

    public static void removeFromSharedPreferences(String key) {
        getManager().remove(key);
    }

    private void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putDouble(String key, double value) {
        // Stores the raw IEEE 754 bits in a long slot; reading the same key with getLong returns
        // those bits, not the number, so 1.0 reads back as 4607182418800017408.
        preferences.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public double getDouble(String key, double defaultValue) {
        // contains is checked first because any stored long, including 0, is a valid double bit
        // pattern, so a default cannot be signalled through getLong.
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        return Double.longBitsToDouble(preferences.getLong(key, 0L));
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putObject(String key, Object object) {
        // Passing null deletes the key, so a later getObject returns null.
        if (object == null) {
            remove(key);
            return;
        }
        putString(key, gson.toJson(object));
    }

    public <T> T getObject(String key, Class<T> classOfT) {
        String json = preferences.getString(key, null);
        // A missing key and an empty string both read as no object.
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {
            Logger.e(TAG, "getObject " + key + ": " + e.getMessage());
            return null;
        }
    }

    public void putListString(String key, ArrayList<String> list) {
        putString(key, join(list));
    }

    public ArrayList<String> getListString(String key) {
        String value = preferences.getString(key, "");
        // An empty list and a list holding only one empty string are both stored as the empty
        // string, so both read back empty.
        if (value.isEmpty()) {
            return new ArrayList<>();
        }
        // split drops trailing empty strings, so ["a", ""] stored as a followed by the separator
        // reads back as ["a"].
        return new ArrayList<>(Arrays.asList(value.split(LIST_SEPARATOR)));
    }

    public void putListInt(String key, ArrayList<Integer> list) {
        putString(key, join(list));
    }

    public ArrayList<Integer> getListInt(String key) {
        ArrayList<Integer> list = new ArrayList<>();
        for (String item : getListString(key)) {
            try {
                list.add(Integer.parseInt(item));
            } catch (NumberFormatException e) {
                Logger.e(TAG, "getListInt " + key + ": " + e.getMessage());
            }
        }
        return list;
    }

    private static String join(ArrayList<?> list) {
        StringBuilder builder = new StringBuilder();
        // A null list is stored as the empty string, which reads back as an empty list.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // The separator goes only between items: [1, 2, 3] becomes 1, separator, 2,
                // separator, 3.
                if (i > 0) {
                    builder.append(LIST_SEPARATOR);
                }
                builder.append(list.get(i));
            }
        }
        return builder.toString();
    }
}
