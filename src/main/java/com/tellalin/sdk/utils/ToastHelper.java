/*
 * Shows short toast messages on an Activity's UI thread, so callers may post from any thread.
 * Contexts that are null or not an Activity are silently ignored.
 */
package com.tellalin.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.tellalin.sdk.debugging.Logger;

public class ToastHelper {
  public static void showDebugToast(final Context context, final String message) {
    // Debug toasts appear only while Logger reports that logging is on.
    if (context != null && context instanceof Activity && Logger.getShouldLog()) {
      ((Activity) context).runOnUiThread(new Runnable() {
        public void run() {
          // A failure while building or showing the toast is logged rather than thrown on the UI
          // thread.
          try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
          } catch (Throwable t) {
            Logger.printStackTrace("Could not show toast for " + message, t);
          }
        }
      });
    }
  }

  public static void showToast(final Context context, final String message) {
    if (context != null && context instanceof Activity) {
      ((Activity) context).runOnUiThread(new Runnable() {
        public void run() {
          try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
          } catch (Throwable t) {
            Logger.printStackTrace("Could not show toast for " + message, t);
          }
        }
      });
    }
  }
}
