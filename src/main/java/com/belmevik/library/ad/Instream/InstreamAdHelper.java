/*
 * Stores the Context it is constructed with; initConfig has an empty body.
 */
package com.belmevik.library.ad.Instream;

import android.content.Context;

public class InstreamAdHelper {
    private Context context;
    public InstreamAdHelper(Context context) {
        this.context = context;
    }

    public void initConfig(){
    }
}
