/*
 * Fetches the campaign list over Retrofit and keeps it in the shared TemporaryCache, with a stored
 * timestamp deciding when a cached read also starts a background refresh. Network results are not
 * returned: they go back through the presenter's showCampaignList or onError, so a cache read
 * hands back the current cached list at once while any refresh arrives later.
 */
package com.belmevik.library.activity.earncoins;

import android.content.Context;

import com.belmevik.library.Belmevik;
import com.belmevik.library.campaign.Campaign;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.TemporaryCache;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EarnCoinModel implements EarnCoinContract.EarnCoinModel {

    private String TAG = EarnCoinModel.class.getSimpleName();
    private Context context;
    private AppPreferenceManager appPreferenceManager;
    private EarnCoinPresenter earnCoinPresenter;

    public EarnCoinModel(EarnCoinPresenter earnCoinPresenter, Context context) {
        this.earnCoinPresenter = earnCoinPresenter;
        this.context = context;
        appPreferenceManager = AppPreferenceManager.getManager();
    }

    @Override
    public void getAllCampaignsFromServer() {
        getCampaginList();
    }

    /**
     * Returns whatever the cache holds right now, and any refresh it starts reaches the presenter
     * later. On the very first call (stored time 0) it only records the current time and does not
     * fetch, so an empty cache stays empty until the caller asks the server. Example: a read
     * 660000 ms after the stored time exceeds the 600000 ms limit and enqueues a fetch.
     */
    @Override
    public ArrayList<Campaign> getAllCampaignsFromCache() {
        TemporaryCache temporaryCache = TemporaryCache.getInstance();
        long lastRefreshTime = appPreferenceManager.getLong(AppConstant.CAMPAIGN_LIST_LAST_REFERSH_TIME, 0);
        long currentTime = System.currentTimeMillis();

        if (lastRefreshTime == 0) {
            appPreferenceManager.putLong(AppConstant.CAMPAIGN_LIST_LAST_REFERSH_TIME, System.currentTimeMillis());
        } else {

            // refresh from the server when the cached list is older than ten minutes
            if (currentTime - lastRefreshTime > 10 * 60 * 1000) {
                getCampaginList();
            }
        }

        return temporaryCache.getCampaigns();
    }

    /**
     * Enqueues the call and returns immediately, so Retrofit delivers the result later through the
     * callback below.
     */
    private void getCampaginList() {


        Retrofit restAdapter = ApiClient.get(Belmevik.getInstance().ENCRYPTION_URL);

        ApiClient.ApiInterface service = restAdapter.create(ApiClient.ApiInterface.class);

        Call<ArrayList<Campaign>> call = service.getCampaign();

        call.enqueue(new Callback<ArrayList<Campaign>>() {
            @Override
            public void onResponse(Call<ArrayList<Campaign>> call, Response<ArrayList<Campaign>> response) {
                // A null, missing or empty body is shown as an empty list and is not cached, so
                // the refresh timestamp stays unchanged.
                if (response != null && response.body() != null && response.body().size() > 0) {

                    // The list is shown before it is cached, and the presenter gets the same list
                    // instance that goes into the cache.
                    earnCoinPresenter.showCampaignList(response.body());
                    saveCampaignList(response.body());

                } else {
                    earnCoinPresenter.showCampaignList(new ArrayList<Campaign>());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Campaign>> call, Throwable t) {
                Logger.e(TAG, t.getLocalizedMessage() + "");
                // Failures are only logged and reported as a generic message, and the cache and
                // timestamp are left as they were.
                earnCoinPresenter.onError("error");
            }
        });
    }

    /**
     * Empties the previously cached list in place before replacing it, and stamps the refresh time
     * so the next ten-minute window starts from this save.
     */
    private void saveCampaignList(ArrayList<Campaign> campaignList) {
        TemporaryCache temporaryCache = TemporaryCache.getInstance();
        temporaryCache.getCampaigns().clear();
        appPreferenceManager.putLong(AppConstant.CAMPAIGN_LIST_LAST_REFERSH_TIME, System.currentTimeMillis());
        temporaryCache.setCampaigns(campaignList);
    }
}
