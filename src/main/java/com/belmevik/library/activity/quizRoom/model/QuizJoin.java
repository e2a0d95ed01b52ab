/*
 * Holds eight values tied to a user and a quiz: user id, quiz id, entry coins, first name, profile
 * image, an active value, app version and a paid value, all marked @Expose for Gson. writeJson and
 * readJson stream these field by field instead of through a general mapper. Names are written
 * through a FieldNameWriter by numeric index, and incoming names are turned into indexes by a
 * FieldReader and sent through a switch. On a fresh instance the long fields hold 0 and the
 * strings hold null.
 */
package com.belmevik.library.activity.quizRoom.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.core.FieldReader;
import core.FieldNameWriter;
import core.AdapterResolver;

public class QuizJoin {

    @Expose
    private String userId;
    @Expose
    private long quizId;
    @Expose
    private long entryCoins;
    @Expose
    private String firstName;
    @Expose
    private String profileImage;
    /**
     * Stored as a number rather than a boolean, and always written to JSON even when 0.
     */
    @Expose
    private long active;
    @Expose
    private String appVersion;
    /**
     * Like active, a number that is always written, so an unset value goes out as 0.
     */
    @Expose
    private long paid;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getQuizId() {
        return quizId;
    }

    public void setQuizId(long quizId) {
        this.quizId = quizId;
    }

    public long getPaid() {
        return paid;
    }

    public void setPaid(long paid) {
        this.paid = paid;
    }

    public long getEntryCoins() {
        return entryCoins;
    }

    public void setEntryCoins(long entryCoins) {
        this.entryCoins = entryCoins;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public long getActive() {
        return active;
    }

    public void setActive(long active) {
        this.active = active;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    // writes the fields by their indexes in the shared field name table
    public final void writeJson(Gson gson, JsonWriter writer, FieldNameWriter nameWriter) throws IOException {
        // String fields are left out entirely when null, while the four long fields are always
        // written, so a fresh instance yields quizId, paid, entryCoins and active as 0 and no
        // string keys.
        writer.beginObject();
        if (userId != null) {
            nameWriter.writeName(writer, 227);
            writer.value(userId);
        }
        nameWriter.writeName(writer, 168);
        Long quizIdValue = quizId;
        // The long is boxed into a Long before being handed to the adapter that
        // AdapterResolver.adapterFor returns for the long type; paid, entryCoins and active follow
        // the same pattern.
        AdapterResolver.adapterFor(gson, long.class, quizIdValue).write(writer, quizIdValue);
        nameWriter.writeName(writer, 84);
        Long paidValue = paid;
        AdapterResolver.adapterFor(gson, long.class, paidValue).write(writer, paidValue);
        nameWriter.writeName(writer, 142);
        Long entryCoinsValue = entryCoins;
        AdapterResolver.adapterFor(gson, long.class, entryCoinsValue).write(writer, entryCoinsValue);
        if (firstName != null) {
            nameWriter.writeName(writer, 97);
            writer.value(firstName);
        }
        if (profileImage != null) {
            nameWriter.writeName(writer, 27);
            writer.value(profileImage);
        }
        nameWriter.writeName(writer, 204);
        Long activeValue = active;
        AdapterResolver.adapterFor(gson, long.class, activeValue).write(writer, activeValue);
        if (appVersion != null) {
            nameWriter.writeName(writer, 120);
            writer.value(appVersion);
        }
        writer.endObject();
    }

    /**
     * Reads one JSON object, asking the FieldReader for the index of each key and switching on it;
     * the reader must sit at the object's opening brace. Keys whose index matches no case are
     * skipped, so extra keys do not stop the read, and fields whose keys are missing keep their
     * current values.
     */
    public final void readJson(Gson gson, JsonReader reader, FieldReader fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldReader.nextFieldIndex(reader);
            // Peeked once per key before the switch; a JSON null is always consumed with nextNull
            // so the reader stays aligned on the next key.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 2:
                    if (hasValue) {
                        // On a JSON null the long keeps its current value, 0 for a fresh object,
                        // because only the null token is consumed.
                        entryCoins = gson.getAdapter(Long.class).read(reader);
                        continue;
                    }
                    reader.nextNull();
                    continue;
                case 109:
                    if (hasValue) {
                        paid = gson.getAdapter(Long.class).read(reader);
                        continue;
                    }
                    reader.nextNull();
                    continue;
                case 143:
                    if (hasValue) {
                        // A boolean token is accepted for a string field and stored as text, so
                        // true becomes "true"; strings and numbers go through nextString, which
                        // turns 5 into "5".
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            appVersion = reader.nextString();
                            continue;
                        }
                        appVersion = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    // Unlike the long fields, a JSON null clears a string field to null.
                    appVersion = null;
                    reader.nextNull();
                    continue;
                case 162:
                    if (hasValue) {
                        active = gson.getAdapter(Long.class).read(reader);
                        continue;
                    }
                    reader.nextNull();
                    continue;
                case 176:
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            firstName = reader.nextString();
                            continue;
                        }
                        firstName = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    firstName = null;
                    reader.nextNull();
                    continue;
                case 177:
                    if (hasValue) {
                        quizId = gson.getAdapter(Long.class).read(reader);
                        continue;
                    }
                    reader.nextNull();
                    continue;
                case 228:
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            profileImage = reader.nextString();
                            continue;
                        }
                        profileImage = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    profileImage = null;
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
                    // Consumes the whole value, including nested objects or arrays, so the next
                    // hasNext sees the following key.
                    reader.skipValue();
                    continue;
            }
        }
        reader.endObject();
    }
}
