/*
 * Loads a given URL in a WebView and watches where the redirects end. When a finished page is a
 * store address, the text after its '?' is reused to open the store app, or the web store page if
 * no store app can handle it. Any other finished page closes the dialog. onCreate picks the notice
 * text by whether a Match was passed, then starts loading through loadUrlWithWebView.
 * openPlayStore is static and can be called without the dialog.
 */
package com.belmevik.library.dialog;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belmevik.library.R;
import com.belmevik.library.model.Match;
import com.belmevik.library.utils.Logger;

import java.util.List;

public class DialogRedirectToPlaystore extends Dialog {

    private static final String TAG = DialogRedirectToPlaystore.class.getSimpleName();
    private final Context context;
    private final String url;
    private TextView redirecting_ps_tv;
    private WebView webView;
    Match match ;

    public DialogRedirectToPlaystore(@NonNull Context context,String url,Match match) {
        super(context);
        this.context = context;
        this.url = url;
        this.match=match;
    }

    /**
     * Splits on '?' and returns the second piece. For a URL ending in details?id=a.b&hl=x it
     * returns id=a.b&hl=x, which callers append after "details?". With no '?', or nothing after
     * one, split yields a single piece and the result is null.
     */
    private String getAndroidPackageIdFromURL(String url) {

        Log.e(TAG, "getAndroidPackageIdFromURL: " + url);

        String afterSplit;
        String[] split = url.split("\\?");

        if (split.length > 1) {
            afterSplit = split[1];
            Log.e(TAG, "getAndroidPackageIdFromURL: afterSplit " + afterSplit);
            return afterSplit;
        }
        return null;
    }


    private final WebViewClient webViewClient = new WebViewClient() {


        @Override
        public boolean shouldOverrideUrlLoading(WebView webview, String url) {
            Log.e(TAG, "onPageStarted: " + url);
            return false;
        }

        @Override
        public void onPageStarted(WebView webview, String url, Bitmap favicon) {
            Log.e(TAG, "onPageStarted: " + url);
        }

        @Override
        public void onPageFinished(WebView webview, String url) {
            Log.e(TAG, "onPageFinished: " + url);
            try {
                if (isURLGooglePlayStore(url)) {
                    openInGooglePlayStore(url);
                }else{
                    dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };


    /**
     * A plain substring test: either the web store path or the market details scheme anywhere in
     * the URL counts.
     */
    private boolean isURLGooglePlayStore(String url) {
        if (url.contains("play.google.com/store")) {
            return true;
        }
        return url.contains("market://details");

    }

    private void openInGooglePlayStore(String url) {

        String packageId = getAndroidPackageIdFromURL(url);

        try {

            // The keyguard state is only logged; both branches go on to open the store the same
            // way.
            KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            if (myKM.inKeyguardRestrictedInputMode()) {
                Log.e(TAG, "openInGooglePlayStore: it is lock ");
            } else {
                Log.e(TAG, "openInGooglePlayStore: it is unlock ");
            }

            openPlayStore(context, packageId);

        } catch (ActivityNotFoundException anfe) {
            // Reached when starting an activity inside openPlayStore throws; this retries with the
            // web store page for the same query text.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?" + packageId)));
        }
        // Dismisses after either path, so the WebView stops once the store has been launched.
        dismiss();
    }

    /**
     * Lists every activity that can handle a market intent. If one belongs to com.android.vending,
     * the intent is pinned to that component so only it opens it. Otherwise the web store page
     * goes to any handler.
     */
    public static void openPlayStore(Context context, String packageId) {

        Logger.i(TAG, "openAppRating: package name" + packageId);
        final Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?" + packageId));
        boolean marketFound = false;
        // find all applications able to handle our rateIntent
        final List<ResolveInfo> otherApps = context.getPackageManager().queryIntentActivities(rateIntent, 0);
        for (ResolveInfo otherApp : otherApps) {
            if (otherApp.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                Logger.i(TAG, "openAppRating: com.android.vending exist");
                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                );
                // task reparenting if needed; if the Google Play was already open in a search result
                //  this make sure it still goes to the app page you requested
                rateIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // this make sure only the Google Play app is allowed to
                // intercept the intent
                rateIntent.setComponent(componentName);
                context.startActivity(rateIntent);
                marketFound = true;
                break;

            }
        }
        // if GP not present on device, open web browser
        if (!marketFound) {
            Logger.i(TAG, "openAppRating: !marketFound");

            // This fallback opens the store page for packageId in the browser.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?" + packageId)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_sdk_redirect_to_playstore);

        // Sets the background again and makes the window full width with height wrapping its
        // content.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        redirecting_ps_tv = findViewById(R.id.redirecting_ps_tv);
        // No match selects the earn-coin wording; a match selects the general wording.
        if(match == null){
            redirecting_ps_tv.setText(context.getResources().getString(R.string.sdk_if_you_are_not_redirected_earncoin));
        }else {
            redirecting_ps_tv.setText(context.getResources().getString(R.string.sdk_if_you_are_not_redirected));

        }
        webView = findViewById(R.id.webView);
        loadUrlWithWebView(url);

    }

    public void loadUrlWithWebView(String link) {
        // The client is attached before loadUrl so the first page's callbacks already reach
        // webViewClient.
        webView.setWebViewClient(webViewClient);

        WebChromeClient webChromeClient = new WebChromeClient();
        webView.setWebChromeClient(webChromeClient);
        webView.loadUrl(link);
        webView.getSettings().setJavaScriptEnabled(true);
    }
}
