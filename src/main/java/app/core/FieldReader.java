package app.core;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Reads the next JSON property name and returns its index, for a model's generated read method.
 * readIndex, nextFieldIndex, readFieldId and readName are the same call under the other names
 * those methods use.
 */
public interface FieldReader {
    int readFieldIndex(JsonReader in) throws IOException;

    default int readIndex(JsonReader in) throws IOException {
        return readFieldIndex(in);
    }

    default int nextFieldIndex(JsonReader in) throws IOException {
        return readFieldIndex(in);
    }

    default int readFieldId(JsonReader in) throws IOException {
        return readFieldIndex(in);
    }

    default int readName(JsonReader in) throws IOException {
        return readFieldIndex(in);
    }
}
