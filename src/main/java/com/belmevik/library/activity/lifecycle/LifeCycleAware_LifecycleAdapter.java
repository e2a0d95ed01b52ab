/*
 * Routes lifecycle events to LifeCycleAware: ON_START calls onStart, ON_STOP calls onStop, and
 * every other event, or a call flagged onAny, does nothing because the observer has no ON_ANY
 * handler.
 */
package com.belmevik.library.activity.lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;
import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;

public class LifeCycleAware_LifecycleAdapter implements GeneratedAdapter {

    final LifeCycleAware mReceiver;

    LifeCycleAware_LifecycleAdapter(LifeCycleAware receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
                            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With a logger present the method runs only if approveCall accepts its name; without
            // one it always runs.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                mReceiver.onStart();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStop", 1)) {
                mReceiver.onStop();
            }
            return;
        }
    }
}
