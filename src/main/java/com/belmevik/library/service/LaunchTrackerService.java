/*
 * Reports an app launch for the current user as an IntentService, with the same request and
 * "LaunchDONE" flag as LaunchJobTrackerService but without an outer catch. It reads the user ID,
 * builds the app data string from the server app name and app version, and sends only when the
 * user ID is non-empty.
 */
package com.belmevik.library.service;

import android.app.IntentService;
import android.content.Intent;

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

public class LaunchTrackerService extends IntentService {
    String TAG = LaunchTrackerService.class.getSimpleName();
    public LaunchTrackerService() {
        super("LaunchTrackerService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Fetched before the request so that the response callback can write the flag through it.
        AppPreferenceManager appPreferenceManager = AppPreferenceManager.getManager();
        String userId = AndroidUtils.getUserId(this);
        String appData = "";
        String appName = getString(R.string.app_name_server);
        // Only the version lookup is guarded. If it throws, appData stays the empty string, while
        // a failure in getUserId or in building the client is not caught in this method.
        try {
            appData = appName + AndroidUtils.getAppVersion(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (userId != null && userId.length() > 0){
            Retrofit restAdapter = ApiClient.get(Belmevik.getInstance().BASE_URL);
            // Create the API interface through a dynamic proxy
            ApiClient.ApiInterface apiInterface = restAdapter.create(ApiClient.ApiInterface.class);
            apiInterface.launchTracker(userId, appData).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Success needs exactly HTTP 200 and a non-null body. It then writes the
                    // "LaunchDONE" flag, leaving InstallationTrackerService's "InstallationDONE".
                    if (response.code() == 200 && response.body() != null){
                        Logger.e(TAG, ". onHandleIntent" +response.body());
                        appPreferenceManager.putBoolean("LaunchDONE" ,  true);
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable error) {
                    // Failures are only logged: no flag is written and no retry is scheduled here.
                    Logger.e(TAG, "call failure" +error.getLocalizedMessage());
                }
            });
        }
    }
}
