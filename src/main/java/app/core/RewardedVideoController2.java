/*
 * Starts a rewarded video for the default placement after checking that the ad manager is
 * initialized and that the placement is not capped. Failures from missing initialization, capping
 * or exceptions reach the manager's listener through onRewardedVideoAdShowFailed. On success the
 * method posts a placement event, records the placement on the rewarded-video unit and starts it
 * by name. AdType gives each ad format the lowercase label used as its string form.
 */
package app.core;

import android.support.coreutils.R;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RewardedVideoController2 {

    /**
     * toString returns the label, so concatenating AdType.REWARDED_VIDEO yields rewardedVideo, not
     * the constant name.
     */
    public enum AdType {
        REWARDED_VIDEO("rewardedVideo"),
        INTERSTITIAL("interstitial"),
        OFFERWALL("offerwall"),
        BANNER("banner");
        
        private String label;

        private AdType(String label) {
            this.label = label;
        }

        public final String toString() {
            return this.label;
        }
    }

    public static void showRewardedVideo2() {
        AdManager2 manager = AdManager2.getInstance();
        manager.logger.log(AdLogger.LogTag.API, "showRewardedVideo()", 1);
        try {
            // Without completed initialization the listener gets the failure, and the method
            // returns before reading any placement config.
            if (!manager.isInitialized()) {
                manager.listener.onRewardedVideoAdShowFailed(AdErrorFactory.build("showRewardedVideo can't be called before the Rewarded Video ad unit initialization completed successfully", "Rewarded Video"));
                return;
            }
            Placement defaultPlacement;
            Placement placement = manager.dataManager.config.placements.defaultPlacement;
            if (placement == null) {
                defaultPlacement = null;
            } else {
                defaultPlacement = placement;
            }
            // With no default placement the method ends after the API log, and the listener is not
            // called.
            if (defaultPlacement != null) {
                String placementName = defaultPlacement.name;
                String logMessage = new StringBuilder("showRewardedVideo(").append(placementName).append(")").toString();
                manager.logger.log(AdLogger.LogTag.API, logMessage, 1);
                try {
                    // Initialization is checked again inside the inner try; a false result falls
                    // through to the failure call after this block.
                    if (manager.isInitialized()) {
                        Placement shownPlacement;
                        // The default placement's own name is looked up again. If that lookup
                        // misses, the default is used directly, and if that is also missing, only
                        // a warning is logged.
                        placement = manager.dataManager.config.placements.getPlacement(placementName);
                        if (placement == null) {
                            manager.logger.log(AdLogger.LogTag.API, "Placement is not valid, please make sure you are using the right placements, using the default placement.", 3);
                            placement = manager.dataManager.config.placements.defaultPlacement;
                            if (placement == null) {
                                manager.logger.log(AdLogger.LogTag.API, "Default placement was not found, please make sure you are using the right placements.", 3);
                                return;
                            }
                        }
                        String cappedName = placement.name;
                        // check returns null for an uncapped placement; capMessage then stays
                        // null, which TextUtils.isEmpty treats as empty, so the placement is
                        // shown. A reason outside the three cases also leaves capMessage null.
                        CappingPolicy.CapReason capReason = CappingPolicy.check(manager.cappingData, placement);
                        String capMessage = null;
                        if (capReason != null) {
                            switch (capReason) {
                                case CAPPED_PER_COUNT:
                                    capMessage = new StringBuilder("Placement ").append(cappedName).append(" has reached its capping limit").toString();
                                    break;
                                case CAPPED_PER_PACE:
                                    capMessage = new StringBuilder("Placement ").append(cappedName).append(" has reached its limit as defined per pace").toString();
                                    break;
                                case CAPPED_PER_DELIVERY:
                                    capMessage = new StringBuilder("Placement ").append(cappedName).append(" is capped by disabled delivery").toString();
                                    break;
                            }
                        }
                        if (TextUtils.isEmpty(capMessage)) {
                            shownPlacement = placement;
                        } else {
                            manager.logger.log(AdLogger.LogTag.API, capMessage, 1);
                            // Capped placements fail with code 524 and a message such as "Rewarded
                            // Video Show Fail - Placement X has reached its capping limit".
                            // shownPlacement becomes null, so nothing starts.
                            manager.listener.onRewardedVideoAdShowFailed(new AdError2(524, new StringBuilder().append("Rewarded Video").append(" Show Fail - ").append(capMessage).toString()));
                            shownPlacement = null;
                        }
                        if (shownPlacement != null) {
                            JSONObject data = JsonObjects.create();
                            // A JSONException while adding the name is only printed, and the event
                            // is still posted with whatever data holds.
                            try {
                                data.put("placement", shownPlacement.name);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The event built from 2 and the payload is posted before the
                            // placement is recorded and playback starts.
                            R r = new R(2, data);
                            AdEventsManager eventsManager = AdEventsManager.getInstance();
                            eventsManager.post(r);
                            // currentPlacement is set before start, so it already names the shown
                            // placement when start runs.
                            manager.rewardedVideo.currentPlacement = shownPlacement;
                            manager.rewardedVideo.start(shownPlacement.name);
                            return;
                        }
                        return;
                    }
                    manager.listener.onRewardedVideoAdShowFailed(AdErrorFactory.build("showRewardedVideo can't be called before the Rewarded Video ad unit initialization completed successfully", "Rewarded Video"));
                } catch (Exception e) {
                    // Exceptions inside the placement flow are logged under that placement's
                    // message and reported with the same initialization error text as the
                    // uninitialized case.
                    manager.logger.logError(AdLogger.LogTag.API, logMessage, e);
                    manager.listener.onRewardedVideoAdShowFailed(AdErrorFactory.build("showRewardedVideo can't be called before the Rewarded Video ad unit initialization completed successfully", "Rewarded Video"));
                }
            }
        } catch (Exception e) {
            // The outer catch covers failures raised before a placement is chosen, such as while
            // reading the default placement.
            manager.logger.logError(AdLogger.LogTag.API, "showRewardedVideo()", e);
            manager.listener.onRewardedVideoAdShowFailed(AdErrorFactory.build("showRewardedVideo can't be called before the Rewarded Video ad unit initialization completed successfully", "Rewarded Video"));
        }
    }
}
