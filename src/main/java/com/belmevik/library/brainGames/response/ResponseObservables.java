package com.belmevik.library.brainGames.response;

import java.lang.ref.WeakReference;

import app.core.u26au27f;
import app.core.u27au4c0;
import app.core.u27cu4cf;
import app.core.u570;

/**
 * Forwards stream events to an ApiResponseListener that is held only weakly, so the listener can
 * be collected while a request is still pending.
 */
public class ResponseObservables<T> implements u26au27f<u27cu4cf<u570>> {

    /**
     * This can be cleared at any time, so each callback reads it once and null-checks it before
     * use.
     */
    private WeakReference<ApiResponseListener> weakReference;


    public ResponseObservables(WeakReference<ApiResponseListener> weakReference) {
        this.weakReference = weakReference;

    }

    @Override
    public void onSubscribe(u27au4c0 d) {
    }

    @Override
    public void onNext(u27cu4cf<u570> value) {
        ApiResponseListener apiResponseListener = weakReference.get();
    }

    @Override
    public void onError(Throwable e) {
        ApiResponseListener apiResponseListener = weakReference.get();
        // Errors are dropped silently when the listener has already been collected.
        if(null!=apiResponseListener){
            apiResponseListener.onError(e);
        }
    }

    @Override
    public void onComplete() {

    }
}
