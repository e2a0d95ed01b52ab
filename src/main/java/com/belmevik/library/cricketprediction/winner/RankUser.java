/*
 * Read-only Gson model holding the id, firstName and profileImage strings of a ranked player; any
 * key missing from the JSON leaves its getter returning null.
 */
package com.belmevik.library.cricketprediction.winner;

import com.google.gson.annotations.SerializedName;

/**
 * The player of a RankModel row.
 */
public class RankUser {

    @SerializedName("id")
    private String id;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("profileImage")
    private String profileImage;

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getProfileImage() {
        return profileImage;
    }
}
