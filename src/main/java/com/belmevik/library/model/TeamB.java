/*
 * Holds one team's record and moves it two ways: through Android Parcels as a Parcelable, and to
 * and from JSON through hand-written Gson streaming methods. writeToParcel and the Parcel
 * constructor must keep the same field order, because a Parcel stores values only by position.
 * writeFields and readFields never use key strings directly: they pass integer indices to a
 * FieldNameWriter and get integer indices back from a FieldReader, so the mapping between keys and
 * indices lives in those collaborators. Fields are plain mutable state, set by the setters or by
 * these readers with no validation.
 */
package com.belmevik.library.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import core.FieldNameWriter;
import app.core.FieldReader;
import core.AdapterResolver;

public class TeamB implements Parcelable {

    @Expose
    private long id;
    @Expose
    private String name;
    @Expose
    private String shortName;
    /**
     * Declared as Object, so on the JSON side it takes whatever Gson's generic Object adapter
     * yields for the value: a String, Double, Boolean, List or Map.
     */
    @Expose
    private Object addedOn;
    @Expose
    private String updatedOn;
    /**
     * Primitive, so it can never be null. A JSON null leaves it at its current value, which is
     * false on a fresh instance.
     */
    @Expose
    private boolean isActive;
    @Expose
    private String imageUrl;
    @Expose
    private String flagUrl;
    @Expose
    private String logoUrl;

    /**
     * The no-argument constructor gives Gson, or a caller of readFields, an empty instance to
     * fill. Every reference field starts as null, id as 0 and isActive as false.
     */
    public TeamB() {
    }

    /**
     * 
     * @return
     *     The id
     */
    public long getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 
     * @return
     *     The shortName
     */
    public String getShortName() {
        return shortName;
    }

    /**
     * 
     * @param shortName
     *     The shortName
     */
    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    /**
     * 
     * @return
     *     The addedOn
     */
    public Object getAddedOn() {
        return addedOn;
    }

    /**
     * 
     * @param addedOn
     *     The addedOn
     */
    public void setAddedOn(Object addedOn) {
        this.addedOn = addedOn;
    }

    /**
     * 
     * @return
     *     The updatedOn
     */
    public String getUpdatedOn() {
        return updatedOn;
    }

    /**
     * 
     * @param updatedOn
     *     The updatedOn
     */
    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    /**
     * 
     * @return
     *     The isActive
     */
    public boolean getIsActive() {
        return isActive;
    }

    /**
     * 
     * @param isActive
     *     The isActive
     */
    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * 
     * @return
     *     The imageUrl
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * 
     * @param imageUrl
     *     The imageUrl
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * 
     * @return
     *     The flagUrl
     */
    public String getFlagUrl() {
        return flagUrl;
    }

    /**
     * 
     * @param flagUrl
     *     The flagUrl
     */
    public void setFlagUrl(String flagUrl) {
        this.flagUrl = flagUrl;
    }

    /**
     * 
     * @return
     *     The logoUrl
     */
    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * 
     * @param logoUrl
     *     The logoUrl
     */
    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }


    /**
     * Reads values in exactly the order writeToParcel wrote them. A Parcel carries no field names,
     * so reordering either method shifts every later field. id and isActive are unboxed from Long
     * and Boolean, which needs non-null values in those slots; writeToParcel's autoboxing of the
     * primitives always supplies them.
     */
    protected TeamB(Parcel in) {
        this.id = ((Long) in.readValue((Long.class.getClassLoader())));
        this.name = ((String) in.readValue((String.class.getClassLoader())));
        this.shortName = ((String) in.readValue((String.class.getClassLoader())));
        // This slot can hold any type that Parcel.writeValue accepted, so the value comes back as
        // whatever type was written rather than a fixed one.
        this.addedOn = in.readValue((Object.class.getClassLoader()));
        this.updatedOn = ((String) in.readValue((String.class.getClassLoader())));
        this.isActive = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.imageUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.flagUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.logoUrl = ((String) in.readValue((String.class.getClassLoader())));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the Parcel constructor reads against. Keep the two
        // in step when adding or removing a field.
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(shortName);
        // Parcel.writeValue marshals only the types Parcel knows. An addedOn holding any other
        // type makes this call throw.
        dest.writeValue(addedOn);
        dest.writeValue(updatedOn);
        dest.writeValue(isActive);
        dest.writeValue(imageUrl);
        dest.writeValue(flagUrl);
        dest.writeValue(logoUrl);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances. newArray
     * returns an array whose slots are all null.
     */
    public static final Creator<TeamB> CREATOR = new Creator<TeamB>() {
        @Override
        public TeamB createFromParcel(Parcel in) {
            return new TeamB(in);
        }

        @Override
        public TeamB[] newArray(int size) {
            return new TeamB[size];
        }
    };

    // The identity checks against this always pass, so every field is written, null or not.
    public final void writeFields(Gson gson, JsonWriter out, FieldNameWriter policy) throws IOException {
        // Emits one JSON object. Each key is produced by policy from a numeric index, and each
        // value is written in a fixed order.
        out.beginObject();
        policy.writeFieldName(out, 152);
        // id goes through an adapter that AdapterResolver picks from the long type and the current
        // value, rather than through a direct out.value call.
        AdapterResolver.adapterFor(gson, (java.lang.Class<java.lang.Long>) long.class, this.id).write(out, id);
        if ((Object) this != name) {
            policy.writeFieldName(out, 220);
            out.value(this.name);
        }
        if ((Object) this != shortName) {
            policy.writeFieldName(out, 137);
            out.value(this.shortName);
        }
        if (this != addedOn) {
            policy.writeFieldName(out, 60);
            // addedOn has no fixed JSON type. AdapterResolver is given both the declared Object
            // class and the current value to pick the adapter that writes it.
            AdapterResolver.adapterFor(gson, Object.class, this.addedOn).write(out, addedOn);
        }
        if ((Object) this != updatedOn) {
            policy.writeFieldName(out, 28);
            out.value(this.updatedOn);
        }
        policy.writeFieldName(out, 241);
        // isActive is primitive, so it is always written as a JSON true or false.
        out.value(this.isActive);
        if ((Object) this != imageUrl) {
            policy.writeFieldName(out, 189);
            out.value(this.imageUrl);
        }
        if ((Object) this != flagUrl) {
            policy.writeFieldName(out, 30);
            out.value(this.flagUrl);
        }
        if ((Object) this != logoUrl) {
            policy.writeFieldName(out, 228);
            out.value(this.logoUrl);
        }
        out.endObject();
    }

    /**
     * Fills this instance from one JSON object whose keys may come in any order. reader turns each
     * key into an index, and the switch routes that index to a field. Any key whose index has no
     * case is skipped, so extra server fields are tolerated. Fields whose keys are absent keep
     * their current values.
     */
    public final void readFields(Gson gson, JsonReader in, FieldReader reader) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int _field = reader.readFieldIndex(in);
            // Peeked after the key is read, so it describes that key's value token.
            boolean _hasValue = in.peek() != JsonToken.NULL;
            switch (_field) {
                case 132: {
                    if (_hasValue) {
                        // A JSON null leaves id unchanged. nextNull is still needed to consume the
                        // token, so that the loop moves on to the next key.
                        this.id = gson.getAdapter(Long.class).read(in);
                    } else {
                        in.nextNull();
                    }
                    break;
                }
                case 137: {
                    // The value for this index is consumed and discarded, so it never reaches any
                    // field.
                    in.skipValue();
                    break;
                }
                case 203: {
                    if (_hasValue) {
                        // JsonReader.nextString accepts string and number tokens but throws on
                        // booleans, so booleans are converted here instead. For example, true
                        // becomes "true" and 42 becomes "42".
                        if (in.peek() != JsonToken.BOOLEAN) {
                            this.name = in.nextString();
                        } else {
                            this.name = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        this.name = null;
                        in.nextNull();
                    }
                    break;
                }
                case 105: {
                    if (_hasValue) {
                        // This is the same string rule in one expression. A JSON object or array
                        // here still makes nextString throw.
                        this.shortName = (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean()));
                    } else {
                        this.shortName = null;
                        in.nextNull();
                    }
                    break;
                }
                case 99: {
                    if (_hasValue) {
                        this.addedOn = gson.getAdapter(Object.class).read(in);
                    } else {
                        this.addedOn = null;
                        in.nextNull();
                    }
                    break;
                }
                case 161: {
                    if (_hasValue) {
                        this.updatedOn = (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean()));
                    } else {
                        this.updatedOn = null;
                        in.nextNull();
                    }
                    break;
                }
                case 138: {
                    if (_hasValue) {
                        // Gson's Boolean adapter also accepts a string token through
                        // Boolean.parseBoolean, so "true" gives true and "yes" gives false.
                        this.isActive = gson.getAdapter(Boolean.class).read(in);
                    } else {
                        in.nextNull();
                    }
                    break;
                }
                case 252: {
                    if (_hasValue) {
                        this.imageUrl = (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean()));
                    } else {
                        this.imageUrl = null;
                        in.nextNull();
                    }
                    break;
                }
                case 112: {
                    if (_hasValue) {
                        this.flagUrl = (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean()));
                    } else {
                        this.flagUrl = null;
                        in.nextNull();
                    }
                    break;
                }
                case 220: {
                    if (_hasValue) {
                        this.logoUrl = (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean()));
                    } else {
                        this.logoUrl = null;
                        in.nextNull();
                    }
                    break;
                }
                default: {
                    // skipValue consumes a whole value, including nested objects and arrays.
                    // Without it, the next hasNext and key read would land on the value instead of
                    // a key.
                    in.skipValue();
                    break;
                }
            }
        }
        // endObject succeeds only if every value was consumed. This holds because every branch
        // above reads, skips or nulls exactly one value.
        in.endObject();
    }
}
