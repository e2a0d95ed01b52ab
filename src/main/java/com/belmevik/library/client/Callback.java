/*
 * Retrofit calls exactly one of onResponse or onFailure per call, and this class sends each
 * outcome to exactly one of the three abstract hooks. Subclasses implement only those hooks.
 */
package com.belmevik.library.client;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Retrofit callback that splits the outcome into success, server failure and network failure,
 * the same way MDisposableSingleObserver does for Rx calls.
 */
public abstract class Callback<T> implements retrofit2.Callback<T> {

    public static final String SOME_THING_WENT_WRONG = "Something went wrong!";
    public static final String NO_INTERNET = "No internet connection";

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Only exactly 200 counts as success; 201 or 204 go to failure with that code.
        if (response.code() == 200) {
            success(response);
            return;
        }
        String message;
        try {
            // The error body text is preferred over the HTTP reason phrase, and reading it can
            // throw, which falls back to the generic message.
            message = response.errorBody() != null ? response.errorBody().string() : response.message();
        } catch (IOException e) {
            message = SOME_THING_WENT_WRONG;
        }
        failure(message, response.code());
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Tested before IOException because SocketTimeoutException is a subclass of it; in the
        // other order a timeout would report no internet.
        if (t instanceof SocketTimeoutException) {
            onNetworkFail(SOME_THING_WENT_WRONG);
        } else if (t instanceof IOException) {
            onNetworkFail(NO_INTERNET);
        } else {
            // Other throwables, such as a conversion exception, go to failure with code 0, a value
            // no HTTP response carries.
            failure(t.getMessage() != null ? t.getMessage() : SOME_THING_WENT_WRONG, 0);
        }
    }

    public abstract void success(Response<T> response);

    public abstract void failure(String errorMessage, int code);

    public abstract void onNetworkFail(String errorMessage);
}
