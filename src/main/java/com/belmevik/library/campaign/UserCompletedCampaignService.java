/*
 * Downloads the campaigns the server records as completed by the current user and stores their app
 * ids under "campaignCompltedList", the list CampaignUtils uses to hide finished campaigns. The
 * request is sent only when a user id is stored.
 */
package com.belmevik.library.campaign;

import android.app.IntentService;
import android.content.Intent;

import com.belmevik.library.Belmevik;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UserCompletedCampaignService extends IntentService {


    public static String TAG = UserCompletedCampaignService.class.getSimpleName();
    public UserCompletedCampaignService() {
        super("UserCompletedCampaignService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        //Get completed campaign list
        getCampaginList();
    }

    private void getCampaginList(){
        String userId = AndroidUtils.getUserId(this);
        if (userId != null && userId.length() > 0) {
            Retrofit adapter = ApiClient.get(Belmevik.getInstance().BASE_URL);
            ApiClient.ApiInterface apiInterface = adapter.create(ApiClient.ApiInterface.class);
            // enqueue returns at once, so onHandleIntent finishes before the response arrives and
            // the list is written from the callback.
            apiInterface.getUserCampaign(userId).enqueue(new Callback<ArrayList<Campaign>>()
            {
                @Override
                public void onResponse(Call<ArrayList<Campaign>> call, Response<ArrayList<Campaign>> r) {
                    // The stored list is replaced only when a non-empty body arrives; an empty,
                    // missing or failed response keeps the previous list.
                    if(r != null && r.body() != null && r.body().size()>0){
                        Logger.e(TAG, "sam "+r.body());
                        ArrayList<Campaign> campaign = r.body();
                        ArrayList<String> mCampaignCompltedList = new ArrayList<>(  );
                        for(Campaign campaign1 : campaign){
                            mCampaignCompltedList.add ( campaign1.getAppId () );
                        }
                        AppPreferenceManager.getManager ().putListString("campaignCompltedList",mCampaignCompltedList);
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<Campaign>> call, Throwable e) {

                    // Failures are only logged; nothing is retried within this run.
                    Logger.e(TAG, "" + e.getLocalizedMessage());

                }

            });
        }
    }
}
