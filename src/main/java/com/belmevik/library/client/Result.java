/*
 * Pairs a converted body with the raw Retrofit response it came from; both fields are final.
 */
package com.belmevik.library.client;

import retrofit2.Response;

public class Result<T> {
    public final T data;
    public final Response response;

    public Result(T data, Response response) {
        this.data = data;
        this.response = response;

    }
}
