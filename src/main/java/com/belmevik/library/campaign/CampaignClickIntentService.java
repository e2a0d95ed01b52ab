/*
 * Background service that reads a CampaignClick parcelable from the incoming intent's extras under
 * CampaignClickTracker.CLICK_CAMPAIGN_TAG and, when AndroidUtils reports connectivity, passes it
 * to CampaignApiController, which posts it asynchronously.
 */
package com.belmevik.library.campaign;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.belmevik.library.utils.AndroidUtils;

public class CampaignClickIntentService extends IntentService {

    public CampaignClickIntentService() {
        // The string names the worker thread that IntentService creates for onHandleIntent.
        super("CampaignClickIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // A null result, from a missing intent, extras or key, ends handling without any request.
        CampaignClick campaignClick =getCampaignClick(intent);
        if(campaignClick != null){
            appEventTrackerApi();
            if (AndroidUtils.isInternetOn(this)){
                new CampaignApiController(campaignClick).campaignEventApi();
            } else {
                if (AndroidUtils.isInternetOn(this)){

                }
            }
        }

    }

    private void appEventTrackerApi() {
    }

    /**
     * Returns null unless the extras exist and contain the CLICK_CAMPAIGN_TAG key.
     */
    public CampaignClick getCampaignClick(Intent intent) {
        Bundle bundle = getBundle(intent);
        CampaignClick campaignClick = null;
        if (bundle != null && bundle.containsKey(CampaignClickTracker.CLICK_CAMPAIGN_TAG)) {
            campaignClick = bundle.getParcelable(CampaignClickTracker.CLICK_CAMPAIGN_TAG);
        }
        return campaignClick;
    }

    /**
     * Yields the intent's extras, or null when the intent or its extras are null.
     */
    private Bundle getBundle(Intent intent) {
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();
            if (bundle != null) {
                return bundle;
            }
        }
        return bundle;
    }
}
