// Stand-in for the Tellalin ad SDK's banners.BannerUnit (the SDK core is not in the tree): the banner containers of one placement.
package com.tellalin.sdk.banners;

import java.util.ArrayList;
import java.util.List;

public class BannerUnit {

    private final List<TellalinBannerView> containerList = new ArrayList<>();

    public void addContainer(TellalinBannerView bannerView) {
        containerList.add(bannerView);
    }

    public List<TellalinBannerView> getContainerList() {
        return containerList;
    }
}
