// Stand-in for the Tellalin ad SDK's enums.OutStreamVideoType (the SDK core is not in the tree): the video placement type sent to the server.
package com.tellalin.sdk.enums;

public enum OutStreamVideoType {
    NONE(0),
    IN_FEED(1);

    private final int value;

    OutStreamVideoType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
