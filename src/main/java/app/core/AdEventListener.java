package app.core;

/**
 * Marker interface extended by ad event listeners.
 */
public interface AdEventListener {
}
