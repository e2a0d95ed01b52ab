package com.belmevik.library.service;

import android.app.IntentService;
import android.content.Intent;

import com.belmevik.library.Belmevik;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import java.lang.reflect.Proxy;

import app.core.u26au197;
import app.core.u26bu131;
import app.core.u27cu4cf;
import app.core.u27du1c3;
import o.u27du1c3$4;
import app.core.u285u237;

/**
 * Sends the advertising id to the install tracker. The "InstallationDONE" preference flag stops
 * repeat sends once a send has succeeded.
 */
public class InstallationTrackerService extends IntentService {
    String TAG = InstallationTrackerService.class.getSimpleName();
    AppPreferenceManager appPreferenceManager;

    public InstallationTrackerService() {
        super("InstallationDirection");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        appPreferenceManager = AppPreferenceManager.getManager();
        String advertisingId = appPreferenceManager.getString("googleAdId");
        boolean isUpdateDone = appPreferenceManager.getBoolean("InstallationDONE");
        // With no stored id, this run only starts the id lookup and sends nothing. A later start
        // of this service is needed to send it.
        if (advertisingId == null || advertisingId.length() <=0) {
            AndroidUtils.googleAdId(this);
        }else if (!isUpdateDone){
            sendInstallationUpdate(advertisingId);
        }
    }
    private void sendInstallationUpdate(String advertisingId) {

        u27du1c3 restAdapter = ApiClient.get(Belmevik.getInstance().BASE_URL);
        // Create the API interface through a dynamic proxy
        u285u237.ˏ(ApiClient.ApiInterface.class);
        ApiClient.ApiInterface apiInterface = (ApiClient.ApiInterface) Proxy.newProxyInstance(ApiClient.ApiInterface.class.getClassLoader(),
                new Class[]{ApiClient.ApiInterface.class}, new u27du1c3$4(restAdapter, ApiClient.ApiInterface.class));
        // The flag is set only on HTTP 200 with a non-null body. Any other status or a failure
        // leaves it false, so the next start sends again.
        apiInterface.installTracker(advertisingId).ॱ(new u26bu131<String>() {
            @Override
            public void onResponse(u26au197<String> call, u27cu4cf<String> response) {
                if (response.ˏ.ˎ == 200 && response.ˋ != null){
                    Logger.e(TAG, ". onHandleIntent" +response.ˋ);
                    appPreferenceManager.putBoolean("InstallationDONE" ,  true);
                }

            }

            @Override
            public void onFailure(u26au197<String> call, Throwable error) {
                Logger.e(TAG, "call failure" +error.getLocalizedMessage());
            }
        });
    }
}
