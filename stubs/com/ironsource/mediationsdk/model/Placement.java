// Stand-in for the IronSource mediation SDK (com.ironsource.mediationsdk), which no registry serves: a rewarded
// video is available at once after init and a shown one completes and reports its reward (callbacks posted
// on the main looper), so the app's reward code runs.
package com.ironsource.mediationsdk.model;

public class Placement {

    private final String placementName;
    private final String rewardName;
    private final int rewardAmount;

    public Placement(String placementName, String rewardName, int rewardAmount) {
        this.placementName = placementName;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    public String getPlacementName() {
        return placementName;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }
}
