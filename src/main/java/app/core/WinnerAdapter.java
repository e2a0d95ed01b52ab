/*
 * Converts Winner objects to and from JSON for Gson, leaving the per-field work to Winner's own
 * writeFields and readFields methods, which receive the shared Gson plus the name writer or field
 * reader.
 */
package app.core;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.belmevik.library.activity.winner.models.Winner;
import core.FieldNameWriter;

public final class WinnerAdapter extends TypeAdapter implements GeneratedAdapter {

    private Gson gson;
    private FieldReader fieldReader;
    private FieldNameWriter nameWriter;

    public WinnerAdapter(Gson gson, FieldReader fieldReader, FieldNameWriter nameWriter) {
        this.gson = gson;
        this.fieldReader = fieldReader;
        this.nameWriter = nameWriter;
    }

    @Override public final void write(JsonWriter writer, Object source) throws IOException {
        // A null source becomes a JSON null instead of reaching the cast below.
        if (source == null) {
            writer.nullValue();
            return;
        }

        ((Winner) source).writeFields(gson, writer, nameWriter);
    }

    @Override public final Object read(JsonReader in) throws IOException {
        // The null token must be consumed so the reader moves past it before null is returned.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        Winner result = new Winner();
        result.readFields(gson, in, fieldReader);
        return result;
    }
}
