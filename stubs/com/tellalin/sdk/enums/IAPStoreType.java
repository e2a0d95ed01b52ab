// Stand-in for the Tellalin ad SDK's enums.IAPStoreType (the SDK core is not in the tree).
package com.tellalin.sdk.enums;

public enum IAPStoreType {
    NONE(0),
    GOOGLE(1),
    AMAZON(2);

    private final int value;

    IAPStoreType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
