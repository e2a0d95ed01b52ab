/*
 * Process-wide singleton that runs BelmevikRunnable tasks on a ThreadPoolExecutor sized from the
 * processor count. Callers get it through getBelmevikThreadManager and call executed, which
 * renames the worker thread for the task's duration and returns the Future from submit.
 */
package com.belmevik.library.helper.threadmanager;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BelmevikThreadManager {
    private Handler belmevikUiHandler;
    public int ProcessorCount;
    private BelmevikThreadFactory belmevikThreadFactory;
    public int maxThreadAllowed;
    /**
     * The deque is unbounded, and the executor adds threads beyond the core size only when the
     * queue refuses a task. In practice the pool therefore stays at its core size.
     */
    public  final BlockingQueue<Runnable> workingQueue;
    private static final int KEEP_ALIVE_TIME = 5;
    private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;
    /**
     * Built eagerly at class load, so the pool exists before the first call.
     */
    private static final BelmevikThreadManager belmevikThreadManager = new BelmevikThreadManager();
    public String TAG = "BelmevikPool";
    private ThreadPoolExecutor poolExecutor;
    private BelmevikThreadManager(){
        ProcessorCount = Runtime.getRuntime().availableProcessors();
        int maxUsedThread = 4;
        // Clamped to 2..4: 8 cores give min(7,4)=4, and 2 cores give max(2,1)=2. The core size is
        // then min(cores, max), so a single core gives core 1 and max 2.
        maxThreadAllowed = Math.max(2,Math.min(ProcessorCount-1,maxUsedThread));
        workingQueue = new LinkedBlockingDeque<>();
        belmevikUiHandler = new Handler(Looper.getMainLooper());
        belmevikThreadFactory = new BelmevikThreadFactory(TAG);
        // the core size may not exceed the maximum pool size
        poolExecutor = new ThreadPoolExecutor(Math.min(ProcessorCount,maxThreadAllowed),maxThreadAllowed,KEEP_ALIVE_TIME,KEEP_ALIVE_TIME_UNIT,workingQueue,belmevikThreadFactory);
    }

    /**
     * important task execution
     * @param belmevikRunnable task to be executed
     */
    public Future<?> executed(final BelmevikRunnable belmevikRunnable,final String threadName){
        // Holding the factory's lock across setThreadName and submit stops concurrent callers from
        // interleaving between the two calls.
        synchronized (belmevikThreadFactory) {
            belmevikThreadFactory.setThreadName(threadName);
            // getBelmevikThreadManager() returns this same instance. Because submit is used, an
            // exception thrown by the task ends up in the returned Future instead of reaching the
            // worker thread.
            return getBelmevikThreadManager().poolExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    Thread current = Thread.currentThread();
                    // Pool threads are reused, so the previous name is restored in finally, even
                    // when the task throws.
                    String previousName = current.getName();
                    current.setName(threadName);
                    try {
                        belmevikRunnable.run();
                    } finally {
                        current.setName(previousName);
                    }
                }
            });
        }
    }

    /**
     * @return the shared thread manager
     */
    public static BelmevikThreadManager getBelmevikThreadManager() {
        return belmevikThreadManager;
    }
}
