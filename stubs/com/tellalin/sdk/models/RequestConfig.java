// Stand-in for the Tellalin ad SDK's models.RequestConfig (the SDK core is not in the tree): one server endpoint given by the mediation response.
package com.tellalin.sdk.models;

import com.tellalin.sdk.net.RequestMethodType;

public class RequestConfig {

    private final RequestMethodType method;
    private final String url;
    private final String params;

    public RequestConfig(RequestMethodType method, String url, String params) {
        this.method = method;
        this.url = url;
        this.params = params;
    }

    public RequestMethodType getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public String getParams() {
        return params;
    }
}
