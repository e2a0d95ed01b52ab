/*
 * Sine ease-in-out: as input runs from 0 to duration, ease goes from start to start + offset,
 * giving start + offset/2 at the midpoint.
 */
package app.core;

/**
 * Implements an easeInOutSine interpolation.
 */
public final class EaseInOutSineInterpolator extends EasingEvaluator {
    @Override
    public final Float ease(float input, float start, float offset, float duration) {
        float easedValue = -offset / 2.0F * ((float)Math.cos(Math.PI * input / duration) - 1.0F);
        return easedValue + start;
    }
}
