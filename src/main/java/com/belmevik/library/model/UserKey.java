/*
 * Carries four nullable strings (id, fcmid, lang, version) that identify a user and their app
 * setup. Gson can bind the fields by reflection, and the class also has hand-written streaming
 * methods. writeJson emits each field under a name chosen by index through FieldNameWriter.
 * readJson walks an object's keys, asks FieldReader for each key's index and assigns the matching
 * field.
 */
package com.belmevik.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.core.FieldReader;
import core.FieldNameWriter;

public class UserKey {
    @Expose
    private String id;
    @Expose
    private String fcmid;
    @Expose
    private String lang;
    @Expose
    private String version;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFcmid() {
        return fcmid;
    }

    public void setFcmid(String fcmid) {
        this.fcmid = fcmid;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }


    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    // Writes every field, null values included, under the names looked up by index
    public final void writeJson(JsonWriter writer, FieldNameWriter nameWriter) throws IOException {
        writer.beginObject();
        if ((Object) this != id) {
            // The write indices are a separate numbering from the read indices: id is written as
            // 152 here but matched as 132 in readJson, so a change to one table does not carry
            // over to the other.
            nameWriter.writeName(writer, 152);
            writer.value(id);
        }
        if ((Object) this != fcmid) {
            nameWriter.writeName(writer, 80);
            writer.value(fcmid);
        }
        if ((Object) this != lang) {
            nameWriter.writeName(writer, 167);
            writer.value(lang);
        }
        if ((Object) this != version) {
            nameWriter.writeName(writer, 222);
            writer.value(version);
        }
        writer.endObject();
    }

    // Reads fields by index; booleans are stored as their string form
    public final void readJson(JsonReader reader, FieldReader fieldReader) throws IOException {
        // The reader must sit at the start of an object; otherwise Gson throws
        // IllegalStateException.
        reader.beginObject();
        while (reader.hasNext()) {
            // nextFieldIndex consumes the key, so the next token is that key's value, still
            // unread.
            int fieldIndex = fieldReader.nextFieldIndex(reader);
            int hasValue;
            // Peeking here only checks the value's type and does not consume it, so each case
            // below can still read or skip it.
            if (reader.peek() != JsonToken.NULL) {
                hasValue = 1;
            } else {
                hasValue = 0;
            }
            switch (fieldIndex) {
                case 0:
                    if (hasValue != 0) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            // nextString also accepts number tokens and returns their text, so 12
                            // becomes "12"; an object or array value throws instead.
                            version = reader.nextString();
                            continue;
                        }
                        version = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    // A JSON null clears the field, and nextNull consumes the token so the loop
                    // moves on to the next key.
                    version = null;
                    reader.nextNull();
                    continue;
                case 100:
                    if (hasValue != 0) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            fcmid = reader.nextString();
                            continue;
                        }
                        fcmid = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    fcmid = null;
                    reader.nextNull();
                    continue;
                case 132:
                    if (hasValue != 0) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            id = reader.nextString();
                            continue;
                        }
                        id = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    id = null;
                    reader.nextNull();
                    continue;
                case 179:
                    if (hasValue != 0) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            lang = reader.nextString();
                            continue;
                        }
                        lang = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    lang = null;
                    reader.nextNull();
                    continue;
                default:
                    // An unrecognised index skips the whole value, nested objects included, so
                    // extra keys do not break parsing.
                    reader.skipValue();
                    continue;
            }
        }
        // Fields whose keys are absent from the input keep whatever values they held before the
        // call.
        reader.endObject();
    }
}
