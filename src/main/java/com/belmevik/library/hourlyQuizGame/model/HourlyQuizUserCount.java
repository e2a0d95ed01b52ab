/*
 * Carries a joined-user count for one quiz and converts it to and from JSON through streaming
 * methods that identify keys by integer index. Both fields are boxed Integers, so a JSON null sets
 * them to null instead of leaving them unchanged.
 */
package com.belmevik.library.hourlyQuizGame.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import core.AdapterResolver;
import app.core.FieldReader;
import core.FieldNameWriter;

public class HourlyQuizUserCount {
    @Expose
    private Integer quizId;
    @Expose
    private Integer userJoinedCount;

    public Integer getQuizId() {
        return quizId;
    }

    public void setQuizId(Integer quizId) {
        this.quizId = quizId;
    }

    public Integer getUserJoinedCount() {
        return userJoinedCount;
    }

    public void setUserJoinedCount(Integer userJoinedCount) {
        this.userJoinedCount = userJoinedCount;
    }

    // fields are compared against the object itself, so they are always written
    public final void writeJson(Gson gson, JsonWriter writer, FieldNameWriter fieldWriter) throws IOException {
        // Each field is written through the adapter AdapterResolver returns for Integer and its
        // current value, even when that value is null.
        writer.beginObject();
        if ((Object) this != this.quizId) {
            fieldWriter.writeName(writer, 168);
            Class<Integer> quizIdType = Integer.class;
            Integer quizId = this.quizId;
            AdapterResolver.getAdapter(gson, quizIdType, quizId).write(writer, quizId);
        }
        if ((Object) this != this.userJoinedCount) {
            fieldWriter.writeName(writer, 267);
            Class<Integer> userJoinedCountType = Integer.class;
            Integer userJoinedCount = this.userJoinedCount;
            AdapterResolver.getAdapter(gson, userJoinedCountType, userJoinedCount).write(writer, userJoinedCount);
        }
        writer.endObject();
    }

    public final void readJson(Gson gson, JsonReader reader, FieldReader fieldReader) throws IOException {
        // Keys are mapped to indexes by fieldReader and may arrive in any order; unknown indexes
        // have their value skipped.
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldReader.readName(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 95:
                    if (hasValue) {
                        userJoinedCount = gson.getAdapter(Integer.class).read(reader);
                        continue;
                    }
                    // A JSON null is stored as null and consumed so the loop can move on to the
                    // next key.
                    userJoinedCount = null;
                    reader.nextNull();
                    continue;
                case 177:
                    if (hasValue) {
                        quizId = gson.getAdapter(Integer.class).read(reader);
                        continue;
                    }
                    quizId = null;
                    reader.nextNull();
                    continue;
                default:
                    reader.skipValue();
                    continue;
            }
        }
        reader.endObject();
    }
}
