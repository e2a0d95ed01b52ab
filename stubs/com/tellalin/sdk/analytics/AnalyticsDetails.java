// Stand-in for the Tellalin ad SDK's analytics.AnalyticsDetails (the SDK core is not in the tree): which analytics channel the publisher chose.
package com.tellalin.sdk.analytics;

public class AnalyticsDetails {

    private String selectedAnalyticsType = "NONE";

    public String getSelectedAnalyticsType() {
        return selectedAnalyticsType;
    }

    public void setSelectedAnalyticsType(String selectedAnalyticsType) {
        this.selectedAnalyticsType = selectedAnalyticsType;
    }
}
