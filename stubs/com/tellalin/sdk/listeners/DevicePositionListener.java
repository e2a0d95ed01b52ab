// Stand-in for the Tellalin ad SDK's listeners.DevicePositionListener (the SDK core is not in the tree).
package com.tellalin.sdk.listeners;

import com.tellalin.sdk.orientation.PlaybackListener;

public interface DevicePositionListener {
    void attach(PlaybackListener listener);

    void detach();

    void stopListening();

    void resumeListening();

    void setOrientation(int orientation);
}
