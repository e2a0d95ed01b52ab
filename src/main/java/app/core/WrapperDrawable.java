package app.core;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Forwards every Drawable call to the wrapped drawable, and registers as its callback so redraw
 * and scheduling requests from it are re-issued as this drawable's own.
 */
public class WrapperDrawable extends Drawable implements Drawable.Callback {

    public Drawable wrapped;

    /**
     * Most methods use wrapped without a null check, so a null argument leaves an instance that
     * throws on draw, measure or state calls.
     */
    public WrapperDrawable(Drawable paramDrawable) {
        if (wrapped != null) {
            wrapped.setCallback(null);
        }
        wrapped = paramDrawable;
        if (paramDrawable != null) {
            // Without this callback, invalidations from the wrapped drawable would not reach the
            // view hosting this wrapper.
            wrapped.setCallback(this);
        }
    }

    @Override
    public void draw(Canvas paramCanvas) {
        wrapped.draw(paramCanvas);
    }

    @Override
    protected void onBoundsChange(Rect paramRect) {
        // Keeps the wrapped drawable in the same rectangle, because draw() only delegates and
        // never translates the canvas.
        wrapped.setBounds(paramRect);
    }

    @Override
    public void setChangingConfigurations(int paramInt) {
        wrapped.setChangingConfigurations(paramInt);
    }

    @Override
    public int getChangingConfigurations() {
        return wrapped.getChangingConfigurations();
    }

    @Override
    public void setDither(boolean paramBoolean) {
        wrapped.setDither(paramBoolean);
    }

    @Override
    public void setFilterBitmap(boolean paramBoolean) {
        wrapped.setFilterBitmap(paramBoolean);
    }

    @Override
    public void setAlpha(int paramInt) {
        wrapped.setAlpha(paramInt);
    }

    @Override
    public void setColorFilter(ColorFilter paramColorFilter) {
        wrapped.setColorFilter(paramColorFilter);
    }

    @Override
    public boolean isStateful() {
        return wrapped.isStateful();
    }

    @Override
    public boolean setState(int[] paramArrayOfInt) {
        return wrapped.setState(paramArrayOfInt);
    }

    @Override
    public int[] getState() {
        return wrapped.getState();
    }

    @Override
    public void jumpToCurrentState() {
        // DrawableCompat covers API levels where the platform method is missing, so this also runs
        // on older devices.
        DrawableCompat.jumpToCurrentState(wrapped);
    }

    @Override
    public Drawable getCurrent() {
        return wrapped.getCurrent();
    }

    @Override
    public boolean setVisible(boolean paramBoolean1, boolean paramBoolean2) {
        return (super.setVisible(paramBoolean1, paramBoolean2)) || (wrapped.setVisible(paramBoolean1, paramBoolean2));
    }

    @Override
    public int getOpacity() {
        return wrapped.getOpacity();
    }

    @Override
    public Region getTransparentRegion() {
        return wrapped.getTransparentRegion();
    }

    @Override
    public int getIntrinsicWidth() {
        return wrapped.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return wrapped.getIntrinsicHeight();
    }

    @Override
    public int getMinimumWidth() {
        return wrapped.getMinimumWidth();
    }

    @Override
    public int getMinimumHeight() {
        return wrapped.getMinimumHeight();
    }

    @Override
    public boolean getPadding(Rect paramRect) {
        return wrapped.getPadding(paramRect);
    }

    @Override
    public void invalidateDrawable(Drawable paramDrawable) {
        // The source drawable is ignored and the request is re-posted as this wrapper's, so its
        // own callback receives it.
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable paramDrawable, Runnable paramRunnable, long paramLong) {
        scheduleSelf(paramRunnable, paramLong);
    }

    @Override
    public void unscheduleDrawable(Drawable paramDrawable, Runnable paramRunnable) {
        unscheduleSelf(paramRunnable);
    }

    @Override
    protected boolean onLevelChange(int paramInt) {
        // The result tells the framework whether the wrapped drawable changed and needs a redraw.
        return wrapped.setLevel(paramInt);
    }

    @Override
    public void setAutoMirrored(boolean paramBoolean) {
        DrawableCompat.setAutoMirrored(wrapped, paramBoolean);
    }

    @Override
    public boolean isAutoMirrored() {
        return DrawableCompat.isAutoMirrored(wrapped);
    }

    @Override
    public void setTint(int paramInt) {
        // Tinting goes through DrawableCompat so it still applies on API levels without native
        // Drawable tinting.
        DrawableCompat.setTint(wrapped, paramInt);
    }

    @Override
    public void setTintList(ColorStateList paramColorStateList) {
        DrawableCompat.setTintList(wrapped, paramColorStateList);
    }

    @Override
    public void setTintMode(PorterDuff.Mode paramMode) {
        DrawableCompat.setTintMode(wrapped, paramMode);
    }

    @Override
    public void setHotspot(float paramFloat1, float paramFloat2) {
        DrawableCompat.setHotspot(wrapped, paramFloat1, paramFloat2);
    }

    @Override
    public void setHotspotBounds(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        DrawableCompat.setHotspotBounds(wrapped, paramInt1, paramInt2, paramInt3, paramInt4);
    }
}
