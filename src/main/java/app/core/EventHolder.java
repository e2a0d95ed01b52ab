/*
 * Wraps one Listener, fixed at construction, whose acquire and release calls hand
 * ResponseCodec.ResponseHolder objects back and forth.
 */
package app.core;

final class EventHolder {
    final Listener listener;

    EventHolder(Listener listener2) {
        listener = listener2;
    }

    interface Listener {
        ResponseCodec.ResponseHolder acquire(int i, int i2, int i3, Object obj);

        void release(ResponseCodec.ResponseHolder responseHolder);
    }
}
