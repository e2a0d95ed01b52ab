/*
 * IOException for a reset stream; it carries the ErrorCode2 both in its message and in the public
 * errorCode field.
 */
package app.core;

import java.io.IOException;

public final class StreamResetException extends IOException {
    public final ErrorCode2 errorCode;

    public StreamResetException(ErrorCode2 errorCode2) {
        super("stream was reset: " + errorCode2);
        this.errorCode = errorCode2;
    }
}
