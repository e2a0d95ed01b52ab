/*
 * Sends two action-only broadcasts, one for a five-minute game countdown and one for a game start.
 * The context is held through a weak reference so this helper does not keep it alive, and if that
 * context has been collected, each send does nothing.
 */
package com.belmevik.library.activity.dashboard;

import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

public class GameStartHelper {
    public static String GAME_STARTS_IN_5_MINUTES = "gameStartsInFiveMinutes";
    public static String GAME_STARTED = "gameStarted";
    private WeakReference<Context> contextWeakReference;
    public GameStartHelper(Context context){
        contextWeakReference = new WeakReference<>(context);
    }

    public void sendGameCountDownTimeStartBroadCast(){
        // The intent names no component or package, so any receiver registered for this action can
        // get it.
        Intent intent = new Intent();
        intent.setAction(GAME_STARTS_IN_5_MINUTES);
        if(contextWeakReference != null){
            if(contextWeakReference.get() != null){
                contextWeakReference.get().sendBroadcast(intent);
            }
        }
    }
    public void sendGameStartedBroadCast(){
        Intent intent = new Intent();
        intent.setAction(GAME_STARTED);
        if(contextWeakReference != null){
            if(contextWeakReference.get() != null){
                contextWeakReference.get().sendBroadcast(intent);
            }
        }
    }

}
