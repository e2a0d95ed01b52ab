package com.belmevik.library.activity.quizRoom.quizHelper.encryptions;

import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import org.json.JSONArray;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Stores the dynamic key list under "noqxcasldffcca", where KeyEncryptionHelper reads it, and the
 * time of the answer under "keyEncryptionResponseTime", which the services use for the hourly
 * refresh. A body that is not a JSON list is reported as a failure and nothing is stored.
 */
public class EncryptionsObserver implements Observer<Response<ResponseBody>> {

    private static final String TAG = EncryptionsObserver.class.getSimpleName();
    private final EncryptionsApiListener apiListener;

    public EncryptionsObserver(EncryptionsApiListener apiListener) {
        this.apiListener = apiListener;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Response<ResponseBody> response) {
        if (response.code() != 200 || response.body() == null) {
            Logger.e(TAG, "dynamic key failed " + response.code());
            apiListener.onFailure(response.code());
            return;
        }
        try {
            String keyList = response.body().string();
            JSONArray array = new JSONArray(keyList);
            AppPreferenceManager.getManager().putString("noqxcasldffcca", keyList);
            AppPreferenceManager.getManager().putLong("keyEncryptionResponseTime", System.currentTimeMillis());
            apiListener.onSuccess(array);
        } catch (Exception e) {
            Logger.e(TAG, "dynamic key unreadable " + e.getMessage());
            apiListener.onFailure(response.code());
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.e(TAG, "dynamic key error " + e.getMessage());
        apiListener.onFailure(-1);
    }

    @Override
    public void onComplete() {
    }
}
