/*
 * A WebView subclass with one setup step and one teardown step. configure turns on JavaScript, DOM
 * storage, databases, caches and geolocation under the app's cache directory. It applies scroll,
 * zoom and media-gesture settings from the campaign when one is given, and starts cookie syncing
 * below API 27. destroyWebView undoes this: it detaches the clients, blanks and pauses the page,
 * stops cookie syncing and, above API 19, destroys the view.
 */
package com.tellalin.sdk.userinterface.view.layout.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.models.adcampaign.AdCampaign;

import java.io.Serializable;

/**
 * The type Tellalin web view.
 */
public class TellalinWebView extends WebView implements Serializable {
    /**
     * Instantiates a new Tellalin web view.
     *
     * @param context the context
     */
    public TellalinWebView(Context context) {
        super(context);
    }

    /**
     * Destroy web view.
     */
    public void destroyWebView() {
        clearHistory();
        // Clients are cleared first so the blank load below sends no callbacks into the chrome or
        // view clients.
        setWebChromeClient(null);
        setWebViewClient(null);
        if (Build.VERSION.SDK_INT < 27) {
            CookieSyncManager.getInstance().stopSync();
        }
        // about:blank replaces the loaded page before the view is paused and its children removed.
        loadUrl("about:blank");
        onPause();
        removeAllViews();
        destroyDrawingCache();
        if (Build.VERSION.SDK_INT < 27) {
            CookieSyncManager.getInstance().stopSync();
        }
        // destroy() is called only above API 19; on 19 and below the view is left paused and
        // blank.
        if (Build.VERSION.SDK_INT > 19) {
            destroy();
        }
    }

    /**
     * Configure.
     *
     * @param context  the context
     * @param campaign the ad campaign
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void configure(final Context context, AdCampaign campaign) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= 19) {
                // When bit value 2 of the application flags is set, remote debugging of web
                // content is turned on. The call is static, so it affects every WebView in the
                // process.
                if ((context.getApplicationInfo().flags & 2) != 0) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
            }
            // A null campaign keeps the WebView defaults for scrolling, zoom, window opening and
            // media gestures. The zoom buttons are hidden either way.
            if (campaign != null) {
                this.setScrollContainer(campaign.isCanScroll());
                this.setVerticalScrollBarEnabled(campaign.isCanScroll());
                this.setHorizontalScrollBarEnabled(campaign.isCanScroll());

                this.getSettings().setBuiltInZoomControls(campaign.isEnableWebViewZoom());
                this.getSettings().setSupportZoom(campaign.isEnableWebViewZoom());
                this.getSettings().setJavaScriptCanOpenWindowsAutomatically(campaign.canJSOpenWindowAuto());
                if (Build.VERSION.SDK_INT >= 17) {
                    this.getSettings().setMediaPlaybackRequiresUserGesture(campaign.isMediaPlayNeedGesture());
                }
            }
            getSettings().setDisplayZoomControls(false);
        } catch (Throwable e) {
            // Settings errors are only logged, so the rest of the configuration still runs.
            Logger.printStackTrace(e);
        }
        this.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        this.setFocusableInTouchMode(true);
        final TellalinWebView webView = this;
        // Taking focus on down and up lets focusable elements in the page get focus. Returning
        // false leaves the touch for the WebView itself to handle.
        this.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setDomStorageEnabled(true);
        this.getSettings().setSaveFormData(true);
        if (Build.VERSION.SDK_INT >= 11) {
            this.getSettings().setAllowContentAccess(true);
        }
        if (Build.VERSION.SDK_INT >= 16) {
            this.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= 16) {
            this.getSettings().setAllowFileAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets an https page load some http subresources, such as images.
            this.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        this.setBackgroundColor(0);
        this.getSettings().setAppCacheEnabled(true);
        this.getSettings().setDatabaseEnabled(true);
        this.getSettings().setDatabasePath(context.getCacheDir().getAbsolutePath());
        this.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        this.getSettings().setAppCachePath(context.getCacheDir().getAbsolutePath());
        this.getSettings().setGeolocationEnabled(true);
        this.getSettings().setGeolocationDatabasePath(context.getCacheDir().getAbsolutePath());

        // Below API 27 cookies are synced through CookieSyncManager, and destroyWebView stops this
        // sync.
        if (Build.VERSION.SDK_INT < 27) {
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().startSync();
        }
    }
}
