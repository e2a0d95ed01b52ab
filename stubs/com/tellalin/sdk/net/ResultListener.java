// Stand-in for the Tellalin ad SDK's net.ResultListener (the SDK core is not in the tree).
package com.tellalin.sdk.net;

public interface ResultListener<S, F> {
    void onSuccess(S result);

    void onFailure(F error);
}
