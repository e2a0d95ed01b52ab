/*
 * Carries one user's result in a contest game, with every value, score included, held as a string.
 * It converts itself to and from JSON by hand with Gson's streaming API. writeJson writes
 * contestId, gameId, userId, score, userName and profileUrl in that order, each key written by
 * namingPolicy from a number. readJson maps each incoming key to a number through fieldReader and
 * stores the value in the matching case. The two methods use different numbers for the same field
 * (contestId is written with 51 and read at 165), so each must match its own table.
 */
package com.belmevik.library.model;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import core.FieldNameWriter;
import app.core.FieldReader;

public class BrainGameUserScore {

    private String contestId;
    private String gameId;
    private String userId;
    private String score;
    private String userName;
    private String profileUrl;

    /**
     * Assigns all six values exactly as given, nulls included; the no-argument constructor below
     * leaves every field null.
     */
    public BrainGameUserScore(String contestId, String gameId, String userId, String score, String userName, String profileUrl) {
        this.contestId = contestId;
        this.gameId = gameId;
        this.userId = userId;
        this.score = score;
        this.userName = userName;
        this.profileUrl = profileUrl;
    }

    public BrainGameUserScore() {
    }

    public String getContestId() {
        return contestId;
    }

    public void setContestId(String contestId) {
        this.contestId = contestId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    // Field names are written by their index in the shared naming table.
    // The identity checks never fail, so every field is written; nulls are left to the writer.
    public final void writeJson(JsonWriter writer, FieldNameWriter namingPolicy) throws IOException {
        // The output key order is fixed by the statements below, not by the order in which the
        // values were read.
        writer.beginObject();
        if ((Object) this != contestId) {
            namingPolicy.writeName(writer, 51);
            writer.value(contestId);
        }
        if ((Object) this != gameId) {
            namingPolicy.writeName(writer, 116);
            writer.value(gameId);
        }
        if ((Object) this != userId) {
            namingPolicy.writeName(writer, 227);
            writer.value(userId);
        }
        if ((Object) this != score) {
            namingPolicy.writeName(writer, 122);
            writer.value(score);
        }
        if ((Object) this != userName) {
            namingPolicy.writeName(writer, 148);
            writer.value(userName);
        }
        if ((Object) this != profileUrl) {
            namingPolicy.writeName(writer, 53);
            writer.value(profileUrl);
        }
        writer.endObject();
    }

    // Fields are matched by the index the reader resolves for each name; booleans are read as strings.
    public final void readJson(JsonReader reader, FieldReader fieldReader) throws IOException {
        // Throws IllegalStateException unless the next token opens an object.
        reader.beginObject();
        // Keys absent from the input keep their current values, and a repeated key keeps the last
        // value read.
        while (reader.hasNext()) {
            // The value is read right after this call, so nextFieldIndex must consume the key
            // first.
            int fieldIndex = fieldReader.nextFieldIndex(reader);
            // Checked once per key. A null token is consumed with nextNull and stored as null in
            // the matching case.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 90:
                    if (hasValue) {
                        // In this case and every case below, a boolean token becomes "true" or
                        // "false". Any other token goes through nextString, which throws
                        // IllegalStateException for an object or array.
                        gameId = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        gameId = null;
                        reader.nextNull();
                    }
                    break;
                case 92:
                    if (hasValue) {
                        userName = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        userName = null;
                        reader.nextNull();
                    }
                    break;
                case 150:
                    if (hasValue) {
                        profileUrl = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        profileUrl = null;
                        reader.nextNull();
                    }
                    break;
                case 159:
                    if (hasValue) {
                        // A numeric score passes through nextString as text, so 120 in the JSON is
                        // stored as "120".
                        score = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        score = null;
                        reader.nextNull();
                    }
                    break;
                case 165:
                    if (hasValue) {
                        contestId = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        contestId = null;
                        reader.nextNull();
                    }
                    break;
                case 261:
                    if (hasValue) {
                        userId = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        userId = null;
                        reader.nextNull();
                    }
                    break;
                // Any other number skips the whole value, nested structures included, so a key
                // without a case does not fail the parse.
                default:
                    reader.skipValue();
                    break;
            }
        }
        // Consumes the closing brace, leaving the reader just after this object for the caller.
        reader.endObject();
    }
}
