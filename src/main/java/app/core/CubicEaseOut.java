/*
 * Cubic ease-out: change times ((t-1)³+1) plus start, where t = time/duration.
 */
package app.core;

public final class CubicEaseOut extends EasingEvaluator {
   public final Float ease(float time, float start, float change, float duration) {
      time = time / duration - 1.0F;
      return (time * (time * time) + 1.0F) * change + start;
   }
}
