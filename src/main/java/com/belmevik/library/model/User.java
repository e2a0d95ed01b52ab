/*
 * Holds one user's profile and converts it to and from JSON with a hand-written pair of Gson
 * streaming methods. writeFields emits one JSON object, taking each key from a FieldNameWriter by
 * numeric index. readFields walks an object, turns each key into an index with a FieldReader, and
 * assigns the matching field. Most fields are Strings, several are untyped Objects that go through
 * Gson's generic adapters, and active and imported are nullable Booleans. Apart from getId, the
 * accessors store and return fields unchanged.
 */
package com.belmevik.library.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import core.FieldNameWriter;
import app.core.FieldReader;
import core.AdapterResolver;

public class User {

    /**
     * The stored value may be an empty string. getId hides that case by returning null, while the
     * JSON methods use this field directly.
     */
    @Expose
    private String id;
    @Expose
    private String error;
    @Expose
    private String firstName;
    @Expose
    private String email;
    @Expose
    private String mobileno;
    /**
     * Declared as Object, so after readFields it holds whatever Gson's Object adapter produced: a
     * String, Double, Boolean, List or Map. For example, a JSON 7 becomes the Double 7.0.
     */
    @Expose
    private Object deviceid;
    @Expose
    private String status;
    @Expose
    private String addedOn;
    /**
     * Boxed, so it has three states. A JSON null sets it to null here, where TeamB's primitive
     * flag keeps its old value instead.
     */
    @Expose
    private Boolean active;
    @Expose
    private Object appVersion;
    @Expose
    private String lastUpdateOn;
    @Expose
    private Object fcmid;
    @Expose
    private String displayName;
    @Expose
    private Object gaid;
    @Expose
    private String city;
    @Expose
    private Object lang;
    @Expose
    private Object info1;
    @Expose
    private Object info2;
    @Expose
    private Object info3;
    @Expose
    private Object info4;
    @Expose
    private String profileImage;

    private String userTag;
    /**
     * Nullable Boolean. It stays null until it is set or read from a non-null JSON value.
     */
    @Expose
    private Boolean imported;
    private String coinWallet;
    private String wallet;
    private String referralWallet;

    public Boolean getImported() {
        return imported;
    }

    public void setImported(Boolean imported) {
        this.imported = imported;
    }

    /**
     * All fields start null. readFields relies on an existing instance like this one to assign
     * into.
     */
    public User() {
    }

    /**
     *
     * @return
     * The id
     */
    public String getId() {

        // Empty and null ids both come back as null, so callers only need a null check. For
        // example, after setId("") getId returns null, but writeFields still emits "" because it
        // reads the field directly.
        if(id == null || id.length()==0) return null;
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     *
     * @return
     * The firstName
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     *
     * @param firstName
     * The firstName
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     *
     * @return
     * The email
     */
    public String getEmail() {
        return email;
    }

    /**
     *
     * @param email
     * The email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     *
     * @return
     * The mobileno
     */
    public String getMobileno() {
        return mobileno;
    }

    /**
     *
     * @param mobileno
     * The mobileno
     */
    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    /**
     *
     * @return
     * The deviceid
     */
    public Object getDeviceid() {
        return deviceid;
    }

    /**
     *
     * @param deviceid
     * The deviceid
     */
    public void setDeviceid(Object deviceid) {
        this.deviceid = deviceid;
    }

    /**
     *
     * @return
     * The status
     */
    public String getStatus() {
        return status;
    }

    /**
     *
     * @param status
     * The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     *
     * @return
     * The addedOn
     */
    public String getAddedOn() {
        return addedOn;
    }

    /**
     *
     * @param addedOn
     * The addedOn
     */
    public void setAddedOn(String addedOn) {
        this.addedOn = addedOn;
    }

    /**
     *
     * @return
     * The active
     */
    public Boolean getActive() {
        return active;
    }

    /**
     *
     * @param active
     * The active
     */
    public void setActive(Boolean active) {
        this.active = active;
    }

    /**
     *
     * @return
     * The appVersion
     */
    public Object getAppVersion() {
        return appVersion;
    }

    /**
     *
     * @param appVersion
     * The appVersion
     */
    public void setAppVersion(Object appVersion) {
        this.appVersion = appVersion;
    }

    /**
     *
     * @return
     * The lastUpdateOn
     */
    public String getLastUpdateOn() {
        return lastUpdateOn;
    }

    /**
     *
     * @param lastUpdateOn
     * The lastUpdateOn
     */
    public void setLastUpdateOn(String lastUpdateOn) {
        this.lastUpdateOn = lastUpdateOn;
    }

    /**
     *
     * @return
     * The fcmid
     */
    public Object getFcmid() {
        return fcmid;
    }

    /**
     *
     * @param fcmid
     * The fcmid
     */
    public void setFcmid(Object fcmid) {
        this.fcmid = fcmid;
    }

    /**
     *
     * @return
     * The displayName
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     *
     * @param displayName
     * The displayName
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     *
     * @return
     * The gaid
     */
    public Object getGaid() {
        return gaid;
    }

    /**
     *
     * @param gaid
     * The gaid
     */
    public void setGaid(Object gaid) {
        this.gaid = gaid;
    }

    /**
     *
     * @return
     * The city
     */
    public String getCity() {
        return city;
    }

    /**
     *
     * @param city
     * The city
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     *
     * @return
     * The lang
     */
    public Object getLang() {
        return lang;
    }

    /**
     *
     * @param lang
     * The lang
     */
    public void setLang(Object lang) {
        this.lang = lang;
    }

    /**
     *
     * @return
     * The info1
     */
    public Object getInfo1() {
        return info1;
    }

    /**
     *
     * @param info1
     * The info1
     */
    public void setInfo1(Object info1) {
        this.info1 = info1;
    }

    /**
     *
     * @return
     * The info2
     */
    public Object getInfo2() {
        return info2;
    }

    /**
     *
     * @param info2
     * The info2
     */
    public void setInfo2(Object info2) {
        this.info2 = info2;
    }

    /**
     *
     * @return
     * The info3
     */
    public Object getInfo3() {
        return info3;
    }

    /**
     *
     * @param info3
     * The info3
     */
    public void setInfo3(Object info3) {
        this.info3 = info3;
    }

    /**
     *
     * @return
     * The info4
     */
    public Object getInfo4() {
        return info4;
    }

    /**
     *
     * @param info4
     * The info4
     */
    public void setInfo4(Object info4) {
        this.info4 = info4;
    }

    /**
     *
     * @return
     * The profileImage
     */
    public String getProfileImage() {
        return profileImage;
    }

    /**
     *
     * @param profileImage
     * The profileImage
     */
    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getUserTag() {
        return userTag;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    @Override
    public String toString() {
        // Builds a debugging string of every exposed field plus userTag and imported; the three
        // wallet fields are left out. String fields are wrapped in single quotes and others are
        // not, so a null id prints as id='null' and a null active prints as active=null.
        return "User{" +
                "id='" + id + '\'' +
                ", error='" + error + '\'' +
                ", firstName='" + firstName + '\'' +
                ", email='" + email + '\'' +
                ", mobileno='" + mobileno + '\'' +
                ", deviceid=" + deviceid +
                ", status='" + status + '\'' +
                ", addedOn='" + addedOn + '\'' +
                ", active=" + active +
                ", appVersion=" + appVersion +
                ", lastUpdateOn='" + lastUpdateOn + '\'' +
                ", fcmid=" + fcmid +
                ", displayName='" + displayName + '\'' +
                ", gaid=" + gaid +
                ", city='" + city + '\'' +
                ", lang=" + lang +
                ", info1=" + info1 +
                ", info2=" + info2 +
                ", info3=" + info3 +
                ", info4=" + info4 +
                ", profileImage='" + profileImage + '\'' +
                ", userTag='" + userTag + '\'' +
                ", imported=" + imported +
                '}';
    }

    public String getCoinWallet() {
        return coinWallet;
    }

    public String getWallet() {
        return wallet;
    }

    public String getReferralWallet() {
        return referralWallet;
    }

    // The identity checks against this always pass, so every field is written, null or not.
    public final void writeFields(Gson gson, JsonWriter out, FieldNameWriter policy) throws IOException {
        // Writes the fields in this fixed declaration order. Plain strings and Booleans go
        // straight to JsonWriter.value, and every Object-typed field goes through an adapter from
        // AdapterResolver.
        out.beginObject();
        if ((Object) this != id) {
            policy.writeFieldName(out, 152);
            // JsonWriter.value(String) handles null by writing a JSON null, so no null check is
            // needed before this call.
            out.value(this.id);
        }
        if ((Object) this != error) {
            policy.writeFieldName(out, 188);
            out.value(this.error);
        }
        if ((Object) this != firstName) {
            policy.writeFieldName(out, 97);
            out.value(this.firstName);
        }
        if ((Object) this != email) {
            policy.writeFieldName(out, 146);
            out.value(this.email);
        }
        if ((Object) this != mobileno) {
            policy.writeFieldName(out, 193);
            out.value(this.mobileno);
        }
        if (this != deviceid) {
            policy.writeFieldName(out, 14);
            // deviceid may hold any runtime type. AdapterResolver is given the declared Object
            // class and the current value to pick the adapter that writes it.
            AdapterResolver.adapterFor(gson, Object.class, this.deviceid).write(out, deviceid);
        }
        if ((Object) this != status) {
            policy.writeFieldName(out, 5);
            out.value(this.status);
        }
        if ((Object) this != addedOn) {
            policy.writeFieldName(out, 60);
            out.value(this.addedOn);
        }
        if ((Object) this != active) {
            policy.writeFieldName(out, 204);
            // This uses the Boolean overload, so a null active reaches the writer as a JSON null
            // rather than failing on unboxing.
            out.value(this.active);
        }
        if (this != appVersion) {
            policy.writeFieldName(out, 23);
            // Like deviceid, appVersion is written through an adapter picked from its runtime
            // value, so a String, number or nested structure all round-trip as themselves.
            AdapterResolver.adapterFor(gson, Object.class, this.appVersion).write(out, appVersion);
        }
        if ((Object) this != lastUpdateOn) {
            policy.writeFieldName(out, 133);
            out.value(this.lastUpdateOn);
        }
        if (this != fcmid) {
            policy.writeFieldName(out, 80);
            AdapterResolver.adapterFor(gson, Object.class, this.fcmid).write(out, fcmid);
        }
        if ((Object) this != displayName) {
            policy.writeFieldName(out, 145);
            out.value(this.displayName);
        }
        if (this != gaid) {
            policy.writeFieldName(out, 102);
            AdapterResolver.adapterFor(gson, Object.class, this.gaid).write(out, gaid);
        }
        if ((Object) this != city) {
            policy.writeFieldName(out, 4);
            out.value(this.city);
        }
        if (this != lang) {
            policy.writeFieldName(out, 167);
            AdapterResolver.adapterFor(gson, Object.class, this.lang).write(out, lang);
        }
        if (this != info1) {
            policy.writeFieldName(out, 139);
            // Each of the four info fields is written through the same resolver path. They emit in
            // the order info1 to info4, whatever values they hold.
            AdapterResolver.adapterFor(gson, Object.class, this.info1).write(out, info1);
        }
        if (this != info2) {
            policy.writeFieldName(out, 162);
            AdapterResolver.adapterFor(gson, Object.class, this.info2).write(out, info2);
        }
        if (this != info3) {
            policy.writeFieldName(out, 130);
            AdapterResolver.adapterFor(gson, Object.class, this.info3).write(out, info3);
        }
        if (this != info4) {
            policy.writeFieldName(out, 41);
            AdapterResolver.adapterFor(gson, Object.class, this.info4).write(out, info4);
        }
        if ((Object) this != profileImage) {
            policy.writeFieldName(out, 9);
            out.value(this.profileImage);
        }
        if ((Object) this != userTag) {
            policy.writeFieldName(out, 136);
            // userTag is written here even though it lacks @Expose.
            out.value(this.userTag);
        }
        if ((Object) this != imported) {
            policy.writeFieldName(out, 195);
            // imported is written through the Boolean overload, so a null becomes a JSON null.
            out.value(this.imported);
        }
        out.endObject();
    }

    /**
     * Assigns fields from one JSON object in any key order. Unlike TeamB, every mapped field here
     * is a reference type, so a JSON null always resets that field to null. Keys that are absent
     * leave their fields as they were, and any key whose index has no case is skipped.
     */
    public final void readFields(Gson gson, JsonReader in, FieldReader reader) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int _field = reader.readFieldIndex(in);
            // Peeked after the key is consumed, so it describes that key's value token.
            boolean _hasValue = in.peek() != JsonToken.NULL;
            switch (_field) {
                case 132: {
                    if (_hasValue) {
                        // The string read accepts string and number tokens through nextString, and
                        // booleans through Boolean.toString. For example, an id of 1024 is stored
                        // as "1024", and an empty string is stored as-is for getId to hide.
                        this.id = (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean()));
                    } else {
                        this.id = null;
                        in.nextNull();
                    }
                    break;
                }
                case 98: {
                    if (_hasValue) {
                        this.error = (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean()));
                    } else {
                        this.error = null;
                        in.nextNull();
                    }
                    break;
                }
                case 176: {
                    if (_hasValue) {
                        this.firstName = (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean()));
                    } else {
                        this.firstName = null;
                        in.nextNull();
                    }
                    break;
                }
                case 13: {
                    if (_hasValue) {
                        this.email = (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean()));
                    } else {
                        this.email = null;
                        in.nextNull();
                    }
                    break;
                }
                case 222: {
                    if (_hasValue) {
                        this.mobileno = (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean()));
                    } else {
                        this.mobileno = null;
                        in.nextNull();
                    }
                    break;
                }
                case 134: {
                    if (_hasValue) {
                        // deviceid is read with Gson's generic Object adapter, so a JSON object
                        // becomes a Map and an array becomes a List.
                        this.deviceid = gson.getAdapter(Object.class).read(in);
                    } else {
                        this.deviceid = null;
                        in.nextNull();
                    }
                    break;
                }
                case 170: {
                    if (_hasValue) {
                        this.status = (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean()));
                    } else {
                        this.status = null;
                        in.nextNull();
                    }
                    break;
                }
                case 99: {
                    if (_hasValue) {
                        // addedOn is a String here, unlike TeamB's Object field of the same name,
                        // so an object or array value makes nextString throw.
                        this.addedOn = (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean()));
                    } else {
                        this.addedOn = null;
                        in.nextNull();
                    }
                    break;
                }
                case 162: {
                    if (_hasValue) {
                        // Gson's Boolean adapter also parses string tokens with
                        // Boolean.parseBoolean, so "TRUE" gives true and "1" gives false.
                        this.active = gson.getAdapter(Boolean.class).read(in);
                    } else {
                        this.active = null;
                        in.nextNull();
                    }
                    break;
                }
                case 64: {
                    if (_hasValue) {
                        this.appVersion = gson.getAdapter(Object.class).read(in);
                    } else {
                        this.appVersion = null;
                        in.nextNull();
                    }
                    break;
                }
                case 191: {
                    if (_hasValue) {
                        this.lastUpdateOn = (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean()));
                    } else {
                        this.lastUpdateOn = null;
                        in.nextNull();
                    }
                    break;
                }
                case 100: {
                    if (_hasValue) {
                        this.fcmid = gson.getAdapter(Object.class).read(in);
                    } else {
                        this.fcmid = null;
                        in.nextNull();
                    }
                    break;
                }
                case 267: {
                    if (_hasValue) {
                        this.displayName = (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean()));
                    } else {
                        this.displayName = null;
                        in.nextNull();
                    }
                    break;
                }
                case 63: {
                    if (_hasValue) {
                        // gaid is read the same untyped way as deviceid. A numeric value arrives
                        // as a Double, so 12 becomes 12.0.
                        this.gaid = gson.getAdapter(Object.class).read(in);
                    } else {
                        this.gaid = null;
                        in.nextNull();
                    }
                    break;
                }
                case 236: {
                    if (_hasValue) {
                        this.city = (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean()));
                    } else {
                        this.city = null;
                        in.nextNull();
                    }
                    break;
                }
                case 179: {
                    if (_hasValue) {
                        this.lang = gson.getAdapter(Object.class).read(in);
                    } else {
                        this.lang = null;
                        in.nextNull();
                    }
                    break;
                }
                case 185: {
                    if (_hasValue) {
                        // Each of the info fields from here to the last one is read with the
                        // generic Object adapter, and null resets it.
                        this.info1 = gson.getAdapter(Object.class).read(in);
                    } else {
                        this.info1 = null;
                        in.nextNull();
                    }
                    break;
                }
                case 241: {
                    if (_hasValue) {
                        this.info2 = gson.getAdapter(Object.class).read(in);
                    } else {
                        this.info2 = null;
                        in.nextNull();
                    }
                    break;
                }
                case 93: {
                    if (_hasValue) {
                        this.info3 = gson.getAdapter(Object.class).read(in);
                    } else {
                        this.info3 = null;
                        in.nextNull();
                    }
                    break;
                }
                case 254: {
                    if (_hasValue) {
                        this.info4 = gson.getAdapter(Object.class).read(in);
                    } else {
                        this.info4 = null;
                        in.nextNull();
                    }
                    break;
                }
                case 136: {
                    if (_hasValue) {
                        // profileImage follows the common string rule, so a non-string URL value
                        // such as a number is stored in its text form.
                        this.profileImage = (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean()));
                    } else {
                        this.profileImage = null;
                        in.nextNull();
                    }
                    break;
                }
                case 148: {
                    if (_hasValue) {
                        // userTag is read here even though it lacks @Expose.
                        this.userTag = (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean()));
                    } else {
                        this.userTag = null;
                        in.nextNull();
                    }
                    break;
                }
                case 81: {
                    if (_hasValue) {
                        // imported uses the Boolean adapter, so a string "true" also sets it to
                        // true.
                        this.imported = gson.getAdapter(Boolean.class).read(in);
                    } else {
                        this.imported = null;
                        in.nextNull();
                    }
                    break;
                }
                default: {
                    // Skips an unmapped value along with any nested content, so the next hasNext
                    // call sees a key.
                    in.skipValue();
                    break;
                }
            }
        }
        // endObject succeeds only because every branch consumed exactly one value.
        in.endObject();
    }

}
