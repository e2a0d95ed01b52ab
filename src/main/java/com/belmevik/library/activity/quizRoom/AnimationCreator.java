/*
 * Static factories that each return a new animation built from the caller's duration in
 * milliseconds, for sliding, scaling or fading a view. Slides measure distance as a fraction of
 * the parent's size and speed up as they go. Scales pivot on the view's centre and keep their end
 * state. Fades also take a start delay. Nothing here starts an animation; the returned object must
 * be applied to a view to run.
 */
package com.belmevik.library.activity.quizRoom;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationCreator {
	

    /**
     * RELATIVE_TO_PARENT values are fractions of the parent's size. With a 1080 px wide parent,
     * the view starts 1080 px right of its laid-out spot and slides back to it, with no vertical
     * movement.
     */
    public static Animation inFromRightAnimation(long duration) {
        Animation inFromRight = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT,  +1.0f, TranslateAnimation.RELATIVE_TO_PARENT,  0.0f, TranslateAnimation.RELATIVE_TO_PARENT,  0.0f, TranslateAnimation.RELATIVE_TO_PARENT,  0.0f );
        inFromRight.setDuration(duration);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    /**
     * Moves from the laid-out spot to one parent width left (-1.0). Fill-after is not set, so the
     * view is drawn in place again at the end unless the caller hides it.
     */
    public static Animation outToLeftAnimation(long duration) {
        Animation outtoLeft = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT,  0.0f, TranslateAnimation.RELATIVE_TO_PARENT,  -1.0f, TranslateAnimation.RELATIVE_TO_PARENT,  0.0f, TranslateAnimation.RELATIVE_TO_PARENT,  0.0f);
        outtoLeft.setDuration(duration);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    /**
     * Starts one parent width to the left (-1.0) and slides to its laid-out spot, the mirror of
     * inFromRightAnimation.
     */
    public static Animation inFromLeftAnimation(long duration) {
        Animation inFromLeft = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT,  -1.0f, TranslateAnimation.RELATIVE_TO_PARENT,  0.0f, TranslateAnimation.RELATIVE_TO_PARENT,  0.0f, TranslateAnimation.RELATIVE_TO_PARENT,  0.0f );
        inFromLeft.setDuration(duration);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }
    
    public static Animation outToRightAnimation(long duration) {
        Animation outtoRight = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT,  0.0f, TranslateAnimation.RELATIVE_TO_PARENT,  1.0f, TranslateAnimation.RELATIVE_TO_PARENT,  0.0f, TranslateAnimation.RELATIVE_TO_PARENT,  0.0f);
        outtoRight.setDuration(duration);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    /**
     * Only the final Y value is non-zero, so the view drops by one full parent height.
     */
    public static Animation outToBottomAnimation(long duration) {
        Animation outtoBottom = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT,  0.0f, TranslateAnimation.RELATIVE_TO_PARENT,  0.0f, TranslateAnimation.RELATIVE_TO_PARENT,  0.0f, TranslateAnimation.RELATIVE_TO_PARENT,  1.0f);
        outtoBottom.setDuration(duration);
        outtoBottom.setInterpolator(new AccelerateInterpolator());
        return outtoBottom;
    }

    /**
     * Starts one parent height below (fromY 1.0) and rises to its laid-out position.
     */
    public static Animation inFromBottomAnimation(long duration) {
        Animation inFromBottom = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT,  0.0f, TranslateAnimation.RELATIVE_TO_PARENT,  0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 1.0f, TranslateAnimation.RELATIVE_TO_PARENT,  0.0f );
        inFromBottom.setDuration(duration);
        inFromBottom.setInterpolator(new AccelerateInterpolator());
        return inFromBottom;
    }

    /**
     * Scales both axes from 0 to 1 around the view's centre (pivot 0.5 of its own size).
     * Fill-after keeps the full size once finished.
     */
    public static Animation zoomInAnimation(long duration) {
        Animation fromLeft = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f );
        fromLeft.setDuration(duration);
        fromLeft.setFillAfter(true);
        return fromLeft;
    }
    
    /**
     * Because fill-after is set, the view stays drawn at scale 0 after the animation ends, even
     * though its visibility is unchanged.
     */
    public static Animation shrinkOutAnimation(long duration) {
        Animation fromLeft = new ScaleAnimation(1, 0, 1, 0, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f );
        fromLeft.setDuration(duration);
        fromLeft.setFillAfter(true);
        return fromLeft;
    }

    /**
     * The decelerating curve puts most of the alpha change early. For example, duration 300 and
     * offset 200 start the fade 200 ms after the animation starts and finish it at 500 ms.
     */
    public static Animation fadeInAnimation(long duration,long offset) {
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator()); 
        fadeIn.setStartOffset(offset);
        fadeIn.setDuration(duration);
        return fadeIn;
    }

    /**
     * The accelerating curve dims slowly, then quickly. Without fill-after, the view is drawn
     * opaque again at the end unless the caller hides it.
     */
    public static Animation fadeOutAnimation(long duration,long offset) {
        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(offset);
        fadeOut.setDuration(duration);
        return fadeOut;
    }
    
}
