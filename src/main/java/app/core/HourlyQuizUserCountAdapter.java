/*
 * Gson TypeAdapter that turns HourlyQuizUserCount objects into JSON and back. The model's own
 * writeJson and readJson do the field work. They receive the Gson instance plus the name writer or
 * field reader given to the constructor. The adapter itself only handles JSON null and creates new
 * instances.
 */
package app.core;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuizUserCount;

import java.io.IOException;
import core.FieldNameWriter;

public final class HourlyQuizUserCountAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private FieldReader fieldReader;
    private FieldNameWriter nameWriter;

    public HourlyQuizUserCountAdapter(Gson gson, FieldReader fieldReader, FieldNameWriter nameWriter) {
        this.gson = gson;
        this.fieldReader = fieldReader;
        this.nameWriter = nameWriter;
    }

    public final void write(JsonWriter jsonWriter, Object value) throws IOException {
        HourlyQuizUserCount hourlyQuizUserCount = (HourlyQuizUserCount) value;
        // A null value is written as a JSON null, and the model is not called at all.
        if (hourlyQuizUserCount == null) {
            jsonWriter.nullValue();
        } else {
            hourlyQuizUserCount.writeJson(gson, jsonWriter, nameWriter);
        }
    }

    public final Object read(JsonReader jsonReader) throws IOException {
        HourlyQuizUserCount hourlyQuizUserCount;
        // A JSON null gives a null result. skipValue consumes the null token so the reader is left
        // at the next value, not stuck on the null.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            hourlyQuizUserCount = null;
        } else {
            // Any other input builds a fresh instance, and readJson fills it from the reader's
            // current position.
            hourlyQuizUserCount = new HourlyQuizUserCount();
            hourlyQuizUserCount.readJson(gson, jsonReader, fieldReader);
        }
        return hourlyQuizUserCount;
    }
}
