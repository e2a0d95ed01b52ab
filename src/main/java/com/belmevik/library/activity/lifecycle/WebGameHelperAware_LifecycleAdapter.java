/*
 * Forwards ON_START and ON_STOP to WebGameHelperAware's onStart and onStop and ignores every other
 * event; a call flagged onAny returns at once because the observer has no ON_ANY handler.
 */
package com.belmevik.library.activity.lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;
import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;

public class WebGameHelperAware_LifecycleAdapter implements GeneratedAdapter {

    final WebGameHelperAware mReceiver;

    WebGameHelperAware_LifecycleAdapter(WebGameHelperAware receiver) {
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
            // A non-null logger must approve each call by method name before it runs; with a null
            // logger the call always runs.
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
