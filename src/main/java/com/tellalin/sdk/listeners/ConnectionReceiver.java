package com.tellalin.sdk.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tellalin.nexagemraid.LocationCallback2;

/**
 * Registered by an MRAID controller for connectivity and Wi-Fi state broadcasts; tells it the
 * connection changed.
 */
public class ConnectionReceiver extends BroadcastReceiver {
    private final LocationCallback2 callback;

    public ConnectionReceiver(LocationCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback != null) {
            callback.onConnectionChanged();
        }
    }
}
