/*
 * The animation is driven by frames: while circling, each onDraw advances every arc by the uptime
 * that has elapsed and posts the next frame. The loop therefore ends by itself once circling is
 * false. The angles persist in the array, so stop leaves the arcs where they were and start
 * resumes from those angles.
 */
package com.belmevik.library.widget.circleindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Loading spinner: concentric arcs that turn around the centre, each inner arc faster than the
 * one around it. start() sets them turning, stop() freezes them, isCircling() tells which.
 */
public class WhorlView extends View {
    /**
     * The number of arcs follows this array's length, and the angles array is sized from it.
     */
    private static final int[] ARC_COLORS = {0xFFF5B400, 0xFFE53935, 0xFF1E88E5};
    private static final float SWEEP_ANGLE = 90f;
    private static final float DEGREES_PER_SECOND = 270f;
    /**
     * Each ring turns 1.5 times faster than the one outside it: 270, 405 and 607.5 degrees per
     * second.
     */
    private static final float PARALLAX = 1.5f;
    private static final float STROKE_WIDTH_DP = 3f;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final float[] angles = new float[ARC_COLORS.length];
    private float strokeWidth;
    private boolean circling;
    /**
     * Uptime of the last advanced frame; start resets it so the time spent stopped is not counted
     * as rotation.
     */
    private long lastFrameTime;

    public WhorlView(Context context) {
        super(context);
        init();
    }

    public WhorlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WhorlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STROKE_WIDTH_DP, getResources().getDisplayMetrics());
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(strokeWidth);
    }

    public void start() {
        // Returns early so a second start neither resets lastFrameTime nor posts a second chain of
        // frames.
        if (circling) {
            return;
        }
        circling = true;
        lastFrameTime = SystemClock.uptimeMillis();
        postInvalidateOnAnimation();
    }

    public void stop() {
        circling = false;
        invalidate();
    }

    public boolean isCircling() {
        return circling;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the frame loop when the view leaves the window; start must be called again to
        // resume after reattachment.
        circling = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (circling) {
            long now = SystemClock.uptimeMillis();
            // Scales rotation by the real elapsed time, so a 32 ms frame turns the outer arc 270 ×
            // 0.032 ≈ 8.6 degrees at any frame rate.
            float elapsedSeconds = (now - lastFrameTime) / 1000f;
            lastFrameTime = now;
            float speed = DEGREES_PER_SECOND;
            for (int i = 0; i < angles.length; i++) {
                // The modulo keeps each angle in [0, 360) so the floats do not grow without bound
                // and lose precision.
                angles[i] = (angles[i] + speed * elapsedSeconds) % 360f;
                speed *= PARALLAX;
            }
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        // Inset by half the stroke so the outer ring's stroke stays inside the content box.
        float outerRadius = Math.min(width, height) / 2f - strokeWidth / 2f;
        // Ring centres are two stroke widths apart, which leaves one stroke width of space between
        // rings. With a 6 px stroke (3 dp at density 2), a 100 px view gives radii 47, 35 and 23.
        float gap = strokeWidth * 2f;
        for (int i = 0; i < ARC_COLORS.length; i++) {
            float radius = outerRadius - i * gap;
            // In small views, inner rings whose radius would be zero or negative are not drawn.
            if (radius <= 0) {
                break;
            }
            arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            arcPaint.setColor(ARC_COLORS[i]);
            canvas.drawArc(arcBounds, angles[i], SWEEP_ANGLE, false, arcPaint);
        }
        if (circling) {
            // Posting only while circling ends the loop after stop, whose invalidate draws one
            // last frame without advancing.
            postInvalidateOnAnimation();
        }
    }
}
