package core;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Writes the JSON property name that a model's generated write method names by its index.
 * writeFieldName is the same call under the other name those methods use.
 */
public interface FieldNameWriter {
    void writeName(JsonWriter out, int index) throws IOException;

    default void writeFieldName(JsonWriter out, int index) throws IOException {
        writeName(out, index);
    }
}
