/*
 * Quintic ease-out: it is fast at first and slows near the end. At input 0 the factor is -1, so
 * the result is (-1 + 1)·offset + start = start; at input equal to duration it is start + offset.
 */
package app.core;

/**
 * Implements an easeOutQuint interpolation.
 */
public final class EaseOutQuintInterpolator extends EasingEvaluator {
    @Override
    public final Float ease(float input, float start, float offset, float duration) {
        float normalizedInput = input / duration;
        float factor = normalizedInput - 1.0F;
        return (factor * (factor * factor * factor * factor) + 1.0F) * offset + start;
    }
}
