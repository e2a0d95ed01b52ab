package com.tellalin.sdk.osvad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellalin.sdk.userinterface.view.fragment.AdContainerFragment;

/**
 * The row an out-stream (in-feed) video ad sits in. While the page scrolls it pauses the ad when
 * the row is no longer visible enough and resumes it when it is again.
 */
public class TellalinOutStreamAdPlayerLayout extends RelativeLayout {

    private final AdContainerFragment fragment;
    public boolean isPausedDuetoScroll;
    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    public TellalinOutStreamAdPlayerLayout(Context context, AdContainerFragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    public void setScrollListener() {
        if (scrollListener != null) {
            return;
        }
        scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (fragment.isVisibleEnough()) {
                    if (isPausedDuetoScroll) {
                        isPausedDuetoScroll = false;
                        fragment.resume();
                    }
                } else if (!isPausedDuetoScroll) {
                    isPausedDuetoScroll = true;
                    fragment.pause();
                }
            }
        };
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    public void destroyPlayer() {
        if (scrollListener != null) {
            getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            scrollListener = null;
        }
        removeAllViews();
    }

    /** Shown in place of the player once the user has reported the ad. */
    public void setFeedbackInfo() {
        TextView info = new TextView(getContext());
        info.setText("Thanks for your feedback");
        info.setTextColor(Color.WHITE);
        info.setGravity(Gravity.CENTER);
        setBackgroundColor(Color.DKGRAY);
        addView(info, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
