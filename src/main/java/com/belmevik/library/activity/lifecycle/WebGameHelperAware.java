/*
 * Registers a ShowQuizBannerOnGame receiver while the observed lifecycle is started: onStart makes
 * a new receiver and registers it on the stored context, and onStop unregisters it.
 */
package com.belmevik.library.activity.lifecycle;

import android.content.Context;
import android.content.IntentFilter;

import com.belmevik.library.launchQuizGame.GameStartReciever;
import com.belmevik.library.launchQuizGame.ShowQuizBannerOnGame;
import com.belmevik.library.utils.Logger;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.LifecycleObserver;

public class WebGameHelperAware implements LifecycleObserver {
    public  static  String SHOW_BANNER = "GAME_NEED_TO_START_SHOW_BANNER";
    public  static  String TAG = WebGameHelperAware.class.getSimpleName();
    Context context;
    private ShowQuizBannerOnGame gameStartReciever;
    public WebGameHelperAware(Context context){
        this.context = context;
    }
    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    public void onStart(){
        Logger.e(TAG,"onStart Called ");
        gameStartReciever = new ShowQuizBannerOnGame();
        IntentFilter startGameFilter = new IntentFilter(
                GameStartReciever.START_GAME);
        // The filter matches the same START_GAME action that LifeCycleAware listens for.
        context.registerReceiver(gameStartReciever,startGameFilter);
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    public void onStop(){
        Logger.e(TAG,"onStop called ");

        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered; both catch blocks print the trace instead, so onStop never throws from here.
        try {
            if(null != gameStartReciever){
                context.unregisterReceiver(gameStartReciever);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
