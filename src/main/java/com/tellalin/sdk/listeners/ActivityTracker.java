/*
 * Tracks the Activity most recently created, started or resumed, by registering itself for the
 * application's lifecycle callbacks once register is given a first Activity. Stop, pause and
 * destroy events leave the reference as it is, so it can still point at an Activity that has gone
 * away.
 */
package com.tellalin.sdk.listeners;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private Activity currentActivity;

    /**
     * Below API 14 only the application context is handed out, never the Activity; from API 14 up
     * the stored Activity itself is returned, which is null before register runs.
     */
    public Context getContext() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (currentActivity != null) {
                return currentActivity.getApplicationContext();
            }
            return null;
        } else {
            return currentActivity;
        }
    }

    /**
     * Below API 14 no callbacks are registered, so the Activity passed here stays stored until
     * register is called again.
     */
    public void register(Activity currentActivity) {
        this.currentActivity = currentActivity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            currentActivity.getApplication().registerActivityLifecycleCallbacks(this);
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }
}
