// Stand-in for the Tellalin ad SDK's net.FeedbackRequest (the SDK core is not in the tree): sends the viewer's feedback to its URL.
package com.tellalin.sdk.net;

import android.content.Context;

import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.models.FeedbackData;
import com.tellalin.sdk.utils.HttpUtils;
import com.tellalin.sdk.utils.MacroUtils;
import com.tellalin.sdk.utils.SdkUtils;

public class FeedbackRequest {

    private final Context context;
    private final FeedbackData feedbackData;

    public FeedbackRequest(Context context, FeedbackData feedbackData) {
        this.context = context;
        this.feedbackData = feedbackData;
    }

    public void send() {
        if (!SdkUtils.isNotEmpty(feedbackData.getFeedbackUrl())) {
            Logger.e("no feedback url");
            return;
        }
        SdkUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = MacroUtils.replaceEventTokens(context, feedbackData.getFeedbackUrl(), feedbackData);
                    HttpUtils.sendRequest(url, "", RequestMethodType.GET, context);
                } catch (Throwable t) {
                    Logger.printStackTrace("feedback request failed", t);
                }
            }
        });
    }
}
