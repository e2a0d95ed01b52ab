// Stand-in for the Tellalin ad SDK's utils.PermissionUtils (the SDK core is not in the tree).
package com.tellalin.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tellalin.sdk.debugging.Logger;

public class PermissionUtils {

    /**
     * True when the app holds the permission. logMissing logs the permissions that are not held.
     */
    public static boolean checkPermission(Context context, String permission, boolean logMissing) {
        boolean granted = context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        if (!granted && logMissing) {
            Logger.e("permission not granted: " + permission);
        }
        return granted;
    }
}
