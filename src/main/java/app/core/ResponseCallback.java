/*
 * Receives either a Response or the IOException that prevented one.
 */
package app.core;

import java.io.IOException;

public interface ResponseCallback {

    void onFailure(IOException e);

    void onResponse(Response response);
}
