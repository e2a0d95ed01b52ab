/*
 * Gson adapter for TeamA that hands the actual JSON work to the model. write passes the Gson, the
 * writer and the FieldNameWriter to writeFields. read creates an empty TeamA and fills it through
 * readFields with the Gson and the FieldReader. A null value is written as JSON null, and a JSON
 * null token reads back as null.
 */
package app.core;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.belmevik.library.model.TeamA;

import java.io.IOException;
import core.FieldNameWriter;

public final class TeamATypeAdapter extends TypeAdapter implements GeneratedAdapter {

    private Gson gson;
    private FieldReader fieldReader;
    private FieldNameWriter nameWriter;

    public TeamATypeAdapter(Gson gson, FieldReader fieldReader, FieldNameWriter nameWriter) {
        this.gson = gson;
        this.fieldReader = fieldReader;

        this.nameWriter = nameWriter;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            TeamA target = (TeamA) value;
            target.writeFields(gson, out, nameWriter);

        }
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        TeamA target;
        if (in.peek() == JsonToken.NULL) {
            target = null;
            // The null token must be consumed so that the reader moves past it before the caller
            // reads on.
            in.skipValue();
        } else {
            // Each read builds a new instance, which readFields then fills from the stream.
            target = new TeamA();
            target.readFields(gson, in, fieldReader);
        }
        return target;
    }
}
