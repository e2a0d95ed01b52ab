// Stand-in for the IAB Open Measurement SDK repackaged as com.iab.omid.library.pokkt (no registry serves it):
// measurement accepts the calls and does nothing.
package com.iab.omid.library.pokkt.adsession;

import android.webkit.WebView;

import java.util.List;

public final class AdSessionContext {

    private AdSessionContext() {
    }

    public static AdSessionContext createHtmlAdSessionContext(Partner partner, WebView webView, String customReferenceData) {
        return new AdSessionContext();
    }

    public static AdSessionContext createNativeAdSessionContext(Partner partner, String omidJsScriptContent,
            List<VerificationScriptResource> verificationScriptResources, String customReferenceData) {
        return new AdSessionContext();
    }
}
