/*
 * Cubic ease-in: change times (time/duration) cubed, plus start.
 */
package app.core;

public final class CubicEaseIn extends EasingEvaluator {
   public final Float ease(float time, float start, float change, float duration) {
      return (time /= duration) * (change * time * time) + start;
   }
}
