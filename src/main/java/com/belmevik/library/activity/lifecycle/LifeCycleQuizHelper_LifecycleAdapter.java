/*
 * Dispatches lifecycle events to LifeCycleQuizHelper's package-private handlers, one branch per
 * event: ON_CREATE, ON_START, ON_RESUME, ON_STOP and ON_DESTROY each call their matching method
 * and return, and any other event, such as ON_PAUSE, falls through with no call. A call flagged
 * onAny returns at once because the helper has no ON_ANY handler.
 */
package com.belmevik.library.activity.lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;
import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;

public class LifeCycleQuizHelper_LifecycleAdapter implements GeneratedAdapter {

    final LifeCycleQuizHelper mReceiver;

    LifeCycleQuizHelper_LifecycleAdapter(LifeCycleQuizHelper receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
                            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // If a logger is passed, approveCall must accept the method name before it runs; the
            // same check guards every branch below, and with no logger the call always happens.
            if (!hasLogger || logger.approveCall("onDashbooardCreated", 1)) {
                mReceiver.onDashbooardCreated();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onDashbooardStarted", 1)) {
                mReceiver.onDashbooardStarted();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onDashbooardResuemed", 1)) {
                mReceiver.onDashbooardResuemed();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onDashbooardStop", 1)) {
                mReceiver.onDashbooardStop();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDashbooardDestroy", 1)) {
                mReceiver.onDashbooardDestroy();
            }
            return;
        }
    }
}
