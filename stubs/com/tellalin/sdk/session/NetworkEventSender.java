// Stand-in for the Tellalin ad SDK's session.NetworkEventSender (the SDK core is not in the tree): holds the id of the current ad session.
package com.tellalin.sdk.session;

import android.content.Context;

import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.net.TrackerRequest;

import java.util.Collections;
import java.util.UUID;

public class NetworkEventSender {

    private static UUID sessionId = UUID.randomUUID();

    public static UUID getSessionId() {
        return sessionId;
    }

    public static void sendEvent(Context context, String networkId, NetworkTrackerEvents event) {
        try {
            NetworkEventTracker tracker = new NetworkEventTracker(Integer.parseInt(networkId), event.getValue(), 1);
            new TrackerRequest(context, Collections.singletonList(tracker), null).send();
        } catch (NumberFormatException e) {
            Logger.printStackTrace("invalid network id " + networkId, e);
        }
    }

    public static void startNewSession() {
        sessionId = UUID.randomUUID();
    }
}
