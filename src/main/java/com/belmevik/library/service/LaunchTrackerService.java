package com.belmevik.library.service;

import android.app.IntentService;
import android.content.Intent;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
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
 * IntentService form of LaunchJobTrackerService. Only the version lookup is guarded here, so any
 * other exception propagates out of onHandleIntent.
 */
public class LaunchTrackerService extends IntentService {
    String TAG = LaunchTrackerService.class.getSimpleName();
    public LaunchTrackerService() {
        super("LaunchTrackerService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AppPreferenceManager appPreferenceManager = AppPreferenceManager.getManager();
        String userId = AndroidUtils.getUserId(this);
        String appData = "";
        String appName = getString(R.string.app_name_server);
        try {
            // If the version lookup throws, appData stays "" and the launch is still reported.
            appData = appName + AndroidUtils.getAppVersion(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null or empty user id means no request is made.
        if (userId != null && userId.length() > 0){
            u27du1c3 restAdapter = ApiClient.get(Belmevik.getInstance().BASE_URL);
            // Create the API interface through a dynamic proxy
            u285u237.ˏ(ApiClient.ApiInterface.class);
            ApiClient.ApiInterface apiInterface = (ApiClient.ApiInterface) Proxy.newProxyInstance(ApiClient.ApiInterface.class.getClassLoader(),
                    new Class[]{ApiClient.ApiInterface.class}, new u27du1c3$4(restAdapter, ApiClient.ApiInterface.class));
            apiInterface.launchTracker(userId, appData).ॱ(new u26bu131<String>() {
                @Override
                public void onResponse(u26au197<String> call, u27cu4cf<String> response) {
                    // Success needs exactly HTTP 200 and a non-null body. It then writes the
                    // "InstallationDONE" flag shared with InstallationTrackerService.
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
}
