/*
 * Tracks whether an observed lifecycle is active using two flags: ON_CREATE, ON_START and
 * ON_RESUME set started and clear stopped, while ON_STOP and ON_DESTROY do the reverse. Callers
 * read the state through the two getters.
 */
package com.belmevik.library.activity.lifecycle;

import com.belmevik.library.utils.Logger;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.LifecycleObserver;

public class LifeCycleQuizHelper  implements LifecycleObserver {
    private  String TAG = LifeCycleQuizHelper.class.getSimpleName();
    /**
     * Both flags are false until the first event arrives; after that each is always the opposite
     * of the other.
     */
    private boolean isDashboardStarted;
    private boolean isDashboardStoped;

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    void onDashbooardCreated(){
        isDashboardStarted  = true;
        isDashboardStoped = false;
        Logger.e(TAG,"onDashbooardCreated");
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    void onDashbooardStarted(){
        isDashboardStarted  = true;
        isDashboardStoped = false;
        Logger.e(TAG,"onDashbooardStarted");
    }
    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    void onDashbooardResuemed(){
        isDashboardStarted  = true;
        isDashboardStoped = false;
        Logger.e(TAG,"onDashbooardResuemed");
    }
    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    void onDashbooardStop(){
        isDashboardStarted  = false;
        isDashboardStoped = true;
        Logger.e(TAG,"onDashbooardStop");
    }
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    void onDashbooardDestroy(){
        isDashboardStarted  = false;
        isDashboardStoped = true;
        Logger.e(TAG,"onDashbooardDestroy");
    }

    /**
     * No ON_PAUSE handler exists, so after create, start, resume and pause this still returns true
     * until ON_STOP arrives.
     */
    public boolean isDashboardStarted() {
        return isDashboardStarted;
    }

    public boolean isDashboardStoped() {
        return isDashboardStoped;
    }
}
