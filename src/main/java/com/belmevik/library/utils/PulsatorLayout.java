/*
 * One repeating animator from 0 to 1 writes progress, which drives every ring; dispatchDraw paints
 * the rings before the children, so they sit behind them. start creates the animator once, and
 * detaching cancels and drops it, after which no rings are drawn until start is called again.
 */
package com.belmevik.library.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

/**
 * Relative layout that draws rings growing out from its centre behind its children and fading as
 * they grow. setCount gives the number of rings in flight, setDuration the time one ring takes.
 */
public class PulsatorLayout extends RelativeLayout {
    private static final int DEFAULT_COUNT = 4;
    private static final int DEFAULT_DURATION = 7000;
    private static final int PULSE_COLOR = 0xFF0099CC;
    private final Paint pulsePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count = DEFAULT_COUNT;
    private int duration = DEFAULT_DURATION;
    private ValueAnimator animator;
    private float progress;

    public PulsatorLayout(Context context) {
        super(context);
        init();
    }

    public PulsatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PulsatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Layouts skip their own drawing by default; this opts the view in.
        setWillNotDraw(false);
        pulsePaint.setStyle(Paint.Style.FILL);
        pulsePaint.setColor(PULSE_COLOR);
    }

    public void start() {
        if (animator != null) {
            // A second call while running is ignored, so animators and listeners are not stacked.
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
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

    public void setCount(int count) {
        // Kept at 1 or more because dispatchDraw divides by count.
        this.count = Math.max(count, 1);
        invalidate();
    }

    public void setDuration(int millis) {
        this.duration = millis;
        if (animator != null) {
            animator.setDuration(millis);
        }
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
        if (animator != null) {
            float centerX = getWidth() / 2f;
            float centerY = getHeight() / 2f;
            float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
            // The colour's top byte is its alpha, 0xFF here, so baseAlpha is 255.
            int baseAlpha = PULSE_COLOR >>> 24;
            for (int i = 0; i < count; i++) {
                // Rings are spaced 1/count apart: with 4 rings and progress 0.1 the phases are
                // 0.1, 0.35, 0.6 and 0.85; at 7000 ms a new ring starts every 1750 ms.
                float phase = (progress + (float) i / count) % 1f;
                // Radius grows and alpha falls with the phase, so a ring at phase 0.85 has 0.85 of
                // the maximum radius and alpha 38.
                pulsePaint.setAlpha((int) (baseAlpha * (1f - phase)));
                canvas.drawCircle(centerX, centerY, maxRadius * phase, pulsePaint);
            }
        }
        super.dispatchDraw(canvas);
    }
}
