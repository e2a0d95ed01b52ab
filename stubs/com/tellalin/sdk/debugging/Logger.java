// Stand-in for the Tellalin ad SDK's debugging.Logger (the SDK core is not in the tree): writes to android.util.Log.
package com.tellalin.sdk.debugging;

import android.util.Log;

public class Logger {

    private static final String TAG = "Tellalin";
    private static boolean shouldLog = false;

    public static boolean getShouldLog() {
        return shouldLog;
    }

    public static void setShouldLog(boolean enabled) {
        shouldLog = enabled;
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logTracker(String message) {
        Log.v(TAG, String.valueOf(message));
    }

    public static void printStackTrace(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void printStackTrace(String message, Throwable throwable) {
        Log.e(TAG, String.valueOf(message), throwable);
    }
}
