/*
 * Downloads master data for the current language, stores it in preferences when it is complete,
 * and then starts the video, category image and user campaign services. The request is
 * asynchronous. Each failure path calls retryMasterData, which raises the shared retryCount and
 * sends the request again through getMasterdata until the count passes 3. A successful response
 * with a body ends the chain with stopSelf, whether or not the data was stored.
 */
package com.belmevik.library.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.belmevik.library.Belmevik;
import com.belmevik.library.campaign.UserCompletedCampaignService;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.Callback;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import java.io.File;

import retrofit2.Response;
import retrofit2.Retrofit;

public class MasterDataService extends IntentService {
    private String TAG = MasterDataService.class.getSimpleName();
    public static String LANGUAGE_TAG = "Language";
    private Context context;
    /**
     * Counts retries across the callbacks of one service instance and is never reset. With
     * repeated failures the request runs at most four times: the first try plus three retries.
     */
    private int retryCount = 0;


    public MasterDataService() {
        super("MasterDataService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        context = this;

        // A fresh instance starts with retryCount 0, so this branch sends the request. stopSelf is
        // reached here only if the same instance has already counted exactly 3 retries.
        if (retryCount != 3) {
            getMasterdata();
        } else {
            stopSelf();
        }
    }

    private void getMasterdata() {
        if (retryCount > 3) {
            stopSelf();
            return;
        }
        String language = Belmevik.getInstance().getBelmevikLanguage().codeStr;
        Logger.e(TAG, "language is " + language);
        // Master data for these languages is requested in English
        if (language.equalsIgnoreCase(Belmevik.BelmevikLanguage.BANGLA.codeStr) ||
                language.equalsIgnoreCase(Belmevik.BelmevikLanguage.KANNADA.codeStr) ||
                language.equalsIgnoreCase(Belmevik.BelmevikLanguage.TAMIL.codeStr) ||
                language.equalsIgnoreCase(Belmevik.BelmevikLanguage.TELUGU.codeStr)) {
            // For example, a Tamil code is replaced by the English code before the call, while any
            // other language is sent as is. The comparison ignores case.
            language = Belmevik.BelmevikLanguage.ENGLISH.codeStr;
        }
        Retrofit restAdapter = ApiClient.get(Belmevik.getInstance().BASE_URL);
        // Create the API interface through a dynamic proxy
        ApiClient.ApiInterface apiInterface = restAdapter.create(ApiClient.ApiInterface.class);
        apiInterface.getMaster(language).enqueue(new Callback<MasterDataHolder>() {
            @Override
            public void success(Response<MasterDataHolder> response) {
                // A response with a null body counts as a failure and retries, just as failure and
                // onNetworkFail do.
                if (response.body() != null) {

                    MasterDataHolder masterData = response.body();
                    // The data is saved only when quiz, prediction and a non-empty category list
                    // are all present. Otherwise the stored "masterData" value is left unchanged,
                    // but the follow-up services still start.
                    if (masterData != null
                            && masterData.getQuiz() != null
                            && masterData.getPrediction() != null
                            && masterData.getCategories() != null
                            && masterData.getCategories().size() > 0) {
                        AppPreferenceManager appPreferenceManager = AppPreferenceManager.get(context);
                        appPreferenceManager.putObject("masterData", masterData);
                    }
                    downloadResourceVideo();
                    cacheCategoryImages();

                    getUserCampaign();
                    stopSelf();
                } else {
                    retryMasterData();
                }
            }

            @Override
            public void failure(String errorStr, int errorCode) {
                Logger.e(TAG, "errorStr failure " + errorStr);
                Logger.e(TAG, "errorStr failure " + errorCode);
                // Trace: failures at counts 0, 1 and 2 raise the count to 3 and send the request
                // again. The fourth failure sees 3, raises it to 4, and retryMasterData stops the
                // service.
                if (retryCount <= 3) {

                    retryMasterData();
                }

            }

            @Override
            public void onNetworkFail(String s) {
                Logger.e(TAG, "onNetworkFail failure " + s);
                if (retryCount <= 3) {
                    retryMasterData();
                }
            }
        });

    }


    /**
     * Nothing is touched unless the hidden ".belmevik_vv" folder exists under the external storage
     * root. This is the same folder name MasterVideoEntryService records for videos.
     */
    private void checkFolderExit() {
        File fileRoot = Environment.getExternalStorageDirectory();
        String fullName = fileRoot.getAbsolutePath()+"/.belmevik_vv";
        File dir = new File(fullName);
        if (dir.exists()) {
            deleteDir(dir);
        }
    }

    /**
     * Deletes everything inside dir depth first, emptying each subfolder before deleting it, but
     * leaves dir itself in place.
     */
    public void deleteDir(File dir) {
        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.isDirectory()) {
                deleteDir(file);
            }
            file.delete();
        }
    }



    private void downloadResourceVideo() {
        Intent resourceIntent = new Intent(Belmevik.getInstance().application, MasterVideoEntryService.class);
        startService(resourceIntent);
    }

    private void cacheCategoryImages() {
        Intent categoryIntent = new Intent(Belmevik.getInstance().application, CategoryCardCacheService.class);
        startService(categoryIntent);
    }

    private void getUserCampaign() {
        Intent campaignIntent = new Intent(Belmevik.getInstance().application, UserCompletedCampaignService.class);
        startService(campaignIntent);
    }

    private void retryMasterData() {
        Logger.e(TAG, "retry Count " + retryCount);
        retryCount++;
        if (retryCount > 3) {
            stopSelf();
            return;
        }
        getMasterdata();
    }
}
