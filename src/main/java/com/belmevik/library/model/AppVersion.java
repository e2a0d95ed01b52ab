/*
 * Describes one app version record: its id, creation date, version string, supported and latest
 * flags, a description and a maintenance card setting, each mapped by Gson to the named JSON key.
 */
package com.belmevik.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppVersion {

    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("creationdate")
    @Expose
    private String creationdate;
    @SerializedName("appVersion")
    @Expose
    private String appVersion;
    /**
     * isSupported and isLatest are primitive booleans. Gson does not set a primitive field from a
     * JSON null, so a missing or null key leaves them false.
     */
    @SerializedName("isSupported")
    @Expose
    private boolean isSupported;
    @SerializedName("isLatest")
    @Expose
    private boolean isLatest;
    @SerializedName("appDescription")
    @Expose
    private String appDescription;
    /**
     * Kept as a string rather than a flag. Gson's string adapter still reads a JSON boolean as
     * "true" or "false", so callers must compare the text themselves.
     */
    @SerializedName("showMaintenanceCard")
    @Expose
    private String showMaintenanceCard;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCreationdate() {
        return creationdate;
    }

    public void setCreationdate(String creationdate) {
        this.creationdate = creationdate;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public boolean getIsSupported() {
        return isSupported;
    }

    public void setIsSupported(boolean isSupported) {
        this.isSupported = isSupported;
    }

    public boolean getIsLatest() {
        return isLatest;
    }

    public void setIsLatest(boolean isLatest) {
        this.isLatest = isLatest;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public String getShowMaintenanceCard() {
        return showMaintenanceCard;
    }

    public void setShowMaintenanceCard(String showMaintenanceCard) {
        this.showMaintenanceCard = showMaintenanceCard;
    }

}
