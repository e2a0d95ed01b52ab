/*
 * Holds a Random plus scale and weight fields in primitive and boxed forms; class loading
 * instantiates NoopInitListenerImpl on SDK 21 or higher, otherwise NoopInitListener.
 */
package app.core;

import android.os.Build;

import java.util.Random;

public final class RandomParams {
  public float scale;
  public Double boxedWeight;
  public Float boxedScale;
  public double weight;
  public Random random;

  static {
    if (Build.VERSION.SDK_INT >= 21) {
      new NoopInitListenerImpl();
    } else {
      new NoopInitListener();
    }
  }

  RandomParams() {}

  public RandomParams(Random random) {
    this.random = random;
  }
}
