/*
 * setViewPager builds one dot per adapter page and listens for page changes. Each selection
 * repaints only the previous dot and the new one, which selectedPosition tracks. The dot count is
 * fixed when setViewPager runs, so a later change in the adapter's page count shows only after it
 * is called again.
 */
package com.belmevik.library.widget.circleindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Row of dots under a ViewPager, one per page; the dot of the current page is filled white.
 */
public class CircleIndicator extends LinearLayout {
    private static final int DOT_SIZE_DP = 7;
    private static final int DOT_MARGIN_DP = 4;
    private static final int SELECTED_COLOR = Color.WHITE;
    /**
     * Half-transparent white: in ARGB the top byte 0x80 is the alpha.
     */
    private static final int UNSELECTED_COLOR = 0x80FFFFFF;
    private ViewPager viewPager;
    /**
     * -1 means no dot is filled, so the next selectDot for any valid page repaints.
     */
    private int selectedPosition = -1;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectDot(position);
        }
    };

    public CircleIndicator(Context context) {
        super(context);
        init();
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager first so that it stops driving this view.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        // With no pager or no adapter the dots are cleared and no listener is added.
        if (viewPager == null || viewPager.getAdapter() == null) {
            removeAllViews();
            return;
        }
        createDots(viewPager.getAdapter().getCount());
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Reset after createDots because the new dots are all unselected. Without the reset, a
        // pager whose current item equals the old position would hit the early return and leave no
        // dot filled.
        selectedPosition = -1;
        // Fills the dot of the pager's current page; for item 2 of 5, that is the third dot.
        selectDot(viewPager.getCurrentItem());
    }

    private void createDots(int count) {
        removeAllViews();
        // At density 2.0 each dot is 14 px wide with 8 px on each side, so each dot takes 30 px of
        // the row.
        int size = dp(DOT_SIZE_DP);
        int margin = dp(DOT_MARGIN_DP);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            dot.setBackground(dotDrawable(UNSELECTED_COLOR));
            addView(dot, params);
        }
    }

    private void selectDot(int position) {
        // The early return avoids allocating new drawables when the same page is selected again.
        if (position == selectedPosition) {
            return;
        }
        // The range checks skip positions that have no dot, such as -1 or a page index beyond the
        // dot count.
        if (selectedPosition >= 0 && selectedPosition < getChildCount()) {
            getChildAt(selectedPosition).setBackground(dotDrawable(UNSELECTED_COLOR));
        }
        if (position >= 0 && position < getChildCount()) {
            getChildAt(position).setBackground(dotDrawable(SELECTED_COLOR));
        }
        selectedPosition = position;
    }

    /**
     * Each dot gets its own drawable, because changing the colour of a shared one would recolour
     * every dot that uses it.
     */
    private GradientDrawable dotDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    private int dp(int value) {
        // applyDimension returns a float and the cast truncates it, so 7 dp at density 1.5 (10.5)
        // gives 10 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
