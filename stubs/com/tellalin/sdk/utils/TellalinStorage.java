// Stand-in for the Tellalin ad SDK's utils.TellalinStorage (the SDK core is not in the tree): hands out the SDK's preference store.
package com.tellalin.sdk.utils;

import android.content.Context;

import com.tellalin.sdk.models.Store;

public class TellalinStorage {

    public static Store getStore(Context context) {
        return Store.getInstance(context);
    }
}
