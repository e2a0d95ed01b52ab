/*
 * Reads a URL from the launching intent and loads it into a WebView, whose WebViewClient shows a
 * progress bar from each page's start to its finish. onCreate binds the views and installs the
 * client before calling loadUrl, so the first page's start and finish also reach the bar.
 * onBackPressed walks the WebView's history before leaving the screen, and onDestroy frees the
 * WebView.
 */
package com.belmevik.library.activity.history;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.utils.Logger;

/**
 * Shows the page whose address comes in the URL_TAG extra (privacy policy, terms) in a WebView.
 * Links on the page open inside the same view; back goes back through the pages first.
 */
public class BrowserActivity extends BelmevikActivity {
    public static final String URL_TAG = "url";
    private static final String TAG = BrowserActivity.class.getSimpleName();
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdk_browser);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The bar is shown at each page's start and hidden at its finish, including pages reached
        // by following links or going back.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        String url = getIntent().getStringExtra(URL_TAG);
        Logger.d(TAG, "url " + url);
        // With no URL extra there is nothing to show, so the screen closes at once, and the return
        // keeps loadUrl from receiving null.
        if (url == null) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // webView is null until onCreate binds it; canGoBack is false on the first page, so back
        // then leaves the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the Activity's own teardown, and the null check covers
        // an onCreate that never bound it.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
