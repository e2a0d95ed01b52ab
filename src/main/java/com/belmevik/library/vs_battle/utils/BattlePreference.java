package com.belmevik.library.vs_battle.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The battle's own small preference file: the group the user was matched into and the contest
 * whose entry was last started.
 */
public class BattlePreference {

    private static final String PREF_NAME = "com.belmevik.library.vs_battle";
    public static final String GROUP_ID = "battle_group_id";
    public static final String ENTRY_TYPE = "battle_entry_type";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getGroupId(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void setGroupId(Context context, String key, String groupId) {
        preferences(context).edit().putString(key, groupId).apply();
    }

    public static void setEntryType(Context context, String key, int contestId) {
        preferences(context).edit().putInt(key, contestId).apply();
    }
}
