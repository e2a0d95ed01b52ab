/*
 * Generic extension of Marker that adds a type parameter and no methods.
 */
package app.core;

public interface TypedMarker<T> extends Marker {
}
