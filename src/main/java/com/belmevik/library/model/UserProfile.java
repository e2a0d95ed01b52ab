/*
 * Holds a user's profile as seven nullable strings: id, lang, fcmid, version, city, firstName and
 * pan. Besides plain accessors it has a toString for logging and hand-written streaming JSON
 * methods. writeJson emits each field under a name looked up by index through FieldNameWriter.
 * readJson maps each incoming key to an index through FieldReader and assigns the matching field.
 * For the four fields it shares with UserKey it uses the same write and read indices, so both
 * classes encode those keys alike.
 */
package com.belmevik.library.model;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.core.FieldReader;
import core.FieldNameWriter;

public class UserProfile {

    private String id;


    private String lang;


    private String fcmid;


    private String version;


    private String city;


    /**
     * A single field backs both the getName/setName pair and the getFirstName/setFirstName pair,
     * so a value set through one pair is read back through the other.
     */
    private String firstName;


    private String pan;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getFcmid() {
        return fcmid;
    }

    public void setFcmid(String fcmid) {
        this.fcmid = fcmid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Alias of getFirstName; it returns the same firstName field.
     */
    public String getName() {
        return firstName;
    }

    public void setName(String name) {
        this.firstName = name;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public String toString() {
        // Each string is wrapped in single quotes and firstName is printed under the label name; a
        // null prints as the text null, e.g. name='null'.
        return "UserProfile{" +
                "id='" + id + '\'' +
                ", lang='" + lang + '\'' +
                ", fcmid='" + fcmid + '\'' +
                ", version='" + version + '\'' +
                ", city='" + city + '\'' +
                ", name='" + firstName + '\'' +
                ", pan='" + pan + '\'' +
                '}';
    }

    // Writes every field, null values included, under the names looked up by index
    public final void writeJson(JsonWriter writer, FieldNameWriter nameWriter) throws IOException {
        // Keys are written in the order id, lang, fcmid, version, city, firstName, pan, which puts
        // lang before fcmid, unlike UserKey, while using the same indices (152, 167, 80, 222) for
        // those four.
        writer.beginObject();
        if ((Object) this != id) {
            nameWriter.writeName(writer, 152);
            writer.value(id);
        }
        if ((Object) this != lang) {
            nameWriter.writeName(writer, 167);
            writer.value(lang);
        }
        if ((Object) this != fcmid) {
            nameWriter.writeName(writer, 80);
            writer.value(fcmid);
        }
        if ((Object) this != version) {
            nameWriter.writeName(writer, 222);
            writer.value(version);
        }
        if ((Object) this != city) {
            // Index 4 here and 236 in readJson both belong to city, since write and read use
            // separate index tables.
            nameWriter.writeName(writer, 4);
            writer.value(city);
        }
        if ((Object) this != firstName) {
            nameWriter.writeName(writer, 97);
            writer.value(firstName);
        }
        if ((Object) this != pan) {
            nameWriter.writeName(writer, 165);
            writer.value(pan);
        }
        writer.endObject();
    }

    // Reads fields by index; booleans are stored as their string form
    public final void readJson(JsonReader reader, FieldReader fieldReader) throws IOException {
        // Expects the reader at the start of an object, as in UserKey.readJson.
        reader.beginObject();
        while (reader.hasNext()) {
            // The key is consumed here, and the value that follows is inspected just below.
            int fieldIndex = fieldReader.nextFieldIndex(reader);
            int hasValue;
            if (reader.peek() != JsonToken.NULL) {
                hasValue = 1;
            } else {
                hasValue = 0;
            }
            switch (fieldIndex) {
                case 0:
                    if (hasValue != 0) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            // Number tokens come through nextString as their text, and a boolean
                            // goes through Boolean.toString, so a value of true for any of these
                            // fields is stored as "true".
                            version = reader.nextString();
                            continue;
                        }
                        version = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    // A null value clears the field, and nextNull consumes the token so the loop
                    // does not stall on it.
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
                // Index 104 maps to pan, 176 to firstName and 236 to city; the other four indices
                // match the ones UserKey reads, so both classes accept the same encoded keys for
                // shared fields.
                case 104:
                    if (hasValue != 0) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            pan = reader.nextString();
                            continue;
                        }
                        pan = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    pan = null;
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
                case 176:
                    if (hasValue != 0) {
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
                case 236:
                    if (hasValue != 0) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            city = reader.nextString();
                            continue;
                        }
                        city = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    city = null;
                    reader.nextNull();
                    continue;
                default:
                    // Unknown indices skip the entire value, so keys added upstream do not break
                    // reading.
                    reader.skipValue();
                    continue;
            }
        }
        // Only keys present in the input are assigned, so fields missing from the JSON keep their
        // previous values.
        reader.endObject();
    }
}
