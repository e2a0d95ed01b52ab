// Stand-in for the Tellalin ad SDK's adnetworks.AdFormat (the SDK core is not in the tree).
package com.tellalin.sdk.adnetworks;

public enum AdFormat {
    VIDEO(1),
    INTERSTITIAL(2),
    BANNER(3),
    BRANDING(4);

    private final int value;

    AdFormat(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
