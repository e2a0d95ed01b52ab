/*
 * Counts down to a deadline on the Handler's looper, calling onTick about once per interval and
 * onFinish when the deadline passes. start records the deadline from elapsedRealtime and posts
 * message 1. The handler then keeps posting message 1 to itself until the deadline is reached or
 * cancel sets the flag and removes pending messages. The handler body, cancel and start all
 * synchronize on the timer instance.
 */
package com.tellalin.sdk.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountdownTimer {

    private final long millisInFuture;
    private final long countDownInterval;

    private long deadline;

    private boolean cancelled = false;

    private boolean started = false;

    public CountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            synchronized (CountdownTimer.this) {
                if (cancelled) {
                    return;
                }

                // Time left is measured with elapsedRealtime, so changes to the wall clock do not
                // move the deadline.
                final long millisLeft = deadline - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < countDownInterval) {

                    // Less than one interval remains, so no tick is sent and the handler wakes at
                    // the deadline. For example, with an interval of 1000 and 300 ms left, it
                    // waits 300 ms and then calls onFinish.
                    Message msg = obtainMessage(1);
                    sendMessageDelayed(msg, millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // The delay is the interval minus the time onTick took. For example, with an
                    // interval of 1000 and an onTick that took 2500 ms, the delay is -1500, which
                    // the loop below raises to 500.
                    long delay = lastTickStart + countDownInterval
                            - SystemClock.elapsedRealtime();

                    // skip ticks missed while onTick was running
                    while (delay < 0) delay += countDownInterval;

                    if (!cancelled) {
                        Message msg = obtainMessage(1);

                        sendMessageDelayed(msg, delay);
                    }
                }
            }
        }
    };


    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(1);
    }

    public final synchronized CountdownTimer start() {

        // A duration of zero or less calls onFinish at once, on the caller's thread, and posts no
        // message.
        if (millisInFuture <= 0) {
            onFinish();
        } else {
            deadline = SystemClock.elapsedRealtime() + millisInFuture;
            handler.sendMessage(handler.obtainMessage(1));
            cancelled = false;
            started = false;
        }
        return this;
    }
}
