package app.core;

public final class BackEaseInOut extends EasingEvaluator {
   private float overshoot;

   public final Float ease(float time, float start, float change, float duration) {
      // Splits the duration into halves. The first half eases in and the second eases out toward
      // start plus change.
      if ((time /= duration / 2.0F) < 1.0F) {
         return (time * ((this.overshoot *= 1.525) + 1.0F) - this.overshoot) * (time * time) * (change / 2.0F) + start;
      } else {
         return (((time -= 2.0F) * ((this.overshoot *= 1.525) + 1.0F) + this.overshoot) * (time * time) + 2.0F) * (change / 2.0F) + start;
      }
   }
}
