package com.belmevik.library.helper.threadmanager;

import android.os.Bundle;
import android.os.Handler;

public abstract class BelmevikRunnable implements Runnable{
    private Handler uiHandler;
    public BelmevikRunnable(Handler uiHandler) {
        this.uiHandler = uiHandler;
    }

    /**
     * work to run off the UI thread
     * @return Data in a bundle
     */
    public abstract Bundle doInBackground();

    /**
     *
     * if doInBackground interact with UI use this function to do it.
     */
    public void onPostExecute(){

    }

    @Override
    public void run() {
        doInBackground();
        if (uiHandler != null){
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    onPostExecute();
                }
            });
        }
    }
}
