/*
 * Holds invite settings bound by Gson: a numeric id, the invite text, a master-data string and the
 * invite link.
 */
package com.belmevik.library.model.master;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Invite {

    /**
     * Boxed Integer, so a missing key leaves null, and unboxing that null into an int throws
     * NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("inviteText")
    @Expose
    private String inviteText;
    @SerializedName("masterData")
    @Expose
    private String masterData;
    /**
     * The JSON key is snake_case invite_url here, while Quiz reads its link from inviteUrl.
     */
    @SerializedName("invite_url")
    @Expose
    private String inviteUrl;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getInviteText() {
        return inviteText;
    }

    public void setInviteText(String inviteText) {
        this.inviteText = inviteText;
    }

    public String getMasterData() {
        return masterData;
    }

    public void setMasterData(String masterData) {
        this.masterData = masterData;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

}
