/*
 * Keeps the login session (a flag, a token and a user id) and two boolean flags in the private
 * SharedPreferences file "showmaniaapp". The constructor creates one editor, and every setter
 * reuses it and commits synchronously. Exceptions in setters are caught and printed, so a failed
 * write fails silently. Getters fall back to null for strings and false for flags.
 */
package com.belmevik.library.helper.migration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {

    /**
     * Public so other code can read the user id straight from the preferences file with the same
     * key.
     */
    public static final String KEY_UID = "UserId";
    private static final String PREF_NAME = "showmaniaapp";
    private static final String IS_LOGIN = "IsLoggedIn";
    private static final String Key_IsTutorialSeen = "IsTutorialSeen";
    public static final String KEY_TOKEN = "Token";
    private static final String IS_Xiaomi_ACTIVE = "IS_Xiaomi_ACTIVE";
    private final SharedPreferences pref;
    private final Context _context;
    /**
     * 0 is the value of Context.MODE_PRIVATE, so only this app can read the file.
     */
    private final int PRIVATE_MODE = 0;
    private final SharedPreferences.Editor editor;

    /**
     * Lint is suppressed because the editor is created here and committed later, in each setter.
     */
    @SuppressLint("CommitPrefEdits")
    public SessionManager(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }


    public String getUserId() {
        return pref.getString(KEY_UID, null);
    }

    public String getAuthToken() {
        return pref.getString(KEY_TOKEN, null);
    }

    /**
     * All three login keys go into one commit, so they are written to the file together.
     */
    public void createLoginSession(String token, String uid){
        try {
            editor.putBoolean(IS_LOGIN, true);
            editor.putString(KEY_TOKEN, token);
            editor.putString(KEY_UID, uid);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isLoggedIn(){
        return pref.getBoolean(IS_LOGIN, false);
    }

    public void SetIsTutorialSeen(boolean flag){
        try {
            editor.putBoolean(Key_IsTutorialSeen, flag);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes only the three login keys, so the tutorial and Xiaomi flags survive a logout.
     */
    public void deleteLoginSession() {
        try {
            editor.remove(IS_LOGIN);
            editor.remove(KEY_TOKEN);
            editor.remove(KEY_UID);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wipes every key in the file, including the tutorial and Xiaomi flags.
     */
    public void clearAllData() {
        try {
            editor.clear();
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The primitive result is boxed, so this never returns null.
     */
    public Boolean GetIsTutorialSeen() {
        return pref.getBoolean(Key_IsTutorialSeen, false);
    }

    public void SetXiaomiACTIVE(Boolean Acive) {
        try {
            // Unboxing a null Acive throws NullPointerException, which is caught below and only
            // printed.
            editor.putBoolean(IS_Xiaomi_ACTIVE, Acive);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Boolean GetXiaomiACTIVE() {
        return pref.getBoolean(IS_Xiaomi_ACTIVE, false);
    }
}
