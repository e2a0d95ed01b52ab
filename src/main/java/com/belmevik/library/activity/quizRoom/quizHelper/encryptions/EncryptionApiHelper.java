/*
 * Fetches the per-user dynamic key list from the encryption server and hands the reply to an
 * EncryptionsObserver that wraps the caller's listener. Callers build one helper with a listener
 * and a Context, then call callEncryptionApiFromServer; the listener hears the result on the main
 * thread.
 */
package com.belmevik.library.activity.quizRoom.quizHelper.encryptions;

import android.content.Context;

import com.belmevik.library.Belmevik;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.utils.AndroidUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EncryptionApiHelper {
    private final EncryptionsApiListener apiListener;
    private final Context context;

    public EncryptionApiHelper(EncryptionsApiListener apiListener, Context context) {
        this.apiListener = apiListener;
        this.context = context;
    }

    public void callEncryptionApiFromServer(){

        EncryptionsObserver mObserver = new EncryptionsObserver(apiListener);
        String userId = AndroidUtils.getUserId(context);
        if (userId == null) {
            // A missing user id does not stop the request; it is sent under the fixed id guest
            // instead.
            userId = "guest";
        }
        // The request runs on the io scheduler, and the observer is called back on the Android
        // main thread.
        ApiClient.get(Belmevik.getInstance().ENC_BATTEL_BASE_URL_V1)
                .create(ApiClient.ApiInterface.class)
                .getDynamicKey(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mObserver);
    }

}
