// Stand-in for the Tellalin ad SDK's models.adcampaign.VideoCard (the SDK core is not in the tree).
package com.tellalin.sdk.models.adcampaign;

public class VideoCard extends AdCard {
}
