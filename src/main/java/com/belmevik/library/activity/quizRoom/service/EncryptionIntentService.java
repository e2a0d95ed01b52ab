/*
 * The IntentService counterpart of the job-based encryption service. For each intent it triggers a
 * dynamic key fetch through EncryptionApiHelper when no response time is stored or the stored one
 * is more than an hour old, and it logs the returned array on success.
 */
package com.belmevik.library.activity.quizRoom.service;

import android.app.IntentService;
import android.content.Intent;

import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.EncryptionApiHelper;
import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.EncryptionsApiListener;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import org.json.JSONArray;

public class EncryptionIntentService extends IntentService implements EncryptionsApiListener {

    private final String TAG = EncryptionIntentService.class.getSimpleName();

    public EncryptionIntentService() {
        super("EncryptionIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        long keyEncryptionResponse = AppPreferenceManager.getManager().getLong("keyEncryptionResponseTime", 0);
        long currentTime =   System.currentTimeMillis();
        long differenceResponse  = currentTime - keyEncryptionResponse;
        // A stored time of zero means none was ever saved. Otherwise the request is repeated only
        // after more than 3,600,000 ms, so nothing is fetched within the hour.
        if(keyEncryptionResponse == 0)
            new EncryptionApiHelper(this,this).callEncryptionApiFromServer();
        else
        if (differenceResponse > 60*60*1000) {
            new EncryptionApiHelper(this,this).callEncryptionApiFromServer();
        }
    }

    @Override
    public void onSuccess(JSONArray array) {
        Logger.e(TAG, "json array " + array);
    }

    @Override
    public void onFailure(int errorCode) {

    }
}
