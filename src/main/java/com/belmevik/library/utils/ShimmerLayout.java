/*
 * One repeating animator from 0 to 1 sets progress, and each frame dispatchDraw draws the children
 * into an offscreen layer, then paints a gradient band placed by progress with SRC_ATOP.
 * startShimmerAnimation and stopShimmerAnimation create and drop the animator; while it is null
 * the children draw normally with no band.
 */
package com.belmevik.library.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * Frame layout that sweeps a bright band of the shimmer colour across its children, from left to
 * right, over and over while the animation runs.
 */
public class ShimmerLayout extends FrameLayout {
    private static final int DEFAULT_DURATION = 1500;
    private static final float BAND_WIDTH_RATIO = 0.5f;
    private final Paint shimmerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int shimmerColor = 0x80FFFFFF;
    private int animationDuration = DEFAULT_DURATION;
    private ValueAnimator animator;
    private float progress;

    public ShimmerLayout(Context context) {
        super(context);
        init();
    }

    public ShimmerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShimmerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        // SRC_ATOP paints only where something is already drawn, so the band shows over the
        // children and not over empty parts of the layout.
        shimmerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    public void setShimmerColor(int shimmerColor) {
        this.shimmerColor = shimmerColor;
        invalidate();
    }

    public void setShimmerAnimationDuration(int durationMillis) {
        this.animationDuration = durationMillis;
        if (animator != null) {
            // The animator is rebuilt so the new duration is used; this restarts the sweep from
            // the left edge.
            stopShimmerAnimation();
            startShimmerAnimation();
        }
    }

    public void startShimmerAnimation() {
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animationDuration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopShimmerAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Redraws once more so the last band is removed from the screen.
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // With no animator or no size there is nothing to sweep, so children draw directly,
        // without a layer.
        if (animator == null || getWidth() == 0 || getHeight() == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // The layer holds only the children, so SRC_ATOP is measured against them rather than
        // whatever lies behind this view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        float bandWidth = getWidth() * BAND_WIDTH_RATIO;
        // The band travels from fully off the left to fully off the right: with width 200 the band
        // is 100 wide, and left is -100 at progress 0, 50 at 0.5 and 200 at 1.
        float left = -bandWidth + (getWidth() + bandWidth) * progress;
        // Same colour with alpha 0, so the gradient edges fade out without darkening toward black.
        int transparent = shimmerColor & 0x00FFFFFF;
        shimmerPaint.setShader(new LinearGradient(left, 0, left + bandWidth, 0,
                new int[]{transparent, shimmerColor, transparent}, new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP));
        canvas.drawRect(left, 0, left + bandWidth, getHeight(), shimmerPaint);
        // Restoring composites the layer, children and band together, onto the canvas.
        canvas.restoreToCount(layer);
    }
}
