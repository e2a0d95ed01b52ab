// Stand-in for the Tellalin ad SDK's orientation.PlaybackListener (the SDK core is not in the tree): told when the device is held in or out of the playing position.
package com.tellalin.sdk.orientation;

public interface PlaybackListener {
    void onInPosition();

    void onOutOfPosition();
}
