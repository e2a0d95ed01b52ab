package com.tellalin.sdk.models;

/**
 * An event a video ad's page or gesture reports to its screen (AdViewCallbacks.onAdEvent).
 */
public class AdEvent {
    private final String name;

    public AdEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
