/*
 * Base TypeEvaluator for easing curves. evaluate turns the animator's fraction into a change
 * between the start and end numbers, then calls the subclass ease with duration 1, so the fraction
 * acts as normalized time. It also declares callbacks for animator start, end and listener
 * registration.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class EasingEvaluator implements TypeEvaluator {
   public Object evaluate(float fraction, Object startValue, Object endValue) {
      float time = fraction * 1.0F;
      Number start = (Number)startValue;
      float startFloat = start.floatValue();
      // For example, fraction 0.5, start 10 and end 20 call ease(0.5, 10, 10, 1).
      Object eased = this.ease(time, startFloat, ((Number)endValue).floatValue() - startFloat, 1.0F);
      if ((ArrayList)null != null) {
         Iterator listeners = ((ArrayList)null).iterator();

         while(listeners.hasNext()) {
            listeners.next();
         }
      }

      return ((Float)eased).floatValue();
   }

   public abstract Float ease(float time, float start, float change, float duration);

   public interface AnimationCallbacks {
      void onAnimationStart(Animator animator);

      void addListener(Animator animator, AnimatorListenerAdapter listener);

      void onAnimationEnd(Animator animator);
   }
}
