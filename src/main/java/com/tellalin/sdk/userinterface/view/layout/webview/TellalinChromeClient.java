/*
 * Handles the JavaScript dialogs, console output, geolocation prompts and camera or microphone
 * requests raised by an ad page's WebView. Both dialog handling and asking the user for Android
 * permissions follow flags on the campaign, which is either passed in or read from the card. When
 * a permission is missing and asking is allowed, it registers a PermissionResultListener on the
 * card and then calls requestPermissions on the hosting Activity. That listener later answers the
 * pending WebView callback or request from the first grant result.
 */
package com.tellalin.sdk.userinterface.view.layout.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.listeners.PermissionResultListener;
import com.tellalin.sdk.models.adcampaign.AdCampaign;
import com.tellalin.sdk.userinterface.video.BaseCard;
import com.tellalin.sdk.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Tellalin chrome client.
 */
public class TellalinChromeClient extends WebChromeClient {
    private final Context context;
    /**
     * May be null. With no campaign, JS dialogs are cancelled, while geolocation and media
     * requests may still prompt for permission.
     */
    private final com.tellalin.sdk.models.adcampaign.AdCampaign ad;
    private final BaseCard baseCard;

    /**
     * Instantiates a new Tellalin chrome client.
     *
     * @param context the context
     * @param ad      the campaign
     * @param card    the card
     */
    public TellalinChromeClient(Context context, AdCampaign ad, BaseCard card) {
        this.context = context;
        this.ad = ad;
        this.baseCard = card;
    }

    /**
     * Default handling, which can show a dialog, is used only when the campaign lets JavaScript
     * open windows automatically. Otherwise the result is cancelled and true is returned, so the
     * page's alert call finishes without any dialog.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Logger.d("JS alert" + message);
        if (ad != null && ad.canJSOpenWindowAuto()) {
            return super.onJsAlert(view, url, message, result);
        } else {
            result.cancel();
            return true;
        }
    }

    /**
     * Follows the same rule as onJsAlert, and a cancelled confirm reports false to the page.
     */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        Logger.d("JS confirm " + message);
        if (ad != null && ad.canJSOpenWindowAuto()) {
            return super.onJsConfirm(view, url, message, result);
        } else {
            result.cancel();
            return true;
        }
    }

    /**
     * Follows the same rule again, and a cancelled prompt gives the page null.
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        Logger.d("JS prompt " + message);
        if (ad != null && ad.canJSOpenWindowAuto()) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        } else {
            result.cancel();
            return true;
        }
    }

    /**
     * Instantiates a new Tellalin chrome client.
     *
     * @param context the context
     * @param card    the card
     */
    public TellalinChromeClient(Context context, BaseCard card) {
        this.context = context;
        // The campaign is read from the card, so a null card leaves both ad and baseCard null.
        this.ad = card != null ? card.getCampaign(): null;
        this.baseCard = card;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        if (cm == null || cm.message() == null) {
            return false;
        }
        Logger.d("FROM JS Console :: " + cm.message());
        // Every message is already logged once above. All but uncaught reference errors are logged
        // a second time with source and line, for example "JS console boom at app.js:42".
        // Returning true marks the message as consumed.
        if (!cm.message().contains("Uncaught ReferenceError")) {
            Logger.d(
                    "JS console " + cm.message()
                            + (cm.sourceId() == null ? "" : (" at " + cm.sourceId())) + ":"
                            + cm.lineNumber());
        }
        return true;
    }

    /**
     * Decides in this order: allow if fine location is already granted, deny below API 23, deny
     * when the campaign says not to ask, ask through the Activity when the context is one, and
     * otherwise deny. Retain is false on every path, so no answer is remembered for the origin.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        try {
            if (PermissionUtils.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION, false)) {
                callback.invoke(origin, true, false);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (this.ad != null && !this.ad.isShouldAskPermission()) {
                    callback.invoke(origin, false, false);
                } else  if (this.context instanceof Activity) {
                    if(baseCard != null) {
                        // The listener is set before requestPermissions is called. With a null
                        // card the permission is still requested, but nothing here answers the
                        // callback.
                        baseCard.setEventListener(new PermissionResultListener() {
                            @Override
                            public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                                // Only the first grant result counts, so an empty array, as from a
                                // cancelled request, means deny.
                                if (grantResults.length > 0 &&
                                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                    callback.invoke(origin, true, false);
                                } else {
                                    callback.invoke(origin, false, false);
                                }
                            }
                        });
                    }
                    ((Activity) this.context).requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1001);
                } else {
                    callback.invoke(origin, false, false);
                }
            } else {
                callback.invoke(origin, false, false);
            }
        } catch (Throwable e) {
            // Any throwable from the checks or the request denies the origin.
            Logger.printStackTrace(e);
            callback.invoke(origin, false, false);
        }
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    /**
     * Acts only on API 21 and above; below that the request is neither granted nor denied here.
     */
    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        try {
            List<String> permissions = new ArrayList();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final String[] res = request.getResources();
                // If any requested capture resource already has its Android permission, every
                // requested resource is granted at once. For example, with resources [video,
                // audio], CAMERA granted and RECORD_AUDIO not granted, both are granted.
                for (String resource : res) {
                    if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equalsIgnoreCase(resource)) {
                        if (PermissionUtils.checkPermission(context, Manifest.permission.CAMERA, false)) {
                            request.grant(request.getResources());
                            return;
                        } else {
                            permissions.add(Manifest.permission.CAMERA);
                        }
                    }
                    if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equalsIgnoreCase(resource)) {
                        if (PermissionUtils.checkPermission(context, Manifest.permission.RECORD_AUDIO, false)) {
                            request.grant(request.getResources());
                            return;
                        } else {
                            permissions.add(Manifest.permission.RECORD_AUDIO);
                        }
                    }
                }

                // The system prompt is tried only on API 23 and above with a non-empty resource
                // list. On API 21 and 22 nothing here grants or denies.
                if (res.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ad == null || ad.isShouldAskPermission()) {
                        if (this.context instanceof Activity) {
                            if (baseCard != null) {
                                baseCard.setEventListener(new PermissionResultListener() {
                                    @Override
                                    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                                        // Only the first result decides, so results [GRANTED,
                                        // DENIED] for camera and microphone still grant every
                                        // requested resource.
                                        if (grantResults.length > 0 &&
                                                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                            request.grant(request.getResources());
                                        } else {
                                            request.deny();
                                        }
                                    }
                                });
                            }
                            ((Activity) this.context).requestPermissions(permissions.toArray(new String[permissions.size()]), 1002);
                        } else {
                            request.deny();
                        }
                    } else {
                        request.deny();
                    }
                }
            }
        } catch (Throwable e) {
            Logger.printStackTrace(e);
            // On any failure the request falls back to the default WebChromeClient handling.
            super.onPermissionRequest(request);
        }
    }
}
