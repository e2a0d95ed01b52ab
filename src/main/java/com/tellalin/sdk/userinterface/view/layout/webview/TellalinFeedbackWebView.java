package com.tellalin.sdk.userinterface.view.layout.webview;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tellalin.nexagemraid.sharing.IntentLauncher;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.models.adcampaign.AdCampaign;
import com.tellalin.sdk.models.FeedbackData;
import com.tellalin.sdk.net.FeedbackRequest;
import com.tellalin.sdk.utils.TellalinStorage;
import com.tellalin.sdk.utils.TellalinUtils;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The type Tellalin feedback web view.
 */
public class TellalinFeedbackWebView extends TellalinWebView {

    /**
     * Holds this view once for each configure call.
     */
    private ArrayList<View> subViews;
    private FeedbackListener onSubmitListener;

    /**
     * Instantiates a new Tellalin feedback web view.
     *
     * @param context the context
     */
    public TellalinFeedbackWebView(Context context) {
        super(context);
        subViews = new ArrayList<>();
    }

    @Override
    public void configure(final Context context, AdCampaign campaign) {
        // Runs first so the base settings and touch handling are in place before the client and
        // URL below.
        super.configure(context, campaign);
        subViews.add(this);
        final TellalinFeedbackWebView feedbackWebView = this;
        this.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // True stops the WebView from loading the URL. The catch sets false, so a link
                // that fails to parse or finds no listener is loaded by the WebView instead.
                boolean handled = true;
                Logger.d("shouldOverrideUrlLoading: " + url);
                try {
                    if (url.startsWith("feedback://")) {
                        String session = url.substring(11);

                        String[] ruleComps = session.split("\\?");
                        String feedbackRule = ruleComps[0];
                        if ("submit".equalsIgnoreCase(feedbackRule)) {
                            // For submit, the first seven characters after '?' are skipped and the
                            // rest is URL-decoded as JSON. A missing gender, age or reason becomes
                            // an empty string through optString. A submit link with no '?' throws
                            // here and falls to the catch.
                            String ruleQuery = ruleComps[1].substring(7);
                            JSONObject feedbackJSON = new JSONObject(URLDecoder.decode(ruleQuery, "UTF-8"));
                            feedbackWebView.getOnSubmitListener().onSubmit(feedbackJSON.optString("gender"), feedbackJSON.optString("age"), feedbackJSON.optString("reason"));
                        } else if ("close".equalsIgnoreCase(feedbackRule)) {
                            // A rule other than submit or close is ignored but still reported as
                            // handled.
                            feedbackWebView.getOnSubmitListener().onClose();
                        }
                    } else {
                        IntentLauncher il = new IntentLauncher(context);
                        il.openUrl(url);
                    }
                } catch (Throwable e) {
                    Logger.printStackTrace(e);
                    handled = false;
                }

                return handled;
            }
        });
        // Without a valid stored path nothing is loaded; the failure is only logged.
        if (TellalinUtils.isValidValue(TellalinStorage.getStore(context).getFeedbackHtmlPath())) {
            loadUrl(TellalinStorage.getStore(context).getFeedbackHtmlPath());
        } else {
            Logger.e("Could not get Feedback URL");
        }
    }

    /**
     * Submit feedback.
     *
     * @param context     the context
     * @param gender      the gender
     * @param age         the age
     * @param reason      the reason
     * @param campaign    the ad campaign
     * @param feedbackURL the feedback url
     */
    public boolean submitFeedback(Context context, String gender, String age, String reason,
                                  AdCampaign campaign, String feedbackURL) {
        // Returns true once the request is built and send() is called. Returns false if the stored
        // ad id is empty or the campaign gives no valid offer id.
        boolean submitted;
        if (TellalinStorage.getStore(context).getAdId().length() == 0) {
            Logger.d("Unable to get advertisingId,will not call submitFeedback api");
            submitted = false;
        } else {
            String offerId = "";
            if (context != null && campaign != null) {
                offerId = campaign.getOfferId();
            }

            if (!TellalinUtils.isValidValue(offerId)) {
                Logger.e("Failed to find offer id for submit feedback");
                submitted = false;
            } else {
                FeedbackData feedbackData = new FeedbackData();
                feedbackData.setAge(age);
                feedbackData.setGender(gender);
                feedbackData.setReason(reason);
                feedbackData.setOfferId(offerId);
                feedbackData.setFeedbackUrl(feedbackURL);
                new FeedbackRequest(context,
                        feedbackData).send();

                submitted = true;
            }
        }
        return submitted;
    }

    /**
     * Gets on submit listener.
     *
     * @return the on submit listener
     */
    public FeedbackListener getOnSubmitListener() {
        return onSubmitListener;
    }

    /**
     * Sets on report submit listener.
     *
     * @param onSubmitListener the on submit listener
     */
    public void setOnReportSubmitListener(FeedbackListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
    }

    /**
     * Get sub views array list.
     *
     * @return the array list
     */
    public ArrayList<View> getSubViews() {
        return subViews;
    }

    /**
     * The interface Feedback listener.
     */
    public interface FeedbackListener {
        /**
         * On submit.
         *
         * @param gender     the gender
         * @param age        the age
         * @param reason     the reason
         */
        void onSubmit(String gender, String age, String reason);

        /**
         * On close.
         */
        void onClose();
    }
}
