/*
 * Runs one JavaScript snippet in the fragment's VPAID web view; VpaidFragment posts instances to
 * the UI thread.
 */
package com.tellalin.sdk.userinterface.view.fragment;

import android.os.Build;
import android.webkit.ValueCallback;

class VpaidScriptRunner implements Runnable {

    private VpaidFragment fragment;
    private String script;

    VpaidScriptRunner(VpaidFragment fragment, String script) {
        this.fragment = fragment;
        this.script = script;
    }

    @Override public void run() {
        // KitKat and later use evaluateJavascript and ignore its result; older versions load a
        // "javascript:" URL instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fragment.layout.getWebViewVPAID().evaluateJavascript(script, new ValueCallback<String>() {
                @Override public void onReceiveValue(String value) {
                }
            });
        } else {
            fragment.layout.getWebViewVPAID().loadUrl("javascript:"+script);
        }
    }
}
