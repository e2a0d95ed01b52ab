// Stand-in for the Tellalin ad SDK's models.adcampaign.DefaultAdCard (the SDK core is not in the tree).
package com.tellalin.sdk.models.adcampaign;

public class DefaultAdCard extends AdCard {
}
