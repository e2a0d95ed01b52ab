/*
 * Wraps each task so the new thread sets its own priority before the task runs. Threads are
 * daemons and do not keep the process's JVM alive. setThreadName must be called before a thread is
 * created for that name to appear in it.
 */
package com.belmevik.library.helper.threadmanager;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Creates the pool's background-priority threads, named after the pool and the task last
 * submitted.
 */
public class BelmevikThreadFactory implements ThreadFactory {

    private final String poolName;
    private final AtomicInteger threadCount = new AtomicInteger();
    private volatile String threadName = "";

    public BelmevikThreadFactory(String poolName) {
        this.poolName = poolName;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Called inside run because setThreadPriority affects the calling thread, which is
                // the new thread only once it has started.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                runnable.run();
            }
        }, poolName + "-" + threadName + "-" + threadCount.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
