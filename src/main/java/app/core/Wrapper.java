package app.core;

/**
 * A wrapper class that holds a non-null value.
 */
class Wrapper<T> {
  /**
   * Never null, because the constructor rejects null, so readers need no null check.
   */
  final T value;

  Wrapper(T value) {
    if (value == null) {
      throw new IllegalArgumentException("Wrapped Object can not be null.");
    }
    this.value = value;
  }
}
