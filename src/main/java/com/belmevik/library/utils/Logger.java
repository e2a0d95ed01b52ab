/*
 * Thin wrappers over the Android Log calls that swap a null message for the text "null" and pass
 * everything else unchanged.
 */
package com.belmevik.library.utils;

import android.util.Log;

public class Logger {

    /**
     * Each method checks this constant before logging; set it to false to silence every level at
     * once.
     */
    private static final boolean LOG = true;

    public static void e(String tag, String msg) {
        if(LOG) Log.e(tag, msg != null ? msg : "null");
    }
    public static void d(String tag, String msg) {
        if(LOG) Log.d(tag, msg != null ? msg : "null");
    }
    public static void i(String tag, String msg) {
        if(LOG) Log.i(tag, msg != null ? msg : "null");
    }
    public static void v(String tag, String msg) {
        if(LOG) Log.v(tag, msg != null ? msg : "null");
    }
    public static void w(String tag, String msg) {
        if(LOG) Log.w(tag, msg != null ? msg : "null");
    }
}
