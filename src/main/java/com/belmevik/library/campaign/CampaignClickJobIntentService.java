/*
 * Reads a CampaignClick from the intent extras and sends it through CampaignApiController, but
 * only when one is present and a connection is reported. Otherwise it logs and drops the click
 * with no retry.
 */
package com.belmevik.library.campaign;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.MyJobIntentService;

import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;

/**
 * Android O and later counterpart of CampaignClickIntentService: sends the queued campaign click
 * to the tracking endpoint when a connection is reported.
 */
public class CampaignClickJobIntentService extends MyJobIntentService {

    /**
     * Fixed job id for this service's queued work.
     */
    public static final int Campaign_JOB_ID = 98942016;
    private static final String TAG = CampaignClickJobIntentService.class.getSimpleName();

    @Override
    protected void onHandleWork(Intent intent) {
        CampaignClick campaignClick = getCampaignClick(intent);
        if (campaignClick != null && AndroidUtils.isInternetOn(this)) {
            new CampaignApiController(campaignClick).campaignEventApi();
        } else {
            Logger.e(TAG, "campaign click not sent");
        }
    }

    /**
     * A null intent, missing extras or a missing CLICK_CAMPAIGN_TAG key all give null, which
     * onHandleWork treats as nothing to send.
     */
    private CampaignClick getCampaignClick(Intent intent) {
        Bundle bundle = intent == null ? null : intent.getExtras();
        if (bundle != null && bundle.containsKey(CampaignClickTracker.CLICK_CAMPAIGN_TAG)) {
            return bundle.getParcelable(CampaignClickTracker.CLICK_CAMPAIGN_TAG);
        }
        return null;
    }
}
