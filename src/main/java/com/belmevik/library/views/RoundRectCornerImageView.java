/*
 * Clips the image to a rounded rectangle with 8 dp corners, rebuilding the path from the current
 * size on every draw, so it follows any resize.
 */
package com.belmevik.library.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view whose picture is clipped to a rectangle with rounded corners.
 */
public class RoundRectCornerImageView extends AppCompatImageView {
    private static final float CORNER_RADIUS_DP = 8f;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public RoundRectCornerImageView(Context context) {
        super(context);
        init();
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Converts dp to pixels once; e.g. at a display density of 2.0 the radius is 16 px.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS_DP, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Path and RectF are reused across draws so onDraw allocates nothing; reset clears the
        // previous frame's shape first.
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Restoring to this save count removes the clip after the image is drawn, so later drawing
        // on the canvas is not clipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
