// Stand-in for the Tellalin ad SDK's net.CampaignFetcher (the SDK core is not in the tree): caches an ad on a network and hands
// back the cached campaign.
package com.tellalin.sdk.net;

import android.content.Context;

import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.adnetworks.AdNetwork;
import com.tellalin.sdk.listeners.Callbacks;
import com.tellalin.sdk.models.adcampaign.AdCampaign;

public class CampaignFetcher {

    public interface CampaignCallback {
        void onCampaignReceived(Object result);

        void onCampaignFailed(String reason);
    }

    private final Context context;
    private final AdNetwork network;
    private final AdConfig config;
    private final CampaignCallback callback;

    public CampaignFetcher(Context context, AdNetwork network, AdConfig config, CampaignCallback callback) {
        this.context = context;
        this.network = network;
        this.config = config;
        this.callback = callback;
    }

    public void execute() {
        network.cacheAd(config, new Callbacks.WithSuccessAndFailure<Double, String>() {
            @Override
            public void onSuccess(Double result) {
                network.showAdInContainer(config, new Callbacks.WithSuccessAndFailure<AdCampaign, String>() {
                    @Override
                    public void onSuccess(AdCampaign campaign) {
                        callback.onCampaignReceived(campaign);
                    }

                    @Override
                    public void onFailure(String error) {
                        callback.onCampaignFailed(error);
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                callback.onCampaignFailed(error);
            }
        });
    }
}
