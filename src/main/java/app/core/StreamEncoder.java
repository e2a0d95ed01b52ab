/*
 * Copies an InputStream into an OutputStream in chunks, using a buffer borrowed from a shared
 * pool. It reports the result as a boolean instead of throwing.
 */
package app.core;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamEncoder implements Encoder {
    private static boolean writeStream(InputStream inputStream, OutputStream outputStream) {
        // The buffer is returned in the finally block, so it goes back to the pool on success and
        // on failure alike.
        byte[] buffer = BufferPool.getInstance().getBuffer();
        try {
            while (true) {
                int read = inputStream.read(buffer);
                // Only -1 marks the end of the stream; every other count is written out as read.
                if (read != -1) {
                    outputStream.write(buffer, 0, read);
                } else {
                    return true;
                }
            }
        } catch (IOException e) {
            // Failures are logged only when debug logging is enabled.
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
            // An IOException from either stream ends the copy with false, and any bytes already
            // written stay in the output.
            return false;
        } finally {
            BufferPool.getInstance().putBuffer(buffer);
        }
    }

    @Override // app.core.Encoder
    public final boolean encode(Object data, OutputStream outputStream) {
        // The data must be an InputStream; any other type throws ClassCastException here.
        return writeStream((InputStream) data, outputStream);
    }

    @Override // app.core.Encoder
    public final String getId() {
        return "";
    }
}
