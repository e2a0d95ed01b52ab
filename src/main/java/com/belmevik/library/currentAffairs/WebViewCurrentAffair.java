/*
 * Opens the read-more URL passed by the current-affairs fragment in an in-app WebView. onCreate
 * reads the URL from the intent extra whose key is the sdk_arg_current_affair_read_more string
 * resource and loads it. The anonymous client also loads every link the user follows in the same
 * view.
 */
package com.belmevik.library.currentAffairs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belmevik.library.R;
import com.belmevik.library.utils.Logger;

/**
 * Activity for loading Current Affairs web url into in-app browser
 */
public class WebViewCurrentAffair extends AppCompatActivity {
    private static WebView webView;
    private WebViewClientImpl webViewClient;
    private String URL = "";
    private final String TAG = WebViewCurrentAffair.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_current_affair);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(getResources().getString(R.string.sdk_arg_current_affair_read_more))) {
                // getStringExtra can return null even when the key is present, which is why the
                // load below checks URL for null.
                URL = intent.getStringExtra(getResources().getString(R.string.sdk_arg_current_affair_read_more));
            }
        }
        WebView view = findViewById(R.id.webview);
        // Built-in zoom and overview mode let a full-width page open zoomed out and be zoomed by
        // the user.
        view.getSettings().setBuiltInZoomControls(true);
        view.getSettings().setLoadWithOverviewMode(true);
        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        if (URL != null) {
            Logger.d(TAG, URL);
            view.loadUrl(URL);
        }
    }

    public class WebViewClientImpl extends WebViewClient {

        private Context activity;

        public WebViewClientImpl(Context activity) {
            this.activity = activity;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.d(TAG, "onPageFinished " + url);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            Logger.d(TAG, "onReceivedError");
            Toast.makeText(WebViewCurrentAffair.this, "Please try again", Toast.LENGTH_LONG).show();
            WebViewCurrentAffair.this.finish();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d(TAG, "houldOverrideUrlLoading");
            return true;
        }
    }
}
