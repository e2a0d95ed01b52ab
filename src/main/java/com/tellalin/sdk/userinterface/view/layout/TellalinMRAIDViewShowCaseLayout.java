package com.tellalin.sdk.userinterface.view.layout;

import android.content.Context;

/**
 * An HTML card shown in an interstitial's show case: the MRAID layout named after its show case.
 */
public class TellalinMRAIDViewShowCaseLayout extends TellalinMRAIDViewLayout {

    private final String showCaseName;

    public TellalinMRAIDViewShowCaseLayout(Context context, boolean inApp, String showCaseName) {
        super(context, inApp);
        this.showCaseName = showCaseName;
    }

    public String getShowCaseName() {
        return showCaseName;
    }
}
