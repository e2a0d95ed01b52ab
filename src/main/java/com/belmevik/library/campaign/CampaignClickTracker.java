/*
 * Builds a CampaignClick record for a clicked campaign and hands it to a background service that
 * sends it. trackClickOfCampaign fills in the user id, campaign id, fixed install action and click
 * event, plus a type chosen from the source code, then startCampaignClickIntentService dispatches
 * the record by platform version.
 */
package com.belmevik.library.campaign;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import androidx.core.app.JobIntentService;

import com.belmevik.library.Belmevik;
import com.belmevik.library.utils.AndroidUtils;

public class CampaignClickTracker {

    /**
     * Extra key shared with both services, which read the click back from their intent under this
     * name.
     */
    public static String CLICK_CAMPAIGN_TAG = "ClickedCampaign";
    private Context context = Belmevik.getInstance().application;

    public void trackClickOfCampaign(long campaignId, int source) {
        String appUserId = AndroidUtils.getUserId(context);


        // With no stored user id, nothing is built or sent.
        if (appUserId == null || appUserId.length() == 0) {
            return;
        }
        CampaignClick campaignClickModel = new CampaignClick();
        campaignClickModel.setAppUser(appUserId);
        campaignClickModel.setCampaign(campaignId);
        campaignClickModel.setAction(CampaignClick.Action.InstallAction.value);
        campaignClickModel.setEvent(CampaignClick.Event.ClickCampaign.value);

        // Sources 0 to 3 each map to one screen type, so source 2 gives
        // BrainGamesEntryInstallScreen; any other value leaves the type unset.
        if (source == 0) {
            campaignClickModel.setType(CampaignClick.EventInitiator.EarnCoinScreen.value);
        } else if (source == 1) {
            campaignClickModel.setType(CampaignClick.EventInitiator.MatchEntryInstallScreen.value);
        } else if (source == 2) {
            campaignClickModel.setType(CampaignClick.EventInitiator.BrainGamesEntryInstallScreen.value);
        } else if (source == 3) {
            campaignClickModel.setType(CampaignClick.EventInitiator.HourlyQuizInstallQuiz.value);
        }
        startCampaignClickIntentService(campaignClickModel);
    }

    public void startCampaignClickIntentService(CampaignClick campaignClickModel) {

        try {
            // From Android O, where starting background services is restricted, the click is
            // enqueued to CampaignClickJobIntentService under its fixed job id; older versions
            // start the plain service directly.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent(context, CampaignClickJobIntentService.class);
                intent.putExtra(CLICK_CAMPAIGN_TAG, campaignClickModel);
                JobIntentService.enqueueWork(context, CampaignClickJobIntentService.class, CampaignClickJobIntentService.Campaign_JOB_ID, intent);
            } else {
                Intent intent = new Intent(context, CampaignClickIntentService.class);
                intent.putExtra(CLICK_CAMPAIGN_TAG, campaignClickModel);
                context.startService(intent);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
