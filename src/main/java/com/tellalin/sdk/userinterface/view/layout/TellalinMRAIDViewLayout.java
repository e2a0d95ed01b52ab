/*
 * Builds an MRAID card's view: a web view placed in the inflated container, with a hidden feedback
 * popup over the whole layout. loadContent must run before the page can report anything: it stores
 * the LocationCallback2, installs the card's JavaScript bridge, and sets the client and touch
 * listener that report load, display and clicks, then loads the HTML. The closed flag, set once by
 * close, stops further load reports and repeated close reports. Device updates reach the page
 * through fireEvent as JavaScript calls on the page's mraid object, which do nothing when the page
 * has none.
 */
package com.tellalin.sdk.userinterface.view.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellalin.nexagemraid.LocationCallback2;
import com.tellalin.nexagemraid.TellalinMRAIDCustomLayout;
import com.tellalin.sdk.userinterface.video.BaseCard;
import com.tellalin.sdk.userinterface.view.layout.webview.TellalinFeedbackWebView;
import com.tellalin.sdk.userinterface.view.layout.webview.TellalinWebView;

import java.util.ArrayList;

import belmevik.live.game.show.R;

/**
 * An HTML (MRAID) card's layout (res/layout/tellalin_mraid_layout.xml): the card's web view, close
 * region, skip text, info and replay buttons. It loads the card's page and reports to its
 * controller (LocationCallback2): loaded and shown when the page has finished, closed on the close
 * region or Back, and clicks on the page and the info button. The device state (location, network,
 * volume, heading, tilt, shake) is handed to the page as MRAID events.
 */
public class TellalinMRAIDViewLayout extends TellalinMRAIDCustomLayout {

    /**
     * Fixed at construction; it decides every can* answer below.
     */
    protected final boolean inApp;
    private final TellalinWebView webView;
    private TellalinFeedbackWebView infoPopupView;
    private LocationCallback2 callback;
    private boolean closed;
    private int finishType;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public TellalinMRAIDViewLayout(Context context, boolean inApp) {
        super(context);
        this.inApp = inApp;
        LayoutInflater.from(context).inflate(R.layout.tellalin_mraid_layout, this, true);
        webView = new TellalinWebView(context);
        webView.setTag("tellalin_tag_mraid_web_view");
        // JavaScript must be on, or neither the page's own scripts nor the events fired into it
        // run.
        webView.getSettings().setJavaScriptEnabled(true);
        ((ViewGroup) findViewById(R.id.tellalin_mraid_container)).addView(webView,
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the inflated content, so it draws above it; it stays hidden until shown
        // elsewhere.
        infoPopupView = new TellalinFeedbackWebView(context);
        infoPopupView.setVisibility(View.GONE);
        addView(infoPopupView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Tapping the close region goes through close(), so the controller hears of it at most
        // once.
        getCloseRegion().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    /** Loads the card's page; adType 1 is a card, 2 a video interstitial, 3 an HTML interstitial. */
    @SuppressLint("AddJavascriptInterface")
    public void loadContent(String baseUrl, String html, final LocationCallback2 callback, int adType, BaseCard card) {
        this.callback = callback;
        // The page sees the bridge as window.Android; with no card or no bridge, none is
        // installed. It is added before the load so the page can use it from the start.
        if (card != null && card.getJavascriptBridge() != null) {
            webView.addJavascriptInterface(card.getJavascriptBridge(), "Android");
        }
        // Each finished page load reports loaded, then displayed, in that order, unless the card
        // has already closed.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (callback != null && !closed) {
                    callback.mraidInterstitialLoaded(TellalinMRAIDViewLayout.this);
                    callback.onLayoutDisplayed(TellalinMRAIDViewLayout.this);
                }
            }
        });
        webView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                // Only the finger lift counts, so one tap reports one click; returning false lets
                // the web view still handle the touch for links and scrolling.
                if (event.getAction() == android.view.MotionEvent.ACTION_UP && callback != null) {
                    callback.onViewClicked(webView);
                }
                return false;
            }
        });
        // A null page is loaded as an empty document rather than passed on.
        webView.loadDataWithBaseURL(baseUrl, html == null ? "" : html, "text/html", "UTF-8", null);
    }

    /** Called by the controller once the page is loaded. */
    public void onContentLoaded() {
        // Fires the MRAID ready event; nothing happens if the page has not defined mraid.
        fireEvent("ready");
    }

    public void prepareInfoButton() {
        // Info button clicks go to the same onViewClicked as page taps; before loadContent the
        // callback is null and the click is dropped.
        getImgBtnTriggerInfoPopUp().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onViewClicked(v);
                }
            }
        });
    }

    public void close() {
        // Later calls, from the close region or Back, return here; the flag also silences later
        // onPageFinished reports.
        if (closed) {
            return;
        }
        closed = true;
        if (callback != null) {
            callback.mraidViewClose(this);
        }
    }

    @Override
    protected boolean onBackKeyPressed() {
        // Back closes the card; returning true marks the key as handled.
        close();
        return true;
    }

    public void pause() {
        webView.onPause();
    }

    public void releaseView(View view) {
        // A TellalinWebView is destroyed before it is detached; other views are only detached.
        // Passing the popup also clears its field, so getTellalinInfoPopupView returns null
        // afterwards.
        if (view instanceof TellalinWebView) {
            ((TellalinWebView) view).destroyWebView();
        }
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view == infoPopupView) {
            infoPopupView = null;
        }
    }

    public TellalinWebView getWebView() {
        return webView;
    }

    public TellalinFeedbackWebView getTellalinInfoPopupView() {
        return infoPopupView;
    }

    public ImageButton getImgBtnTriggerInfoPopUp() {
        return findViewById(R.id.tellalin_mraid_trigger_info_button);
    }

    public ImageView getImgViewReplay() {
        return findViewById(R.id.tellalin_mraid_replay);
    }

    public View getCloseRegion() {
        return findViewById(R.id.tellalin_mraid_close_region);
    }

    public TextView getTellalinSkipText() {
        return findViewById(R.id.tellalin_mraid_skip_text);
    }

    /**
     * The controls over the page, in this order, each looked up by id at call time; the web view
     * and the popup are not in the list.
     */
    public ArrayList<View> getSubViews() {
        ArrayList<View> views = new ArrayList<>();
        views.add(getCloseRegion());
        views.add(getTellalinSkipText());
        views.add(getImgBtnTriggerInfoPopUp());
        views.add(getImgViewReplay());
        return views;
    }

    // What the page may do natively: only in-app cards may dial, text, save pictures and add events.
    public boolean canCallTel() {
        return inApp;
    }

    public boolean canSendSms() {
        return inApp;
    }

    public boolean canStorePicture() {
        return inApp;
    }

    public boolean canCreateCalendarEvent() {
        return inApp;
    }

    /**
     * Only stored here; getFinishType is the only reader in this class.
     */
    public void setFinishType(int finishType) {
        this.finishType = finishType;
    }

    public int getFinishType() {
        return finishType;
    }

    public void setVolume(double volume) {
        // For example 0.5 runs mraid.fireEvent('audioVolumeChange',0.5).
        fireEvent("audioVolumeChange", String.valueOf(volume));
    }

    public void setAcceleration(double x, double y, double z) {
        // The three values go as three separate event arguments, e.g. tiltChange with 0.0, 9.8 and
        // 0.1.
        fireEvent("tiltChange", x + "," + y + "," + z);
    }

    public void setHeading(float heading) {
        fireEvent("headingChange", String.valueOf(heading));
    }

    public void notifyShake() {
        fireEvent("shake");
    }

    public void setCurrentLocation(Location location) {
        // A null location fires nothing; otherwise latitude, longitude and accuracy go as three
        // arguments.
        if (location != null) {
            fireEvent("locationChange", location.getLatitude() + "," + location.getLongitude() + "," + location.getAccuracy());
        }
    }

    public void setCurrentNetwork(String network) {
        // The name is wrapped in single quotes to become a JavaScript string, since fireEvent
        // inserts arguments as they are; wifi becomes 'wifi'.
        fireEvent("networkChange", "'" + network + "'");
    }

    private void fireEvent(String event, String... args) {
        // The guard turns the script into a no-op when the page has no mraid object or no
        // fireEvent on it.
        StringBuilder script = new StringBuilder("window.mraid && mraid.fireEvent && mraid.fireEvent('").append(event).append("'");
        for (String arg : args) {
            script.append(',').append(arg);
        }
        script.append(");");
        // The result is ignored; evaluateJavascript has to be called on the main thread.
        webView.evaluateJavascript(script.toString(), null);
    }
}
