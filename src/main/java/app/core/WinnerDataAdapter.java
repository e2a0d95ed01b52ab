/*
 * Converts WinnerData objects to and from JSON for Gson; the adapter only handles nulls and object
 * creation, and WinnerData's own writeFields and readFields do the per-field work with the shared
 * Gson.
 */
package app.core;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.belmevik.library.activity.winner.models.WinnerData;
import core.FieldNameWriter;

public final class WinnerDataAdapter extends TypeAdapter implements GeneratedAdapter {

    private Gson gson;
    private FieldReader fieldReader;
    private FieldNameWriter nameWriter;

    public WinnerDataAdapter(Gson gson, FieldReader fieldReader, FieldNameWriter nameWriter) {
        this.gson = gson;
        this.fieldReader = fieldReader;
        this.nameWriter = nameWriter;
    }

    @Override public final void write(JsonWriter writer, Object source) throws IOException {
        // Writing a JSON null keeps a null source away from the cast and the writeFields call.
        if (source == null) {
            writer.nullValue();
            return;
        }

        ((WinnerData) source).writeFields(gson, writer, nameWriter);
    }

    @Override public final Object read(JsonReader in) throws IOException {
        // Skipping the null token advances the reader past it; a fresh WinnerData is built only
        // for non-null input.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        WinnerData result = new WinnerData();
        result.readFields(gson, in, fieldReader);
        return result;
    }
}
