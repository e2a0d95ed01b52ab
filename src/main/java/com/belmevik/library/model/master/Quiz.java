/*
 * Holds quiz settings bound by Gson: rule and instruction lists, clip lengths and URLs, prize
 * amounts, a mega quiz date and app-wall flags. Most getters return the stored value as is. Three
 * amount getters substitute a default when the stored value is null, zero or negative, so setting
 * 0 and reading it back still yields the default.
 */
package com.belmevik.library.model.master;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class Quiz {

    /**
     * The lists start as null and stay null when the key is absent, so callers must check for null
     * before iterating.
     */
    @SerializedName("rules")
    @Expose
    private List<String> rules = null;
    @SerializedName("megaQuizArray")
    @Expose
    private List<String> megaQuizArray = null;
    /**
     * The Java field names differ from the JSON keys: brutalLength reads bouncerLength and
     * noBrainerLength reads fulltossLength, so renaming a field does not change the key it binds
     * to.
     */
    @SerializedName("bouncerLength")
    @Expose
    private String brutalLength;
    @SerializedName("fulltossLength")
    @Expose
    private String noBrainerLength;
    @SerializedName("introLength")
    @Expose
    private String introLength;
    @SerializedName("outroLength")
    @Expose
    private String outroLength;
    @SerializedName("liveQuizAmount")
    @Expose
    private String liveQuizAmount;
    @SerializedName("megaQuizAmount")
    @Expose
    private String megaQuizAmount;
    @SerializedName("inviteHeader")
    @Expose
    private String inviteHeader;
    @SerializedName("lang")
    @Expose
    private String lang;
    @SerializedName("inviteInstructions")
    @Expose
    private List<String> inviteInstructions = null;
    /**
     * Boxed Integer, like maxVideos below; an absent key leaves null, and unboxing it throws
     * NullPointerException.
     */
    @SerializedName("videoTimeDiff")
    @Expose
    private Integer videoTimeDiff;
    @SerializedName("brutalUrl")
    @Expose
    private String brutalUrl;
    @SerializedName("introUrl")
    @Expose
    private String introUrl;
    @SerializedName("outroUrl")
    @Expose
    private String outroUrl;
    @SerializedName("nobrainerUrl")
    @Expose
    private String nobrainerUrl;
    @SerializedName("megaContestQuizUrl")
    @Expose
    private String megaContestQuizUrl;

    @SerializedName("inviteUrl")
    @Expose
    private String inviteUrl;

    @SerializedName("maxVideos")
    @Expose
    private Integer maxVideos;

    @SerializedName("finalVideoUrl")
    @Expose
    private String finalVideoUrl;


    /**
     * Gson turns this value into a Date using whatever date handling the Gson instance was built
     * with.
     */
    @SerializedName("megaQuizDate")
    @Expose
    private Date megaQuizDate;

    /**
     * Stored raw and nullable; the getters below apply the fallback values, and the setters do
     * not.
     */
    @SerializedName("rechargePopupAmount")
    @Expose
    private Long rechargePopupAmount;

    @SerializedName("emailVerificationAmount")
    @Expose
    private Long emailVerificationAmount;

    @SerializedName("mobvistaAppWallAmount")
    @Expose
    private Long mobvistaAppWallAmount;

    /**
     * Primitive booleans, so a missing key reads as false.
     */
    @SerializedName("mobvistaAppWallPlacement")
    @Expose
    private boolean mobvistaAppWallPlacement;

    @SerializedName("showMobvistaAppWall")
    @Expose
    private boolean showMobvistaAppWall;

    public Long getMobvistaAppWallAmount() {
        // The stored value is used only when it is non-null and positive; otherwise the result is
        // 30. For example 45 gives 45, while null, 0 or -5 give 30.
        return mobvistaAppWallAmount != null && mobvistaAppWallAmount > 0 ? mobvistaAppWallAmount : Long.valueOf(30L);
    }

    /**
     * Stores the value unchecked, so after setting 0 the getter still returns 30.
     */
    public void setMobvistaAppWallAmount(Long mobvistaAppWallAmount) {
        this.mobvistaAppWallAmount = mobvistaAppWallAmount;
    }

    public boolean isShowMobvistaAppWall() {
        return showMobvistaAppWall;
    }

    public void setShowMobvistaAppWall(boolean showMobvistaAppWall) {
        this.showMobvistaAppWall = showMobvistaAppWall;
    }

    public String getIntroLength() {
        return introLength;
    }

    public void setIntroLength(String introLength) {
        this.introLength = introLength;
    }

    public String getBrutalLength() {
        return brutalLength;
    }

    public void setBrutalLength(String brutalLength) {
        this.brutalLength = brutalLength;
    }

    public String getNoBrainerLength() {
        return noBrainerLength;
    }

    public void setNoBrainerLength(String noBrainerLength) {
        this.noBrainerLength = noBrainerLength;
    }

    public String getOutroLength() {
        return outroLength;
    }

    public void setOutroLength(String outroLength) {
        this.outroLength = outroLength;
    }

    public List<String> getRules() {
        // Returns the stored list itself, not a copy, so changes a caller makes to it show up in
        // this object.
        return rules;
    }

    public void setRules(List<String> rules) {
        this.rules = rules;
    }

    public String getLiveQuizAmount() {
        return liveQuizAmount;
    }

    public void setLiveQuizAmount(String liveQuizAmount) {
        this.liveQuizAmount = liveQuizAmount;
    }

    public String getMegaQuizAmount() {
        return megaQuizAmount;
    }

    public void setMegaQuizAmount(String megaQuizAmount) {
        this.megaQuizAmount = megaQuizAmount;
    }

    public List<String> getMegaQuizArray() {
        return megaQuizArray;
    }

    public void setMegaQuizArray(List<String> megaQuizArray) {
        this.megaQuizArray = megaQuizArray;
    }

    public Integer getVideoTimeDiff() {
        return videoTimeDiff;
    }

    public void setVideoTimeDiff(Integer videoTimeDiff) {
        this.videoTimeDiff = videoTimeDiff;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getInviteHeader() {
        return inviteHeader;
    }

    public void setInviteHeader(String inviteHeader) {
        this.inviteHeader = inviteHeader;
    }

    public List<String> getInviteInstructions() {
        return inviteInstructions;
    }

    public void setInviteInstructions(List<String> inviteInstructions) {
        this.inviteInstructions = inviteInstructions;
    }

    public String getIntroUrl() {
        return introUrl;
    }

    public void setIntroUrl(String introUrl) {
        this.introUrl = introUrl;
    }

    public String getOutroUrl() {
        return outroUrl;
    }

    public void setOutroUrl(String outroUrl) {
        this.outroUrl = outroUrl;
    }

    public String getBrutalUrl() {
        return brutalUrl;
    }

    public void setBrutalUrl(String brutalUrl) {
        this.brutalUrl = brutalUrl;
    }

    public String getNobrainerUrl() {
        return nobrainerUrl;
    }

    public void setNobrainerUrl(String nobrainerUrl) {
        this.nobrainerUrl = nobrainerUrl;
    }

    public String getMegaContestQuizUrl() {
        return megaContestQuizUrl;
    }

    public void setMegaContestQuizUrl(String megaContestQuizUrl) {
        this.megaContestQuizUrl = megaContestQuizUrl;
    }


    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public String getFinalVideoUrl() {
        return finalVideoUrl;
    }

    public void setFinalVideoUrl(String finalVideoUrl) {
        this.finalVideoUrl = finalVideoUrl;
    }


    public Date getMegaQuizDate() {
        // Returns the mutable Date instance itself, so a caller that changes it changes this
        // object's date too.
        return megaQuizDate;
    }

    public void setMegaQuizDate(Date megaQuizDate) {
        this.megaQuizDate = megaQuizDate;
    }

    public Integer getMaxVideos() {
        return maxVideos;
    }

    public void setMaxVideos(Integer maxVideos) {
        this.maxVideos = maxVideos;
    }

    public Long getRechargePopupAmount() {
        // Falls back to 5 instead of 30: null or 0 gives 5, and 12 gives 12.
        return rechargePopupAmount != null && rechargePopupAmount > 0 ? rechargePopupAmount : Long.valueOf(5L);
    }

    public void setRechargePopupAmount(Long rechargePopupAmount) {
        this.rechargePopupAmount = rechargePopupAmount;
    }

    public Long getEmailVerificationAmount() {
        // Same rule with a fallback of 30: a stored 10 returns 10, and null or any value of 0 or
        // below returns 30.
        return emailVerificationAmount != null && emailVerificationAmount > 0L ? emailVerificationAmount : Long.valueOf(30L);
    }

    public void setEmailVerificationAmount(Long emailVerificationAmount) {
        this.emailVerificationAmount = emailVerificationAmount;
    }

    public boolean isMobvistaAppWallPlacement() {
        return mobvistaAppWallPlacement;
    }

    public void setMobvistaAppWallPlacement(boolean mobvistaAppWallPlacement) {
        this.mobvistaAppWallPlacement = mobvistaAppWallPlacement;
    }
}
