package com.tellalin.sdk.f;

import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.AdManager;
import com.tellalin.sdk.adnetworks.AdNetwork;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.enums.TellalinEvents;
import com.tellalin.sdk.listeners.Callbacks;
import com.tellalin.sdk.net.TrackerRequest;
import com.tellalin.sdk.session.NetworkEventTracker;
import com.tellalin.sdk.utils.SdkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tracks one active slot per AdConfig. The caching locks are static, so they are shared by every
 * AdCache instance. activeAdSlots is a plain HashMap with no synchronisation of its own.
 */
public class AdCache {
    /**
     * Used to identify the type of task which will be sent to the adnetworks.
     * <li><b>FETCHANDCACHE</b> - Instructs the network to fetch and cache the ad</li>
     * <li><b>FETCHANDSHOW</b> - Instructs the network to fetch and show the ad, if not found in cache</li>
     */
    public enum FetchType {
        /**
         * Instructs the network to fetch and cache the ad.
         */
        FetchAndCache,
        /**
         * Instructs the network to fetch and show the ad, if not found in cache
         */
        FetchAndShow,
    }

    /**
     * Used to track and hold a reference to active network operations performed by a {@link AdNetwork} implementation.
     */
    public class ActiveSlot {
        /**
         * Guards timeoutTimer so that concurrent cancelTimeout calls cancel and clear it only
         * once.
         */
        private final Object lock = new Object();
        /**
         * The ad network initiating the caching operation.
         */
        AdNetwork network;
        /**
         * This timer will be used to keep track of the time employed by a {@link AdNetwork} to cache an ad. Once the timer expires,
         * the network will be instructed to halt its current operations and the controller will attempt caching using the next network
         * in the queue, if possible.
         */
        Timer timeoutTimer;
        /**
         * Parent session slot object
         */
        private AdCache owner = AdCache.this;

        public ActiveSlot(AdNetwork network) {
            this.network = network;
        }

        /**
         * Stop the time out task timer
         */
        final void cancelTimeout() {
            try {
                synchronized (lock) {
                    if (timeoutTimer != null) {
                        timeoutTimer.cancel();
                        timeoutTimer.purge();

                        Logger.i("caching timeout timer cancelled!");
                    }

                    // Nulling the timer makes any later cancelTimeout call a no-op.
                    timeoutTimer = null;
                }
            } catch (Throwable t) {
                Logger.printStackTrace(t);
            }
        }
    }

    /**
     * Keyed by AdConfig equality. Entries are never removed, so each config keeps reusing its
     * AtomicBoolean once it has been created.
     */
    private static ConcurrentMap<AdConfig, AtomicBoolean> cachingLocks = new ConcurrentHashMap<>();
    /**
     * This contains the list of all active adSlots.
     */
    protected Map<AdConfig, ActiveSlot> activeAdSlots = new HashMap<>();
    /**
     * During ad-display operations, this tracks the current active network.
     */
    private ActiveSlot currentShowSlot = null;
    private boolean trackerSent = false;

    /**
     * @param adConfig The identifying ad-config key
     * @param networks List of active ad network instances
     * @return Whether an ad specified by the @param adConfig is ready to be displayed
     */
    public boolean isAdCached(AdConfig adConfig, List<AdNetwork> networks) {
        Logger.i("isAdCached requested for: " + adConfig.toStringForLog() + "!");
        if (networks != null) {
            // Reset on every call. The tracker is sent at most once per call, for the first
            // network that reports a cached ad.
            trackerSent = false;
            for (AdNetwork network : networks) {
                if (network != null && network.isInitialised() && network.supportsAdConfig(adConfig)) {
                    boolean adCached = network.isAdCached(adConfig);
                    if (adCached) {
                        if (!trackerSent) {
                            if (AdManager.getInstance().getApplicationContext() != null) {
                                try {
                                    AdNetwork adNetwork = network;
                                    if (adNetwork != null) {
                                        // The network id must parse as an int. A
                                        // NumberFormatException is caught and logged, and the
                                        // method still returns true.
                                        NetworkEventTracker networkEventTracker = new NetworkEventTracker(Integer.parseInt(adNetwork.getAdNetworkInfo().getNetworkId()), TellalinEvents.VIDEO_EVENT_AD_AVAILABLE.getValue(), 1);
                                        List<NetworkEventTracker> networkEventTrackerList = new ArrayList<>();
                                        networkEventTrackerList.add(networkEventTracker);
                                        Logger.d("Send ad available tracker");
                                        new TrackerRequest(AdManager.getInstance().getApplicationContext(), networkEventTrackerList, null).send();
                                        trackerSent = true;
                                    }
                                } catch (Exception e) {
                                    Logger.printStackTrace("Could not send ad available tracker", e);
                                }
                            }
                        }
                        return true;
                    } else {
                        // A supporting network without a cached ad clears the whole slot, resets
                        // currentShowSlot and releases the lock when no caching or show operation
                        // is running, even when a later network in the list holds the ad.
                        AtomicBoolean lockAtom = cachingLocks.get(adConfig);
                        if (currentShowSlot == null && (lockAtom == null || !lockAtom.get())) {
                            this.clearSlot(adConfig);
                            this.releaseCachingLock(adConfig);
                        }
                    }
                }
            }
        } else {
            Logger.i("CacheAd API still not called !");
        }
        return false;
    }

    /**
     * This test is an attempt to acquire the loading lock.
     *
     * @param adConfig The key associated with this lock.
     * @return <b>True</b> - If the a lock was acquired<br/>
     * <b>False</b> - If conditions around the supplied config, prevent locking.
     */
    protected final boolean tryLock(final AdConfig adConfig) {
        // While any show is in progress, every config is refused, not only the one being shown.
        if (currentShowSlot != null) {
            Logger.i(adConfig.toStringForLog() + " already being displayed!");
            return false;
        }

        AtomicBoolean lockAtom = cachingLocks.get(adConfig);
        // This is only a fast path. The compareAndSet in acquireCachingLock is what actually
        // decides ownership.
        boolean locked = (lockAtom != null && lockAtom.get());

        if (locked) {
            Logger.i(adConfig.toStringForLog() + " is busy!");
            return false;
        }

        if (!acquireCachingLock(adConfig)) {
            Logger.i(adConfig.toStringForLog() + " failed to lock!");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Acquire a lock associated with a specific ad-config configuration. Understand that the lock may be voided by adLifecycle events
     * via {@link AdCache#releaseCachingLock}
     *
     * @param adConfig The ad-config intent requesting the lock
     * @return <b>True</b> If a caching lock was acquired<br/>
     * <b>False</b> If the ad-caching operation on this config is busy or the ad-config is invalid.
     */
    private static boolean acquireCachingLock(AdConfig adConfig) {
        Logger.i("acquiring caching lock");

        if (adConfig == null) {
            Logger.i("failed to acquire caching lock, ad-config is null!");
            return false;
        } else {
            Logger.i("acquiring caching lock on: " + buildLockKey(adConfig));
        }

        if (cachingLocks.get(adConfig) == null) {
            // putIfAbsent makes concurrent first callers share one AtomicBoolean. Re-reading with
            // get returns whichever instance won.
            cachingLocks.putIfAbsent(adConfig, new AtomicBoolean(false));
        }

        // Only one caller can flip false to true. Every other caller fails until
        // releaseCachingLock is called.
        return cachingLocks.get(adConfig).compareAndSet(false, true);
    }

    /**
     * Construct a key on which ad-caching locks may be evaluated against.
     *
     * @param adConfigIntent The adConfig
     * @return The string representing the contained ad-related attributes.
     */
    public static String buildLockKey(AdConfig adConfigIntent) {
        // For example, screenName "home" with isRewarded true gives "home_true_" followed by
        // adFormat. It is used only in logs and failure messages; the lock map itself is keyed by
        // AdConfig.
        return adConfigIntent.screenName + "_" + adConfigIntent.isRewarded + "_" + adConfigIntent.adFormat;
    }

    /**
     * Forwards the onBackPressed event to the networks of all active slots.
     */
    public void onBackPressed() {
        // Networks must not add or remove slots from onBackPressed, or the HashMap iterator throws
        // ConcurrentModificationException.
        for (AdConfig ad : this.activeAdSlots.keySet()) {
            ActiveSlot slot = this.activeAdSlots.get(ad);
            if (slot != null && slot.network != null) {
                slot.network.onBackPressed();
            }
        }
    }

    /**
     * Initiate a caching operation.<br/>
     * The ad will be be attempted to cache unless an active operation on the supplied {@link AdConfig} is in progress or an ad
     * has already been cached.<br/>
     *
     * @param adConfig The ad identifier.
     * @param networks The list of active networks.
     */
    public void cacheAd(AdConfig adConfig, List<AdNetwork> networks) {
        Logger.i("cacheAd requested for: " + adConfig.toStringForLog() + "!");

        // A busy or refused lock is only logged. The delegate receives no cache failure for it.
        if (!tryLock(adConfig)) {
            Logger.i(adConfig.toStringForLog() + " failed to acquire lock, this failure will not be delegated.!");
            return;
        } else {
            Logger.i("lock acquired " + adConfig.toStringForLog() + "!");
        }

        if (activeAdSlots.containsKey(adConfig) && activeAdSlots.get(adConfig) != null) {
            Logger.i(adConfig.toStringForLog() + " is already available, verifying further...");

            AdNetwork network = activeAdSlots.get(adConfig).network;
            // An existing slot is accepted only if its network still verifies the campaign.
            // Otherwise the slot is cleared, the lock released, and a failure reported.
            if (network == null || !network.verifyCampaignForAdConfig(adConfig, true)) {
                Logger.i(adConfig.toStringForLog() + " is not valid!");

                clearSlot(adConfig);
                releaseCachingLock(adConfig);
                AdManager.getInstance().getDelegateHelper().sendCacheFailure(adConfig, "invalid slot key!", network != null ? network.getAdNetworkInfo() : null);
            } else {
                Logger.i(adConfig.toStringForLog() + " available and healthy!");
                // Non-rewarded configs always report a vc of 0.
                double vc = 0;
                if (adConfig.isRewarded) {
                    vc = network.getAdVC(adConfig);
                }
                // The lock is released before the delegate runs, so a delegate calling cacheAd or
                // showAd again finds the config unlocked.
                releaseCachingLock(adConfig);
                AdManager.getInstance().getDelegateHelper().sendCacheSuccess(adConfig, vc, "0", network.getAdNetworkInfo());
            }
        } else {

            if (!activeAdSlots.containsKey(adConfig))
                Logger.e("activeAdSlots does not contain mentioned adConfig");
            if (null == activeAdSlots.get(adConfig))
                Logger.e("activeAdSlots contains null value for mentioned adConfig");

            // networks must be non-null here. The lock stays held until a cache result, a timeout
            // or reportFetchFailure releases it.
            fetchFromNetworks(adConfig, networks.listIterator(), FetchType.FetchAndCache, "");
        }
    }

    /**
     * This function will initiate an ad-display operation.<br/>
     * The ad will be shown if, the associated {@link AdConfig config} is available and healthy and if the ad is currently not being
     * displayed.
     *
     * @param adConfig The ad identifier.
     * @param networks The list of active networks.
     */
    public void showAd(final AdConfig adConfig, List<AdNetwork> networks) {
        Logger.i("showAd requested for: " + adConfig.toStringForLog() + "!");

        if (!tryLock(adConfig)) {
            Logger.i(adConfig.toStringForLog() + " failed to acquire lock, this failure will not be delegated.!");
            return;
        } else {
            Logger.i("lock acquired " + adConfig.toStringForLog() + "!");
        }

        if (!activeAdSlots.containsKey(adConfig)) {
            // With no slot, the first usable network shows directly, skipping caching and the
            // timeout timer.
            fetchFromNetworks(adConfig, networks.listIterator(), FetchType.FetchAndShow, "");
        } else {
            Logger.i(adConfig.toStringForLog() + " is already available, continue with show...");

            final AdNetwork network = activeAdSlots.get(adConfig).network;
            if (network != null && network.verifyCampaignForAdConfig(adConfig, false)) {
                final AdCache cache = this;
                // The lock stays held while the ad is displayed. This callback releases it only on
                // a show failure.
                network.showAd(adConfig, new Callbacks.WithOnlyFailure() {
                    public void handleError(String error) {
                        Logger.i("failed to show the ad : " + error);
                        cache.clearSlot(adConfig);
                        cache.releaseCachingLock(adConfig);
                        AdManager.getInstance().adFailedToShow(adConfig, error, network.getAdNetworkInfo());
                    }

                    @Override
                    public void onFailure(Object data) {
                        handleError((String) data);
                    }
                });
            } else {
                clearSlot(adConfig);
                releaseCachingLock(adConfig);
                AdManager.getInstance().adFailedToShow(adConfig, "invalid slot key!", network != null ? network.getAdNetworkInfo() : null);
            }
        }
    }

    /**
     * Clear an active ad slot.
     *
     * @param adConfig The caching operation key
     */
    public void clearSlot(AdConfig adConfig) {
        // Reset regardless of which config is cleared, which ends any in-progress show.
        currentShowSlot = null;

        if (activeAdSlots.containsKey(adConfig)) {
            ActiveSlot slot = activeAdSlots.get(adConfig);
            if (slot != null) {
                slot.cancelTimeout();
                // The network is told the ad is closed before its slot is dropped.
                slot.network.adClosed(adConfig);
            }
            activeAdSlots.remove(adConfig);
        }
    }

    /**
     * Release a lock associated with a specific ad-config configuration.
     *
     * @param adConfig The ad-config intent requesting the lock
     * @return TRUE if the caching lock could be released, FALSE otherwise
     */
    public boolean releaseCachingLock(AdConfig adConfig) {
        Logger.i("release caching lock");

        if (adConfig == null) {
            Logger.i("failed to release caching lock, ad-config is null!");
            return false;
        } else {
            Logger.i("release caching lock on: " + buildLockKey(adConfig));
        }

        // Returns true when no lock was ever created for this config. Returns false when the lock
        // was already released.
        return cachingLocks.get(adConfig) == null || cachingLocks.get(adConfig).compareAndSet(true, false);
    }

    /**
     * Based on the supplied {@link FetchType fetchType}, certain actions need to be executed on caching failure.
     *
     * @param config        The ad-config operation key
     * @param fetchType     The fetch-type for this operation
     * @param lastNetwork   The last known {@link AdNetwork network} which will be passed on to the event delegate.
     * @param failureReason This will be passed on to the associated event delegate.
     */
    protected final void reportFetchFailure(AdConfig config, FetchType fetchType, AdNetwork lastNetwork, String failureReason) {
        // The slot is cleared and the lock released before the delegate is called, so the listener
        // may retry straight away.
        clearSlot(config);
        releaseCachingLock(config);

        switch (fetchType) {
            case FetchAndCache:
                AdManager.getInstance().getDelegateHelper().sendCacheFailure(config, "no " + buildLockKey(config) + " found, caching failed ! " + failureReason, lastNetwork != null ? lastNetwork.getAdNetworkInfo() : null);
                break;

            case FetchAndShow: {
                currentShowSlot = null;
                AdManager.getInstance().adFailedToShow(config, "no " + buildLockKey(config) + " found, show failed ! " + failureReason, lastNetwork != null ? lastNetwork.getAdNetworkInfo() : null);
                break;
            }

            default:
                break;
        }
    }

    /**
     * This iterates sequentially over the {@code iterator} and starts the operation on the first usable
     * {@link AdNetwork adNetwork}: {@code cacheAd()} for <b>FETCHANDCACHE</b>, {@code showAd()} for <b>FETCHANDSHOW</b>.
     *
     * <ul><li>A {@link NetworkFailureCallback failure} of that network moves the attempt on to the next entity in the list.</li>
     * <li>Once the {@code ListIterator iterator's} {@link ListIterator hasNext()} evaluates {@code FALSE}, the failure is
     * reported.</li></ul>
     *
     * @param adConfig  The ad-config key
     * @param iterator  The list iterator used to get a reference to the next active {@link AdNetwork adnetwork} instance.
     * @param fetchType {@link FetchType fetchType}
     * @param message   This will be sent through the failure delegate
     */
    final void fetchFromNetworks(AdConfig adConfig, ListIterator<AdNetwork> iterator, FetchType fetchType, String message) {
        AdNetwork lastNetwork = null;

        // The iterator is shared with NetworkFailureCallback. A failed network resumes the search
        // at the next entry rather than the first, so each network gets at most one attempt per
        // request.
        while (iterator != null) {
            if (!iterator.hasNext()) {
                // Only a slot still registered under this config supplies the network passed to
                // the failure delegate; otherwise null is reported.
                if (activeAdSlots != null && activeAdSlots.containsKey(adConfig) && activeAdSlots.get(adConfig) != null) {
                    Logger.e("Reporting caching failure  for last valid network");
                    lastNetwork = activeAdSlots.get(adConfig).network;
                }
                reportFetchFailure(adConfig, fetchType, lastNetwork, message);
                return;
            }

            AdNetwork network = iterator.next();
            if (network == null || !network.isInitialised() || !network.supportsAdConfig(adConfig)) {
                // Skipped networks still consume their iterator position.
                continue;
            }

            // Any previous slot for this config is replaced before the new network starts.
            activeAdSlots.put(adConfig, new ActiveSlot(network));

            NetworkFailureCallback failureCallback = new NetworkFailureCallback(this, network, adConfig, iterator, fetchType);

            switch (fetchType) {
                case FetchAndCache: {
                    final ActiveSlot slot = activeAdSlots.get(adConfig);

                    final CachingTimeoutTask timeoutTask = new CachingTimeoutTask(this, slot, adConfig, failureCallback);
                    long timeout = SdkUtils.getCacheTimeoutMillis(slot.network.getAdNetworkInfo());
                    // A daemon Timer does not keep the process alive, and the timeout task runs on
                    // the timer's own thread. The timer is scheduled before cacheAd, so a result
                    // delivered synchronously can still cancel it.
                    slot.timeoutTimer = new Timer(true);
                    slot.timeoutTimer.schedule(timeoutTask, timeout);

                    CacheResultCallback resultCallback = new CacheResultCallback(this, adConfig, network, failureCallback);

                    network.cacheAd(adConfig, resultCallback);
                    break;
                }

                case FetchAndShow:
                    // Set before showAd, so every tryLock is refused while this show is running.
                    currentShowSlot = activeAdSlots.get(adConfig);
                    network.showAd(adConfig, failureCallback);
                    break;

                default:
                    break;
            }

            // Only one network is started per call. The next one is tried only through
            // failureCallback.
            return;
        }

        // Reached only when the iterator is null.
        Logger.e("net-itr is null!");
        reportFetchFailure(adConfig, fetchType, null, "no ad network found!");
    }
}
