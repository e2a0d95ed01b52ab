package com.tellalin.sdk.userinterface.view.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.TellalinAdActivity;
import com.tellalin.sdk.adnetworks.AdNetworkInfo;
import com.tellalin.sdk.analytics.moat.MoatManager;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.enums.AdType;
import com.tellalin.sdk.models.adcampaign.AdCampaign;
import com.tellalin.sdk.omid.OmManager;
import com.tellalin.sdk.omid.OmidVerification;
import com.tellalin.sdk.userinterface.video.InterstitialCallback;
import com.tellalin.sdk.userinterface.video.InterstitialPresenter;
import com.tellalin.sdk.userinterface.view.layout.TellalinVPAIDLayout;
import com.tellalin.sdk.userinterface.view.layout.webview.TellalinChromeClient;
import com.tellalin.sdk.userinterface.view.layout.webview.TellalinWebView;
import com.tellalin.sdk.utils.TellalinUtils;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Full-screen fragment that plays a VPAID ad in a TellalinWebView. InterstitialPresenter builds the
 * view and calls back here through InterstitialCallback.
 */
public class VpaidFragment extends Fragment implements InterstitialCallback {

    /**
     * Created in onCreateView and package-private so the skip listener and VpaidWebViewClient can
     * reach it.
     */
    InterstitialPresenter controller;

     /**
      * Package-private because VpaidScriptRunner fetches the web view from the layout each time it
      * runs.
      */
     TellalinVPAIDLayout layout;
     private ProgressBar progressBar;
     /**
      * Set to null once destroyed, so later loadHtml calls throw inside their try blocks and are
      * only logged.
      */
     private TellalinWebView webView;
     /**
      * Guards destroyWebView so the view's destroyWebView runs at most once.
      */
     private boolean webViewReleased;
     /**
      * Set on the first successful notifyAdStarted; blocks repeat start events and tells onDestroy
      * whether to close the ad.
      */
     private boolean adStarted;

     @Override public void onViewCreated(View view, Bundle savedInstanceState) {
         super.onViewCreated(view, savedInstanceState);

         webView.setWebViewClient(new VpaidWebViewClient(this));
         webView.setWebChromeClient(new TellalinChromeClient(getActivity(), controller));
         MoatManager.getInstance().getTracker().resumeWebViewTracking();
         // The clients are attached before playAd, so any URL the loaded page emits is intercepted
         // by VpaidWebViewClient.
         controller.playAd();

         // Captured so the anonymous listener can reach the presenter.
         final VpaidFragment fragment = this;
         layout.getTellalinSkipButton().setOnClickListener(new View.OnClickListener() {
             @Override public void onClick(View v) {
                 Logger.d("vpaid skip requested!");
                 fragment.controller.onViewClicked(v);
             }
         });
    }

     // Handles "pokktbridge://" callbacks from the VPAID page; returns false for any other URL
     boolean handleBridgeUrl(String url, WebView webView) {
        // Starts true; only an empty or non-bridge URL clears it, so any bridge URL counts as
        // handled, even with an unknown callback name or after an exception.
        boolean isBridgeUrl = true;
        if (TellalinUtils.isValidValue(url)) {
            if (url.startsWith("pokktbridge://")) {

                String query = url.substring(14);

                String[] temp;
                String delimeter = "\\?params=";
                // Splits on the literal "?params=" (the "?" is escaped for the regex), giving
                // ["omWrapperReady", "x"]; with no params the array has one element.
                temp = query.split(delimeter);
                String callbackVal = temp[0];

                String params = null;
                try {
                    if (temp.length > 1) {
                        params = temp[1];
                    }
                    if (params != null) {
                        URLDecoder.decode(params, "UTF-8");
                    }

                    // Names are matched case-insensitively, and unknown names trigger nothing.
                    if ("vjsPlayerReady".equalsIgnoreCase(callbackVal)) {
                        // Null when the campaign lists no measurement providers or building
                        // failed; the page is then told to play at once.
                        JSONObject omidSessionJson = buildOmidSessionJson();
                        if (omidSessionJson != null) {
                            // Starts the OM JavaScript session on this web view with the layout's
                            // subviews, then passes the vendor JSON to the page's initOMIDSession.
                            OmManager.getInstance().startJavaScriptSession(webView, layout.getSubViews());
                            String script = "initOMIDSession(" + omidSessionJson.toString() + ")";
                            TellalinUtils.postToUiThread(new VpaidScriptRunner(this, script), getActivity());
                        } else {
                            TellalinUtils.postToUiThread(new VpaidScriptRunner(this, "playAd()"), getActivity());
                        }
                    } else if ("omWrapperReady".equalsIgnoreCase(callbackVal)) {
                        // Ready and failed both end in playAd; only ready starts the native OM
                        // session first.
                        OmManager.getInstance().startSession();
                        TellalinUtils.postToUiThread(new VpaidScriptRunner(this, "playAd()"), getActivity());
                    } else if ("omWrapperFailed".equalsIgnoreCase(callbackVal)) {
                        TellalinUtils.postToUiThread(new VpaidScriptRunner(this, "playAd()"), getActivity());
                    }
                } catch (Throwable ex) {
                    Logger.printStackTrace(ex);
                }

            } else {
                isBridgeUrl = false;
            }
        } else {
            isBridgeUrl = false;
        }
        return isBridgeUrl;
    }

     @Override
     public void onPause() {
         super.onPause();
         // Pauses playback inside the page; onResume sends the matching resumeAd().
         TellalinUtils.postToUiThread(new VpaidScriptRunner(this, "pauseAd()"), getActivity());
     }

     /**
      * Returns fixed SDK and partner fields plus a vendors array, or null when the provider list
      * is null or empty or building throws. Null entries and entries without a valid script URL
      * are skipped, so the vendors array can be empty while the object is not null.
      */
     private JSONObject buildOmidSessionJson() {
        JSONObject omidSessionJson = null;
        AdCampaign campaign = controller.getCampaign();

        if (campaign.getMeasurementProviderModelList() != null && campaign.getMeasurementProviderModelList().size() > 0) {
            try {
                omidSessionJson = new JSONObject();
                omidSessionJson.put("omid_sdk_version", "1.1.3-iab493");
                omidSessionJson.put("partner_name", "SamplePartner");
                omidSessionJson.put("partner_version", "7.5.1");

                JSONArray vendorsArray = new JSONArray();
                for (OmidVerification verification : campaign.getMeasurementProviderModelList()) {
                    if (verification == null) continue;

                    JSONObject vendorObj = new JSONObject();
                    if (TellalinUtils.isValidValue(verification.getJavaScriptResourceUrl())) {
                        // putOpt leaves out a key whose value is null.
                        vendorObj.putOpt("vendorKey", verification.getVendor());
                        vendorObj.putOpt("javascriptResourceUrl", verification.getJavaScriptResourceUrl());
                        vendorObj.putOpt("verificationParameters", verification.getVerificationParameters());

                        vendorsArray.put(vendorObj);
                    }

                }

                omidSessionJson.put("vendors", vendorsArray);
            } catch (Throwable ex) {
                // A partial object is discarded so the caller falls back to plain playAd.
                omidSessionJson = null;
                Logger.printStackTrace(ex);
            }
        }

        return omidSessionJson;
    }

    @Override
    public void releaseWebView() {
        if (webView != null) {
            destroyWebView(webView);
        }
    }

    /**
     * Destroys the view it is given but always clears the field; once the flag is set, further
     * calls do nothing.
     */
    public void destroyWebView(TellalinWebView webView) {
         if (webView != null && !webViewReleased) {
             webView.destroyWebView();
             this.webView = null;
             webViewReleased = true;
         }
    }

    @Override
    public void loadHtml(String html) {
         try {
             webView.loadData(html, "text/html", "UTF-8");
         } catch (Throwable ex) {
             Logger.printStackTrace(ex);
         }
    }

    @Override
    public void loadHtmlWithBaseUrl(String baseUrl, String html) {
        try {
            // The base URL lets relative resources in the HTML resolve, unlike loadData above; the
            // history URL is empty.
            webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", "");
        } catch (Throwable ex) {
            Logger.printStackTrace(ex);
        }
    }

    @Override
    public void notifyAdStarted(boolean sendHit) {
         // Needs an attached activity, which must be a TellalinAdActivity for the cast; a call
         // made while detached leaves adStarted false so a later call can still report.
         if (getActivity() != null && !adStarted) {
             ((TellalinAdActivity) getActivity()).onAdStarted(AdType.AD_TYPE_TELLALIN, sendHit);
             adStarted = true;
         }
    }

    public void closeAd() {
        controller.closeAd(false);
    }


    /**
     * Called by VpaidWebViewClient when the page finishes loading.
     */
    public void hideProgressBar(boolean onError) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onAdSkipped() {

    }

    @Override
    public void showAdInfo() {
        if (getActivity() != null) {
            ((TellalinAdActivity) getActivity()).onAdDisplayed(AdType.AD_TYPE_TELLALIN);
            // The info button is shown only when feedback is allowed, and the presenter's
            // listeners are set up before it appears.
            if (controller.canSubmitFeedback()) {
                controller.setupListeners();
                controller.setViewVisibility("tellalin_tag_trigger_info_button", View.VISIBLE);
            } else {
                controller.setViewVisibility("tellalin_tag_trigger_info_button", View.GONE);
            }
        }
    }

    @Override
    public void onAdPaused() {

    }

    @Override
    public void onAdResumed() {

    }

    @Override
    public void onAdClosed() {
        if (getActivity() != null) {
            ((TellalinAdActivity) getActivity()).onAdClosed(AdType.AD_TYPE_TELLALIN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Activity activity = getActivity();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getActivity().getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The arguments must carry these three serialized objects; the presenter is built from
        // them.
        AdCampaign campaign = (AdCampaign) getArguments().getSerializable("AD_CAMPAIGN");
        AdConfig config = (AdConfig) getArguments().getSerializable("AD_CONFIG");
        AdNetworkInfo adNetworkInfo =
                (AdNetworkInfo) getArguments().getSerializable("AD_NETWORK_INFO");
        controller = new InterstitialPresenter(activity, this, campaign, adNetworkInfo, config);
         // The cast expects the presenter to build a TellalinVPAIDLayout for this campaign.
         layout = (TellalinVPAIDLayout) controller.createView(activity);
         webView = layout.getWebViewVPAID();
         // Tracking starts here and is resumed in onViewCreated once the clients are attached.
         MoatManager.getInstance().getTracker().startWebViewTracking(webView, campaign);
         progressBar = layout.getProgressBar();
        return layout;
    }

    @Override public void onDestroy() {

        if (webView != null) {
            destroyWebView(webView);
        }
        // An ad that never reported a start is still closed through the presenter when the
        // fragment is destroyed.
        if (!adStarted) {
            controller.closeAd(false);
        }

        super.onDestroy();
    }

    @Override public void onResume() {
        super.onResume();
        // Resumes playback inside the page whenever the fragment resumes.
        TellalinUtils.postToUiThread(new VpaidScriptRunner(this, "resumeAd()"), getActivity());
    }
}
