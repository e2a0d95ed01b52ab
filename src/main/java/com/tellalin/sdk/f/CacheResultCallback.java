package com.tellalin.sdk.f;

import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.AdManager;
import com.tellalin.sdk.adnetworks.AdNetwork;
import com.tellalin.sdk.listeners.Callbacks;

/**
 * Bridges a network's cache result to the delegates. Every failure is forwarded to the shared
 * NetworkFailureCallback so the next network is tried.
 */
class CacheResultCallback implements Callbacks.WithSuccessAndFailure {
    private AdCache cache;
    private AdConfig config;
    private AdNetwork network;
    private Callbacks.WithOnlyFailure failure;

    CacheResultCallback(AdCache cache, AdConfig config, AdNetwork network, Callbacks.WithOnlyFailure failure) {
        this.cache = cache;
        this.config = config;
        this.network = network;
        this.failure = failure;
    }

    /**
     * When this callback is executed the current cache slot timeout timer is cancelled as the operation was successful.
     *
     * @param success Whatever is passed to this parameter, will be passed on to the cache success delegate event.
     */
    public void handleSuccess(Double success) {
        // The lock is released but the slot is kept, so later isAdCached, cacheAd and showAd calls
        // find the cached network.
        cache.releaseCachingLock(config);

        AdCache.ActiveSlot slot = cache.activeAdSlots.get(config);
        if (slot != null) {
            // Cancelling the timer stops the timeout task from reporting a failure for an ad that
            // has already been cached.
            slot.cancelTimeout();
        }
        double vc = network.getAdVC(config);
        // success must be non-null, because toString is called on it.
        AdManager.getInstance().getDelegateHelper().sendCacheSuccess(config, vc, success.toString(), network.getAdNetworkInfo());
    }

    /**
     * When this callback is executed the current cache slot timeout timer is cancelled.
     *
     * @param error whatever is passed to this parameter is passed on as a parameter to {@link NetworkFailureCallback}
     */
    public void handleFailure(String error) {
        AdCache.ActiveSlot slot = cache.activeAdSlots.get(config);
        if (slot != null) {
            // The timer is cancelled before moving on, so this network cannot also fail again
            // through a timeout.
            slot.cancelTimeout();
        }

        failure.onFailure(error);
    }

    @Override
    public void onFailure(Object data) {
        handleFailure((String) data);
    }

    @Override
    public void onSuccess(Object data) {
        // data must be a Double or null, otherwise a ClassCastException is thrown.
        handleSuccess((Double) data);
    }
}
