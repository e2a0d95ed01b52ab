/*
 * Response body that takes its media type and length from the wrapped u4c0u491 response and hands
 * back the u24du237 it was built with as its source.
 */
package app.core;

import app.core.u24du237;
import app.core.u4c0u491;
import app.core.u4cfu142;

public final class HttpResponseBody extends AbstractBody {
    private final u4c0u491 response;
    private final u24du237 source;

    public HttpResponseBody(u4c0u491 response, u24du237 source) {
        super();
        this.response = response;
        this.source = source;
    }

    @Override
    public final u4cfu142 contentType() {
        u4cfu142 mediaType = null;
        String header = u4c0u491.ˎ(this.response.ˊ, "Content-Type");
        // A missing Content-Type header leaves the media type null rather than parsing a null
        // string.
        if(header != null) {
            mediaType = u4cfu142.ˎ(header);
        }

        return mediaType;
    }

    @Override
    public final long contentLength() {
        // The length is computed from the response on every call, not cached.
        return IntParser.contentLength(this.response);
    }

    @Override
    public final u24du237 source() {
        return this.source;
    }
}
