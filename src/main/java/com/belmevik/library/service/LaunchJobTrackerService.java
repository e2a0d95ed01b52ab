/*
 * Reports an app launch for the current user as a JobIntentService, with the same request and
 * "LaunchDONE" flag as LaunchTrackerService. The user ID comes from AndroidUtils.getUserId, and
 * the app data string from the server app name joined to the app version. With a null or empty
 * user ID nothing is sent, and a 200 response with a body sets "LaunchDONE".
 */
package com.belmevik.library.service;

import android.content.Intent;
import androidx.core.app.JobIntentService;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LaunchJobTrackerService extends JobIntentService {

    String TAG = LaunchJobTrackerService.class.getSimpleName();
    /**
     * Job ID exposed for callers; this class itself never reads it.
     */
    public static int LAUNCJOBID = 1020;

    @Override
    public void onHandleWork(Intent intent) {
        try {
            AppPreferenceManager appPreferenceManager = AppPreferenceManager.getManager();
            String userId = AndroidUtils.getUserId(this);
            String appData = "";
            String appName = getString(R.string.app_name_server);
            try {
                // Plain concatenation with no separator, so name "App" and version "2.1" give
                // "App2.1". If getAppVersion throws, appData stays empty rather than holding the
                // name alone.
                appData = appName + AndroidUtils.getAppVersion(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (userId != null && userId.length() > 0) {
                Retrofit restAdapter = ApiClient.get(Belmevik.getInstance().BASE_URL);
                // Create the API interface through a dynamic proxy
                ApiClient.ApiInterface apiInterface = restAdapter.create(ApiClient.ApiInterface.class);
                apiInterface.launchTracker(userId, appData).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Writes the "LaunchDONE" flag, not InstallationTrackerService's
                        // "InstallationDONE", and only on exactly HTTP 200 with a body.
                        if (response.code() == 200 && response.body() != null){
                            Logger.e(TAG, ". onHandleIntent" +response.body());
                            appPreferenceManager.putBoolean("LaunchDONE" ,  true);
                        }

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable error) {
                        Logger.e(TAG, "call failure" +error.getLocalizedMessage());
                    }
                });
            }
        } catch (SecurityException e) {
            // Every catch below, including the final Exception catch, only prints the stack trace.
            // A failure while reading the user ID or building the request ends the work without a
            // report and without setting the flag.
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
