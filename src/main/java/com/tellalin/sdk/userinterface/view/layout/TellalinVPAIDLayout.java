/*
 * Inflates the VPAID XML and adds two views built in code: the ad's web view, configured from the
 * campaign and placed in the container, and a hidden feedback popup over the whole layout. Getters
 * return these two fields or look the other controls up by id at each call.
 */
package com.tellalin.sdk.userinterface.view.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tellalin.sdk.models.adcampaign.AdCampaign;
import com.tellalin.sdk.userinterface.view.layout.webview.TellalinFeedbackWebView;
import com.tellalin.sdk.userinterface.view.layout.webview.TellalinWebView;

import java.util.ArrayList;

import belmevik.live.game.show.R;

/**
 * The VPAID ad's layout (res/layout/tellalin_vpaid_layout.xml): the ad's web view, a spinner, the
 * skip and info buttons and the feedback popup.
 */
public class TellalinVPAIDLayout extends RelativeLayout {

    private final TellalinWebView webView;
    private final TellalinFeedbackWebView infoPopupView;

    public TellalinVPAIDLayout(Context context, AdCampaign campaign) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.tellalin_vpaid_layout, this, true);
        webView = new TellalinWebView(context);
        // Configured before it is attached and before any page loads, so its settings hold from
        // the first load.
        webView.configure(context, campaign);
        ((ViewGroup) findViewById(R.id.tellalin_vpaid_container)).addView(webView,
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        infoPopupView = new TellalinFeedbackWebView(context);
        infoPopupView.setVisibility(View.GONE);
        // Added last so it draws above the inflated views; it stays GONE until shown.
        addView(infoPopupView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TellalinWebView getWebViewVPAID() {
        return webView;
    }

    public ProgressBar getProgressBar() {
        return findViewById(R.id.tellalin_vpaid_progress);
    }

    public View getTellalinSkipButton() {
        return findViewById(R.id.tellalin_vpaid_skip_button);
    }

    public ImageButton getImgBtnTriggerInfoPopUp() {
        return findViewById(R.id.tellalin_vpaid_trigger_info_button);
    }

    public TellalinFeedbackWebView getTellalinInfoPopupView() {
        return infoPopupView;
    }

    /**
     * The views over the ad, in this order: skip button, info button, popup; the ad's web view
     * itself is not in the list.
     */
    public ArrayList<View> getSubViews() {
        ArrayList<View> views = new ArrayList<>();
        views.add(getTellalinSkipButton());
        views.add(getImgBtnTriggerInfoPopUp());
        views.add(infoPopupView);
        return views;
    }
}
