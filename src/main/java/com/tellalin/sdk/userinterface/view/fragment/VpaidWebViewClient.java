/*
 * Routes every URL the VPAID page loads: bridge URLs go to VpaidFragment.handleBridgeUrl, other
 * non-empty URLs go to the presenter's showAd, and the progress bar is hidden once a page
 * finishes.
 */
package com.tellalin.sdk.userinterface.view.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.utils.SdkUtils;

class VpaidWebViewClient extends WebViewClient {
    private VpaidFragment fragment;

    VpaidWebViewClient(VpaidFragment vpaidFragment) {
        fragment = vpaidFragment;
    }

    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.i("Handle VPAID card click url" + url);
        boolean overrideUrl = false;
        // Every non-empty URL is overridden, so the web view never navigates on its own; an empty
        // URL loads normally.
        if (SdkUtils.isNotEmpty(url)) {
            overrideUrl = true;
            if (!fragment.handleBridgeUrl(url, view)) {
                fragment.controller.showAd(url);
            }
        }
        return overrideUrl;
    }

    @Override public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.hideProgressBar(false);
    }
}
