package app.core;

/**
 * Marks the generated model TypeAdapters of this package.
 */
public interface GeneratedAdapter {
}
