// Stand-in for Meta Audience Network (com.facebook.ads, audience-network-sdk 5.8.0), which gives no callback
// under Robolectric: ads load at once offline (blank placement id fails), callbacks are posted on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
