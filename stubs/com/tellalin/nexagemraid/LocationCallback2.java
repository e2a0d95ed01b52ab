// Stand-in for the Tellalin ad SDK's nexagemraid.LocationCallback2 (the SDK core is not in the tree): device sensor updates for MRAID ads.
package com.tellalin.nexagemraid;

import android.location.Location;

public interface LocationCallback2 {
    void onLocationUpdated(Location location);

    void onOrientationChanged(float heading);

    void onShake(float force);

    void onSwipe(String direction, float x, float y, float z);
}
