/*
 * Fires once when a network's caching attempt outlasts the delay that fetchFromNetworks schedules
 * it with; it tells the network to stop, then hands a timeout message to the failure callback,
 * which clears the slot and tries the next network.
 */
package com.tellalin.sdk.f;

import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.listeners.Callbacks;

import java.util.TimerTask;

class CachingTimeoutTask extends TimerTask {
    private AdCache cache;
    private AdCache.ActiveSlot slot;
    private AdConfig config;
    private Callbacks.WithOnlyFailure failure;

    CachingTimeoutTask(AdCache cache, AdCache.ActiveSlot slot, AdConfig config, Callbacks.WithOnlyFailure failure) {
        this.cache = cache;
        this.slot = slot;
        this.config = config;
        this.failure = failure;
    }

    /**
     * The callback indicates that the caching operation has taken too long.
     */
    @Override
    public void run() {
        // The network is told first, because the failure callback clears the slot and may start
        // the next network.
        slot.network.notifyCachingTimeout(config);
        if (slot.network.getAdNetworkInfo() != null) {
            failure.onFailure("caching timed out on " + slot.network.getAdNetworkInfo().getName());
        } else {
            failure.onFailure("caching timed out ");
        }
    }
}
