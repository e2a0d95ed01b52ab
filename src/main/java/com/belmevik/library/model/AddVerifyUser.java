/*
 * Holds a user's name, contact details, reference code and device identifiers as strings, and
 * converts them to and from JSON with Gson's streaming API instead of reflection. writeJson writes
 * every field in a fixed order and asks the FieldNameWriter to write each key from a number.
 * readJson asks the FieldReader to turn each incoming key into a number and picks the field to set
 * from it. The two methods use different numbers for the same field (firstName is written with 97
 * but read at 176), so each number has to match the entry its own table holds for that field.
 */
package com.belmevik.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import core.FieldNameWriter;
import app.core.FieldReader;

public class AddVerifyUser {

    private String firstName;

    private String mobile;

    private String email;

    private String referenceCode;

    private String serialno;

    private String gaid;

    private String deviceid;

    private String manufacturer;

    private String model;

    /**
     * Starts as an empty string rather than null, so a fresh instance writes "" for this key.
     * readJson leaves "" in place when the key is absent, but replaces it with null when the input
     * holds an explicit null.
     */
    private String lastName = "";

    @Expose
    private String appVersion;

    /**
     * Leaves every field null except lastName; values then come from the setters or from readJson.
     */
    public AddVerifyUser() {
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getGaid() {
        return gaid;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    // Field names are written by their index in the shared naming table.
    // The identity checks never fail, so every field is written; nulls are left to the writer.
    public final void writeJson(JsonWriter writer, FieldNameWriter namingPolicy) throws IOException {
        // Keys go out in declaration order, from firstName to appVersion, whatever order they
        // arrived in when read.
        writer.beginObject();
        if ((Object) this != firstName) {
            // The number matters only to namingPolicy. A new field needs its own number passed the
            // same way here, plus its own case in readJson under the reader's numbering.
            namingPolicy.writeName(writer, 97);
            writer.value(firstName);
        }
        if ((Object) this != mobile) {
            namingPolicy.writeName(writer, 56);
            writer.value(mobile);
        }
        if ((Object) this != email) {
            namingPolicy.writeName(writer, 146);
            writer.value(email);
        }
        if ((Object) this != referenceCode) {
            namingPolicy.writeName(writer, 100);
            writer.value(referenceCode);
        }
        if ((Object) this != serialno) {
            namingPolicy.writeName(writer, 3);
            writer.value(serialno);
        }
        if ((Object) this != gaid) {
            namingPolicy.writeName(writer, 102);
            writer.value(gaid);
        }
        if ((Object) this != deviceid) {
            namingPolicy.writeName(writer, 14);
            writer.value(deviceid);
        }
        if ((Object) this != manufacturer) {
            namingPolicy.writeName(writer, 78);
            writer.value(manufacturer);
        }
        if ((Object) this != model) {
            namingPolicy.writeName(writer, 112);
            writer.value(model);
        }
        if ((Object) this != lastName) {
            namingPolicy.writeName(writer, 121);
            writer.value(lastName);
        }
        if ((Object) this != appVersion) {
            namingPolicy.writeName(writer, 222);
            writer.value(appVersion);
        }
        writer.endObject();
    }

    // Fields are matched by the index the reader resolves for each name; booleans are read as strings.
    public final void readJson(JsonReader reader, FieldReader fieldReader) throws IOException {
        // Throws IllegalStateException unless the next token opens an object, for example when the
        // whole payload is null or an array.
        reader.beginObject();
        // Keys may come in any order and may repeat; a repeated key keeps the last value read. A
        // key that never appears leaves its field as it was before the call, so reading into a
        // reused instance can carry old values over.
        while (reader.hasNext()) {
            // The value is read straight after this call, so nextFieldIndex must have consumed the
            // key for the peek that follows to see the value token.
            int fieldIndex = fieldReader.nextFieldIndex(reader);
            // Taken once per key. For a null token, each case calls nextNull so the stream moves
            // past it and the field is set to null rather than left alone.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 0:
                    if (hasValue) {
                        // This case and every case below read the value the same way. A boolean
                        // token becomes "true" or "false", and any other token goes to nextString,
                        // which also accepts numbers: a mobile sent as 9876543210 is stored as
                        // "9876543210". An object or array makes nextString throw
                        // IllegalStateException.
                        appVersion = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        appVersion = null;
                        reader.nextNull();
                    }
                    break;
                // Cases are ordered by the reader's numbers, not by field, so the order here says
                // nothing about the JSON key order.
                case 13:
                    if (hasValue) {
                        email = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        email = null;
                        reader.nextNull();
                    }
                    break;
                case 26:
                    if (hasValue) {
                        model = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        model = null;
                        reader.nextNull();
                    }
                    break;
                case 63:
                    if (hasValue) {
                        gaid = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        gaid = null;
                        reader.nextNull();
                    }
                    break;
                case 134:
                    if (hasValue) {
                        deviceid = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        deviceid = null;
                        reader.nextNull();
                    }
                    break;
                case 142:
                    if (hasValue) {
                        mobile = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        mobile = null;
                        reader.nextNull();
                    }
                    break;
                case 176:
                    if (hasValue) {
                        firstName = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        firstName = null;
                        reader.nextNull();
                    }
                    break;
                case 206:
                    if (hasValue) {
                        serialno = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        serialno = null;
                        reader.nextNull();
                    }
                    break;
                case 212:
                    if (hasValue) {
                        lastName = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        lastName = null;
                        reader.nextNull();
                    }
                    break;
                case 230:
                    if (hasValue) {
                        manufacturer = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        manufacturer = null;
                        reader.nextNull();
                    }
                    break;
                case 266:
                    if (hasValue) {
                        referenceCode = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        referenceCode = null;
                        reader.nextNull();
                    }
                    break;
                // Any number without a case skips the whole value, nested objects and arrays
                // included, so a key this class does not map is ignored rather than failing the
                // parse.
                default:
                    reader.skipValue();
                    break;
            }
        }
        // Consumes the closing brace, so the caller's reader is left just after this object, for
        // example when the next element of an array follows.
        reader.endObject();
    }
}
