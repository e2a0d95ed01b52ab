package com.belmevik.library.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Registers a runtime receiver for the app's own broadcasts. From Android 13 a receiver must say
 * whether other apps may reach it; these only listen to this app and the system.
 */
public class RegisterReceiver {

    public static Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        return context.registerReceiver(receiver, filter);
    }
}
