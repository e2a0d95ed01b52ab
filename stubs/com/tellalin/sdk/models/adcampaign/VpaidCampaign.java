// Stand-in for the Tellalin ad SDK's models.adcampaign.VpaidCampaign (the SDK core is not in the tree): a VAST campaign played as JS VPAID.
package com.tellalin.sdk.models.adcampaign;

public class VpaidCampaign extends AdCampaignWithUrl {

    private boolean jsVpaid;

    public void setVPAIDAd(boolean vpaidAd) {
        this.vpaidAd = vpaidAd;
    }

    public void setJsVpaid(boolean jsVpaid) {
        this.jsVpaid = jsVpaid;
    }

    public boolean isJsVpaid() {
        return jsVpaid;
    }
}
