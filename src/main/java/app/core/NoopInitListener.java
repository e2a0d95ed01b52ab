/*
 * Implements TypedLoaders.InitListener without declaring any members of its own.
 */
package app.core;

class NoopInitListener implements TypedLoaders.InitListener {
}
