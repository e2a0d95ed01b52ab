// Stand-in for the Tellalin ad SDK's listeners.Callbacks (the SDK core is not in the tree): the result callbacks of the SDK's async calls.
package com.tellalin.sdk.listeners;

public class Callbacks {

    public interface WithOnlySuccess<S> {
        void onSuccess(S result);
    }

    public interface WithOnlyFailure<F> {
        void onFailure(F error);
    }

    public interface WithSuccessAndFailure<S, F> {
        void onSuccess(S result);

        void onFailure(F error);
    }
}
