package com.belmevik.library.client;

import app.core.ApiResponse;

/**
 * Holds parsed data together with the response it came from. Both fields are final once
 * constructed.
 */
public class Result<T> {
    public final T data;
    public final ApiResponse response;

    public Result(T data, ApiResponse response) {
        this.data = data;
        this.response = response;

    }
}
