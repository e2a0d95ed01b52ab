/*
 * Holds a mobile number paired with a new app user id, and converts them to and from JSON with the
 * same streaming pattern as OldUser, writing names by FieldNameWriter index and reading them back
 * through FieldReader indexes. No Gson instance is needed, because both fields are plain strings
 * written and read directly.
 */
package com.belmevik.library.model;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import core.FieldNameWriter;
import app.core.FieldReader;

public class OldUserData {

    private String mobileNumber;
    private String newAppUserId;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getNewAppUserId() {
        return newAppUserId;
    }

    public void setNewAppUserId(String newAppUserId) {
        this.newAppUserId = newAppUserId;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("OldUserData{")
                .append("mobileNumber='").append(mobileNumber)
                .append('\'').append(", newAppUserId='")
                .append(newAppUserId).append('\'').append('}').toString();
    }

    // The checks compare against this object, so they always pass: every field is written, null ones as JSON null.
    public final void writeFields( JsonWriter out, FieldNameWriter nameWriter) throws IOException {
        out.beginObject();
        if ((Object) this != mobileNumber){
            nameWriter.writeName(out, 18);
            // A null string writes as JSON null unless the writer has serializeNulls turned off.
            out.value(mobileNumber);
        }
        if ((Object) this != newAppUserId){
            nameWriter.writeName(out, 207);
            out.value(newAppUserId);
        }
        out.endObject();

    }

    // Each property name is mapped to an index by the field reader; unknown names are skipped.
    public final void readFields( JsonReader in, FieldReader fieldReader) throws IOException {
        in.beginObject();
        while(in.hasNext()){
            final int _id = fieldReader.readIndex(in);
            final boolean hasValue = in.peek() != JsonToken.NULL;
            switch (_id) {

                case 84:
                {
                    if (hasValue) {
                        // Numbers and booleans are accepted as text, so a mobile number sent as
                        // 9000 becomes "9000"; an object or array makes nextString throw.
                        mobileNumber = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    // Null clears the field, and nextNull consumes the token so the loop can reach
                    // the next name.
                    mobileNumber = null;
                    in.nextNull();
                    break;
                }
                case 141:
                {
                    if (hasValue) {
                        newAppUserId = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    newAppUserId = null;
                    in.nextNull();
                    break;
                }
                default:
                    // Unknown properties are skipped whole.
                    in.skipValue();
            }
        }

        in.endObject();
    }
}
