/*
 * A single-line text view that scrolls sideways without wrapping or ellipsis, driven by a linear
 * Scroller. startScroll begins a pass, and computeScroll starts the next pass each time the
 * scroller finishes while scrolling is true.
 */
package com.belmevik.library.views;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Single-line ticker: startScroll moves the text from the right edge to past the left edge at a
 * constant speed and starts over when it has gone by.
 */
public class ScrollTextView extends AppCompatTextView {
    private static final int SCROLL_SPEED_MS_PER_PX = 10;
    private Scroller scroller;
    private boolean scrolling;

    public ScrollTextView(Context context) {
        super(context);
        init();
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine();
        setEllipsize(null);
        setHorizontallyScrolling(true);
    }

    public void startScroll() {
        scrolling = true;
        // Before layout the width is 0, so the pass is posted to run after layout, and the flag is
        // checked again at that point.
        if (getWidth() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (scrolling) {
                        scrollFromRightEdge();
                    }
                }
            });
        } else {
            scrollFromRightEdge();
        }
    }

    private void scrollFromRightEdge() {
        if (scroller == null) {
            scroller = new Scroller(getContext(), new LinearInterpolator());
            setScroller(scroller);
        }
        // Worked example: a 300 px inner width and 500 px of text give distance 800, startX -300,
        // and a pass lasting 8000 ms at 10 ms per px.
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int distance = viewWidth + textWidth();
        // A negative scroll x moves the content right, so at -viewWidth the text begins just at
        // the right edge.
        int startX = -viewWidth;
        scroller.startScroll(startX, 0, distance, 0, distance * SCROLL_SPEED_MS_PER_PX);
        invalidate();
    }

    private int textWidth() {
        CharSequence text = getText();
        // Empty text measures 0, so a pass only crosses the view's width.
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        Rect rect = new Rect();
        String str = text.toString();
        getPaint().getTextBounds(str, 0, str.length(), rect);
        return rect.width();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScroll runs on each draw; once a pass finishes it starts the next, which keeps
        // the ticker looping.
        if (scroller != null && scrolling && scroller.isFinished()) {
            scrollFromRightEdge();
        }
    }
}
