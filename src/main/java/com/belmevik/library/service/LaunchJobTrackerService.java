package com.belmevik.library.service;

import android.content.Intent;
import android.support.v4.app.JobIntentService;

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
 * Job-based form of LaunchTrackerService with the same request. LAUNCJOBID is the job id that work
 * for this class is enqueued with.
 */
public class LaunchJobTrackerService extends JobIntentService {

    String TAG = LaunchJobTrackerService.class.getSimpleName();
    public static int LAUNCJOBID = 1020;

    @Override
    public void onHandleWork(Intent intent) {
        // Every exception thrown while building and queueing the request is printed and swallowed,
        // so the job always finishes normally. The callbacks run later, outside this try.
        try {
            AppPreferenceManager appPreferenceManager = AppPreferenceManager.getManager();
            String userId = AndroidUtils.getUserId(this);
            String appData = "";
            String appName = getString(R.string.app_name_server);
            // appData is the server app name followed directly by the version, with no separator.
            // If the version lookup throws, appData stays "" and the launch is still reported.
            try {
                appData = appName + AndroidUtils.getAppVersion(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null or empty user id means no request is made.
            if (userId != null && userId.length() > 0) {
                u27du1c3 restAdapter = ApiClient.get(Belmevik.getInstance().BASE_URL);
                // Create the API interface through a dynamic proxy
                u285u237.ˏ(ApiClient.ApiInterface.class);
                ApiClient.ApiInterface apiInterface = (ApiClient.ApiInterface) Proxy.newProxyInstance(ApiClient.ApiInterface.class.getClassLoader(),
                        new Class[]{ApiClient.ApiInterface.class}, new u27du1c3$4(restAdapter, ApiClient.ApiInterface.class));
                apiInterface.launchTracker(userId, appData).ॱ(new u26bu131<String>() {
                    @Override
                    public void onResponse(u26au197<String> call, u27cu4cf<String> response) {
                        // Writes the same "InstallationDONE" flag as InstallationTrackerService,
                        // and only on exactly HTTP 200 with a body.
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
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
