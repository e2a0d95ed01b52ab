/*
 * Abstract Serializable Delegate that holds a fixed value, which is a shared sentinel when no
 * value is given, and builds its inner delegate lazily on the first getDelegate call.
 */
package app.core;

import java.io.Serializable;

public abstract class CachingDelegate implements Delegate, Serializable {
  private static Object defaultValue;
  /**
   * Transient, so it is dropped on serialization and rebuilt by the next getDelegate call.
   */
  private transient Delegate delegate;
  protected final Object value;

  static {
    CachingDelegate.defaultValue = Sentinel.INSTANCE;
  }

  public CachingDelegate() {
    this(CachingDelegate.defaultValue);
  }

  protected CachingDelegate(Object value) {
    this.value = value;
  }

  public final Object getValue() {
    return value;
  }

  public final Delegate getDelegate() {
    return (this.delegate != null) ? this.delegate : (this.delegate = this.createDelegate());
  }

  protected abstract Delegate createDelegate();

  static final class Sentinel implements Serializable {
    private static final Sentinel INSTANCE = new Sentinel();

    private Sentinel() {}

    /**
     * Returns the one instance so the sentinel stays a singleton after deserialization.
     */
    private Object readResolve() {
      return Sentinel.INSTANCE;
    }
  }
}
