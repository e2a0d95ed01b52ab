/*
 * CENTER_CROP scaling fills the padded box, and onDraw then clips drawing to the circle inscribed
 * in it. The background is drawn before onDraw, so it is not clipped.
 */
package com.belmevik.library.widget.circleindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that crops its picture to the centred circle that fits the view.
 */
public class CircleImageView extends AppCompatImageView {
    /**
     * Reused on every frame so that onDraw does not allocate; it is reset before each use.
     */
    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 100x60 view with no padding the radius is 30 and the centre is (50, 30), so 20 px
        // on each side falls outside the circle.
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        clipPath.reset();
        // The radius goes negative when the padding exceeds the view size, so it is clamped to 0.
        clipPath.addCircle(centerX, centerY, Math.max(radius, 0f), Path.Direction.CW);
        // save and restoreToCount confine the clip to this view's content, so later drawing on the
        // canvas is not cut.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
