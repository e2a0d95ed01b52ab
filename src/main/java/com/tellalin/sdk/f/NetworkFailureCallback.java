package com.tellalin.sdk.f;

import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.AdManager;
import com.tellalin.sdk.adnetworks.AdNetwork;
import com.tellalin.sdk.adnetworks.AdNetworkInfo;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.listeners.Callbacks;
import com.tellalin.sdk.session.NetworkTrackerEvents;
import com.tellalin.sdk.session.NetworkEventSender;
import com.tellalin.sdk.utils.SdkUtils;
import com.tellalin.sdk.utils.ToastHelper;

import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;

/**
 * Shared by the cache-result, timeout and show paths for a single network attempt. It keeps the
 * fetch iterator so a retry continues with the next network.
 */
class NetworkFailureCallback implements Callbacks.WithOnlyFailure {
    private AdCache cache;
    private AdNetwork network;
    private AdConfig config;
    private ListIterator iterator;
    private AdCache.FetchType fetchType;

    NetworkFailureCallback(AdCache cache, AdNetwork network, AdConfig config, ListIterator iterator, AdCache.FetchType fetchType) {
        this.cache = cache;
        this.network = network;
        this.config = config;
        this.iterator = iterator;
        this.fetchType = fetchType;
    }

    public void handleError(String error) {
        // The network's AdNetworkInfo may be null here.
        AdNetworkInfo networkInfo = network.getAdNetworkInfo();
        Logger.i("error with ad-network: " + (networkInfo != null ? networkInfo.getName() : null) + ", error: " + error);

        // The toast, analytics event and tracker are sent only when network info and a context
        // exist, but the retry below happens regardless.
        if (networkInfo != null && AdManager.getInstance().getApplicationContext() != null) {
            ToastHelper.showDebugToast(AdManager.getInstance().getApplicationContext(), error + " " + networkInfo.getName());

            String event = "Ad download failed " + networkInfo.getName();

            Map<String, String> custom = new HashMap<>();
            custom.put("ScreenName", config.screenName);
            SdkUtils.sendAnalyticsEvent(AdManager.getInstance().getApplicationContext(), event, AdManager.getInstance().getAnalyticsDetails(), custom);

            NetworkEventSender.sendEvent(AdManager.getInstance().getApplicationContext(), networkInfo.getNetworkId(), NetworkTrackerEvents.MEDIATION_NETWORK_DEFAULTED);
        }

        // The slot is cleared before retrying, so this network gets adClosed and the next attempt
        // starts with a fresh slot. The caching lock stays held across attempts.
        cache.clearSlot(config);
        cache.fetchFromNetworks(config, iterator, fetchType, error);
    }

    /**
     * When this callback is executed the current cache slot is cleared and a new network instance is attempted using the
     * {@link ListIterator iterator} object on which this was initialised.
     */
    @Override
    public void onFailure(Object data) {
        // data must be a String or null, otherwise a ClassCastException is thrown.
        handleError((String) data);
    }
}
