/*
 * AsyncTask skeleton taking Long inputs; its background step returns null.
 */
package com.belmevik.library.timecheck;

import android.os.AsyncTask;

public class TimeAsyncTask  extends AsyncTask<Long, Void, Long> {
    @Override
    protected Long doInBackground(Long... longs) {
        return null;
    }
}
