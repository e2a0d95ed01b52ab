package com.belmevik.library.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belmevik.library.campaign.Campaign;
import com.belmevik.library.campaign.CampaignCompletedService;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;

/**
 * Registered by StartForgroundInstallationsService (Android O and later, where a manifest receiver
 * no longer gets PACKAGE_ADDED). When an app the user opened from a campaign gets installed, that
 * campaign is marked completed in its saved copy and CampaignCompletedService saves it to the
 * server and pays the reward.
 */
public class OeroInstallReciever extends BroadcastReceiver {

    private static final String TAG = OeroInstallReciever.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null) {
            return;
        }
        String packageName = data.getSchemeSpecificPart();
        Logger.e(TAG, "installed " + packageName);
        AppPreferenceManager appPreferenceManager = AppPreferenceManager.getManager();
        ArrayList<Integer> campaignIds = appPreferenceManager.getListInt("campaignInitiator");
        boolean isCampaignInstalled = false;
        for (Integer campaignId : campaignIds) {
            Campaign campaign = appPreferenceManager.getObject(String.valueOf(campaignId), Campaign.class);
            if (campaign != null && packageName.equalsIgnoreCase(campaign.getAppId())) {
                campaign.setCompleted(true);
                appPreferenceManager.putObject(String.valueOf(campaignId), campaign);
                isCampaignInstalled = true;
            }
        }
        if (isCampaignInstalled) {
            context.startService(new Intent(context, CampaignCompletedService.class));
        }
    }
}
