/*
 * Drives timed extra actions of a playing ad campaign and parses raw action data into them.
 * dispatchVideoActions is called with the current playback position: it shows or hides each
 * action's icon view by its time window, then sends the unfired tracking URLs of actions whose
 * icon is visible.
 */
package com.tellalin.sdk.utils;

import android.content.Context;
import android.view.View;

import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.models.adcampaign.AdCampaign;
import com.tellalin.sdk.models.adcampaign.AdCampaignWithUrl;
import com.tellalin.sdk.models.VideoExtraAction;
import com.tellalin.sdk.net.TrackerRequest2;
import com.tellalin.sdk.parser.CampaignParser;
import com.tellalin.text.TrackingEvent;

import java.util.List;

public class CampaignHelper {
  /**
   * The visible window is [startOffset, startOffset + duration). With startOffset 2000, duration 0
   * and a video time of 15, the duration becomes 15000, so the icon shows while currentDuration
   * runs from 2000 up to 16999.
   */
  public static void dispatchVideoActions(Context context, int currentDuration, AdCampaign adCampaign) {
    List<VideoExtraAction> extraActions = adCampaign.getVideoExtraActions();
    for (VideoExtraAction action : extraActions) { // For every extra action
      if (action.getStartOffset() > 0) {
        try {
          //Setting default duration which is equal to the video time limit
          double startOffset = action.getStartOffset();
          if (action.getDuration() == 0) {
            action.setDuration(Double.valueOf(adCampaign.getVideoTime() * 1000.0));
          }
          double durationInMillis = action.getDuration();

          if (action.getIconView() != null) {
            if (currentDuration >= startOffset && currentDuration < (startOffset + durationInMillis)) {
              if (action.getIconView().getVisibility() == View.GONE) {
                action.getIconView().setVisibility(View.VISIBLE);
                Logger.i("ICON - VISIBLE");
              }
            } else {
              if (action.getIconView().getVisibility() == View.VISIBLE) {
                Logger.i("ICON - GONE");
                action.getIconView().setVisibility(View.GONE);
              }
            }
          }
        } catch (Throwable t) {
          Logger.printStackTrace("Could not parse icon offset: " + action.getStartOffset(), t);
          action.setStartOffset(Double.valueOf(0.0));
        }
      } else {
        if(action.getIconView() != null) {
          action.getIconView().setVisibility(View.VISIBLE);
        }
      }

      if (action.getIconView() != null) {
        if (action.getIconView().getVisibility() == View.VISIBLE) {
          if (action.getTrackingEvents().size() > 0) {
            for (TrackingEvent event : action.getTrackingEvents()) {
              // The event is marked fired before it is sent, so each URL gets one request even if
              // the icon stays visible across many calls.
              if (!event.isFired() && TellalinUtils.isValidValue(event.getUrl())) {
                event.setFired(true);
                TrackerRequest2 trackerRequest =
                    new TrackerRequest2(context.getApplicationContext(),
                        event.getUrl().trim(), action.getTrackingInfo());
                trackerRequest.send();
              }
            }
          }
        }
      }
    }
  }

  public static void parseCampaignActions(AdCampaignWithUrl campaign) {
    try {
      // Parsing runs only when action data is present. A parse failure is logged and leaves the
      // campaign's extra actions as they were.
      if (SdkUtils.isNotEmpty(campaign.getAdCampaign().actionsData)) {
        campaign.setExtraActions(CampaignParser.parseExtraActions(campaign.getAdCampaign().actionsContext, campaign.getAdCampaign().actionsData));
      }
    } catch (Exception e) {
      Logger.printStackTrace("Failed To Parse Actions !", e);
    }
  }
}
