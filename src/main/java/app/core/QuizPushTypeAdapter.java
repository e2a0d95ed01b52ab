/*
 * Gson adapter for QuizPush that writes a null reference as JSON null and reads JSON null back as
 * null; every other value is serialised and parsed by the QuizPush itself through writeJson and
 * readJson, using the Gson, field reader and name writer stored here.
 */
package app.core;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.belmevik.library.database.entity.QuizPush;

import java.io.IOException;
import core.FieldNameWriter;

public final class QuizPushTypeAdapter extends TypeAdapter<QuizPush> implements GeneratedAdapter {
    private Gson gson;
    private FieldReader fieldReader;
    private FieldNameWriter nameWriter;

    public QuizPushTypeAdapter(Gson gson, FieldReader fieldReader, FieldNameWriter nameWriter) {
        super();
        this.gson = gson;
        this.fieldReader = fieldReader;
        this.nameWriter = nameWriter;
    }

    public final void write(JsonWriter writer, QuizPush push) throws IOException {
        if(push == null) {
            writer.nullValue();
        }
        else {
            push.writeJson(this.gson, writer, this.nameWriter);
        }
    }

    public final QuizPush read(JsonReader reader) throws IOException {
        QuizPush push;
        // Peeking first leaves the token in place, so a non-null value is still whole when
        // readJson starts on it; a null is skipped explicitly so the reader advances.
        if(reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            push = null;
        }
        else {
            // Each call builds a new QuizPush, so results are never shared between reads.
            push = new QuizPush();
            push.readJson(this.gson, reader, this.fieldReader);
        }

        return push;
    }
}
