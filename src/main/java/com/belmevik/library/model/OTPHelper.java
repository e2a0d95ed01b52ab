/*
 * Carries a mobile number and a one-time code, and streams them to and from JSON with Gson's
 * JsonWriter and JsonReader, naming fields through numeric keys handed to FieldNameWriter and
 * FieldReader. writeJson and readJson each expect the stream at the start of an object and leave
 * it past that object's end.
 */
package com.belmevik.library.model;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import core.AdapterResolver;
import app.core.FieldReader;
import core.FieldNameWriter;

public class OTPHelper {

    private String mobileNo;
    private long otp;

    @Override
    public String toString() {
        return "OTPHelper{" +
                "mobileNo='" + mobileNo + '\'' +
                ", otp=" + otp +
                '}';
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public long getOtp() {
        return otp;
    }

    public void setOtp(long otp) {
        this.otp = otp;
    }


    public final void writeJson(Gson gson, JsonWriter jsonWriter, FieldNameWriter fieldNameWriter) throws IOException {
        jsonWriter.beginObject();

        // A null mobileNo is left out of the object entirely rather than written as a JSON null.
        if (mobileNo != null) {
            fieldNameWriter.writeFieldName(jsonWriter, 24);
            jsonWriter.value(mobileNo);
        }
        // otp is always written: it is boxed to Long and written by the adapter that
        // AdapterResolver returns for the long class and that value.
        fieldNameWriter.writeFieldName(jsonWriter, 179);
        Class<Long> otpClass = long.class;
        Long otpValue = otp;
        AdapterResolver.adapterFor(gson, otpClass, otpValue).write(jsonWriter, otpValue);
        jsonWriter.endObject();
    }

    public final void readJson(Gson gson, JsonReader jsonReader, FieldReader fieldNameReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // numeric key of the next field name
            int id = fieldNameReader.readFieldIndex(jsonReader);
            // Peeked once before the switch so that each case can tell an explicit JSON null from
            // a value.
            boolean hasNotNull = jsonReader.peek() != JsonToken.NULL;
            switch (id) {
                case 57:
                    if (hasNotNull) {
                        // A boolean token is accepted and stored as its text, "true" or "false";
                        // other tokens go through nextString, which also returns numbers as text.
                        if (jsonReader.peek() != JsonToken.BOOLEAN) {
                            mobileNo = jsonReader.nextString();
                        } else {
                            mobileNo = Boolean.toString(jsonReader.nextBoolean());
                        }
                        break;
                    } else {
                        mobileNo = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 183:
                    if (hasNotNull) {
                        otp = gson.getAdapter(Long.class).read(jsonReader);
                    } else {
                        // A null otp is consumed but leaves the field at its earlier value, which
                        // is 0 on a new object.
                        jsonReader.nextNull();
                    }
                    break;
                // An unknown key is skipped together with its whole value, nested objects
                // included, so extra fields do not break reading.
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
    }
}
