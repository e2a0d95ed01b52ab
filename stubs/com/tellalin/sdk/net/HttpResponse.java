// Stand-in for the Tellalin ad SDK's net.HttpResponse (the SDK core is not in the tree): the body of an HTTP answer.
package com.tellalin.sdk.net;

public class HttpResponse {

    public final String body;
    public final boolean success;

    public HttpResponse(String body, boolean success) {
        this.body = body;
        this.success = success;
    }
}
