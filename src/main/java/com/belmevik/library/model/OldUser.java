/*
 * Holds one user record and converts it to and from JSON by hand, using Gson's streaming
 * JsonWriter and JsonReader rather than reflection. writeFields emits the fields in a fixed order
 * and names each one through a FieldNameWriter index. It writes strings and booleans directly and
 * sends Object-typed fields through an adapter obtained from AdapterResolver. readFields walks the
 * incoming object, turns each property name into an index with a FieldReader, and sets the field
 * bound to that index in its switch. Changing a case number or a writeName index therefore changes
 * which property a field is tied to. The getters, setters and toString only read or assign the
 * fields.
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

/**
 * Every field is a reference type, so a property that is absent or JSON null leaves null rather
 * than a primitive default such as false or 0.
 */
public class OldUser {

    @Expose
    private String id;
    /**
     * Declared as Object so any JSON shape can be kept; readFields fills it through Gson's Object
     * adapter, and writeFields sends it back through an adapter chosen for its current value.
     */
    @Expose
    private Object oldId;
    @Expose
    private String wallet;
    @Expose
    private String coinWallet;
    @Expose
    private String referralWallet;
    @Expose
    private String firstName;
    @Expose
    private String lastName;
    @Expose
    private String email;
    @Expose
    private String mobile;
    @Expose
    private String deviceid;
    @Expose
    private String addedOn;
    /**
     * A Boolean wrapper, so null stays distinct from false; readFields reads it with Gson's
     * Boolean adapter rather than nextBoolean.
     */
    @Expose
    private Boolean imported;
    /**
     * Same Object handling as oldId; blocked, userTag, pan and flikkUserDate follow it too.
     */
    @Expose
    private Object status;
    @Expose
    private Boolean active;
    @Expose
    private String version;
    @Expose
    private String lastUpdateOn;
    @Expose
    private String fcmid;
    @Expose
    private String displayName;
    @Expose
    private String gaid;
    @Expose
    private String city;
    @Expose
    private String lang;
    @Expose
    private String referenceCode;
    @Expose
    private Boolean notification;
    @Expose
    private String serialno;
    @Expose
    private Object flikkUserDate;
    @Expose
    private String manufacturer;
    @Expose
    private String model;
    @Expose
    private Object blocked;
    @Expose
    private Object userTag;
    @Expose
    private Object pan;
    @Expose
    private String profileImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored object as is, so its runtime type depends on how it was read; with a
     * default Gson, a JSON number here arrives as a Double, e.g. 7 becomes 7.0.
     */
    public Object getOldId() {
        return oldId;
    }

    /**
     * No type check is made, so any object may be stored; writeFields later needs an adapter able
     * to write it.
     */
    public void setOldId(Object oldId) {
        this.oldId = oldId;
    }

    public String getWallet() {
        return wallet;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public String getCoinWallet() {
        return coinWallet;
    }

    public void setCoinWallet(String coinWallet) {
        this.coinWallet = coinWallet;
    }

    public String getReferralWallet() {
        return referralWallet;
    }

    public void setReferralWallet(String referralWallet) {
        this.referralWallet = referralWallet;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getAddedOn() {
        return addedOn;
    }

    public void setAddedOn(String addedOn) {
        this.addedOn = addedOn;
    }

    /**
     * May return null, meaning the property was JSON null or never set, which callers must not
     * unbox without a check.
     */
    public Boolean getImported() {
        return imported;
    }

    public void setImported(Boolean imported) {
        this.imported = imported;
    }

    /**
     * Like getOldId, the runtime type follows the JSON that was read: a map for an object, a list
     * for an array, a string or a number otherwise.
     */
    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLastUpdateOn() {
        return lastUpdateOn;
    }

    public void setLastUpdateOn(String lastUpdateOn) {
        this.lastUpdateOn = lastUpdateOn;
    }

    public String getFcmid() {
        return fcmid;
    }

    public void setFcmid(String fcmid) {
        this.fcmid = fcmid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getGaid() {
        return gaid;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public Boolean getNotification() {
        return notification;
    }

    public void setNotification(Boolean notification) {
        this.notification = notification;
    }

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public Object getFlikkUserDate() {
        return flikkUserDate;
    }

    public void setFlikkUserDate(Object flikkUserDate) {
        this.flikkUserDate = flikkUserDate;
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

    public Object getBlocked() {
        return blocked;
    }

    public void setBlocked(Object blocked) {
        this.blocked = blocked;
    }

    public Object getUserTag() {
        return userTag;
    }

    public void setUserTag(Object userTag) {
        this.userTag = userTag;
    }

    public Object getPan() {
        return pan;
    }

    public void setPan(Object pan) {
        this.pan = pan;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while Object and Boolean fields are not, and
        // a null prints as the text null; so id "u1" with a null oldId starts OldUser{id='u1',
        // oldId=null, and a null id still shows quotes as id='null'. The field list here is fixed
        // and has to be extended by hand when a field is added.
        return new StringBuilder()
                .append("OldUser{")
                .append("id='").append(id)
                .append('\'').append(", oldId=").append(oldId).append(", wallet='")
                .append(wallet).append('\'').append(", coinWallet='")
                .append(coinWallet).append('\'').append(", referralWallet='")
                .append(referralWallet).append('\'').append(", firstName='")
                .append(firstName).append('\'').append(", lastName='").append(lastName)
                .append('\'').append(", email='").append(email)
                .append('\'').append(", mobile='").append(mobile).append('\'').append(", deviceid='")
                .append(deviceid).append('\'').append(", addedOn='")
                .append(addedOn).append('\'').append(", imported=")
                .append(imported).append(", status=").append(status)
                .append(", active=").append(active).append(", version='").append(version)
                .append('\'').append(", lastUpdateOn='").append(lastUpdateOn)
                .append('\'').append(", fcmid='").append(fcmid).append('\'')
                .append(", displayName='").append(displayName).append('\'')
                .append(", gaid='").append(gaid).append('\'')
                .append(", city='").append(city).append('\'')
                .append(", lang='").append(lang).append('\'')
                .append(", referenceCode='").append(referenceCode).append('\'')
                .append(", notification=").append(notification)
                .append(", serialno='").append(serialno).append('\'')
                .append(", flikkUserDate=").append(flikkUserDate).append(", manufacturer='")
                .append(manufacturer).append('\'').append(", model='")
                .append(model).append('\'').append(", blocked=").append(blocked)
                .append(", userTag=").append(userTag).append(", pan=")
                .append(pan).append(", profileImage='").append(profileImage)
                .append('\'').append('}').toString();
    }


    // The checks compare against this object, so they always pass: every field is written, null ones as JSON null.
    public final void writeFields(Gson gson, JsonWriter out, FieldNameWriter nameWriter) throws IOException {
        // beginObject requires the writer to be at a point where a value is allowed, such as the
        // top level or just after a property name.
        out.beginObject();
        // Each block writes the name first and then the value; JsonWriter rejects a value inside
        // an object that has no name before it.
        if ((Object) this != id){
            nameWriter.writeName(out, 152);
            // out.value with a null String writes JSON null; if the writer has serializeNulls
            // turned off, JsonWriter drops both this name and the null.
            out.value(id);
        }
        if (this != oldId){
            nameWriter.writeName(out, 117);
            // JsonWriter has no overload for an arbitrary Object, so Object fields go through an
            // adapter, and the gson instance is passed so that adapter can be looked up.
            AdapterResolver.adapterFor(gson,Object.class,oldId).write(out, oldId);
        }
        if ((Object) this != wallet){
            nameWriter.writeName(out, 216);
            out.value(wallet);
        }
        if ((Object) this != coinWallet){
            nameWriter.writeName(out, 123);
            out.value(coinWallet);
        }
        if ((Object) this != referralWallet){
            nameWriter.writeName(out, 55);
            out.value(referralWallet);
        }
        // String fields all follow this two-step pattern, differing only in the name index.
        if ((Object) this != firstName){
            nameWriter.writeName(out, 97);
            out.value(firstName);
        }
        if ((Object) this != lastName){
            nameWriter.writeName(out, 121);
            out.value(lastName);
        }
        if ((Object) this != email){
            nameWriter.writeName(out, 146);
            out.value(email);
        }
        if ((Object) this != mobile){
            nameWriter.writeName(out, 56);
            out.value(mobile);
        }
        if ((Object) this != deviceid){
            nameWriter.writeName(out, 14);
            out.value(deviceid);
        }
        if ((Object) this != addedOn){
            nameWriter.writeName(out, 60);
            out.value(addedOn);
        }
        if ((Object) this != imported){
            nameWriter.writeName(out, 195);
            // The Boolean overload writes true, false or, for null, a JSON null under the same
            // serializeNulls rule.
            out.value(imported);
        }
        if (this != status){
            nameWriter.writeName(out, 5);
            // The value can be a nested map or list, which the adapter writes out as a JSON object
            // or array under this name.
            AdapterResolver.adapterFor(gson,Object.class,status).write(out, status);
        }
        if ((Object) this != active){
            nameWriter.writeName(out, 204);
            out.value(active);
        }
        if ((Object) this != version){
            nameWriter.writeName(out, 222);
            out.value(version);
        }
        if ((Object) this != lastUpdateOn){
            nameWriter.writeName(out, 133);
            out.value(lastUpdateOn);
        }
        if ((Object) this != fcmid){
            nameWriter.writeName(out, 80);
            out.value(fcmid);
        }
        if ((Object) this != displayName){
            nameWriter.writeName(out, 145);
            out.value(displayName);
        }
        if ((Object) this != gaid){
            nameWriter.writeName(out, 102);
            out.value(gaid);
        }
        if ((Object) this != city){
            nameWriter.writeName(out, 4);
            out.value(city);
        }
        if ((Object) this != lang){
            nameWriter.writeName(out, 167);
            out.value(lang);
        }
        if ((Object) this != referenceCode){
            nameWriter.writeName(out, 100);
            out.value(referenceCode);
        }
        // notification is written like imported and active, as a raw boolean rather than a string.
        if ((Object) this != notification){
            nameWriter.writeName(out, 109);
            out.value(notification);
        }
        if ((Object) this != serialno){
            nameWriter.writeName(out, 3);
            out.value(serialno);
        }
        if (this != flikkUserDate){
            nameWriter.writeName(out, 177);
            // Like the other Object fields, the JSON shape here is whatever the chosen adapter
            // produces for the value's runtime type.
            AdapterResolver.adapterFor(gson,Object.class,flikkUserDate).write(out, flikkUserDate);
        }
        if ((Object) this != manufacturer){
            nameWriter.writeName(out, 78);
            out.value(manufacturer);
        }
        if ((Object) this != model){
            nameWriter.writeName(out, 112);
            out.value(model);
        }
        if (this != blocked){
            nameWriter.writeName(out, 258);
            // blocked is not forced to a boolean: a string, number or map stored here is written
            // in that form.
            AdapterResolver.adapterFor(gson,Object.class,blocked).write(out, blocked);
        }
        if (this != userTag){
            nameWriter.writeName(out, 136);
            AdapterResolver.adapterFor(gson,Object.class,userTag).write(out, userTag);
        }
        if (this != pan){
            nameWriter.writeName(out, 165);
            // pan is the last Object-typed field; the next block returns to the direct string
            // write.
            AdapterResolver.adapterFor(gson,Object.class,pan).write(out, pan);
        }
        if ((Object) this != profileImage){
            nameWriter.writeName(out, 9);
            out.value(profileImage);
        }
        // Closes the object; fields always come out in this order, which readFields does not rely
        // on, since it accepts properties in any order.
        out.endObject();

    }

    // Each property name is mapped to an index by the field reader; unknown names are skipped.
    public final void readFields(Gson gson, JsonReader in, FieldReader fieldReader) throws IOException {
        // beginObject throws if the next token is not the start of an object, so the reader must
        // be positioned at one.
        in.beginObject();
        // Loops once per property. A field not named in the input keeps its previous value, so
        // reusing an instance carries old values over, and a repeated property overwrites the
        // earlier one.
        while(in.hasNext()){
            // readIndex is given the reader at a property name, and the peek on the next line
            // expects the reader to be left at that property's value.
            final int _id = fieldReader.readIndex(in);
            // The token is peeked once before the switch, so each case can branch on null before
            // consuming the value.
            final boolean hasValue = in.peek() != JsonToken.NULL;
            // Each case number ties one index returned by readIndex to one field; the numbers are
            // independent of those passed to writeName.
            switch (_id) {

                case 48:
                {
                    if (hasValue) {
                        // String fields accept strings, numbers and booleans. nextString returns a
                        // number's text as written, e.g. 4021 becomes "4021", and a boolean is
                        // turned into "true" or "false". An object or array here makes nextString
                        // throw.
                        referralWallet = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    // JSON null clears the field, and nextNull must still consume the null token,
                    // or the next readIndex would start on a value instead of a name.
                    referralWallet = null;
                    in.nextNull();
                    break;
                }
                case 184:
                {
                    if (hasValue) {
                        // Gson's Boolean adapter also takes a string and parses it with
                        // Boolean.parseBoolean, so "TRUE" becomes true and "yes" becomes false.
                        notification = (gson.getAdapter(Boolean.class)).read(in);
                        break;
                    }
                    notification = null;
                    in.nextNull();
                    break;
                }
                case 100:
                {
                    if (hasValue) {
                        fcmid = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    fcmid = null;
                    in.nextNull();
                    break;
                }
                case 162:
                {
                    if (hasValue) {
                        // Same Boolean adapter reading as notification, so active may also arrive
                        // as a string.
                        active = (gson.getAdapter(Boolean.class)).read(in);
                        break;
                    }
                    active = null;
                    in.nextNull();
                    break;
                }
                case 265:
                {
                    if (hasValue) {
                        wallet = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    wallet = null;
                    in.nextNull();
                    break;
                }
                case 0:
                {
                    if (hasValue) {
                        // version is read with the same string rules, so a numeric 3 is stored as
                        // "3".
                        version = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    version = null;
                    in.nextNull();
                    break;
                }
                case 134:
                {
                    if (hasValue) {
                        deviceid = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    deviceid = null;
                    in.nextNull();
                    break;
                }
                case 250:
                {
                    if (hasValue) {
                        // Gson's Object adapter builds maps, lists, strings, numbers or booleans
                        // from whatever shape arrives, keeping nested objects intact.
                        oldId = (gson.getAdapter(Object.class)).read(in);
                        break;
                    }
                    oldId = null;
                    in.nextNull();
                    break;
                }
                case 206:
                {
                    if (hasValue) {
                        serialno = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    serialno = null;
                    in.nextNull();
                    break;
                }
                case 191:
                {
                    if (hasValue) {
                        lastUpdateOn = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    lastUpdateOn = null;
                    in.nextNull();
                    break;
                }
                case 267:
                {
                    if (hasValue) {
                        // displayName follows the same pattern, and a boolean value becomes the
                        // text "true" or "false".
                        displayName = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    displayName = null;
                    in.nextNull();
                    break;
                }
                case 136:
                {
                    if (hasValue) {
                        profileImage = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    profileImage = null;
                    in.nextNull();
                    break;
                }
                case 13:
                {
                    if (hasValue) {
                        // email accepts any scalar token, and no format check is made here.
                        email = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    email = null;
                    in.nextNull();
                    break;
                }
                case 99:
                {
                    if (hasValue) {
                        addedOn = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    addedOn = null;
                    in.nextNull();
                    break;
                }
                case 266:
                {
                    if (hasValue) {
                        referenceCode = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    referenceCode = null;
                    in.nextNull();
                    break;
                }
                case 236:
                {
                    if (hasValue) {
                        city = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    city = null;
                    in.nextNull();
                    break;
                }
                case 81:
                {
                    if (hasValue) {
                        // imported uses the Boolean adapter as notification does.
                        imported = (gson.getAdapter(Boolean.class)).read(in);
                        break;
                    }
                    imported = null;
                    in.nextNull();
                    break;
                }
                case 196:
                {
                    if (hasValue) {
                        coinWallet = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    coinWallet = null;
                    in.nextNull();
                    break;
                }
                case 26:
                {
                    if (hasValue) {
                        model = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    model = null;
                    in.nextNull();
                    break;
                }
                case 104:
                {
                    if (hasValue) {
                        // pan keeps whatever JSON shape arrives, so it may be a string, a number
                        // or a nested object.
                        pan = (gson.getAdapter(Object.class)).read(in);
                        break;
                    }
                    pan = null;
                    in.nextNull();
                    break;
                }
                case 33:
                {
                    if (hasValue) {
                        blocked = (gson.getAdapter(Object.class)).read(in);
                        break;
                    }
                    blocked = null;
                    in.nextNull();
                    break;
                }
                case 179:
                {
                    if (hasValue) {
                        lang = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    lang = null;
                    in.nextNull();
                    break;
                }
                case 230:
                {
                    if (hasValue) {
                        manufacturer = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    manufacturer = null;
                    in.nextNull();
                    break;
                }
                case 170:
                {
                    if (hasValue) {
                        // status is read into an Object, so it may be a string, a number or a
                        // structure, depending on the input.
                        status = (gson.getAdapter(Object.class)).read(in);
                        break;
                    }
                    status = null;
                    in.nextNull();
                    break;
                }
                case 212:
                {
                    if (hasValue) {
                        lastName = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    lastName = null;
                    in.nextNull();
                    break;
                }
                case 63:
                {
                    if (hasValue) {
                        gaid = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    gaid = null;
                    in.nextNull();
                    break;
                }
                case 148:
                {
                    if (hasValue) {
                        userTag = (gson.getAdapter(Object.class)).read(in);
                        break;
                    }
                    userTag = null;
                    in.nextNull();
                    break;
                }
                case 132:
                {
                    if (hasValue) {
                        // id follows the same string rules, so a numeric id of 15 is stored as
                        // "15".
                        id = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    id = null;
                    in.nextNull();
                    break;
                }
                case 142:
                {
                    if (hasValue) {
                        mobile = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    mobile = null;
                    in.nextNull();
                    break;
                }
                case 176:
                {
                    if (hasValue) {
                        firstName = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    firstName = null;
                    in.nextNull();
                    break;
                }
                case 146:
                {
                    if (hasValue) {
                        // flikkUserDate is kept as a raw Object, so a date string stays a string
                        // and a numeric timestamp becomes a number.
                        flikkUserDate = (gson.getAdapter(Object.class)).read(in);
                        break;
                    }
                    flikkUserDate = null;
                    in.nextNull();
                    break;
                }
                default:
                    // An unrecognized index skips the whole value, nested objects and arrays
                    // included, and also covers a null, since nothing has been consumed yet.
                    in.skipValue();
            }
        }

        // Reached once hasNext reports no more properties; endObject then consumes the closing
        // brace.
        in.endObject();
    }
}
