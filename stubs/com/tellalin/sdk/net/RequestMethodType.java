// Stand-in for the Tellalin ad SDK's net.RequestMethodType (the SDK core is not in the tree): the HTTP method names.
package com.tellalin.sdk.net;

public enum RequestMethodType {
    GET("GET"),
    POST("POST"),
    PUT("PUT");

    private final String value;

    RequestMethodType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
