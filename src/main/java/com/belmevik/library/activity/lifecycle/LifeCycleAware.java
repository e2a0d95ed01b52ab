/*
 * Ties a broadcast receiver to a lifecycle: each ON_START builds a new GameStartReciever and
 * registers it on the stored context for the START_GAME action, and each ON_STOP unregisters the
 * receiver from the latest start, so it listens only while the owner is started.
 */
package com.belmevik.library.activity.lifecycle;

import android.content.Context;
import android.content.IntentFilter;

import com.belmevik.library.launchQuizGame.GameStartReciever;
import com.belmevik.library.utils.Logger;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.LifecycleObserver;

public class LifeCycleAware  implements LifecycleObserver {
    public  static  String TAG = LifeCycleAware.class.getSimpleName();
    private Context context;
    private GameStartReciever gameStartReciever;

    public LifeCycleAware(Context context){
        this.context = context;
    }
    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    public void onStart(){
        Logger.e(TAG,"onStart Called ");
        gameStartReciever = new GameStartReciever();
         IntentFilter counterActionFilter = new IntentFilter(
                GameStartReciever.START_GAME);
        context.registerReceiver(gameStartReciever,counterActionFilter);
    }
    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    public void onStop(){
        Logger.e(TAG,"onStop called ");
        // The null check covers an ON_STOP with no earlier ON_START, when no receiver has been
        // created yet.
        if(gameStartReciever != null){
            context.unregisterReceiver(gameStartReciever);
        }

    }
}
