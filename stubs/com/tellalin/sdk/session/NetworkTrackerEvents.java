// Stand-in for the Tellalin ad SDK's session.NetworkTrackerEvents (the SDK core is not in the tree).
package com.tellalin.sdk.session;

public enum NetworkTrackerEvents {
    MEDIATION_NETWORK_REQUESTED(1),
    MEDIATION_NETWORK_DEFAULTED(2);

    private final int value;

    NetworkTrackerEvents(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
