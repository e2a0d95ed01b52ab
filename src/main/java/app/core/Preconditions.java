/*
 * Static checks that throw with their stack traces trimmed, so each trace starts at the caller
 * rather than inside this class.
 */
package app.core;

import java.util.Arrays;
import java.util.List;

public class Preconditions {
  private Preconditions() {}

  public static void fail() {
    throw Preconditions.trimStackTrace(new UnreachableException());
  }

  public static void checkNotNull(Object object, String name) {
    if (object == null) {
      throw Preconditions.trimStackTrace(new IllegalStateException(name + " must not be null"));
    }
  }

  public static <T extends Throwable> T trimStackTrace(T t) {
    return Preconditions.trimStackTraceAbove(t, Preconditions.class.getName());
  }

  // Drops every frame up to and including the last one belonging to className.
  private static <T extends Throwable> T trimStackTraceAbove(T throwable, String className) {
    StackTraceElement[] trace = throwable.getStackTrace();
    // Stays -1 when no frame matches, so subList starts at 0 and the full trace is kept.
    int relevantElementStart = -1;
    // Scans the whole trace and keeps the last match; for example, frames [X, Preconditions,
    // Preconditions, Caller] give index 2 and leave only [Caller].
    for (int i = 0; i < trace.length; i++) {
      if (className.equals(trace[i].getClassName())) {
        relevantElementStart = i;
      }
    }
    List<StackTraceElement> remaining = Arrays.asList(trace).subList(relevantElementStart + 1, trace.length);
    throwable.setStackTrace(remaining.toArray(new StackTraceElement[remaining.size()]));
    return throwable;
  }
}
