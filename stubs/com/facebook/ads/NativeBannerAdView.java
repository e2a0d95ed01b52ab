// Stand-in for Meta Audience Network (com.facebook.ads, audience-network-sdk 5.8.0), which gives no callback
// under Robolectric: ads load at once offline (blank placement id fails), callbacks are posted on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NativeBannerAdView {

    public enum Type {
        HEIGHT_50,
        HEIGHT_100
    }

    /**
     * A vertical layout with the ad's advertiser name and body text.
     */
    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(nativeBannerAd.getAdvertiserName());
        view.addView(title);
        TextView body = new TextView(context);
        body.setText(nativeBannerAd.getAdBodyText());
        view.addView(body);
        return view;
    }
}
