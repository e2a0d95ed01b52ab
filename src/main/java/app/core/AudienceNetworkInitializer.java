/*
 * Runs the Audience Network SDK initialization through one shared instance and passes its single
 * result to every caller that asked while it was running. Callers use initialize, or
 * initializeForPlacement for one placement ID. The first call starts the SDK, and later calls
 * during that run only queue their callback. The SDK then calls onInitialized as the registered
 * listener, which notifies the queue. After a success, later calls get onSuccess at once; after a
 * failure, the next call starts a new attempt.
 */
package app.core;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public final class AudienceNetworkInitializer implements AudienceNetworkAds.InitListener {
    /**
     * Created lazily by getInstance; the static entry point and every initialize call share this
     * one object.
     */
    private static AudienceNetworkInitializer instance;
    private boolean initializing = false;
    private boolean initialized = false;
    /**
     * Callbacks waiting on the attempt in progress; replaced by a fresh list when the result
     * arrives.
     */
    private ArrayList<InitCallback> pendingCallbacks = new ArrayList<>();

    private AudienceNetworkInitializer() {
        // Private constructor for singleton
    }

    public static AudienceNetworkInitializer getInstance() {
        if (instance == null) {
            instance = new AudienceNetworkInitializer();
        }
        return instance;
    }

    /**
     * Initialize Facebook Audience Network for a specific placement
     */
    public static void initializeForPlacement(Context context, String placementId, InitCallback callback) {
        ArrayList<String> placementIds = new ArrayList<>();
        placementIds.add(placementId);

        AudienceNetworkInitializer initializer = getInstance();
        initializer.initialize(context, placementIds, callback);
    }

    public final void initialize(Context context, ArrayList<String> placementIds, InitCallback callback) {
        // A call made while an attempt is running starts no second attempt; its callback waits for
        // the same result.
        if (initializing) {
            // If already initializing, just add the callback
            pendingCallbacks.add(callback);
            return;
        }

        if (initialized) {
            // Already initialized successfully
            callback.onSuccess();
            return;
        }

        // Set before the SDK starts, so any call that arrives before onInitialized is queued
        // instead of starting again.
        initializing = true;

        // Create instance if needed
        AudienceNetworkInitializer instanceForInit = getInstance();
        instanceForInit.pendingCallbacks.add(callback);

        // Initialize Facebook Audience Network with the given placement IDs
        AudienceNetworkAds.buildInitSettings(context)
            .withMediationService("GOOGLE_" + MobileAds.getVersionString() + ":5.3.0.0")
            .withPlacementIds(placementIds)
            .withInitListener(this)
            .initialize();
    }

    @Override
    public final void onInitialized(AudienceNetworkAds.InitResult result) {
        initializing = false;
        // A failed result leaves initialized false, so the next initialize call starts a new
        // attempt instead of repeating the old failure.
        initialized = result.isSuccess();

        // Notify all pending callbacks
        ArrayList<InitCallback> callbacks = pendingCallbacks;
        // The list is swapped before the loop, so a callback that calls initialize again is added
        // to the fresh list, not the one being iterated.
        pendingCallbacks = new ArrayList<>();
        for (InitCallback callback : callbacks) {
            if (result.isSuccess()) {
                callback.onSuccess();
            } else {
                callback.onFailure(result.getMessage());
            }
        }

        callbacks.clear();
    }

    public interface InitCallback {
        void onSuccess();
        void onFailure(String errorMessage);
    }
}
