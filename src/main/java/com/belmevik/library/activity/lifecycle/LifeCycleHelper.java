package com.belmevik.library.activity.lifecycle;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

public class LifeCycleHelper{
    private Context context;

    public LifeCycleHelper(Context context) {
        this.context = context;
    }
    /**
     * The context must be a LifecycleOwner or the cast throws; the observer then follows that
     * activity's lifecycle.
     */
    public void registerGameReciever(){
        LifeCycleAware lifeCycleAware = new LifeCycleAware(context);
        ((LifecycleOwner)context).getLifecycle().addObserver(lifeCycleAware);
    }

}
