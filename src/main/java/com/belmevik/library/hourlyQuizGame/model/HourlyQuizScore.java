/*
 * Holds one player's result for an hourly quiz (quiz id, score as text, user id, name and profile
 * image URL) and converts it to and from JSON through streaming methods that name keys by integer
 * index. writeJson always emits quizId first and then the four strings. readJson accepts keys in
 * any order and skips unknown ones. HourlyQuizSubmitHelper fills an instance from a queued score
 * and the current user before passing it to HourlyQuizHelper.
 */
package com.belmevik.library.hourlyQuizGame.model;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import core.AdapterResolver;
import app.core.FieldReader;
import core.FieldNameWriter;

public class HourlyQuizScore {

    private long quizId;
    private String profileUrl;
    /**
     * Kept as a string; the submit helper builds it from an int, so 7 becomes "7".
     */
    private String score;
    private String userId;
    private String userName;

    public long getQuizId() {
        return quizId;
    }

    public void setQuizId(long quizId) {
        this.quizId = quizId;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // The submit helper logs this before submission; strings are quoted and nulls print as
        // null.
        return "HourlyQuizScore{" +
                "quizId=" + quizId +
                ", profileUrl='" + profileUrl + '\'' +
                ", score='" + score + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }

    // String fields are compared against the object itself, so they are always written (null as JSON null)
    public final void writeJson(Gson gson, JsonWriter writer, FieldNameWriter fieldWriter) throws IOException {
        // quizId is a primitive, so it is always written, through the adapter AdapterResolver
        // returns for long and the boxed value.
        writer.beginObject();
        fieldWriter.writeName(writer, 168);
        Class<Long> quizIdType = long.class;
        Long quizIdValue = quizId;
        AdapterResolver.getAdapter(gson, quizIdType, quizIdValue).write(writer, quizIdValue);
        if ((Object) this != profileUrl) {
            fieldWriter.writeName(writer, 53);
            writer.value(profileUrl);
        }
        if ((Object) this != score) {
            fieldWriter.writeName(writer, 122);
            writer.value(score);
        }
        if ((Object) this != userId) {
            fieldWriter.writeName(writer, 227);
            writer.value(userId);
        }
        if ((Object) this != userName) {
            fieldWriter.writeName(writer, 148);
            writer.value(userName);
        }
        writer.endObject();
    }

    public final void readJson(Gson gson, JsonReader reader, FieldReader fieldReader) throws IOException {
        // Each key is mapped to an integer by fieldReader and handled once. Every case consumes
        // exactly one value and moves on to the next key, which is why hasValue is peeked before
        // anything is read.
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldReader.readName(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 92:
                    if (hasValue) {
                        // Booleans become "true" or "false"; any other non-null token goes to
                        // nextString, which also returns numbers as their literal text, so a score
                        // of 12 reads as "12".
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            userName = reader.nextString();
                            continue;
                        }
                        userName = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    // A null clears the string and is consumed so the reader moves on.
                    userName = null;
                    reader.nextNull();
                    continue;
                case 150:
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            profileUrl = reader.nextString();
                            continue;
                        }
                        profileUrl = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    profileUrl = null;
                    reader.nextNull();
                    continue;
                case 159:
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            score = reader.nextString();
                            continue;
                        }
                        score = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    score = null;
                    reader.nextNull();
                    continue;
                case 177:
                    if (hasValue) {
                        quizId = gson.getAdapter(Long.class).read(reader).longValue();
                        continue;
                    }
                    // A null here is consumed without touching quizId, which as a primitive cannot
                    // hold null.
                    reader.nextNull();
                    continue;
                case 261:
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            userId = reader.nextString();
                            continue;
                        }
                        userId = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    userId = null;
                    reader.nextNull();
                    continue;
                default:
                    // Keys outside the known indexes are skipped along with any nested value.
                    reader.skipValue();
                    continue;
            }
        }
        reader.endObject();
    }
}
