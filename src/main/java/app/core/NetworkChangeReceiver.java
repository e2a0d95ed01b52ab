/*
 * Caches whether the active network is connected or connecting, and tells the listener only when
 * that flag flips. The constructor primes the flag without notifying, so the first broadcast
 * reports only a real change from the startup state.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkChangeReceiver extends BroadcastReceiver {
    private NetworkStateListener mListener;
    private ConnectivityManager connectivityManager;
    private boolean isConnected;

    public NetworkChangeReceiver(Context context, NetworkStateListener mListener) {
        this.mListener = mListener;
        this.connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        checkConnectionChanged();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts without extras are ignored and leave the cached flag as it was.
        if (intent == null || intent.getExtras() == null) return;
        if (checkConnectionChanged() && mListener != null) {
            if (isConnected) mListener.onConnectivityChanged(true);
            else mListener.onConnectivityChanged(false);
        }
    }

    // Refreshes the cached connection state and reports whether it changed.
    private boolean checkConnectionChanged() {
        boolean before = isConnected;

        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // A null active network counts as disconnected, while one still connecting already counts
        // as connected.
        isConnected = info != null && info.isConnectedOrConnecting();

        return before != isConnected;
    }

    public interface NetworkStateListener {
        void onConnectivityChanged(boolean connected);
    }

}
