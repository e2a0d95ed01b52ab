/*
 * Adapts a Retrofit response stream to an ApiResponseListener. It holds the listener only through
 * a WeakReference, so this observer does not keep it reachable. Errors go to onError(Throwable),
 * and only while the listener still exists.
 */
package com.belmevik.library.brainGames.response;

import java.lang.ref.WeakReference;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.Response;
import okhttp3.ResponseBody;

public class ResponseObservables<T> implements Observer<Response<ResponseBody>> {

    private WeakReference<ApiResponseListener> weakReference;


    public ResponseObservables(WeakReference<ApiResponseListener> weakReference) {
        this.weakReference = weakReference;

    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Response<ResponseBody> value) {
        ApiResponseListener apiResponseListener = weakReference.get();
    }

    @Override
    public void onError(Throwable e) {
        ApiResponseListener apiResponseListener = weakReference.get();
        // The referent is cleared once the listener has been collected, so null here means there
        // is nobody left to notify.
        if(null!=apiResponseListener){
            apiResponseListener.onError(e);
        }
    }

    @Override
    public void onComplete() {

    }
}
