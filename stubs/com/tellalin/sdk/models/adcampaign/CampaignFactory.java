// Stand-in for the Tellalin ad SDK's models.adcampaign.CampaignFactory (the SDK core is not in the tree): 0 = VAST campaign, 1 = VPAID, 2 = creative.
package com.tellalin.sdk.models.adcampaign;

public class CampaignFactory {

    public static AdCampaign create(int type) {
        switch (type) {
            case 1:
                return new VpaidCampaign();
            case 2:
                return new AdCreative();
            default:
                return new AdCampaignWithUrl();
        }
    }
}
