/*
 * BelmevikRunnable whose background step calls masterData and returns null; run then posts
 * onPostExecute, which only defers to the base class's empty hook, to the handler.
 */
package com.belmevik.library.helper.threadmanager;

import android.os.Bundle;
import android.os.Handler;

public class MasterDataRunnable extends BelmevikRunnable {

    public MasterDataRunnable(Handler uiHandler) {
        super(uiHandler);
    }

    @Override
    public void onPostExecute() {
        super.onPostExecute();
    }

    @Override
    public Bundle doInBackground() {
        masterData();
        return null;
    }

    private void masterData() {
    }
}
