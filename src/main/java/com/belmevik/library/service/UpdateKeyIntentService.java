/*
 * Sends the stored FCM token to the server until the server accepts it. onHandleIntent reads the
 * "fcm_updated" flag and the stored token; if the flag is not set and a token exists, it builds a
 * UserKey with the token, the user ID and the selected language. UpdateProfile turns that into
 * JSON, encrypts it, and posts it to the encryption URL. A 200 response sets the flag, so later
 * runs do nothing.
 */
package com.belmevik.library.service;

import android.app.IntentService;
import android.content.Intent;

import com.google.gson.Gson;
import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.model.UserKey;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.SharedPrefController;

import java.net.HttpURLConnection;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * This class sends the stored fcm token to the server
 * if it is not updated yet
 */
public class UpdateKeyIntentService extends IntentService {

    /**
     * call IntentService constructor
     */
    public UpdateKeyIntentService() {
        super("UpdateKeyIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        boolean fcm_status = SharedPrefController.getSharedPreferencesController(this).getBooleanValue("fcm_updated");
        String fcm_key = SharedPrefController.getSharedPreferencesController(this).getStringValue("fcm_token");
        // Only a null token is skipped; an empty string is still sent.
        if (!fcm_status && fcm_key != null) {
            String language = AppPreferenceManager.get(this).getString("selectedLanguage");
            UserKey userKey = new UserKey();
            userKey.setFcmid(fcm_key);
            userKey.setId(AndroidUtils.getUserId(this));
            userKey.setLang(language);
            UpdateProfile(userKey);
        }

    }

    /**
     * Sends the encrypted key to the server and marks the token as updated on success
     */
    public void UpdateProfile(UserKey key) {

        String enKey = null;
        try {
            // If encryption throws, the stack trace is printed and the request below still goes
            // out with enKey as null.
            enKey = AESCrypto.encryptPlainText(new Gson().toJson(key), "PLACEHOLDER_KEY_");

        } catch (Exception e) {
            e.printStackTrace();
        }
        Retrofit restAdapter = ApiClient.get(Belmevik.getInstance().ENCRYPTION_URL);
        Observable<Response<ResponseBody>> apiSubscription = restAdapter.create(ApiClient.ApiInterface.class).updateUserDetail(enKey);
        // The call runs on an io thread and reports on the main thread, so onHandleIntent may
        // finish before the response arrives.
        apiSubscription.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        try {
                            // Any other code, or an error in onError, leaves "fcm_updated" false,
                            // so the next run of the service sends the token again.
                            if (response.code() == HttpURLConnection.HTTP_OK) {
                            SharedPrefController.getSharedPreferencesController(UpdateKeyIntentService.this).setBoolean("fcm_updated", true);
                            }
                        } catch (Exception e) { e.printStackTrace(); }
                    }
                    @Override
                    public void onError(Throwable e) { }
                    @Override
                    public void onComplete() { }

                });
    }
}
