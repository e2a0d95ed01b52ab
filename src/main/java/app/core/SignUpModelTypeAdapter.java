/*
 * Gson adapter for SignUpModel that hands the actual JSON work to the model. write passes the
 * writer and the FieldNameWriter to writeFields. read creates an empty SignUpModel and fills it
 * through readFields with the FieldReader. A null value is written as JSON null, and a JSON null
 * token reads back as null.
 */
package app.core;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.belmevik.library.model.SignUpModel;

import java.io.IOException;
import core.FieldNameWriter;

public final class SignUpModelTypeAdapter extends TypeAdapter implements GeneratedAdapter {

    private Gson gson;
    private FieldReader fieldReader;
    private FieldNameWriter nameWriter;

    public SignUpModelTypeAdapter(Gson gson, FieldReader fieldReader, FieldNameWriter nameWriter) {
        this.gson = gson;
        this.fieldReader = fieldReader;

        this.nameWriter = nameWriter;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            SignUpModel target = (SignUpModel) value;
            target.writeFields(out, nameWriter);

        }
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        SignUpModel target;
        if (in.peek() == JsonToken.NULL) {
            target = null;
            // The null token must be consumed so that the reader moves past it before the caller
            // reads on.
            in.skipValue();
        } else {
            // Each read builds a new instance, which readFields then fills from the stream.
            target = new SignUpModel();
            target.readFields(in, fieldReader);
        }
        return target;
    }
}
