/*
 * Builds a Batch of Y items from a T, a start offset and a length.
 */
package app.core;

public interface Creator<T, Y> {
    Batch<Y> create(T t, int start, int length);
}
