package com.tellalin.sdk.listeners;

/**
 * Told the result of a runtime permission request made for a web view's page (camera, microphone,
 * location).
 */
public interface PermissionResultListener extends EventListener {
    void onPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
