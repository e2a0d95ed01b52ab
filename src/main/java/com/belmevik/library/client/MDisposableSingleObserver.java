/*
 * Adapts RxJava Single results into three callbacks that subclasses implement: success for a
 * value, failure with an HTTP error body and status code, and onNetworkFail with a fixed message
 * for timeouts and every other non-HTTP error.
 */
package com.belmevik.library.client;

import io.reactivex.observers.DisposableSingleObserver;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public abstract class MDisposableSingleObserver<T> extends DisposableSingleObserver<T> {


    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            try {
                // The raw error body text and status go to failure, so a 404 passes its body and
                // 404; if reading the body throws, failure gets a generic message with code 0
                // instead.
                failure(exception.response().errorBody().string(), exception.response().code());
            } catch (IOException ioException) {
                failure("Something went wrong!",0);
            }

        } else if (e instanceof SocketTimeoutException) {
            onNetworkFail("Something went wrong!");
        } else {
            onNetworkFail("No internet connection");
        }
    }

    @Override
    public void onSuccess(T t) {
        success(t);
    }

    public abstract void success(T t);

    public abstract void failure(String msg, int code);

    public abstract void onNetworkFail(String msg);
}
