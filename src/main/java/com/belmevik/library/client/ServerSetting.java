package com.belmevik.library.client;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The setting that points the app at another server: when the system property belmevik.server (for
 * example http://127.0.0.1:8080) is set at start-up, a request for https://HOST/PATH goes to
 * belmevik.server/HOST/PATH instead, so each host keeps its own path space. Without it the URLs stay
 * as they are.
 */
public class ServerSetting implements Interceptor {
    static final String SERVER = System.getProperty("belmevik.server");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (SERVER == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url();
        HttpUrl target = HttpUrl.get(SERVER).newBuilder()
                .addPathSegment(url.host())
                .addEncodedPathSegments(url.encodedPath().substring(1))
                .encodedQuery(url.encodedQuery())
                .build();
        return chain.proceed(request.newBuilder().url(target).build());
    }
}
