/*
 * Describes one campaign click event as a parcelable record. It holds a type, the numeric campaign
 * id, the app user, an event name and an action name, all set through setters. The nested enums
 * pair names with string values for events, actions and the screen a click came from.
 */
package com.belmevik.library.campaign;

import android.os.Parcel;
import android.os.Parcelable;

public class CampaignClick implements Parcelable {
    private String type;
    /**
     * The campaign id, kept as a number rather than as a Campaign object.
     */
    private long campaign;
    private String appUser;
    private String event;
    private String action;

    @Override
    public int describeContents() {
        return 0;
    }
    public String getAction() {
        return action;
    }

    public String getAppUser() {
        return appUser;
    }
    public long getCampaign() {
        return campaign;
    }
    public String getEvent() {
        return event;
    }

    public String getType() {
        return type;
    }
    public void setAction(String action) {
        this.action = action;
    }

    public void setAppUser(String appUser) {
        this.appUser = appUser;
    }

    public void setCampaign(long campaign) {
        this.campaign = campaign;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "CampaignClick{" +
                "type='" + type + '\'' +
                ", campaign=" + campaign +
                ", appUser='" + appUser + '\'' +
                ", event='" + event + '\'' +
                ", action='" + action + '\'' +
                '}';
    }

    /**
     * The five fields are written in a fixed order that CampaignClick(Parcel) reads back the same
     * way.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeLong(this.campaign);
        dest.writeString(this.appUser);
        dest.writeString(this.event);
        dest.writeString(this.action);
    }

    public CampaignClick() {
    }

    /**
     * Must mirror writeToParcel's order: type, campaign, appUser, event, action.
     */
    protected CampaignClick(Parcel in) {
        this.type = in.readString();
        this.campaign = in.readLong();
        this.appUser = in.readString();
        this.event = in.readString();
        this.action = in.readString();
    }

    public static final Parcelable.Creator<CampaignClick> CREATOR = new Parcelable.Creator<CampaignClick>() {
        @Override
        public CampaignClick createFromParcel(Parcel source) {
            return new CampaignClick(source);
        }

        @Override
        public CampaignClick[] newArray(int size) {
            return new CampaignClick[size];
        }
    };

    /**
     * Each enum keeps its string in a package-private value field, so code in this package reads
     * it directly.
     */
    public enum Action {

        InstallAction("InstallAction"),;

        String value;
        Action(String value) {
            this.value = value;
        }
    }
    public enum Event {

        ClickCampaign("ClickCampaign"),;

        String value;
        Event(String value) {
            this.value = value;
        }
    }
    /**
     * String values for the screen that started a campaign click, from the earn-coins screen
     * through exam prep quizzes.
     */
    public enum EventInitiator {
        EarnCoinScreen("earnCoin"),
        MatchEntryInstallScreen("matchEntry"),
        BrainGamesEntryInstallScreen("brainGamesEntry"),
        HourlyQuizInstallQuiz("hourlyQuizInstallQuiz"),
        CircketQuizHourly("CircketQuizHourly"),
        ExamPrepQuiz("ExamPrepQuiz");

        String value;
        EventInitiator(String value) {
            this.value = value;
        }
    }

}
