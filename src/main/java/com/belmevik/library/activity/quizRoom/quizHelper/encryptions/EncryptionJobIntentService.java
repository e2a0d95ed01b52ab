/*
 * A background job that asks EncryptionApiHelper to fetch the dynamic key list again when no fetch
 * time is stored or the stored time is more than an hour old. It only logs the outcome through its
 * own listener methods.
 */
package com.belmevik.library.activity.quizRoom.quizHelper.encryptions;

import android.content.Intent;

import androidx.core.app.MyJobIntentService;

import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import org.json.JSONArray;

public class EncryptionJobIntentService extends MyJobIntentService implements EncryptionsApiListener {

    public static int Encryption_JOB_ID = 98942015;
    private final String TAG = EncryptionJobIntentService.class.getSimpleName();

    @Override
    protected void onHandleWork(Intent intent) {
        long keyEncryptionResponse = AppPreferenceManager.getManager().getLong("keyEncryptionResponseTime", 0);
        long currentTime =   System.currentTimeMillis();
        long differenceResponse  = currentTime - keyEncryptionResponse;
        // Zero is the preference default, so it means no response time was ever stored. 60*60*1000
        // is one hour in milliseconds: a time stored 61 minutes ago gives a difference of
        // 3,660,000, which triggers a new fetch.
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
     Logger.e(TAG, "failure code");
    }
}
