/*
 * Keeps a count that rises in onActivityStarted and falls in onActivityStopped, and isAppRunning
 * is true while the count is positive. It must be registered with the Application before
 * activities start, or earlier starts are missed.
 */
package com.belmevik.library.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the started activities of the process, so background work can tell whether the user is
 * looking at the app.
 */
public class AppLifecycle implements Application.ActivityLifecycleCallbacks {

    private int startedActivities;

    public boolean isAppRunning() {
        return startedActivities > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going negative when a stop arrives for a start that was
        // never counted, for example after late registration.
        if (startedActivities > 0) {
            startedActivities--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
