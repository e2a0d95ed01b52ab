/*
 * Holds the sign-up request values as strings and converts them to and from JSON through Gson's
 * streaming JsonWriter and JsonReader, with no reflection involved. writeFields emits one object
 * and takes each member name from a FieldNameWriter given an integer index. readFields consumes
 * one object, asks a FieldReader for each member's integer index and dispatches on it. Setters
 * fill an instance before writing, and getters expose the values after reading. A read only
 * assigns members that appear in the input, so defaults and earlier setter values survive for any
 * member the JSON leaves out.
 */
package com.belmevik.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import core.FieldNameWriter;
import app.core.FieldReader;

/**
 * Every serialized value is a String; nothing is validated or trimmed on the way in or out, so
 * whatever a setter or the JSON supplies is kept and emitted verbatim.
 */
public class SignUpModel {
    private String lang;
    private String firstName;
    private String mobileNo;
    private String email;
    private String referenceCode;
    private String serialno;
    private String gaid;
    private String deviceid;
    @Expose
    private String appVersion;
    private String manufacturer;
    private String model;
    private String info1;
    /**
     * These defaults go out as they stand unless overwritten: a fresh instance writes lastName "",
     * info3 "Belmevik" and smsHash "". A JSON null read into one of them replaces the default with
     * null.
     */
    private String lastName = "";
    private String info3 = "Belmevik";
    private String smsHash = "";


    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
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

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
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

    public String getSmsHash() {
        return smsHash;
    }

    public void setSmsHash(String smsHash) {
        this.smsHash = smsHash;
    }

    public void setInfo1(String info1) {
        this.info1 = info1;
    }

    /**
     * Writes one JSON object with fourteen members in a fixed order: firstName, mobileNo, email,
     * referenceCode, serialno, gaid, deviceid, manufacturer, model, lastName, info3, smsHash, lang
     * and appVersion. The actual key text comes entirely from namingPolicy for each index. A null
     * field goes through JsonWriter.value(String), which writes JSON null, or drops both name and
     * value when the writer has serializeNulls off. For example, a fresh instance with only
     * setFirstName("A") writes "A", then nulls, then "" for lastName, "Belmevik" for info3 and ""
     * for smsHash.
     */
    public final void writeFields(JsonWriter out, FieldNameWriter namingPolicy) throws IOException {
        // Must pair with endObject at the end; if a write throws midway the writer is left inside
        // an unclosed object.
        out.beginObject();

        // The identity checks against this always pass, so null values are written as well.
        if ((Object) SignUpModel.this != firstName) {
            namingPolicy.writeFieldName(out, 97);
            out.value(firstName);
        }

        if ((Object) SignUpModel.this != mobileNo) {
            namingPolicy.writeFieldName(out, 24);
            out.value(mobileNo);
        }

        if ((Object) SignUpModel.this != email) {
            namingPolicy.writeFieldName(out, 146);
            out.value(email);
        }

        if ((Object) SignUpModel.this != referenceCode) {
            namingPolicy.writeFieldName(out, 100);
            out.value(referenceCode);
        }

        if ((Object) SignUpModel.this != serialno) {
            namingPolicy.writeFieldName(out, 3);
            out.value(serialno);
        }

        if ((Object) SignUpModel.this != gaid) {
            namingPolicy.writeFieldName(out, 102);
            out.value(gaid);
        }

        if ((Object) SignUpModel.this != deviceid) {
            namingPolicy.writeFieldName(out, 14);
            out.value(deviceid);
        }

        if ((Object) SignUpModel.this != manufacturer) {
            namingPolicy.writeFieldName(out, 78);
            out.value(manufacturer);
        }

        if ((Object) SignUpModel.this != model) {
            namingPolicy.writeFieldName(out, 112);
            out.value(model);
        }

        if ((Object) SignUpModel.this != lastName) {
            namingPolicy.writeFieldName(out, 121);
            out.value(lastName);
        }

        if ((Object) SignUpModel.this != info3) {
            namingPolicy.writeFieldName(out, 130);
            out.value(info3);
        }

        if ((Object) SignUpModel.this != smsHash) {
            namingPolicy.writeFieldName(out, 236);
            out.value(smsHash);
        }

        // lang is declared first but written near the end; output order follows the statements in
        // this method, not the field declarations.
        if ((Object) SignUpModel.this != lang) {
            namingPolicy.writeFieldName(out, 167);
            out.value(lang);
        }

        if ((Object) SignUpModel.this != appVersion) {
            namingPolicy.writeFieldName(out, 222);
            out.value(appVersion);
        }

        out.endObject();
    }

    /**
     * Precondition: the reader sits at the start of an object, otherwise beginObject throws
     * IllegalStateException. The indices in this switch belong to the reader's numbering and are
     * not the ones passed to namingPolicy in writeFields; for example, firstName is written under
     * 97 but read under 176.
     */
    public final void readFields(JsonReader in, FieldReader fieldReader) throws IOException {
        in.beginObject();

        // Members may come in any order. A member repeated in the object is assigned again, so the
        // last occurrence wins.
        while (in.hasNext()) {
            boolean isNextNotNull;
            // readFieldIndex has to consume the name token, because the switch below reads the
            // value straight after it.
            int i = fieldReader.readFieldIndex(in);
            // The null check is taken once per member before the switch; each named case uses it
            // to choose between nextNull and reading a value.
            isNextNotNull = in.peek() != JsonToken.NULL;
            switch (i) {
                // Each string case stores a BOOLEAN token as its text, so true becomes "true".
                // nextString also returns a number token's literal text, so 42 becomes "42". An
                // object or array makes nextString throw IllegalStateException.
                case 176:
                    if (isNextNotNull) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            SignUpModel.this.firstName = in.nextString();
                        } else {
                            SignUpModel.this.firstName = Boolean.toString(in.nextBoolean());
                        }
                        break;
                    }
                    // An explicit JSON null stores null. The null must still be consumed with
                    // nextNull, or the next readFieldIndex would see the value instead of a name.
                    SignUpModel.this.firstName = null;
                    in.nextNull();
                    break;
                case 57:
                    if (isNextNotNull) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            SignUpModel.this.mobileNo = in.nextString();
                        } else {
                            SignUpModel.this.mobileNo = Boolean.toString(in.nextBoolean());
                        }
                        break;
                    }
                    SignUpModel.this.mobileNo = null;
                    in.nextNull();
                    break;
                case 13:
                    if (isNextNotNull) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            SignUpModel.this.email = in.nextString();
                        } else {
                            SignUpModel.this.email = Boolean.toString(in.nextBoolean());
                        }
                        break;
                    }
                    SignUpModel.this.email = null;
                    in.nextNull();
                    break;
                case 266:
                    if (isNextNotNull) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            SignUpModel.this.referenceCode = in.nextString();
                        } else {
                            SignUpModel.this.referenceCode = Boolean.toString(in.nextBoolean());
                        }
                        break;
                    }
                    SignUpModel.this.referenceCode = null;
                    in.nextNull();
                    break;
                case 206:
                    if (isNextNotNull) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            SignUpModel.this.serialno = in.nextString();
                        } else {
                            SignUpModel.this.serialno = Boolean.toString(in.nextBoolean());
                        }
                        break;
                    }
                    SignUpModel.this.serialno = null;
                    in.nextNull();
                    break;
                case 63:
                    if (isNextNotNull) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            SignUpModel.this.gaid = in.nextString();
                        } else {
                            SignUpModel.this.gaid = Boolean.toString(in.nextBoolean());
                        }
                        break;
                    }
                    SignUpModel.this.gaid = null;
                    in.nextNull();
                    break;
                case 134:
                    if (isNextNotNull) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            SignUpModel.this.deviceid = in.nextString();
                        } else {
                            SignUpModel.this.deviceid = Boolean.toString(in.nextBoolean());
                        }
                        break;
                    }
                    SignUpModel.this.deviceid = null;
                    in.nextNull();
                    break;
                case 230:
                    if (isNextNotNull) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            SignUpModel.this.manufacturer = in.nextString();
                        } else {
                            SignUpModel.this.manufacturer = Boolean.toString(in.nextBoolean());
                        }
                        break;
                    }
                    SignUpModel.this.manufacturer = null;
                    in.nextNull();
                    break;
                case 26:
                    if (isNextNotNull) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            SignUpModel.this.model = in.nextString();
                        } else {
                            SignUpModel.this.model = Boolean.toString(in.nextBoolean());
                        }
                        break;
                    }
                    SignUpModel.this.model = null;
                    in.nextNull();
                    break;
                case 212:
                    if (isNextNotNull) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            SignUpModel.this.lastName = in.nextString();
                        } else {
                            SignUpModel.this.lastName = Boolean.toString(in.nextBoolean());
                        }
                        break;
                    }
                    SignUpModel.this.lastName = null;
                    in.nextNull();
                    break;
                case 93:
                    if (isNextNotNull) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            SignUpModel.this.info3 = in.nextString();
                        } else {
                            SignUpModel.this.info3 = Boolean.toString(in.nextBoolean());
                        }
                        break;
                    }
                    SignUpModel.this.info3 = null;
                    in.nextNull();
                    break;
                case 76:
                    if (isNextNotNull) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            SignUpModel.this.smsHash = in.nextString();
                        } else {
                            SignUpModel.this.smsHash = Boolean.toString(in.nextBoolean());
                        }
                        break;
                    }
                    SignUpModel.this.smsHash = null;
                    in.nextNull();
                    break;
                case 179:
                    if (isNextNotNull) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            SignUpModel.this.lang = in.nextString();
                        } else {
                            SignUpModel.this.lang = Boolean.toString(in.nextBoolean());
                        }
                        break;
                    }
                    SignUpModel.this.lang = null;
                    in.nextNull();
                    break;
                case 0:
                    if (isNextNotNull) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            SignUpModel.this.appVersion = in.nextString();
                        } else {
                            SignUpModel.this.appVersion = Boolean.toString(in.nextBoolean());
                        }
                        break;
                    }
                    SignUpModel.this.appVersion = null;
                    in.nextNull();
                    break;
                // Unknown indices are skipped with skipValue, which consumes a nested object or
                // array whole, so extra members do not derail parsing.
                default:
                    in.skipValue();
                    break;
            }
        }

        // hasNext returned false, so the reader is at the closing brace; endObject consumes it and
        // leaves the reader after this object.
        in.endObject();
    }
}
