// Stand-in for the IronSource mediation SDK (com.ironsource.mediationsdk), which no registry serves: a rewarded
// video is available at once after init and a shown one completes and reports its reward (callbacks posted
// on the main looper), so the app's reward code runs.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {

    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
