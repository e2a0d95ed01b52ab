/*
 * Wraps an MraidViewWrapper and routes its MRAID events either to a card's MraidCallback or to
 * native device features. A card constructs the controller, calls setCallback and getView, and
 * then calls initialize directly or through fetchContent. initialize loads the HTML, creates the
 * IntentLauncher and registers a connectivity receiver. When the content has loaded, the
 * controller starts motion and location listeners and notifies the card. release stops those
 * listeners and unregisters the receiver. mraidViewClose releases, sets viewController to null,
 * notifies the card once and frees the web views. mode is the ad type, which decides whether the
 * info button and Moat tracking apply.
 */
package com.tellalin.sdk.userinterface.video;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.view.View;

import com.tellalin.nexagemraid.LocationCallback2;
import com.tellalin.nexagemraid.MraidCallback;
import com.tellalin.nexagemraid.sharing.IntentLauncher;
import com.tellalin.sdk.analytics.moat.MoatManager;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.listeners.ConnectionReceiver;
import com.tellalin.sdk.listeners.MotionDetector;
import com.tellalin.sdk.net.HtmlCardLoader;
import com.tellalin.sdk.userinterface.view.MraidViewWrapper;
import com.tellalin.sdk.userinterface.view.layout.TellalinMRAIDViewLayout;
import com.tellalin.sdk.utils.DeviceInfoUtils;

public class MraidController implements LocationCallback2 {

    /**
     * The card that receives load, click, open-intent and close events; it must be set before
     * initialize can reach its null-view branch.
     */
    private MraidCallback callback;
    /**
     * Set in initialize; used for the feedback check and the campaign handed to the info popup.
     */
    private BaseCard host;
    /**
     * Null until initialize, so native feature calls need content to have been loaded first.
     */
    IntentLauncher nativeFeatures;
    private ConnectionReceiver connectionReceiver;
    private MotionDetector motionSensor = new MotionDetector();
    private Context context;
    /**
     * The ad type from the constructor: ImageCard2 passes 1 and InterstitialCard passes 2.
     */
    private int mode;
    /**
     * Set to null by mraidViewClose, which is why later callbacks check it.
     */
    private MraidViewWrapper viewController;

    public MraidController(Context context, boolean isNative, int adType) {
        this.context = context;
        this.mode = adType;
        viewController = new MraidViewWrapper(context, isNative, adType);
    }

    public MraidController(Context context, boolean isNative, boolean isTriggerRendering,
                           String trigger, int adType) {
        this.context = context;
        this.mode = adType;
        viewController = new MraidViewWrapper(context, isNative, isTriggerRendering, trigger, adType);
    }

    public void setCallback(MraidCallback listener) {
        this.callback = listener;
    }

    /**
     * Downloads the card content from the url and loads it into the view.
     */
    public void fetchContent(final String url, final String baseUrl, final BaseCard contentCallback) {
        // Uses the application context for the download; on success the result is loaded as HTML
        // with the same base URL and card, and on failure the callback's onMraidClosed makes the
        // card close.
        new HtmlCardLoader(context.getApplicationContext(), url, new HtmlCardLoader.Callback() {

            @Override
            public void onFailure(Object result) {
                handleFailure((String) result);
            }

            public void handleSuccess(String formattedResult) {
                initialize(formattedResult, baseUrl, contentCallback);
            }

            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            public void handleFailure(String errorResult) {
                Logger.i(errorResult);
                if (callback != null) {
                    callback.onMraidClosed();
                }
            }

        }).load();
    }

    public void initialize(String html, String baseUrl, BaseCard contentCallback) {
        // viewController is null only after a close; in that case the controller releases and
        // reports the close again instead of loading.
        if (viewController != null) {
            host = contentCallback;
            viewController.loadAd(baseUrl, html, this, contentCallback);
            // A new launcher is created on each initialize.
            nativeFeatures = new IntentLauncher(context);
            //
            //	        Register for the connectivity change event
            //

            connectionReceiver = new ConnectionReceiver(this);
            // Registration errors are logged and swallowed, so loading goes on without
            // connectivity updates.
            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                context.registerReceiver(connectionReceiver, intentFilter);

            } catch (Throwable throwable) {
                Logger.e("Local Broadcast not available");
            }
        } else {
            release();
            callback.onMraidClosed();
        }
    }

    /**
     * Can be called more than once: the sensor and location updates stop only while active, and
     * the receiver is unregistered once because it is nulled afterwards.
     */
    public void release() {
        //
        // Stop listeners
        //
        if (motionSensor.isListening()) {
            motionSensor.stop();
        }

        if (DeviceInfoUtils.canAccessLocation(context.getApplicationContext())) {
            if (DeviceInfoUtils.isLocationUpdating()) {
                DeviceInfoUtils.stopLocationUpdates(context.getApplicationContext());
            }
        }

        try {
            if (null != connectionReceiver) {
                context.unregisterReceiver(connectionReceiver);
            }
        } catch (Throwable e) {
            Logger.e("Local Broadcast not available");
        } finally {
            connectionReceiver = null;
        }
    }

    /**
     * Must be called before a close, because viewController is null afterwards.
     */
    public View getView() {
        return viewController.getLayout();
    }

    public void setFinishType(int finishType) {
        viewController.setFinishType(finishType);
    }

    /**
     * Does nothing once a close has nulled viewController.
     */
    public void pauseView() {
        if (viewController != null && viewController.getLayout() != null) {
            viewController.getLayout().pause();
        }
    }

    @Override
    public boolean isInfoPopupVisible() {
        return viewController.getLayout().getTellalinInfoPopupView() != null
                && viewController.getLayout().getTellalinInfoPopupView().getVisibility() == View.VISIBLE;
    }

    // MRAID LISTENER METHODS

    @Override
    public void mraidNativeFeatureOpenCamera() {
        Logger.d("mraidNativeFeatureOpenCamera");
        nativeFeatures.openCamera();
    }

    @Override
    public void mraidNativeFeatureCallTel(String number) {
        Logger.d("mraidNativeFeatureCallTel " + number);
        // Dialing, calendar events, saving pictures and SMS run only if the layout allows them;
        // the other native features are not gated.
        if (viewController.getLayout() != null && viewController.getLayout().canCallTel()) {
            nativeFeatures.dial(number);
        }
    }

    @Override
    public void mraidNativeFeatureCreateCalendarEvent(String event) {

        Logger.d("mraidNativeFeatureCreateCalendarEvent " + event);
        if (viewController.getLayout() != null && viewController.getLayout().canCreateCalendarEvent()) {

            nativeFeatures.addCalendarEvent(event);
        }
    }

    @Override
    public void mraidNativeFeaturePlayVideo(String url) {

        Logger.d("mraidNativeFeaturePlayVideo " + url);
        nativeFeatures.playVideo(url);
    }

    @Override
    public void mraidNativeFeaturePlayAudio(String url) {

        Logger.d("mraidNativeFeaturePlayAudio");
        nativeFeatures.playAudio(url);
    }

    @Override
    public void mraidNativeFeatureOpenBrowser(String uri) {
        Logger.d("mraidNativeFeatureOpenBrowser " + uri);
        nativeFeatures.openUrl(uri);
    }

    @Override
    public void mraidNativeFeatureStorePicture(String uri) {
        Logger.d("mraidNativeFeatureStorePicture " + uri);
        if (viewController.getLayout() != null && viewController.getLayout().canStorePicture()) {
            nativeFeatures.savePicture(uri);
        }
    }

    @Override
    public void mraidNativeFeatureSendSms(String uri) {
        Logger.d("mraidNativeFeatureSendSms " + uri);
        if (viewController.getLayout() != null && viewController.getLayout().canSendSms()) {
            nativeFeatures.sendSms(uri);
        }
    }

    @Override
    public void mraidNativeFeatureSendMail(String uri) {
        Logger.d("mraidNativeFeatureSendMail " + uri);
        nativeFeatures.sendMail(uri);
    }

    @Override
    public void mraidNativeFeatureOpenIntent(String intent) {
        Logger.d("mraidNativeFeatureOpenIntent " + intent);
        // The card decides how to open the intent; ImageCard2 passes its card id and
        // InterstitialCard passes null.
        if (callback != null) {
            callback.onOpenIntent(intent);
        }
    }

    @Override
    public void mraidNativeFeatureSendWhatsApp(String url) {
        nativeFeatures.sendWhatsApp(url);
    }

    @Override
    public void mraidNativeFeatureShareFile(String uri) {
        nativeFeatures.shareFile(uri);
    }

    @Override
    public void onConnectionChanged() {
        if (viewController != null) {
            // The connection type string is pushed to the page on each connectivity or Wi-Fi
            // change.
            String connectionType = DeviceInfoUtils.getConnectionType(context.getApplicationContext());

            viewController.setNetwork(connectionType);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (viewController != null && location != null) {
            // Locations are forwarded only while updates are active, so fixes arriving after
            // release are dropped.
            if (DeviceInfoUtils.isLocationUpdating()) {
                viewController.setLocation(location);
            }
        }
    }

    @Override
    public void mraidViewOpenUri(TellalinMRAIDViewLayout layout, String uri) {
    }

    @Override
    public void mraidInterstitialLoaded(TellalinMRAIDViewLayout layout) {
        Logger.d("mraidInterstitialLoaded");
        // The layout is told the content is ready before the card runs its onMraidLoaded logic.
        viewController.getLayout().onContentLoaded();

        if (callback != null)
            callback.onMraidLoaded();

        // only ad types 3 and 2 carry the info button
        if (mode == 3 || mode == 2)
            if (host != null && host.canSubmitFeedback()) {
                layout.prepareInfoButton();
                setViewVisibility("tellalin_tag_trigger_info_button", View.VISIBLE);

            } else {
                setViewVisibility("tellalin_tag_trigger_info_button", View.GONE);
            }

        // The sensor starts only on devices with an accelerometer; the page gets its first heading
        // from orientation[0].
        if (motionSensor.hasAccelerometer(context.getApplicationContext())) {
            motionSensor.start(context.getApplicationContext(), this);
            viewController.updateHeading(motionSensor.orientation[0]);
        }

        if (DeviceInfoUtils.canAccessLocation(context.getApplicationContext())) {
            // Location updates start only with location access, and the last known fix is sent
            // right away if there is one.
            DeviceInfoUtils.startLocationUpdates(context.getApplicationContext(), this);
            Location lastKnownLocation = DeviceInfoUtils.getLastKnownLocation(context.getApplicationContext());
            if (lastKnownLocation != null && viewController != null) {
                viewController.setLocation(lastKnownLocation);
            }
        }

    }

    @Override
    public void onLayoutDisplayed(TellalinMRAIDViewLayout layout) {
        // Displaying the layout is treated as showing the interstitial.
        mraidInterstitialShow(layout);
    }

    @Override
    public void mraidViewClose(TellalinMRAIDViewLayout layout) {
        Logger.d("mraidViewClose");

        //
        // Pause listeners
        //
        release();

        // viewController is set to null before notifying the card, so a second close skips this
        // block and the card is told only once; a card's close then calls release again, which is
        // a no-op by then.
        if (viewController != null && callback != null) {
            viewController = null;
            callback.onMraidClosed();
        }

        // Moat video tracking stops only for ad type 2.
        if (mode == 2) {
            if (layout != null) {
                MoatManager.getInstance().getTracker().stopVideoTracking();
            }
        }

        if (layout != null) {
            // Both the web view and the info popup view are released.
            layout.releaseView(layout.getWebView());
            layout.releaseView(layout.getTellalinInfoPopupView());
        }
    }

    @Override
    public void onLayoutDismissed(TellalinMRAIDViewLayout layout) {
        mraidViewClose(layout);
    }

    @Override
    public void mraidInterstitialShow(TellalinMRAIDViewLayout layout) {
        Logger.d("mraidInterstitialShow");
        if (callback != null) {
            callback.onMraidShown();
        }
    }

    @Override
    public boolean onResize(TellalinMRAIDViewLayout layout, int x, int y, int w, int h) {
        // Resize requests are always accepted and nothing is changed here.
        return true;
    }

    @Override
    public void onShake(float orientation) {
        if (viewController != null) {
            // Shake and tilt events reach the page only while the sensor is listening.
            if (motionSensor.isListening()) {
                Logger.d("shake detected" + orientation);
                viewController.notifyShake();
            }
        }
    }

    @Override
    public void onHeadingChanged(float magneto_heading) {
        if (viewController != null) {
            // Heading updates also need a magnetometer.
            if (motionSensor.hasMagnetometer(context.getApplicationContext())) {
                if (motionSensor.isListening()) {
                    viewController.updateHeading(magneto_heading);
                }
            }
        }
    }

    @Override
    public void onTilt(String action, float gravity_X, float gravityY, float gravityZ) {
        if (viewController != null) {
            if (motionSensor.isListening()) {
                Logger.d("tilt detected x: " + gravity_X + " y: " + gravityY + "z: " + gravityZ);
                viewController.setAcceleration(gravity_X, gravityY, gravityZ);
            }
        }
    }

    @Override
    public void setTiltProperties(String originX, String originY) {
        // Only originX is passed on, as the swipe interval; parse or sensor errors are logged and
        // ignored, as in the two setters below.
        try {
            if (motionSensor.isListening()) {
                motionSensor.setSwipeInterval(originX);
            }
        } catch (Exception e) {
            Logger.printStackTrace("setTiltProperties Failed", e);
        }
    }

    @Override
    public void setHeadingProperties(String calibration, String tickrate) {
        try {
            if (motionSensor.isListening()) {
                motionSensor.setOrientationInterval(calibration);
            }
        } catch (Exception e) {
            Logger.printStackTrace("setHeadingProperties Failed", e);
        }
    }

    @Override
    public void setShakeProperties(String handler, String interval) {
        try {
            if (motionSensor.isListening()) {
                motionSensor.setShakeParams(interval, handler);
            }
        } catch (Exception e) {
            Logger.printStackTrace("setShakeProperties Failed", e);
        }
    }

    @Override
    public void showInfoPopup(String title, String description, String triggerText) {

        try {
            // The popup view submits feedback for the host's campaign; when it reports success,
            // the ad is closed through mraidViewClose, and any error, including a null host, is
            // only logged.
            boolean shown = viewController.getLayout().getTellalinInfoPopupView().submitFeedback(
                    context, title, description, triggerText,
                    host.getCampaign(), "0");
            if (shown) {
                if (mode == 2
                        && viewController.getLayout() != null) {

                    MoatManager.getInstance().getTracker().stopVideoTracking();
                }
                mraidViewClose(viewController.getLayout());
            }
        } catch (Throwable th) {
            Logger.printStackTrace(th);
        }
    }

    @Override
    public void onViewClicked(View view) {
        // The info button toggles the popup, and a click on the web view is reported to the card
        // as an ad click.
        String tag = (String) view.getTag();
        switch (tag) {
            case "tellalin_tag_trigger_info_button":
                if (!isInfoPopupVisible())
                    setViewVisibility("tellalin_tag_info_pop_up",
                            View.VISIBLE);
                else
                    setViewVisibility("tellalin_tag_info_pop_up",
                            View.GONE);

                break;
            case "tellalin_tag_mraid_web_view":
                if (callback != null)
                    callback.onMraidClicked();
                break;
        }
    }

    /*
     * Show/Hide Views based on their tag
     */

    @Override
    public void setViewVisibility(String tag, int visibility) {

        // Tags other than the two handled here are ignored.
        switch (tag) {
            case "tellalin_tag_trigger_info_button":
                viewController.getLayout().getImgBtnTriggerInfoPopUp()
                        .setVisibility(visibility);
                break;
            case "tellalin_tag_info_pop_up":
                // Showing the popup removes the button's tint; other visibility values, such as
                // INVISIBLE, change nothing.
                if (visibility == View.VISIBLE) {
                    // set to transparent
                    viewController
                            .getLayout()
                            .getImgBtnTriggerInfoPopUp()
                            .setColorFilter(Color.TRANSPARENT);
                    viewController.getLayout().getTellalinInfoPopupView()
                            .setVisibility(visibility);
                } else if (visibility == View.GONE) {
                    // set to 50 percent opaque

                    int bgColor = Color.parseColor("#50ffffff");
                    viewController.getLayout().getImgBtnTriggerInfoPopUp()
                            .setColorFilter(bgColor);
                    viewController.getLayout().getTellalinInfoPopupView()
                            .setVisibility(visibility);
                }
                break;
        }

    }
}
