/*
 * Callback receiving a clicked row's list position and campaign.
 */
package com.mintegral.msdk.appwall.adapter;

import com.mintegral.msdk.base.entity.CampaignEx;

public interface ItemClickListener {
    void onItemClick(int position, CampaignEx campaign);
}
