// Stand-in for the Tellalin ad SDK's sdk.models.VirtualCurrency (the SDK core is not in the tree): the reward amount of a rewarded ad.
package com.tellalin.sdk.models;

public class VirtualCurrency implements java.io.Serializable {

    private double amount;
    private String networkId = "";

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getNetworkId() {
        return networkId;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }
}
