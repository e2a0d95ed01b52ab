// Stand-in for the Tellalin ad SDK's RequestDispatcher (the SDK core is not in the tree): the endpoints registered by name.
package com.tellalin.sdk;

import com.tellalin.sdk.models.RequestConfig;

import java.util.HashMap;
import java.util.Map;

public class RequestDispatcher {

    private static RequestDispatcher instance;
    private final Map<String, RequestConfig> configs = new HashMap<>();

    public static synchronized RequestDispatcher getInstance() {
        if (instance == null) {
            instance = new RequestDispatcher();
        }
        return instance;
    }

    public synchronized void addRequestConfig(String endPoint, RequestConfig config) {
        configs.put(endPoint, config);
    }

    public synchronized RequestConfig getRequestConfig(String endPoint) {
        return configs.get(endPoint);
    }
}
