package com.tellalin.sdk.exceptions;

import androidx.annotation.Keep;

@Keep
public class TellalinException extends Exception {
    /**
     * Shadows Throwable's message. It stays "Tellalin Exception" for the no-argument and
     * throwable-only constructors, and getMessage() is not overridden.
     */
    private String message = "Tellalin Exception";

    /**
     * Creates an exception with no context.
     */
    public TellalinException() {
    }

    /**
     * @param message The error message to report.
     */
    public TellalinException(String message) {
        super(message);
        this.message = message;
    }

    /**
     * @param message   The error message to report.
     * @param throwable The wrapped exception.
     */
    public TellalinException(String message, Throwable throwable) {
        super(message, throwable);
        this.message = message;
    }

    /**
     * @param throwable The wrapped exception.
     */
    public TellalinException(Throwable throwable) {
        super(throwable);
    }
}
