/*
 * Gson type adapter for CallingSequence. It handles JSON null itself and passes each non-null
 * value to the model's own read or write method, along with the Gson instance and the field reader
 * or writer given at construction.
 */
package app.core;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.belmevik.library.activity.quizRoom.quizHelper.CallingSequence;

import java.io.IOException;

public final class CallingSequenceAdapter extends TypeAdapter implements GeneratedAdapter {

    private Gson gson;
    private FieldReader readHelper;
    private FieldWriter writeHelper;

    public CallingSequenceAdapter(Gson gson, FieldReader readHelper, FieldWriter writeHelper) {
        this.gson = gson;
        this.readHelper = readHelper;
        this.writeHelper = writeHelper;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if ((value == null)) {
            out.nullValue();
            return;
        }
        ((CallingSequence) value).write(gson, out, writeHelper);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // skipValue consumes the null token so the reader moves past it, and no object is created.
        if ((in.peek() == JsonToken.NULL)) {
            in.skipValue();
            return null;
        }
        // Needs a no-argument constructor; read then fills the new object from the stream.
        CallingSequence result = new CallingSequence();
        result.read(gson, in, readHelper);
        return result;
    }
}
