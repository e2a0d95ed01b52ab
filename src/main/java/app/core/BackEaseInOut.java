/*
 * Back ease-in-out curve. It dips below start in the first half and overshoots past the end in the
 * second.
 */
package app.core;

public final class BackEaseInOut extends EasingEvaluator {
   private float overshoot = 1.70158F;

   public final Float ease(float time, float start, float change, float duration) {
      float s = this.overshoot * 1.525F;
      // Time is rescaled to half-durations, so values below 1 take the ease-in branch.
      if ((time /= duration / 2.0F) < 1.0F) {
         return (time * (s + 1.0F) - s) * (time * time) * (change / 2.0F) + start;
      } else {
         return (((time -= 2.0F) * (s + 1.0F) + s) * (time * time) + 2.0F) * (change / 2.0F) + start;
      }
   }
}
