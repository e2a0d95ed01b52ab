// Stand-in for the Tellalin ad SDK's models.TellalinAdViewConfig (the SDK core is not in the tree): the publisher's settings of the ad player.
package com.tellalin.sdk.models;

public class TellalinAdViewConfig {

    private boolean shouldAllowMute = true;
    private boolean shouldAllowSkip = true;
    private boolean shouldSkipConfirm = false;
    private boolean shouldCollectFeedback = false;
    private boolean audioEnabled = true;
    private int defaultSkipTime = 5;
    private String incentiveMessage = "";
    private String skipConfirmMessage = "";
    private String skipConfirmYesLabel = "Yes";
    private String skipConfirmNoLabel = "No";
    private String skipTimerMessage = "";

    public boolean getShouldAllowMute() { return shouldAllowMute; }
    public void setShouldAllowMute(boolean shouldAllowMute) { this.shouldAllowMute = shouldAllowMute; }
    public boolean getShouldAllowSkip() { return shouldAllowSkip; }
    public void setShouldAllowSkip(boolean shouldAllowSkip) { this.shouldAllowSkip = shouldAllowSkip; }
    public boolean getShouldSkipConfirm() { return shouldSkipConfirm; }
    public void setShouldSkipConfirm(boolean shouldSkipConfirm) { this.shouldSkipConfirm = shouldSkipConfirm; }
    public boolean getShouldCollectFeedback() { return shouldCollectFeedback; }
    public void setShouldCollectFeedback(boolean shouldCollectFeedback) { this.shouldCollectFeedback = shouldCollectFeedback; }
    public boolean isAudioEnabled() { return audioEnabled; }
    public void setAudioEnabled(boolean audioEnabled) { this.audioEnabled = audioEnabled; }
    public int getDefaultSkipTime() { return defaultSkipTime; }
    public void setDefaultSkipTime(int defaultSkipTime) { this.defaultSkipTime = defaultSkipTime; }
    public String getIncentiveMessage() { return incentiveMessage; }
    public void setIncentiveMessage(String incentiveMessage) { this.incentiveMessage = incentiveMessage; }
    public String getSkipConfirmMessage() { return skipConfirmMessage; }
    public void setSkipConfirmMessage(String skipConfirmMessage) { this.skipConfirmMessage = skipConfirmMessage; }
    public String getSkipConfirmYesLabel() { return skipConfirmYesLabel; }
    public void setSkipConfirmYesLabel(String skipConfirmYesLabel) { this.skipConfirmYesLabel = skipConfirmYesLabel; }
    public String getSkipConfirmNoLabel() { return skipConfirmNoLabel; }
    public void setSkipConfirmNoLabel(String skipConfirmNoLabel) { this.skipConfirmNoLabel = skipConfirmNoLabel; }
    public String getSkipTimerMessage() { return skipTimerMessage; }
    public void setSkipTimerMessage(String skipTimerMessage) { this.skipTimerMessage = skipTimerMessage; }
}
