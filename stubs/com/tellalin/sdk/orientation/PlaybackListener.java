// Stand-in for the Tellalin ad SDK's orientation.PlaybackListener (the SDK core is not in the tree): told when the device is held in or out of the playing position;
// a video presenter takes these as the device being active (onDeviceActive) or idle (onDeviceIdle).
package com.tellalin.sdk.orientation;

public interface PlaybackListener {
    default void onInPosition() {
        onDeviceActive();
    }

    default void onOutOfPosition() {
        onDeviceIdle();
    }

    default void onDeviceActive() {
    }

    default void onDeviceIdle() {
    }
}
