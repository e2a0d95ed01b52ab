/*
 * Holds one person's id, first name, display name, profile image reference and city, and converts
 * itself to and from JSON through Gson's streaming API. writeFields emits one JSON object, and
 * before each value it hands the policy an integer from which the policy writes the member name.
 * readFields walks one object and lets the reader turn each member name into an integer that
 * selects the field to set. The display name is typed as Object so it can hold whatever Gson's
 * Object adapter produces, while the string fields go straight through JsonWriter and JsonReader.
 */
package com.belmevik.library.activity.winner.models;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import core.AdapterResolver;
import core.FieldNameWriter;
import app.core.FieldReader;

public class User {

    @Expose
    private String id;
    @Expose
    private String firstName;
    /**
     * Typed as Object because readFields fills it from Gson's Object adapter, so a JSON object
     * arrives as a map and an array as a list.
     */
    @Expose
    private Object displayUserName;
    @Expose
    private String profileImage;


    @Expose
    private String city;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public Object getDisplayUserName() {
        return displayUserName;
    }

    public void setDisplayUserName(Object displayUserName) {
        this.displayUserName = displayUserName;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    // The identity checks against this always hold, so every field is written.
    @SuppressWarnings("unchecked")
    public final void writeFields(Gson context, JsonWriter out, FieldNameWriter policy) throws java.io.IOException {
        // Fields go out in the order id, firstName, displayUserName, profileImage, city, each
        // preceded by the member name the policy writes for the given integer.
        out.beginObject();
        if ((Object) this != id) {
            policy.writeFieldName(out, 152);
            // A null id goes through JsonWriter.value(String), which writes a JSON null for it
            // rather than failing.
            out.value(id);
        }
        if ((Object) this != firstName) {
            policy.writeFieldName(out, 52);
            out.value(firstName);
        }
        if (this != displayUserName) {
            // The untyped value goes to the adapter AdapterResolver returns for Object.class and
            // the current value, with a null value passed to it as is.
            policy.writeFieldName(out, 259);
            ((com.google.gson.TypeAdapter<java.lang.Object>) AdapterResolver.typeAdapter(context, java.lang.Object.class, displayUserName)).write(out, displayUserName);
        }
        if ((Object) this != profileImage) {
            policy.writeFieldName(out, 9);
            out.value(profileImage);
        }
        if ((Object) this != city) {
            policy.writeFieldName(out, 4);
            out.value(city);
        }
        out.endObject();
    }

    public final void readFields(Gson context, JsonReader in, FieldReader reader) throws java.io.IOException {
        // in must sit at the start of a JSON object, or beginObject throws; endObject below
        // consumes the closing brace once every member has been handled.
        in.beginObject();
        while (in.hasNext()) {
            // Reading the member name leaves in positioned at that member's value, so the null
            // check below must come after this call.
            final int _$field_attr = reader.readFieldIndex(in);
            boolean is_json_not_null = true &&
                    in.peek() != JsonToken.NULL;
            // Each case consumes exactly one value, which keeps the loop aligned with the object's
            // members.
            switch (_$field_attr) {
                case 59: {
                    if (is_json_not_null) {
                        // A boolean is stored as its text, so true becomes "true"; nextString also
                        // returns a number as its text, but an object or array here makes it
                        // throw.
                        if (in.peek() != JsonToken.BOOLEAN) {
                            firstName = in.nextString();
                        } else {
                            firstName = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        // An explicit JSON null clears any earlier value, and nextNull consumes
                        // the token so the next hasNext sees the following member.
                        firstName = null;
                        in.nextNull();
                    }
                }
                break;
                case 133: {
                    // The nested value is built by the context's Object adapter, so any JSON shape
                    // is accepted for this field.
                    if (is_json_not_null)
                        displayUserName = ((com.google.gson.TypeAdapter<java.lang.Object>) context.getAdapter(java.lang.Object.class)).read(in);
                    else {
                        displayUserName = null;
                        in.nextNull();
                    }
                }
                break;
                case 132: {
                    if (is_json_not_null) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            id = in.nextString();
                        } else {
                            id = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        id = null;
                        in.nextNull();
                    }
                }
                break;
                case 136: {
                    if (is_json_not_null) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            profileImage = in.nextString();
                        } else {
                            profileImage = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        profileImage = null;
                        in.nextNull();
                    }
                }
                break;
                case 236: {
                    if (is_json_not_null) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            city = in.nextString();
                        } else {
                            city = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        city = null;
                        in.nextNull();
                    }
                }
                break;
                default:
                    // A member with no matching case is skipped whole, including any nested object
                    // or array, so unknown input does not break the read.
                    in.skipValue();
            }
        }
        in.endObject();
    }
}
