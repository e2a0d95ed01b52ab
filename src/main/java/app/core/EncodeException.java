/*
 * Checked IOException subtype with no message or cause; callers can catch it as an IOException.
 */
package app.core;

import java.io.IOException;

public final class EncodeException extends IOException {
    public EncodeException() {
    }
}
