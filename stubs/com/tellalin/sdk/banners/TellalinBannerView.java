// Stand-in for the Tellalin ad SDK's banners.TellalinBannerView (the SDK core is not in the tree): the view a banner ad is put into.
package com.tellalin.sdk.banners;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TellalinBannerView extends FrameLayout {

    public TellalinBannerView(Context context) {
        super(context);
    }

    public TellalinBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
