/*
 * Stores a data source, a scheduler and a logger passed to the constructor, plus a Handler bound
 * to the main looper.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadDispatcher {
    private final DataSource3 primaryDependency;
    private final Scheduler2 secondaryDependency;
    private final Logger3 tertiaryDependency;
    /**
     * Bound to the main looper, so work posted to it runs on the UI thread whichever thread built
     * the dispatcher.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MainThreadDispatcher(
            DataSource3 dataSource,
            Scheduler2 scheduler,
            Logger3 logger) {
        this.primaryDependency = dataSource;
        this.secondaryDependency = scheduler;
        this.tertiaryDependency = logger;
    }
}
