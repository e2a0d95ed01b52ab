/*
 * Key made of two classes that is equal to another key only when both classes match in the same
 * order, which makes it fit for use as a hash map key.
 */
package app.core;

public final class ClassPairKey {
  public Class<?> first;
  public Class<?> second;

  public ClassPairKey() {}

  public ClassPairKey(Class<?> first, Class<?> second) {
    this.first = first;
    this.second = second;
  }

  public final String toString() {
    return "MultiClassKey{first=" + this.first + ", second=" + this.second + '}';
  }

  public final boolean equals(Object o) {
    boolean result = true;
    if (this != o) {
      if ((o == null) || (this.getClass() != o.getClass())) {
        result = false;
      } else {
        ClassPairKey that = (ClassPairKey) o;
        if (!this.first.equals(that.first)) {
          result = false;
        } else if (!this.second.equals(that.second)) {
          result = false;
        }
      }
    }
    return result;
  }

  public final int hashCode() {
    // Uses the standard 31-multiplier combination, so (A, B) and (B, A) usually hash differently.
    // Both fields must be set, since each one is dereferenced.
    return this.first.hashCode() * 31 + this.second.hashCode();
  }
}
