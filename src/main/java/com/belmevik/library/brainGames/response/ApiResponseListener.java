/*
 * Callback contract for a request's outcome: a typed result or error.
 */
package com.belmevik.library.brainGames.response;

public interface ApiResponseListener<T> {

    void onSuccessResult(T result, String requestType);

    void onError(Throwable e);

    void onError(int code, String name, String message);

}
