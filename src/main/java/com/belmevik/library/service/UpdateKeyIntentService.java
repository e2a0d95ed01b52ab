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

import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;

import app.core.u26au237;
import app.core.u26au268;
import app.core.u26au27f;
import app.core.u27au399;
import app.core.u27au4c0;
import app.core.u27cu4cf;
import app.core.u27du1c3;
import o.u27du1c3$4;
import app.core.u285u237;
import app.core.u37bu406;
import app.core.u3b9u3c4;
import app.core.u3f2u4c0;
import app.core.u410;
import app.core.u570;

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
        // The service only acts while fcm_updated is false and a token is stored. An empty token
        // string still passes this check.
        boolean fcm_status = SharedPrefController.getSharedPreferencesController(this).getBooleanValue("fcm_updated");
        String fcm_key = SharedPrefController.getSharedPreferencesController(this).getStringValue("fcm_token");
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
            // If encryption throws, the trace is printed and enKey stays null. That null is still
            // passed to updateUserDetail.
            enKey = AESCrypto.encryptPlainText(new Gson().toJson(key), "PLACEHOLDER_KEY_");

        } catch (Exception e) {
            e.printStackTrace();
        }
        u27du1c3 restAdapter = ApiClient.get(Belmevik.getInstance().ENCRYPTION_URL);
        u285u237.ˏ(ApiClient.ApiInterface.class);
        u26au268 apiSubscription = ((ApiClient.ApiInterface) Proxy.newProxyInstance(ApiClient.ApiInterface.class
                .getClassLoader(), new Class[]{ApiClient.ApiInterface.class},
                new u27du1c3$4(restAdapter, ApiClient.ApiInterface.class))).updateUserDetail(enKey);
        u26au237 ioScheduler = u410.ˊ();
        u37bu406.ॱ(ioScheduler, "scheduler is null");
        u3f2u4c0 subscribedOn = new u3f2u4c0<>(apiSubscription, ioScheduler);
        u26au237 mainScheduler = u27au399.ॱ();
        int bufferSize = u26au268.ˎ();
        u37bu406.ॱ(mainScheduler, "scheduler is null");
        u37bu406.ॱ(bufferSize, "bufferSize");
        new u3b9u3c4<>(subscribedOn, mainScheduler, bufferSize)
                .ˊ(new u26au27f<u27cu4cf<u570>>() {
                    @Override
                    public void onSubscribe(u27au4c0 d) {}

                    @Override
                    public void onNext(u27cu4cf<u570> response) {
                        try {
                            // fcm_updated becomes true only on HTTP 200. Any other outcome leaves
                            // it false, so the next run of this service sends the token again.
                            if (response.ˏ.ˎ == HttpURLConnection.HTTP_OK) {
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
