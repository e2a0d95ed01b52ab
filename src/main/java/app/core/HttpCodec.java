/*
 * Contract for an HTTP exchange codec: writing request headers and body, flushing and finishing
 * the request, reading response headers and body, and cancelling.
 */
package app.core;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

public interface HttpCodec {
    void cancel();

    void finishRequest();

    void flushRequest();

    RequestBodySink createRequestBody(HttpRequest request, long contentLength);

    /**
     * Header reading receives the expect-continue flag and may throw on interrupted, protocol or
     * stream failures.
     */
    Response.ResponseBuilder readResponseHeaders(boolean expectContinue) throws InterruptedIOException, ProtocolException, HttpStreamException;

    AbstractBody openResponseBody(Response response);

    void writeRequestHeaders(HttpRequest obj) throws IOException;
}
