/*
 * Sends a one-time installation report keyed by the advertising ID stored under "googleAdId" in
 * preferences. Without a stored ID a run only calls AndroidUtils.googleAdId and sends nothing, so
 * a later run has to find the ID. Once the server answers with HTTP 200 and a body, the
 * "InstallationDONE" flag is set and later runs send nothing.
 */
package com.belmevik.library.service;

import android.app.IntentService;
import android.content.Intent;

import com.belmevik.library.Belmevik;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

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
        // An empty string counts the same as a null ID.
        if (advertisingId == null || advertisingId.length() <=0) {
            AndroidUtils.googleAdId(this);
        }else if (!isUpdateDone){
            sendInstallationUpdate(advertisingId);
        }
    }
    private void sendInstallationUpdate(String advertisingId) {

        Retrofit restAdapter = ApiClient.get(Belmevik.getInstance().BASE_URL);
        // Create the API interface through a dynamic proxy
        ApiClient.ApiInterface apiInterface = restAdapter.create(ApiClient.ApiInterface.class);
        apiInterface.installTracker(advertisingId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only exactly 200 with a non-null body counts. Any other code, or a network
                // failure, leaves the flag false, so the next run sends the report again.
                if (response.code() == 200 && response.body() != null){
                    Logger.e(TAG, ". onHandleIntent" +response.body());
                    appPreferenceManager.putBoolean("InstallationDONE" ,  true);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable error) {
                Logger.e(TAG, "call failure" +error.getLocalizedMessage());
            }
        });
    }
}
