// Stand-in for the Tellalin ad SDK's session.NetworkEventTracker (the SDK core is not in the tree): one network event with its count.
package com.tellalin.sdk.session;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkEventTracker {

    private final int networkId;
    private final int event;
    private final int count;

    public NetworkEventTracker(int networkId, int event, int count) {
        this.networkId = networkId;
        this.event = event;
        this.count = count;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("network_id", networkId);
        json.put("event", event);
        json.put("count", count);
        return json;
    }
}
