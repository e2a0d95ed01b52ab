// Stand-in for the Mintegral SDK app wall (com.mintegral.msdk.out.MtgWallHandler), which no registry serves:
// there are no offers offline, so starting the wall opens nothing.
package com.mintegral.msdk.out;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MtgWallHandler {

    private static final String TAG = MtgWallHandler.class.getSimpleName();
    private static final String UNIT_ID = "unit_id";
    private final Map<String, Object> properties;

    public MtgWallHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getWallProperties(String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(UNIT_ID, unitId);
        return properties;
    }

    public void startWall() {
        Log.d(TAG, "no app wall offers for unit " + properties.get(UNIT_ID));
    }
}
