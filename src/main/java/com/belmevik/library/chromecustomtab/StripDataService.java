/*
 * On each intent it reads the language code from the Belmevik instance, builds the API interface
 * for BASE_URL and enqueues the strip-data request. onHandleIntent returns as soon as the call is
 * enqueued, and the answer is handled later in the Callback. Only a successful answer with a body
 * replaces what SharePref holds, and failures just log.
 */
package com.belmevik.library.chromecustomtab;

import android.app.IntentService;
import android.content.Intent;

import com.belmevik.library.Belmevik;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.Callback;
import com.belmevik.library.utils.Logger;

import retrofit2.Response;

/**
 * Fetches the dashboard banner and strip data for the current language and keeps it in
 * SharePref, where the dashboard adapters read it.
 */
public class StripDataService extends IntentService {

    private static final String TAG = StripDataService.class.getSimpleName();

    public StripDataService() {
        super("StripDataService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String language = Belmevik.getInstance().getBelmevikLanguage().codeStr;
        ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class)
                .getStripData(language).enqueue(new Callback<StripDataResponse>() {
                    @Override
                    public void success(Response<StripDataResponse> response) {
                        // Callback calls success only for code 200. A 200 with an empty body skips
                        // the save, so the earlier saved data stays in place.
                        if (response.body() != null) {
                            new SharePref(getApplicationContext()).saveObj(response.body());
                        }
                    }

                    @Override
                    public void failure(String errorMessage, int code) {
                        // Nothing is written on failure, so readers keep seeing the last saved
                        // strip data.
                        Logger.e(TAG, "strip data failure " + code + " " + errorMessage);
                    }

                    @Override
                    public void onNetworkFail(String errorMessage) {
                        Logger.e(TAG, "strip data network failure " + errorMessage);
                    }
                });
    }
}
