package com.belmevik.library.campaign;

/**
 * A campaign the user finished, as saved with campaign/save: who finished it, which one, and the
 * screen it was offered on (earnCoinsDashboard, matchInstall, brainGame or hourlyQuiz).
 */
public class CompletedCampaign {

    private String appUserId;
    private long campaignId;
    private String mappedBy;

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public long getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(long campaignId) {
        this.campaignId = campaignId;
    }

    public String getMappedBy() {
        return mappedBy;
    }

    public void setMappedBy(String mappedBy) {
        this.mappedBy = mappedBy;
    }
}
