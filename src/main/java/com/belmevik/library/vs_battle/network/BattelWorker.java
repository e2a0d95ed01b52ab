/*
 * WorkManager runs doWork off the main thread, so the Retrofit call uses execute synchronously,
 * with 15 passed as the adapter's timeout. Only an HTTP 200 with a non-null body is saved and
 * reported as success. Any other code, a null body or an exception is logged and ends in
 * Result.retry, so WorkManager schedules another attempt.
 */
package com.belmevik.library.vs_battle.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.belmevik.library.Belmevik;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.vs_battle.model.BattleCategoryModel;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * Prefetches the battle categories with their contests at splash and keeps them under
 * "battel_list", where AllBattelFragment reads them.
 */
public class BattelWorker extends Worker {

    private static final String TAG = BattelWorker.class.getSimpleName();
    /**
     * Public so that the code reading the list and this worker share the same preference key.
     */
    public static final String BATTEL_LIST = "battel_list";

    public BattelWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            Response<ArrayList<BattleCategoryModel>> response = ApiClient.getTimeoutAdapter(Belmevik.getInstance().BATTEL_BASE_URL_V1, 15)
                    .create(BattelApiService.class).getBattelList().execute();
            // The check is for exactly 200, so other 2xx replies are also logged and retried.
            if (response.code() == 200 && response.body() != null) {
                SharedPrefController.getSharedPreferencesController(getApplicationContext()).saveBattelList(BATTEL_LIST, response.body());
                return Result.success();
            }
            Logger.e(TAG, "battle list " + response.code());
        } catch (Exception e) {
            Logger.e(TAG, "battle list " + e.getMessage());
        }
        return Result.retry();
    }
}
