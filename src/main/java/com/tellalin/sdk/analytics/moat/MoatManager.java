/*
 * Lazily created, synchronized singleton that initializes OmManager with the application context
 * and keeps one MoatTracker to reuse across campaigns.
 */
package com.tellalin.sdk.analytics.moat;

import android.content.Context;

import com.tellalin.sdk.models.adcampaign.AdCampaign;
import com.tellalin.sdk.omid.OmManager;

public class MoatManager {

    private static MoatManager instance;

    private MoatTracker tracker;

    private MoatManager() {
    }

    public static synchronized MoatManager getInstance() {
        if (instance == null)
            instance = new MoatManager();
        return (instance);
    }

    public void initialize(Context context) {
        OmManager.getInstance().initializeOM(context.getApplicationContext(), "ExampleAds", "7.5.1");
    }

    /**
     * An enabled tracker is reused whatever campaign is passed. A disabled one, for example from
     * an earlier campaign without a partner id, is rebuilt so that a later campaign can enable it.
     */
    public void prepareTracker(AdCampaign campaign) {
        if (tracker == null)
            tracker = new MoatTracker(campaign);
        else if (!tracker.enabled)
            tracker = new MoatTracker(campaign);
    }

    public MoatTracker getTracker() {
        return tracker;
    }
}
