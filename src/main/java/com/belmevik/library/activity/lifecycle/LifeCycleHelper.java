package com.belmevik.library.activity.lifecycle;

import android.content.Context;

import app.core.LifecycleActivity;

public class LifeCycleHelper{
    private Context context;

    public LifeCycleHelper(Context context) {
        this.context = context;
    }
    /**
     * The context must be a LifecycleActivity or the cast throws; the observer then follows that
     * activity's lifecycle.
     */
    public void registerGameReciever(){
        LifeCycleAware lifeCycleAware = new LifeCycleAware(context);
        ((LifecycleActivity)context).getLifecycle().addObserver(lifeCycleAware);
    }

}
