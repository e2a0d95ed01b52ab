/*
 * Eases along a quarter circle, sqrt(1-(p1/p4-1)²)·p3+p2: p1=0 gives p2, and p1=p4 gives p2+p3.
 */
package app.core;

/**
 * A circular ease out function.
 */
public final class CircularEaseOut extends EasingEvaluator
{
    @Override
    public final Float ease(float p1, float p2, float p3, float p4)
    {
        return (float) Math.sqrt(1.0f - (p1 = p1 / p4 - 1.0f) * p1) * p3 + p2;
    }
}
