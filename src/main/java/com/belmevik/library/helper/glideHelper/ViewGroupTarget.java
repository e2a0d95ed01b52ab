/*
 * Base Glide target that uses a ViewGroup's background as the image slot. Placeholder, error and
 * cleared drawables are written to the background directly, while the final resource goes through
 * the subclass's setResource. Implementing GlideAnimation.ViewAdapter lets an animation read and
 * replace that background during a transition. Every setter splits on API 16:
 * setBackgroundDrawable below it and setBackground from it.
 */
package com.belmevik.library.helper.glideHelper;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ViewGroup;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

public abstract class ViewGroupTarget<Z> extends ViewTarget<ViewGroup, Z>
        implements GlideAnimation.ViewAdapter {
    public ViewGroupTarget(ViewGroup view) {
        super(view);
    }

    /**
     * An animation reads this as the image it transitions from.
     */
    @Override
    public Drawable getCurrentDrawable() {
        return view.getBackground();
    }

    /**
     * An animation calls this to put its transition drawable in place.
     */
    @Override
    public void setDrawable(Drawable drawable) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackgroundDrawable(drawable);
            } else {
                view.setBackground(drawable);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows the placeholder while loading. A null placeholder removes the current background.
     */
    @Override
    public void onLoadStarted(Drawable placeholder) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackgroundDrawable(placeholder);
            } else {
                view.setBackground(placeholder);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows the error drawable, or removes the background when it is null. The exception that
     * caused the failure is not used.
     */
    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackgroundDrawable(errorDrawable);
            } else {
                view.setBackground(errorDrawable);
            }
        } catch (Exception e1) {

        }
    }

    /**
     * Runs when the request is cleared, which puts the placeholder back and removes any earlier
     * image. This is the only callback here that prints a caught exception.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackgroundDrawable(placeholder);
            } else {
                view.setBackground(placeholder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResourceReady(Z resource, GlideAnimation<? super Z> animation) {
        // Without an animation, or when it declines to run, the resource is applied directly.
        if (animation == null || !animation.animate(resource, this)) {
            setResource(resource);
        }
    }

    /**
     * Each subclass applies the finished resource here.
     */
    protected abstract void setResource(Z resource);


}
